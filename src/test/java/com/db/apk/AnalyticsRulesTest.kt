/*
 * Checks the analytics interactor's rule for the GUID post (the advertising id record): it goes
 * out the first time, and after that only when the saved user id changes to a new non-empty value.
 * A collector on an IO coroutine drives the interactor's combined token and user-id flow. The test
 * then changes the token and the stored user id, and reads the server's recorded token and id
 * posts counted from marks taken at the start, so posts from earlier tests are ignored.
 */
package com.db.apk

import com.db.apk.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AnalyticsRulesTest : AppTest() {
    @Test
    fun guidIsPostedOnlyWhenNoneWasSentOrTheUserIdChanged() = runBlocking {
        val interactor = SingletonCImpl.getAnalyticsInteractor(component())
        val repository = repository()
        val server = AppRun.server
        // The server's lists cover the whole run, so only entries after these counts belong to
        // this test.
        val adsBefore = server.adsIds().size
        val tokensBefore = server.tokens().size
        val tokens = { server.tokens().drop(tokensBefore).map { it["app_token"].asString to it["uyd"]?.asString } }
        val userIds = { server.adsIds().drop(adsBefore).map { it["user_id"]?.asString } }
        // This collection never ends by itself, so it runs in its own scope and is cancelled in
        // finally.
        val collector = CoroutineScope(Dispatchers.IO).launch { interactor.subscribeFirebaseTokenAndUserIdFlow() }
        try {
            // the token flow drops emissions until the collector subscribes; a repeat is filtered out
            withTimeout(20_000) {
                while (tokens().isEmpty()) { interactor.emitNewFirebaseToken("rules-t1"); delay(100) }
            }
            // none sent yet: sent even with no user id
            assertTrue(waitFor { userIds() == listOf(null) })
            // a new user id: sent
            repository.saveUserId("u-1")
            assertTrue(waitFor { userIds() == listOf(null, "u-1") })
            // the same user id with a new token, then an empty user id: skipped (each step is
            // done once its token post, which precedes the GUID check, has arrived)
            interactor.emitNewFirebaseToken("rules-t2")
            assertTrue(waitFor { ("rules-t2" to "u-1") in tokens() })
            repository.saveUserId("")
            assertTrue(waitFor { ("rules-t2" to "") in tokens() })
            // another new user id: sent, after the skipped ones
            repository.saveUserId("u-2")
            assertTrue(waitFor { ("rules-t2" to "u-2") in tokens() && userIds().size >= 3 })
            // The exact list shows that the skipped steps posted nothing, which the size-based
            // wait alone could not show.
            assertEquals(listOf(null, "u-1", "u-2"), userIds())
        } finally {
            collector.cancel()
        }
    }
}
