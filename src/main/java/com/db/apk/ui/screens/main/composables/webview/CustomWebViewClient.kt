package com.db.apk.ui.screens.main.composables.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.db.apk.core.logger.Logger
import com.db.apk.utils.isValidUrl
import com.db.apk.utils.getMobileHeader

/**
 * Maps WebView callbacks onto the given lambdas. Mailto and tel links leave as intents, and after
 * the first page other links reload in this view with the mobile header.
 */
internal class CustomWebViewClient(
    private val onPageStarted : (canGoBack : Boolean) -> Unit,
    private val onPageFinished: (url: String) -> Unit,
    private val onStartActivityRequested : (Intent) -> Unit,
    private val onErrorReceived : () -> Unit,
) : WebViewClient() {

    //true until the first page has finished loading
    private var firstLoading = true

    companion object {
        const val FORBIDDEN_ERROR_CODE = 403
        const val NOT_FOUND_ERROR_CODE = 404
        const val HEADER_CLOUDFLARE_VALUE = "cloudflare"
        const val HEADER_SERVER_KEY = "server"
    }

    private fun handleMailTo(url: String) {
        onStartActivityRequested.invoke(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
    }

    private fun handleTel(url: String) {
        onStartActivityRequested.invoke(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
    }

    /**
     * NOTHING means an intent was already sent. NOT_RELOAD means the caller must load the URL
     * itself.
     */
    private fun handleUrl(url: String): EWebActions {
        Logger.log(this, "handleUrl URL = $url")
        return when {
            url.startsWith("mailto:") -> {
                handleMailTo(url)
                EWebActions.NOTHING
            }
            url.startsWith("tel:") -> {
                handleTel(url)
                EWebActions.NOTHING
            }
            else -> {
                EWebActions.NOT_RELOAD
            }
        }
    }

    private fun handleWebViewError(
        errorCode: Int?,
        url: String,
        headers: Map<String, String>? = null,
    ) {
        when (errorCode) {
            FORBIDDEN_ERROR_CODE -> {
                // A Cloudflare 403 is not logged, but onErrorReceived still fires below.
                if (isCloudFlareError(headers).not()) {
                    Logger.errorLog(this, "Forbidden access to $url")
                }
            }
            NOT_FOUND_ERROR_CODE -> {

                Logger.errorLog(this, "Not Found for $url")
            }
            ERROR_CONNECT -> Logger.errorLog(this, "failed to connect to $url")
            ERROR_TIMEOUT -> Logger.errorLog(this, "connection timed out for $url")
            ERROR_HOST_LOOKUP -> Logger.errorLog(this, "host lookup failed for $url")
        }
        // Runs for every code, including unlisted ones and a null code.
        onErrorReceived.invoke()
    }

    /**
     * Null headers or no "server" entry give false. Both the key lookup and the contains check are
     * case-sensitive.
     */
    private fun isCloudFlareError(headers: Map<String, String>?): Boolean =
        headers?.get(HEADER_SERVER_KEY)?.contains(HEADER_CLOUDFLARE_VALUE) == true

    /**
     * Notify the host application that a page has finished loading.
     *
     * onPageFinished is called only for main frame. When onPageFinished() is called, the rendering
     * picture may not be updated yet. To get the notification for the new Picture, use
     * [WebView.PictureListener].
     *
     * @param view The WebView that is initiating the callback.
     * @param url The url of the page.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Flips only once, so the first-load pass-through below never applies again.
        if (firstLoading) firstLoading = false
        onPageFinished.invoke(url)
    }


    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null view reports that it cannot go back.
        onPageStarted.invoke(view?.canGoBack() ?: false)
    }


    /**
     * This is the version of shouldOverrideUrlLoading that takes a [WebResourceRequest].
     *
     * Notify the host application of a resource request and allow the application to return 'true'
     * to make the WebView skip this resource or 'false' to load the resource. This callback is not
     * called for every resource (e.g. images).
     *
     * @param view The WebView that is initiating the callback.
     * @param request Object containing the details of the request.
     *
     * @return true to cancel the current load, false to allow the load to continue.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, so the WebView loads it unaided.
        return request?.url?.toString()?.let { url ->
            // Если еще не завершели первую загрузку
            if (firstLoading) return false

            // Every later link is consumed by returning true. Valid URLs are reloaded here so they
            // carry the mobile header, and invalid ones are dropped without loading.
            if (handleUrl(url) == EWebActions.NOT_RELOAD) {
                if (url.isValidUrl()) {
                    view.loadUrl(url, getMobileHeader())
                }
            }
            true
        } ?: false
    }

    /**
     * Report an error to the host application. These errors are unrecoverable (i.e. the main resource
     * is unavailable). The [WebResourceError] object specifies the error that occurred.
     *
     * @param view The WebView that is initiating the callback.
     * @param request The originating request.
     * @param error Information about the error occurred.
     *
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError,
    ) {
        // The error occurred loading a resource.
        if (request != null && request.isForMainFrame) {
            // These are WebViewClient ERROR_* codes, not HTTP statuses, and there are no headers,
            // so the Cloudflare check never applies.
            handleWebViewError(error.errorCode, request.url.toString())
        }
    }


    /**
     * Notify the host application that an HTTP error has been received from the server while
     * loading a resource. HTTP errors have status codes >= 400. This callback will be called
     * for any resource (iframe, image, etc.), not just for the main page. Thus, it is recommended to
     * perform minimum required work in this callback.
     *
     * @param view The WebView that is initiating the callback.
     * @param request The originating request.
     * @param errorResponse Information about the error occurred.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        // HTTP error occurred while loading a resource
        if (request != null && request.isForMainFrame) {
            // A null errorResponse gives a null code, which matches no branch but still calls
            // onErrorReceived.
            handleWebViewError(
                errorCode = errorResponse?.statusCode,
                url = request.url.toString(),
                headers = errorResponse?.responseHeaders
            )
        }
    }

}
