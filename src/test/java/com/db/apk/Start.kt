package com.db.apk

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import com.db.apk.service.PushNotificationService
import com.db.apk.ui.MainActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command: starts the real App and MainActivity under Robolectric, against the
 * stand-in server, plays the WebView engine's part of finishing the page and prints the screen.
 * Not part of the test run (run it with -Dtest=Start).
 */
class Start : AppTest() {
    @Test
    fun start() {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        var activity: MainActivity? = null
        scenario.onActivity { activity = it }
        idleUntil { AppRun.webView(activity!!.window.decorView) != null }
        val webView = AppRun.webView(activity!!.window.decorView)
        val shadow = webView?.let { shadowOf(it) }
        println("== screen: " + (if (webView != null) "main (WebView)" else "no WebView"))
        println("== loaded: ${shadow?.lastLoadedUrl}")
        println("== mobile header sent: ${shadow?.lastAdditionalHttpHeaders?.containsKey("X-Mobile-Application-Header")}")
        webView?.let { AppRun.finishPage(it) }
        idleUntil(3) { false }
        println("== screen after the page finished:")
        println(compose.onRoot().printToString())
        // FCM's part: a new token for the app
        Robolectric.buildService(PushNotificationService::class.java).create().get().onNewToken("start-token")
        idleUntil(10) { AppRun.server.tokens().isNotEmpty() }
        println("== stub saw: config requests ${AppRun.server.configRequests().size}, " +
            "pixels ${AppRun.server.hits().map { it["tag"] ?: it["info"] }}, " +
            "tokens ${AppRun.server.tokens().map { it["app_token"] }}, ads ids ${AppRun.server.adsIds().size}")
        scenario.close()
    }
}
