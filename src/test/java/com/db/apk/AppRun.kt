/*
 * Test-side setup shared by the whole run. One process-wide ConfigServer serves the app, which
 * reads its address from system properties. Device setup runs before each test, and helpers play
 * the roles of the network stack and the WebView engine. Tests use the top-level functions to
 * reach the real singleton component and its Repository, and waitFor to poll background work
 * without advancing Robolectric's main looper.
 */
package com.db.apk

import android.content.Context
import android.net.Uri
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import com.db.apk.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import com.db.apk.data.repositories.Repository
import com.db.apk.ui.screens.main.composables.webview.BaseWebView
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.ConfigServer

/**
 * The host's part in runs and tests: the config and analytics server (stubs.ConfigServer, which the
 * app is pointed at through its address settings), the network state, the main looper's clock and
 * the WebView engine, which under Robolectric only records what it is given.
 */
object AppRun {
    /**
     * The config key that the server answers with PAGE_URL.
     */
    const val CONFIG_NAME = "project_redirector_current_url"

    /**
     * Lazy, so the server starts once per run on first access. Port 0 lets the system pick a free
     * port, and both of the app's base addresses are set as system properties pointing at it.
     */
    val server: ConfigServer by lazy {
        val server = ConfigServer.start(0, mapOf(CONFIG_NAME to PAGE_URL))
        System.setProperty("com.db.apk.configUrl", server.baseUrl())
        System.setProperty("com.db.apk.analyticsUrl", server.baseUrl())
        server
    }

    /** The page address the stand-in serves for the app's config name; the WebView only records it. */
    const val PAGE_URL = "https://page.example/landing"
    val pageUrl get() = PAGE_URL

    val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * What the device does before the app's code runs: the manifest's FirebaseInitProvider (which
     * Robolectric does not start by itself), and a network as the app's request wants it: Wi-Fi
     * with internet.
     */
    fun boot() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.db.apk.firebaseinitprovider")
        // FileProvider keeps its roots per process; each Robolectric test has new app directories.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Attaches these capabilities to the current active network.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Plays the system's network callbacks, for the active network unless another is given. */
    fun network(available: Boolean, network: Network? = null) {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // With no network given, the active one is used; the !! fails the test if none is active.
        val changed = network ?: manager.activeNetwork!!
        // Every registered callback gets the event, as the system delivers it to all listeners.
        shadowOf(manager).networkCallbacks.forEach {
            if (available) it.onAvailable(changed) else it.onLost(changed)
        }
    }

    /** A request as the engine hands it to the WebViewClient. */
    fun request(url: String, mainFrame: Boolean = true) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Depth-first search of the view tree that returns the first BaseWebView found, or null while
     * none is attached yet.
     */
    fun webView(root: View): BaseWebView? = when (root) {
        is BaseWebView -> root
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { webView(root.getChildAt(it)) }
        else -> null
    }

    /** The engine's part of finishing a page: the client's onPageFinished for the URL it loads. */
    fun finishPage(webView: WebView, url: String = shadowOf(webView).lastLoadedUrl) {
        webView.webViewClient.onPageFinished(webView, url)
    }
}

/** The real App's singleton component. */
internal fun component() = (AppRun.context as App).generatedComponent() as SingletonCImpl

/** The app's one Repository, from that component. */
internal fun repository() = SingletonCImpl.getRepositoryProvider(component()).get() as Repository

/**
 * Polls [done] about every 50 ms of real time, without the main looper, for up to [seconds] (counted in
 * polls: Robolectric's clock stands still without the looper).
 */
internal fun waitFor(seconds: Long = 20, done: () -> Boolean): Boolean {
    // 20 polls per second: the default 20 s makes 400 polls of 50 ms, plus one last check after
    // the loop.
    repeat((seconds * 20).toInt()) {
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}
