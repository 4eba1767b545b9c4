/*
 * Exercises the app's background work end to end through MainActivity and PushNotificationService:
 * funnel pixels on resume and pause, token and user-id registration, push notifications and the
 * logging switch. Every check reads the ConfigServer's recorded requests after a mark, because the
 * server and its history persist for the whole run. Time is driven with idleUntil so the app's
 * coroutines and main-looper work can finish.
 */
package com.db.apk

import android.app.NotificationManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.webkit.CookieManager
import androidx.lifecycle.Lifecycle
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

    @Test
    fun resumeAndPauseSendTheFunnelActionsAsPixelsOnceEverForInstallAndFirstOpen() {
        // Robolectric's clock stands still between idle steps, so actions added together may share
        // a time, and the app removes a sent action by its time: of PUSH_STATUS and RESUME_APP,
        // added together on resume, only the first may go out here.
        val resumed = { hit: Map<String, String> -> hit["tag"] == "app_open" || hit["info"] == "{\"app_push_enabled\":1}" }
        val mark = AppRun.server.hits().size
        launch()
        assertTrue(idleUntil { hitsSince(mark).any { it["tag"] == "app_install" } && hitsSince(mark).any(resumed) })
        val pixel = hitsSince(mark).first { it["tag"] == "app_install" }
        assertEquals("/font.png", pixel["path"])
        assertEquals("tracking", pixel["action"])
        assertEquals("5", pixel["project"])
        scenario.moveToState(Lifecycle.State.CREATED)
        assertTrue(idleUntil { hitsSince(mark).any { it["tag"] == "app_close" } })
        // Filtering by the install pixel's uuid keeps only this app's hits; install and first open
        // must each appear exactly once across resume and pause.
        val own = hitsSince(mark).filter { it["uuid"] == pixel["uuid"] }
        assertEquals(listOf(1, 1), listOf("app_install", "app_first_open").map { tag -> own.count { it["tag"] == tag } })

        val second = AppRun.server.hits().size
        scenario.moveToState(Lifecycle.State.RESUMED)
        assertTrue(idleUntil { hitsSince(second).any(resumed) })
        // Idles two more seconds with no goal, so any late install or first-open pixel would have
        // arrived before the check.
        idleUntil(2) { false }
        assertFalse(hitsSince(second).any { it["tag"] == "app_install" || it["tag"] == "app_first_open" })
    }

    @Test
    fun aNewTokenIsPostedWithTheUserIdAndTheAdvertisingIdOnceForThatUser() {
        val tokens = AppRun.server.tokens().size
        val ids = AppRun.server.adsIds().size
        val webView = launch()
        // The uyd cookie on the page URL becomes the user id once the page finishes.
        CookieManager.getInstance().setCookie(AppRun.pageUrl, "uyd=501")
        AppRun.finishPage(webView)
        // Creating the service through Robolectric runs its onCreate, where the service component
        // injects it, before onNewToken is called.
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        service.onNewToken("token-1")
        assertTrue(idleUntil {
            AppRun.server.tokens().drop(tokens).any { it["app_token"].asString == "token-1" && it["uyd"]?.asString == "501" }
        })
        assertTrue(idleUntil { AppRun.server.adsIds().drop(ids).any { it["user_id"]?.asString == "501" } })

        service.onNewToken("token-2")
        assertTrue(idleUntil { AppRun.server.tokens().drop(tokens).any { it["app_token"].asString == "token-2" } })
        // An extra second of idling, so a second advertising-id post for the same user would be
        // seen.
        idleUntil(1) { false }
        assertEquals(1, AppRun.server.adsIds().drop(ids).count { it["user_id"]?.asString == "501" })
    }

    @Test
    fun aPushMessageRequestsItsTrackOpenUrlAndItsNotificationOpensTheAppOnItsLink() {
        val mark = AppRun.server.hits().size
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // Builds a data-only message as FCM would deliver it: the link to open, a tracking URL on
        // the server carrying the push id, and the notification texts.
        fun push(link: String, id: String) = service.onMessageReceived(RemoteMessage.Builder("sender@fcm")
            .addData("click_action", link)
            .addData("track_open", AppRun.server.baseUrl() + "track?push=$id")
            .addData("title", "Title")
            .addData("body", "Body")
            .build())
        // The second push replaces the first one's notification, and its tap opens the second link.
        push("https://push.example/first", "8")
        push("https://push.example/promo", "9")
        assertTrue(idleUntil { hitsSince(mark).any { it["path"] == "/track" && it["push"] == "9" } })
        val manager = AppRun.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if both pushes left a notification, so the two share one notification
        // slot.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Title", shadowOf(notification).contentTitle)
        assertEquals("Body", shadowOf(notification).contentText)
        // The notification's PendingIntent keeps the Intent it wraps; launching that Intent as a
        // tap would shows which link MainActivity loads.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)

        assertEquals("https://push.example/promo", shadowOf(launch(tap)).lastLoadedUrl)
    }

    @Test
    fun aReleaseBuildOnAnUnlistedDeviceLogsNothingAndItsHttpClientLogsNoBodies() {
        val context = AppRun.context
        // Clearing FLAG_DEBUGGABLE before launch makes the app start as a release build.
        context.applicationInfo.flags = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        launch()
        assertFalse(Logger.isDeviceAdmin)
        // In this state, the client from provideOkHttpClient must carry no HttpLoggingInterceptor
        // at all.
        assertFalse(NetworkModule.provideOkHttpClient().interceptors.any { it is HttpLoggingInterceptor })
    }
}
