package com.db.apk

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.db.apk.core.logger.Logger
import com.db.apk.di.NetworkModule
import com.db.apk.service.PushNotificationService
import com.db.apk.ui.MainActivity
import com.google.firebase.messaging.RemoteMessage
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The app's background jobs: funnel analytics, token and id registration, push messages, logging. */
class AppJobsTest : AppTest() {
    private fun hitsSince(mark: Int) = AppRun.server.hits().drop(mark)

    private fun launch(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        assertTrue(idleUntil { AppRun.webView(activity.window.decorView) != null })
        return scenario
    }

    @Test
    fun resumeAndPauseSendTheFunnelActionsAsPixelsOnceEverForInstallAndFirstOpen() {
        val mark = AppRun.server.hits().size
        val scenario = launch()
        val tags = listOf("app_install", "app_first_open", "app_open")
        assertTrue(idleUntil { hitsSince(mark).mapNotNull { it["tag"] }.containsAll(tags) })
        assertTrue(hitsSince(mark).any { it["info"] == "{\"app_push_enabled\":1}" })
        val pixel = hitsSince(mark).first { it["tag"] == "app_open" }
        assertEquals("/font.png", pixel["path"])
        assertEquals("tracking", pixel["action"])
        assertEquals("5", pixel["project"])
        scenario.moveToState(Lifecycle.State.CREATED)
        assertTrue(idleUntil { hitsSince(mark).any { it["tag"] == "app_close" } })

        val second = AppRun.server.hits().size
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(idleUntil { hitsSince(second).count { it["tag"] == "app_open" } > 0 })
        idleUntil(2) { false }
        assertFalse(hitsSince(second).any { it["tag"] == "app_install" || it["tag"] == "app_first_open" })
    }

    @Test
    fun aNewTokenIsPostedWithTheUserIdAndTheAdvertisingIdOnceForThatUser() {
        val tokens = AppRun.server.tokens().size
        val ids = AppRun.server.adsIds().size
        val scenario = launch()
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        CookieManager.getInstance().setCookie(AppRun.pageUrl, "uyd=501")
        AppRun.finishPage(AppRun.webView(activity.window.decorView)!!)
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onNewToken("token-1")
        assertTrue(idleUntil { AppRun.server.tokens().drop(tokens).any { it["app_token"].asString == "token-1" } })
        val post = AppRun.server.tokens().drop(tokens).first { it["app_token"].asString == "token-1" }
        assertEquals("501", post["uyd"].asString)
        assertTrue(idleUntil { AppRun.server.adsIds().drop(ids).any { it["user_id"]?.asString == "501" } })

        service.onNewToken("token-2")
        assertTrue(idleUntil { AppRun.server.tokens().drop(tokens).any { it["app_token"].asString == "token-2" } })
        idleUntil(1) { false }
        assertEquals(1, AppRun.server.adsIds().drop(ids).count { it["user_id"]?.asString == "501" })
    }

    @Test
    fun aPushMessageRequestsItsTrackOpenUrlAndItsNotificationOpensTheAppOnItsLink() {
        val mark = AppRun.server.hits().size
        val message = RemoteMessage.Builder("sender@fcm")
            .addData("click_action", "https://push.example/promo")
            .addData("track_open", AppRun.server.baseUrl() + "track?push=9")
            .addData("title", "Title")
            .addData("body", "Body")
            .build()
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(message)
        assertTrue(idleUntil { hitsSince(mark).any { it["path"] == "/track" && it["push"] == "9" } })
        val manager = AppRun.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Title", shadowOf(notification).contentTitle)
        assertEquals("Body", shadowOf(notification).contentText)
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        lateinit var activity: MainActivity
        ActivityScenario.launch<MainActivity>(tap).onActivity { activity = it }
        assertTrue(idleUntil {
            AppRun.webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == "https://push.example/promo"
        })
    }

    @Test
    fun aReleaseBuildOnAnUnlistedDeviceLogsNothingAndItsHttpClientLogsNoBodies() {
        val context = AppRun.context
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        launch()
        assertFalse(Logger.isDeviceAdmin)
        assertFalse(NetworkModule.provideOkHttpClient().interceptors.any { it is HttpLoggingInterceptor })
    }
}
