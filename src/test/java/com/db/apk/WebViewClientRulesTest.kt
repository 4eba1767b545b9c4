package com.db.apk

import android.content.Intent
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.db.apk.ui.screens.main.composables.webview.CustomWebViewClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WebViewClientRulesTest : AppTest() {
    private val intents = mutableListOf<Intent>()
    private var errors = 0
    private val client = CustomWebViewClient({}, {}, { intents += it }, { errors++ })
    private val view = WebView(AppRun.context).also { it.webViewClient = client }

    @Test
    fun linksPassThroughUntilFirstPageThenLeaveAsIntentsOrReloadWithHeader() {
        assertFalse(client.shouldOverrideUrlLoading(view, AppRun.request("mailto:a@site.example")))
        assertFalse(client.shouldOverrideUrlLoading(view, AppRun.request("https://site.example/next")))
        assertTrue(intents.isEmpty())
        assertNull(shadowOf(view).lastLoadedUrl)

        client.onPageFinished(view, "https://site.example/")

        assertTrue(client.shouldOverrideUrlLoading(view, AppRun.request("mailto:a@site.example")))
        assertTrue(client.shouldOverrideUrlLoading(view, AppRun.request("tel:+100200")))
        assertEquals(listOf(Intent.ACTION_SENDTO, Intent.ACTION_DIAL), intents.map { it.action })
        assertEquals(listOf("mailto:a@site.example", "tel:+100200"), intents.map { it.dataString })
        assertNull(shadowOf(view).lastLoadedUrl)

        assertTrue(client.shouldOverrideUrlLoading(view, AppRun.request("https://site.example/next")))
        assertEquals("https://site.example/next", shadowOf(view).lastLoadedUrl)
        assertTrue(shadowOf(view).lastAdditionalHttpHeaders["X-Mobile-Application-Header"]!!.isNotBlank())
        // an invalid link is consumed without loading
        assertTrue(client.shouldOverrideUrlLoading(view, AppRun.request("javascript:void(0)")))
        assertEquals("https://site.example/next", shadowOf(view).lastLoadedUrl)
        assertEquals(2, intents.size)
    }

    @Test
    fun errorsReachTheScreenOnlyForTheMainFrame() {
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "host lookup"
        }
        val notFound = WebResourceResponse("text/html", "utf-8", 404, "Not Found", emptyMap(), null)
        client.onReceivedError(view, AppRun.request("https://site.example/img.png", mainFrame = false), error)
        client.onReceivedHttpError(view, AppRun.request("https://site.example/img.png", mainFrame = false), notFound)
        assertEquals(0, errors)
        client.onReceivedError(view, AppRun.request("https://site.example/"), error)
        assertEquals(1, errors)
        client.onReceivedHttpError(view, AppRun.request("https://site.example/"), notFound)
        assertEquals(2, errors)
    }
}
