package com.db.apk

import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import com.db.apk.service.PushNotificationService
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
        launch()
        val webView = webView()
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
        idleUntil(10) { AppRun.server.tokens().isNotEmpty() && AppRun.server.adsIds().isNotEmpty() }
        println("== stub saw: config requests ${AppRun.server.configRequests().size}, " +
            "pixels ${AppRun.server.hits().map { it["tag"] ?: it["info"] }}, " +
            "tokens ${AppRun.server.tokens().map { it["app_token"] }}, ads ids ${AppRun.server.adsIds().size}")
    }
}
