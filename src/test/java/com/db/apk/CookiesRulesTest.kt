/*
 * Checks how CustomCookiesManager.handleCookies reads a page's uyd cookie into the repository's
 * user id: a real value is saved, while zero or empty is ignored.
 */
package com.db.apk

import android.webkit.CookieManager
import com.db.apk.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import com.db.apk.ui.screens.main.composables.webview.CustomCookiesManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CookiesRulesTest : AppTest() {
    @Test
    fun uydCookieIsSavedAsUserIdUnlessEmptyOrZero() = runBlocking {
        val manager = SingletonCImpl.getCustomCookiesManagerProvider(component()).get() as CustomCookiesManager
        val repository = repository()
        val page = "https://site.example/"
        val cookies = CookieManager.getInstance()

        cookies.setCookie(page, "uyd=0")
        manager.handleCookies(page)
        // A zero uyd is ignored, so with nothing stored before, the user id stays null.
        assertNull(repository.getUserId())

        cookies.setCookie(page, "uyd=42")
        manager.handleCookies(page)
        assertEquals("42", repository.getUserId())

        for (ignored in listOf("uyd=0", "uyd=")) {
            cookies.setCookie(page, ignored)
            manager.handleCookies(page)
            // The cookie string is the assertion message, naming the ignored value that failed.
            assertEquals(ignored, "42", repository.getUserId())
        }
    }
}
