/*
 * Puts a WebView inside a pull-to-refresh layout in Compose. The factory builds the layout and
 * WebView once: it wires in the given clients, loads the link with mobile headers and hands the
 * WebView to the caller. Later recompositions only run the update lambda, which reloads the page
 * or stops the spinner depending on isRefreshing. A pull only reports true upward, so the caller
 * drives the flag.
 */
package com.db.apk.ui.screens.main.composables.webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.db.apk.utils.getMobileHeader

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun WebViewWidget(
        link: String,
        isRefreshing: Boolean,
        onRefreshingChange: ((isRefresh: Boolean) -> Unit),
        onWebViewInitialized : (WebView) -> Unit,
        customWebViewClient: CustomWebViewClient,
        chromeClient: CustomWebChromeClient,
        modifier: Modifier
) {

        // Keyed on isRefreshing, so the lambda is rebuilt when it changes. True reloads the
        // WebView (the layout's first child is its own spinner view). Only false stops the
        // spinner, so the caller must reset the flag.
        val updateAction: (SwipeRefreshLayout) -> Unit = remember(isRefreshing) {
                { view : SwipeRefreshLayout ->
                        if (isRefreshing) {
                                // The filterIsInstance call passes over any non-WebView child, so
                                // only the WebView added in the factory is reloaded.
                                view.children.filterIsInstance<WebView>().firstOrNull()?.reload()
                        } else {
                                view.isRefreshing = false
                        }
                }
        }


        AndroidView(factory = { context : Context ->
                SwipeRefreshLayout(context).apply {

                        setOnRefreshListener {
                                onRefreshingChange.invoke(true)
                        }

                        val webView = BaseWebView(context)
                        webView.initWebView(customWebViewClient, chromeClient)
                        // The link is read only when the factory runs, so a later change to link
                        // does not load a new page.
                        webView.loadUrl(link, getMobileHeader())
                        onWebViewInitialized.invoke(webView)

                        addView(webView)
                }
        }, modifier = modifier, update = updateAction)
}
