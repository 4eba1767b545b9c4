/*
 * Callback contract for a page's file-picker request, giving the picker parameters and the
 * callback that returns chosen URIs.
 */
package com.db.apk.ui.screens.main.composables.webview

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient

interface FileChooserListener {
    fun onFileChoose(
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams,
    )
}
