/*
 * Hosts a web view screen driven by a state and effect contract: it draws a loader or the web view
 * from the state and forwards web client, lifecycle, back, intent and permission callbacks as
 * events through onEventSent. Effects collected from effectFlow trigger navigation, a web view
 * reset, or the file chooser flow. In that flow, a LaunchFileChooser effect may first request
 * storage permissions; otherwise it opens a chooser with a camera option, and the result returns
 * as UploadFile. Push URLs are read from the launch intent and from later new intents, and their
 * extra is then removed. Flipping clearStateKey recreates both the web view reference and its
 * client.
 */
package com.db.apk.ui.screens.main.composables

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.zIndex
import androidx.core.util.Consumer
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.db.apk.core.SIDE_EFFECTS_KEY
import com.db.apk.core.logger.Logger
import com.db.apk.domain.model.PushMessage
import com.db.apk.ui.screens.main.MainScreenContract
import com.db.apk.ui.screens.main.MainScreenContract.Effect
import com.db.apk.ui.screens.main.MainScreenContract.Effect.LaunchFileChooser
import com.db.apk.ui.screens.main.MainScreenContract.Effect.UpdateClearStateKey
import com.db.apk.ui.screens.main.MainScreenContract.Event.ClearStateAndLoadUrl
import com.db.apk.ui.screens.main.MainScreenContract.Event.OnComposableLaunched
import com.db.apk.ui.screens.main.MainScreenContract.Event.OnPageFinished
import com.db.apk.ui.screens.main.MainScreenContract.Event.OnPause
import com.db.apk.ui.screens.main.MainScreenContract.Event.OnRefreshWebViewStarted
import com.db.apk.ui.screens.main.MainScreenContract.Event.OnResume
import com.db.apk.ui.screens.main.MainScreenContract.Event.UploadFile
import com.db.apk.ui.screens.main.MainScreenContract.Event.WriteReadPermissionsAllowed
import com.db.apk.ui.screens.main.composables.webview.CustomWebViewClient
import com.db.apk.ui.screens.main.composables.webview.WebViewWidget
import com.db.apk.utils.createPhotoFile
import com.db.apk.utils.getActivity
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MainScreen(
    state: MainScreenContract.State,
    effectFlow: Flow<MainScreenContract.Effect>?,
    onEventSent: (MainScreenContract.Event) -> Unit,
    onNavigationRequested: (MainScreenContract.Effect.Navigation) -> Unit
) {
    val context = LocalContext.current
    // The host must be a ComponentActivity because the new-intent listener API used below exists
    // only there.
    val activity = context.getActivity() as ComponentActivity
    // Set by the web client callback; while false, BackHandler does not intercept back presses and
    // the system handles them.
    var enabledBackHandling: Boolean by remember { mutableStateOf(false) }

    // Holds the file URI handed to the camera intent as EXTRA_OUTPUT, so a camera result that
    // carries no data URI can still be uploaded.
    var cameraPhotoUri: Uri? by remember { mutableStateOf(null) }
    // Only flips of this value matter, never whether it is true or false; each flip re-keys the
    // remembers below.
    var clearStateKey: Boolean by remember { mutableStateOf(false) }
    // Web view reference and client are recreated whenever the clear-state key flips
    var webViewRef: WebView? by remember(clearStateKey) { mutableStateOf(null) }

    // Callbacks in order: toggle back handling, report a finished page, start an external
    // activity, and request a state reset that loads the fixed link.
    val customWebViewClient = remember(clearStateKey) {
        CustomWebViewClient(
            { enabledBackHandling = it },
            { onEventSent(OnPageFinished(url = it)) },
            { activity.startActivity(it) },
            {
                onEventSent(
                    ClearStateAndLoadUrl(
                        url = "http://shortlink.example/link"
                    )
                )
            }
        )
    }

    // An OK result with a data URI uploads that URI. An OK result without one falls back to
    // cameraPhotoUri, and sends nothing if that is null. Any other result code sends
    // UploadFile(null).
    val resultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {

                val value = result.data?.data
                if (value != null) {
                    onEventSent(UploadFile(url = value))
                } else {
                    cameraPhotoUri?.let {
                        onEventSent(UploadFile(url = it))
                    }
                }
            } else {
                onEventSent(UploadFile(null))
            }
        }
    )

    val permissions = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    // The result map decides the event: an empty map or all grants send
    // WriteReadPermissionsAllowed, and any denial sends UploadFile(null). For example,
    // {WRITE=true, READ=false} sends UploadFile(null).
    val permissionsState = rememberMultiplePermissionsState(permissions) {
        if (it.isEmpty() || it.all { (_, value) -> value }) {
            onEventSent(WriteReadPermissionsAllowed)
        } else {
            onEventSent(UploadFile(null))
        }
    }

    // Every new intent becomes a reset-and-load request, even when it carries no URL and url is
    // null.
    SubscribeToOnNewIntent(
        activity,
        onNewIntent = {
            onEventSent(ClearStateAndLoadUrl(url = it))
        }
    )

    // Runs once when the screen enters composition; the reported URL is null when the launch
    // intent has no push extra.
    CheckPushUrlInIntent(activity) { onEventSent(OnComposableLaunched(it)) }

    // Once enabled, a back press moves back in web history if it can; otherwise the press is
    // consumed and nothing happens.
    BackHandler(enabled = enabledBackHandling) {
        webViewRef?.apply {
            if (canGoBack()) goBack()
        }
    }

    // The event is sent before the web view itself is resumed or paused.
    SubscribeOnResumePauseEvents(
        onResume = {
            onEventSent(OnResume)
            webViewRef?.onResume()
        },
        onPause = {
            onEventSent(OnPause)
            webViewRef?.onPause()
        }
    )

    // Collects for as long as the screen is composed; the constant key keeps collection from
    // restarting on recomposition, and a null flow collects nothing.
    LaunchedEffect(SIDE_EFFECTS_KEY) {
        effectFlow?.onEach { effect ->

            when (effect) {
                is Effect.Navigation.OpenNoInternetScreen -> onNavigationRequested(effect)
                is UpdateClearStateKey -> clearStateKey = !clearStateKey
                is LaunchFileChooser -> {
                    // Below API 29, missing permissions lead only to a permission request, and the
                    // chooser is not opened; the answer returns through the permissionsState
                    // callback. On API 29 and above the chooser always opens directly.
                    when {
                        // Storage permissions are only requested up to API 28
                        !permissionsState.allPermissionsGranted && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P ->
                            permissionsState.launchMultiplePermissionRequest()

                        else -> {
                            // Each launch creates a new photo file and stores its URI before the
                            // chooser starts, so the result handler can read it.
                            val chooserIntent = buildIntentChooser(
                                context,
                                effect.fileChooserParams
                            ) { cameraPhotoUri = it }

                            resultLauncher.launch(chooserIntent)
                        }
                    }
                }

                else -> {}
            }
        }?.collect()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .systemBarsPadding()
    ) {
        // The loader is drawn at zIndex 1 over the web view, which is composed below for every
        // WebViewState, so the page loads behind the loader until linkLoaded becomes true.
        when (state) {
            is MainScreenContract.State.Loading -> LoadingWidget(Modifier.zIndex(1f))

            is MainScreenContract.State.WebViewState -> {
                if (state.linkLoaded) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        AskNotificationPermission()
                    }
                } else LoadingWidget(Modifier.zIndex(1f))
            }
        }

        if (state is MainScreenContract.State.WebViewState) {
            WebViewWidget(
                link = state.url,
                isRefreshing = state.isRefreshing,
                onRefreshingChange = { onEventSent(OnRefreshWebViewStarted) },
                onWebViewInitialized = { webViewRef = it },
                customWebViewClient = customWebViewClient,
                chromeClient = state.customWebChromeClient,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Requests notification permission once per remembered permission state, and only when it is not
 * already granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun AskNotificationPermission() {
    val permissionState = rememberPermissionState(
        permission = Manifest.permission.POST_NOTIFICATIONS
    )

    LaunchedEffect(permissionState) {
        when (permissionState.status) {
            PermissionStatus.Granted -> Unit
            else -> permissionState.launchPermissionRequest()
        }
    }
}

/**
 * Reads the push click-action extra, reports it, then removes it, so a later run of this effect on
 * the same intent reports null.
 */
@Composable
fun CheckPushUrlInIntent(
    activity: Activity,
    onPushUrlChecked: (url: String?) -> Unit
) {
    LaunchedEffect(Unit) {
        val intent = activity.intent
        val extras = intent.extras
        val url = extras?.getString(PushMessage.CLICK_ACTION.key)
        onPushUrlChecked(url)
        intent.removeExtra(PushMessage.CLICK_ACTION.key)
    }
}

/**
 * Registers an intent listener for as long as this is composed and removes it on dispose; a
 * different activity re-registers it. The extra is removed after each report.
 */
@Composable
fun SubscribeToOnNewIntent(
    activity: ComponentActivity,
    onNewIntent: (String?) -> Unit
) {
    DisposableEffect(activity) {
        val listener = Consumer<Intent> { intent ->
            val extras = intent.extras
            val url: String? = extras?.getString(PushMessage.CLICK_ACTION.key)
            onNewIntent(url)
            Logger.log(this@DisposableEffect, "OnNewIntent received url $url")

            intent.removeExtra(PushMessage.CLICK_ACTION.key)
        }
        activity.addOnNewIntentListener(listener)
        onDispose { activity.removeOnNewIntentListener(listener) }
    }
}

/**
 * onResume runs each time the lifecycle reaches RESUMED, and onPause runs on pause or when leaving
 * composition, so the calls stay paired.
 */
@Composable
fun SubscribeOnResumePauseEvents(onResume: () -> Unit, onPause: () -> Unit) {
    LifecycleResumeEffect(Unit) {
        onResume()

        onPauseOrDispose {
            onPause()
        }
    }
}

/**
 * Builds a chooser whose main intent picks openable content, with camera capture offered as an
 * extra initial option. The camera writes to a newly created photo file, whose URI is passed to
 * returnUri before the chooser is returned.
 */
private fun buildIntentChooser(
    context: Context,
    fileChooserParams: WebChromeClient.FileChooserParams?,
    returnUri: (Uri) -> Unit
): Intent {
    val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, context.createPhotoFile().also(returnUri))


    val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
    contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)

    val acceptTypes = fileChooserParams?.acceptTypes

    val type = when {
        acceptTypes.isNullOrEmpty() -> "*/*"
        else ->
            acceptTypes.joinToString(separator = ",") {
                it.ifEmpty { "*/*" }
            }
    }

    contentSelectionIntent.setType(type)

    val chooserIntent = Intent(Intent.ACTION_CHOOSER)
    chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent)
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))

    return chooserIntent
}
