/*
 * Runs MainActivity as a user would and checks the main screen through the WebView that
 * Robolectric records: the first URL and its header, the loading widget, the no-network screen,
 * link handling, back and refresh, the error fallback, file choosing, cookie-driven analytics and
 * the notification permission. Engine callbacks such as onPageFinished, onReceivedError and
 * shouldOverrideUrlLoading are invoked by hand, and network changes come from AppRun.network,
 * since under Robolectric nothing else produces them.
 */
package com.db.apk

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebView
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.apk.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The jobs of the main screen, run from MainActivity as a user starts it. */
class MainScreenJobsTest : AppTest() {
    /**
     * Waits until the current WebView, which may be a new instance, has last loaded url.
     */
    private fun loaded(url: String) = idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } == url }

    @Test
    fun startLoadsTheConfiguredPageWithTheMobileHeaderBehindTheLoadingWidget() {
        val webView = launch()
        // App's field was injected during startup.
        assertNotNull((AppRun.context as App).appsFlyerAnalytics)
        assertEquals(AppRun.pageUrl, shadowOf(webView).lastLoadedUrl)
        // The app's own header goes with the first load.
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("X-Mobile-Application-Header"))
        compose.onNodeWithContentDescription("App Icon").assertExists()
        AppRun.finishPage(webView)
        // The icon node stays until the page finishes, then disappears.
        assertTrue(idleUntil { compose.onAllNodesWithContentDescription("App Icon").fetchSemanticsNodes().isEmpty() })
    }

    @Test
    fun aPushLinkInTheLaunchIntentWinsOverTheConfig() {
        val push = "https://push.example/offer"
        val webView = launch(Intent(AppRun.context, MainActivity::class.java).putExtra("click_action", push))
        assertEquals(push, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun lostNetworkShowsItsScreenAndComesBackWhenConnected() {
        launch()
        // Wi-Fi goes while cellular stays: the page stays until no network is left.
        val cellular = ShadowNetwork.newInstance(2)
        AppRun.network(true, cellular)
        AppRun.network(false)
        // For two seconds the WebView must stay while another network remains.
        assertFalse(idleUntil(2) { webView() == null })
        AppRun.network(false, cellular)
        assertTrue(idleUntil { webView() == null })
        compose.onNodeWithText("Check your connection").assertExists()
        compose.onNodeWithText("Try again").performClick()
        // A second after the click, the label has given way to a spinner.
        idleUntil(1) { false }
        compose.onNodeWithText("Try again").assertDoesNotExist()
        // The spinner stays for 3 s, then the label is back.
        assertTrue(idleUntil(10) { compose.onAllNodesWithText("Try again").fetchSemanticsNodes().isNotEmpty() })
        AppRun.network(true)
        // Getting the network back reloads the configured page.
        assertTrue(loaded(AppRun.pageUrl))
    }

    @Test
    fun linksLeaveOrReloadAfterTheFirstPageAndBackAndRefreshActOnTheWebView() {
        val webView = launch()
        val client = webView.webViewClient
        AppRun.finishPage(webView)
        // A mailto link is taken out of the WebView and handed to an ACTION_SENDTO activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, AppRun.request("mailto:a@b.example")))
        assertEquals(Intent.ACTION_SENDTO, shadowOf(activity).nextStartedActivity.action)
        // An https link after the first page returns true, yet loads in the same WebView, again
        // with the header.
        assertTrue(client.shouldOverrideUrlLoading(webView, AppRun.request("https://next.example/page")))
        assertEquals("https://next.example/page", shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders.containsKey("X-Mobile-Application-Header"))

        // With history available and a page started, back is routed to the WebView's goBack.
        shadowOf(webView).setCanGoBack(true)
        client.onPageStarted(webView, "https://next.example/page", null)
        idleUntil(1) { false }
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)

        // The listener field is private, so reflection fires the refresh that a swipe on the
        // WebView's SwipeRefreshLayout parent would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(webView.parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(idleUntil { shadowOf(webView).reloadInvocations == 1 })
    }

    @Test
    fun aMainFrameErrorLoadsTheShortLinkAndItsFileInputStillOpensTheChooser() {
        val webView = launch()
        AppRun.finishPage(webView)
        // A host-lookup failure for the main-frame request.
        val error = object : WebResourceError() {
            override fun getErrorCode() = android.webkit.WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        }
        webView.webViewClient.onReceivedError(webView, AppRun.request(AppRun.pageUrl), error)
        // The error makes the WebView load the short link.
        assertTrue(loaded("http://shortlink.example/link"))
        // The current WebView is looked up again and must still handle file input.
        chooseFile(webView())
    }

    @Test
    fun aFileInputGetsTheChosenFileOrNothingOnCancel() {
        val webView = launch()
        assertEquals(listOf(Uri.parse("content://files/1")), chooseFile(webView))
        assertEquals(emptyList<Uri>(), chooseFile(webView, cancel = true))
    }

    /**
     * Plays the chooser round trip: it calls onShowFileChooser, waits for the activity the app
     * starts for a result, answers it, and returns what the callback received.
     */
    private fun chooseFile(webView: WebView?, cancel: Boolean = false): List<Uri>? {
        var chosen: List<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }
        assertTrue(webView!!.webChromeClient!!.onShowFileChooser(webView, ValueCallback { chosen = it.toList() }, params))
        var started: Intent? = null
        // Peeking leaves the intent queued, so it can be taken next for receiveResult.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult()?.also { started = it.intent } != null })
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, started!!.action)
        // The chooser wraps an intent that carries the accept type from the params.
        assertEquals("image/*", started!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        // A cancel must still call back, with an empty list rather than no answer.
        if (cancel) shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://files/1")))
        // chosen stays null if the callback never fires, which the callers' assertions catch.
        idleUntil { chosen != null }
        return chosen
    }

    @Test
    fun aUserIdCookieIsSavedAndTheFunnelPixelsCarryTheWebData() {
        val mark = AppRun.server.hits().size
        val webView = launch()
        CookieManager.getInstance().setCookie(AppRun.pageUrl, "uyd=77")
        CookieManager.getInstance().setCookie(AppRun.pageUrl, "refCode=R1")
        AppRun.finishPage(webView)
        val repository = repository()
        assertTrue(idleUntil { runBlocking { repository.getUserId() } == "77" })
        idleUntil(1) { false }
        // The next action after the page, leaving the app, goes out with the page's data.
        scenario.moveToState(Lifecycle.State.CREATED)
        assertTrue(idleUntil { AppRun.server.hits().drop(mark).any { it["tag"] == "app_close" } })
        val pixel = AppRun.server.hits().drop(mark).first { it["tag"] == "app_close" }
        // The close pixel carries the refCode cookie as refcode, uyd as user_id, and the page's
        // host.
        assertEquals("R1", pixel["refcode"])
        assertEquals("77", pixel["user_id"])
        assertEquals("page.example", pixel["host"])
    }

    @Test
    fun theNotificationPermissionIsAskedOnceThePageHasLoaded() {
        val webView = launch()
        idleUntil(1) { false }
        // No permission request while the page is still loading.
        assertEquals(null, shadowOf(activity).lastRequestedPermission)
        AppRun.finishPage(webView)
        assertTrue(idleUntil { shadowOf(activity).lastRequestedPermission != null })
        // POST_NOTIFICATIONS must be among the permissions requested after onPageFinished.
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }
}
