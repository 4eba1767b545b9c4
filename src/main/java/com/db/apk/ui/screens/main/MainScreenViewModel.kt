/*
 * Drives the main web screen by turning UI events into screen state and one-off effects. Screen
 * state starts as Loading and switches to a WebViewState. The page loaded is either a valid push
 * link or the state returned by the application config, chosen again on every Connected network
 * status. The WebView's file chooser is bridged through a stored callback and its params, so a
 * permission grant or a later upload event can finish the pick. Funnel actions are recorded on
 * resume and pause, and the funnel data is cleared when the ViewModel is destroyed.
 */
package com.db.apk.ui.screens.main

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import androidx.lifecycle.viewModelScope
import com.db.apk.core.BaseViewModel
import com.db.apk.core.logger.Logger
import com.db.apk.domain.interactors.IAnalyticsInteractor
import com.db.apk.domain.interactors.IMainInteractor
import com.db.apk.domain.interactors.funnel.IFunnelInteractor
import com.db.apk.domain.model.funnel.EActionType
import com.db.apk.domain.model.funnel.FunnelAction
import com.db.apk.network.AppNetworkService
import com.db.apk.network.CoreNetworkStatus
import com.db.apk.ui.screens.main.composables.webview.CustomCookiesManager
import com.db.apk.ui.screens.main.composables.webview.FileChooserListener
import com.db.apk.utils.isValidUrl
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@HiltViewModel
class MainScreenViewModel @Inject constructor(
    internal val mainInteractor: IMainInteractor,
    internal val analyticsInteractor: IAnalyticsInteractor,
    private val funnelInteractor: IFunnelInteractor,
    private val customCookiesManager: CustomCookiesManager,
    private val appNetworkService: AppNetworkService
) : BaseViewModel<MainScreenContract.Event, MainScreenContract.State, MainScreenContract.Effect>() {
    /**
     * Set only after the first resume, so INSTALL_APP and FIRST_OPEN are added at most once per
     * ViewModel instance.
     */
    private var initActionsChecked: Boolean = false
    /**
     * Held so that a repeated launch event cancels the previous network collector instead of
     * running two.
     */
    private var networkStateJob: Job? = null
    /**
     * Pending WebView file-chooser callback, kept from onFileChoose until an upload event answers
     * it.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Kept so the chooser can be relaunched with the same params once storage permissions are
     * granted.
     */
    private var chooserParams: FileChooserParams? = null

    override suspend fun handleEvent(event: MainScreenContract.Event) {
        when (event) {
            is MainScreenContract.Event.OnComposableLaunched -> handleOnComposableLaunchedEvent(event.linkFromPush)
            is MainScreenContract.Event.ClearStateAndLoadUrl -> handleClearStateAndLoadUrlEvent(event.url)
            is MainScreenContract.Event.OnPageFinished -> handleOnPageFinishedEvent(event.url)
            MainScreenContract.Event.OnRefreshWebViewStarted -> handleOnRefreshWebViewStartedEvent()
            is MainScreenContract.Event.UploadFile -> handleUploadFileEvent(event.url)
            MainScreenContract.Event.WriteReadPermissionsAllowed -> handleWriteReadPermissionAllowedEvent()
            MainScreenContract.Event.OnResume -> submitFunnelActions()
            MainScreenContract.Event.OnPause -> submitPauseAction()
        }
    }

    override fun setInitialState(): MainScreenContract.State {
        return MainScreenContract.State.Loading
    }

    override fun processError(throwable: Throwable) {
        Logger.errorLog(this, "MainScreenViewModel error ${throwable.message}")
        throwable.printStackTrace()
    }

    private fun getFirebaseToken() {
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            viewModelScope.launch(Dispatchers.Default) {
                try {
                    analyticsInteractor.emitNewFirebaseToken(token = it)
                } catch (e: Exception) {
                    Logger.errorLog(this, "Error sending new token = ${e.message}")
                }
            }
        }
    }

    /**
     * Null or invalid URLs are ignored. Otherwise the clear-state key effect fires and the screen
     * goes through Loading before the delayed switch to the new WebViewState.
     */
    private suspend fun handleClearStateAndLoadUrlEvent(url: String?) {
        if (url == null)
            return
        if (!isValidUrl(url))
            return
        setEffect { MainScreenContract.Effect.UpdateClearStateKey }
        setState { MainScreenContract.State.Loading }
        setWebViewStateWithDelay(url)
    }

    private fun handleOnComposableLaunchedEvent(link: String?) {
        subscribeNetworkState(link)
        initAnalyticsData()
    }

    /**
     * Cookie handling runs in its own coroutine and is not awaited, so the state update below does
     * not wait for it. The update applies only to a WebViewState; any other state is left as is.
     */
    private suspend fun handleOnPageFinishedEvent(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            customCookiesManager.handleCookies(url)
        }
        (currentState as? MainScreenContract.State.WebViewState)?.let {
            setState { it.copy(linkLoaded = true, isRefreshing = false) }
        }
    }

    private suspend fun handleOnRefreshWebViewStartedEvent() {
        (currentState as? MainScreenContract.State.WebViewState)?.let {
            setState { it.copy(isRefreshing = true) }
        }
    }

    /**
     * A chosen URI is delivered as a one-element array and a null URI as an empty array, so the
     * WebView is told the pick ended either way. The callback is then dropped so it is answered
     * only once.
     */
    private fun handleUploadFileEvent(uri: Uri?) {
        uri?.let { filePathCallback?.onReceiveValue(arrayOf(uri)) }
            ?: let { filePathCallback?.onReceiveValue(arrayOf()) }
        filePathCallback = null
    }

    private suspend fun handleWriteReadPermissionAllowedEvent() {
        // Params may still be null if no chooser request has arrived yet.
        setEffect { MainScreenContract.Effect.LaunchFileChooser(chooserParams) }
    }

    /**
     * Funnel init and the token and user-id subscription run as separate coroutines, so neither
     * blocks the other or the token fetch.
     */
    private fun initAnalyticsData() {
        viewModelScope.launch(Dispatchers.Default) {
            funnelInteractor.initFunnel()
        }
        viewModelScope.launch(Dispatchers.Default) {
            analyticsInteractor.subscribeFirebaseTokenAndUserIdFlow()
        }
        getFirebaseToken()
    }

    /**
     * Has an effect only when the current state is a WebViewState, so it is called again after
     * every state change that may create one.
     */
    internal fun initOnFileChooserListener() {
        (currentState as? MainScreenContract.State.WebViewState)?.let { webViewState ->
            webViewState.customWebChromeClient.setFileChooserListener(fileChooserListener)
        }
    }

    /**
     * Example: Loading is shown, then after TRANSITION_SCREEN_DELAY (1000 ms) the WebViewState for
     * the URL is set and gets the file-chooser listener.
     */
    private fun setWebViewStateWithDelay(url: String) {
        viewModelScope.launch {
            delay(TRANSITION_SCREEN_DELAY)
            setState { MainScreenContract.State.WebViewState(url = url) }
            initOnFileChooserListener()
        }
    }

    /**
     * Each resume adds PUSH_STATUS and RESUME_APP. Only the first resume also adds INSTALL_APP and
     * FIRST_OPEN.
     */
    private fun submitFunnelActions() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!initActionsChecked) {
                funnelInteractor.addAction(FunnelAction(EActionType.INSTALL_APP))
                funnelInteractor.addAction(FunnelAction(EActionType.FIRST_OPEN))
                initActionsChecked = true
            }
            funnelInteractor.addAction(FunnelAction(EActionType.PUSH_STATUS))
            funnelInteractor.addAction(FunnelAction(EActionType.RESUME_APP))
        }
    }

    private fun submitPauseAction() {
        viewModelScope.launch(Dispatchers.IO) {
            funnelInteractor.addAction(FunnelAction(EActionType.PAUSE_APP))
        }
    }

    override fun onCleared() {
        super.onCleared()
        funnelInteractor.clearData()
    }

    /**
     * Every Connected emission rebuilds and replaces the state. Example: with a null or invalid
     * push link, the state comes from getApplicationConfig, and the listener is attached only if
     * that result is a WebViewState.
     */
    private fun subscribeNetworkState(initialLink: String?) {
        networkStateJob?.cancel()
        networkStateJob = viewModelScope.launch {
            appNetworkService.networkState.collect {
                when (it) {
                    is CoreNetworkStatus.Lost -> {
                        setEffect { MainScreenContract.Effect.Navigation.OpenNoInternetScreen }
                    }

                    is CoreNetworkStatus.Connected -> {
                        val state = run {
                            if (initialLink != null && isValidUrl(initialLink)) {
                                Logger.log(this, "Load url from push $initialLink")
                                MainScreenContract.State.WebViewState(
                                    initialLink
                                )
                            } else {
                                mainInteractor.getApplicationConfig()
                            }
                        }
                        setState { state }
                        initOnFileChooserListener()
                    }
                }
            }
        }
    }

    /**
     * Saves the callback and params for the upload and permission events. It launches a coroutine
     * to emit the effect from this non-suspending callback.
     */
    private val fileChooserListener =
        object : FileChooserListener {
            override fun onFileChoose(
                callback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ) {
                filePathCallback = callback
                chooserParams = fileChooserParams
                viewModelScope.launch {
                    setEffect {
                        MainScreenContract.Effect.LaunchFileChooser(fileChooserParams)
                    }
                }
            }
        }

    companion object {
        const val TRANSITION_SCREEN_DELAY = 1000L
    }
}
