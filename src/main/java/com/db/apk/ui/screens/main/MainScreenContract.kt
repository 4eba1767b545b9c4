/*
 * Models the main screen as sealed hierarchies: a state that is either Loading or a WebViewState,
 * events that come in from the screen, and one-off effects sent out, so a `when` over each can be
 * exhaustive.
 */
package com.db.apk.ui.screens.main

import android.net.Uri
import android.webkit.WebChromeClient
import com.db.apk.core.ViewEvent
import com.db.apk.core.ViewSideEffect
import com.db.apk.core.ViewState
import com.db.apk.ui.screens.main.composables.webview.CustomWebChromeClient

class MainScreenContract {

    sealed class State : ViewState {
        data object Loading : State()
        /**
         * Flags default to false, and each construction without an explicit client makes a fresh
         * CustomWebChromeClient; data-class `copy()` keeps the existing client instance.
         */
        data class WebViewState(
            val url: String,
            val linkLoaded: Boolean = false,
            val isRefreshing: Boolean = false,
            val customWebChromeClient: CustomWebChromeClient = CustomWebChromeClient()
        ) : State()
    }

    sealed class Event : ViewEvent {
        data class OnPageFinished(val url: String) : Event()
        data class OnComposableLaunched(val linkFromPush: String?) : Event()
        data object OnResume : Event()
        data object OnPause : Event()
        data object OnRefreshWebViewStarted : Event()
        data object WriteReadPermissionsAllowed : Event()
        data class UploadFile(val url: Uri?) : Event()
        data class ClearStateAndLoadUrl(val url: String?) : Event()
    }

    sealed class Effect : ViewSideEffect {
        data class LaunchFileChooser(val fileChooserParams: WebChromeClient.FileChooserParams?) :
            Effect()

        /**
         * Nested sealed subtype, so navigation effects can be matched as one group apart from the
         * other effects.
         */
        sealed class Navigation : Effect() {
            data object OpenNoInternetScreen : Navigation()
        }

        data object UpdateClearStateKey : Effect()
    }
}
