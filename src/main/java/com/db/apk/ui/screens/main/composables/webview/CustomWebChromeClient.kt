/*
 * Forwards file-chooser requests from web content to a FileChooserListener that is set after
 * construction.
 */
package com.db.apk.ui.screens.main.composables.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

class CustomWebChromeClient() : WebChromeClient() {

    private lateinit var fileChooserListener: FileChooserListener

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // With no listener set, nothing is forwarded and true is still returned. With a listener
        // set, a null callback or null params returns false.
        if (::fileChooserListener.isInitialized) {
            fileChooserListener.onFileChoose(
                filePathCallback ?: return false,
                fileChooserParams ?: return false
            )
        }
        return true // file is handled
    }

    fun setFileChooserListener(listener: FileChooserListener) {
        fileChooserListener = listener
    }
}
