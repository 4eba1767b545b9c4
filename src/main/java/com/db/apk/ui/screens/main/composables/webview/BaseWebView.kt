/*
 * Wraps a WebView that is set up once through initWebView and logs only its first loadUrl with
 * headers. The touch and overscroll callbacks share state: ACTION_DOWN records the start y and
 * disables a parent SwipeRefreshLayout, and ACTION_MOVE sets isSwiped from the drag direction. A
 * vertical clamp during overscroll then re-enables that parent only when the finger moved
 * downward.
 */
package com.db.apk.ui.screens.main.composables.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.apk.core.logger.Logger

/**
 * Touch handling decides whether a parent SwipeRefreshLayout is enabled, based on which way the
 * finger last moved.
 */
class BaseWebView(context: Context) : WebView(context) {

    private val cookieManager by lazy { CookieManager.getInstance() }

    /**
     * This is the y of the latest ACTION_DOWN, and each move event is compared against it.
     */
    private var userClickRegion: Float = 0f
    /**
     * This is true when the last move ended below its start point. It starts as true, so an
     * overscroll before any move enables refresh.
     */
    private var isSwiped = true
    /**
     * This flag is cleared after the first call, so later loads are not logged.
     */
    private var isFirstLoading = true

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webClient: WebViewClient, chromeWebClient: WebChromeClient) {

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        cookieManager.apply {
            setAcceptCookie(true)
            setAcceptThirdPartyCookies(this@BaseWebView, true)
        }
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true
        settings.loadsImagesAutomatically = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        // Text zoom is in percent, and 100 leaves page text at its normal size.
        settings.textZoom = 100
        settings.mediaPlaybackRequiresUserGesture = false
        settings.setSupportZoom(false)
        webViewClient = webClient
        webChromeClient = chromeWebClient
    }

    override fun loadUrl(url: String, additionalHttpHeaders: Map<String, String>) {
        if (isFirstLoading) {
            Logger.log(this, "WebView loadUrl = $url")
            Logger.log(this, "WebView loadUrl WITH HEADERS = $additionalHttpHeaders")
            isFirstLoading = false
        }
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun onOverScrolled(
        scrollX: Int,
        scrollY: Int,
        clampedX: Boolean,
        clampedY: Boolean,
    ) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // clampedY means vertical scrolling reached an edge of the page. At that point
        // pull-to-refresh is allowed only if the current drag is downward.
        if (clampedY) {
            (parent as? SwipeRefreshLayout)?.isEnabled = isSwiped
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The super result is ignored and true is always returned, so this view keeps receiving
        // every event of the gesture.
        super.onTouchEvent(event)

        if (event.action == MotionEvent.ACTION_DOWN) {
            userClickRegion = event.y
            (parent as? SwipeRefreshLayout)?.let {
                // The parent is disabled at each touch start, so a refresh cannot begin until
                // onOverScrolled enables it again.
                it.isEnabled = false
            }
        }

        if (event.action == MotionEvent.ACTION_MOVE) {
            // For example, a touch down at y=300 that moves to y=340 gives true (dragging down),
            // while a move to y=280 gives false.
            isSwiped = userClickRegion < event.y
        }
        return true
    }
}
