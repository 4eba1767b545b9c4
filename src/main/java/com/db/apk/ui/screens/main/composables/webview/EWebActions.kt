/*
 * Tells the link-loading hook whether the WebView should load a link itself.
 */
package com.db.apk.ui.screens.main.composables.webview

enum class EWebActions {
    NOT_RELOAD, NOTHING
}
