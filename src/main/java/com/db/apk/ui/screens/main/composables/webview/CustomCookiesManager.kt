/*
 * Reads the stored cookies for a URL, saves a user id taken from them and hands the parsed list to
 * the funnel interactor. handleCookies suspends while the id is written on the IO dispatcher, so
 * bindWebData runs only after the save.
 */
package com.db.apk.ui.screens.main.composables.webview

import android.webkit.CookieManager
import com.db.apk.core.logger.Logger
import com.db.apk.data.repositories.Repository
import com.db.apk.domain.interactors.funnel.IFunnelInteractor
import java.net.HttpCookie
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Singleton
class CustomCookiesManager @Inject constructor(
    private val repository: Repository,
    private val funnelInteractor: IFunnelInteractor,
) {

    private val cookieManager: CookieManager = CookieManager.getInstance()

    suspend fun handleCookies(url: String) {
        val cookiesString = cookieManager.getCookie(url)
        Logger.log(this, "CustomCookiesManager cookies string = $cookiesString")
        // The cookie string is split on ';' and each piece is parsed. A null string leaves cookies
        // null, which skips the id step, but null is still passed to bindWebData.
        val cookies = cookiesString?.split(";")
            ?.flatMap { HttpCookie.parse(it) }
        cookies?.let { httpCookies ->
            val userIdInCookies = httpCookies.find { it.name == USER_ID_IN_COOKIES }?.value
                .takeIf { !(it.isNullOrEmpty() || it == "0") }
            userIdInCookies?.let {
                withContext(Dispatchers.IO) { repository.saveUserId(it) }
            }
        }
        funnelInteractor.bindWebData(url) {
            cookies
        }
    }

    companion object {
        const val USER_ID_IN_COOKIES = "uyd"
    }
}
