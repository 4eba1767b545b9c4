package com.db.apk

import android.app.NotificationManager
import com.db.apk.service.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushRulesTest : AppTest() {
    @Test
    fun messageWithoutClickActionOrTrackOpenIsDropped() {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        val notifications = shadowOf(AppRun.context.getSystemService(NotificationManager::class.java))
        val track = { id: String -> AppRun.server.baseUrl() + "track-open?push=$id" }
        val opened = { AppRun.server.hits().mapNotNull { it["push"] } }
        fun receive(vararg data: Pair<String, String>) =
            service.onMessageReceived(RemoteMessage.Builder("x").setData(mapOf(*data, "title" to "T")).build())

        // the notification id is fixed, so each message is checked before the next
        receive("click_action" to "https://site.example/a")
        assertTrue(notifications.allNotifications.isEmpty())
        receive("track_open" to track("no-click"))
        assertTrue(notifications.allNotifications.isEmpty())
        // the control: with both keys, a notification and the track_open request
        receive("click_action" to "https://site.example/b", "track_open" to track("both"))
        assertEquals(1, notifications.allNotifications.size)

        assertTrue(waitFor { "both" in opened() })
        Thread.sleep(300)
        assertEquals(listOf("both"), opened().filter { it == "both" || it == "no-click" })
    }
}
