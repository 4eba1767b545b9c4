/*
 * Helpers for network checks, SHA-1 signatures, advertising ID, locale, URL validation and an
 * encrypted mobile header built with CryptoProvider's CTR cipher. Most of them return an empty
 * string or false instead of throwing.
 */
package com.db.apk.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.net.NetworkCapabilities
import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.JsonObject

import java.security.MessageDigest

/**
 * True only for a validated, internet-capable network on Wi-Fi, VPN, cellular or Ethernet; null
 * gives false.
 */
fun isNetworkCapabilitiesValid(capabilities: NetworkCapabilities?): Boolean {
    return capabilities != null
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
}

/**
 * Hashes guid, a fixed string, platform, userId and a trailing constant joined in that order. Each
 * byte becomes two lowercase hex digits, giving 40 characters, or empty if hashing throws.
 */
fun cryptAsSignSHA1ForGUID(guid: String, userId: String, platform: String = "android"): String {
    val value = guid +
            "com.db.apk5" +
            platform +
            userId +
            "GUID_SIGN_SALT_PLACEHOLDER"

    var hash = ""

    try {
        hash = MessageDigest
            .getInstance("SHA-1")
            .digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) { }

    return hash
}

/**
 * Same scheme as the GUID signature, but over the token, a different fixed string and another
 * constant.
 */
fun cryptAsSignSHA1ForFirebase(firebaseToken: String): String {
    val value = firebaseToken +
            "5com.db.apk" +
            "FIREBASE_SIGN_SALT_PLACEHOLDER"

    var hash = ""

    try {
        hash = MessageDigest
            .getInstance("SHA-1")
            .digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
    } catch (e: Exception) { }

    return hash
}

/**
 * Unwraps ContextWrapper layers recursively until it finds an Activity, and throws
 * IllegalStateException if the chain ends without one.
 */
fun Context.getActivity(): Activity = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> error("No Activity in context chain")
}

fun getLocaleApp(): String = Resources.getSystem().configuration.locales.get(0).language

fun Context.getAdvertisingId(): String {
    var id = ""
    // Returns empty without querying when Play services are unavailable; any exception from the
    // lookup also gives an empty id.
    if (!isAvailabilityGoogle(this)) return ""
    try {
        id = AdvertisingIdClient.getAdvertisingIdInfo(this).id ?: ""
    } catch (e: Exception) { }
    return id
}

fun getMobileHeader(): Map<String, String> {
    // Header value is Base64(IV + AES/CTR ciphertext of a small JSON payload)
    fun encrypt(): String {
        val cipher = CryptoProvider().getAesCTRCipher()
        val value = JsonObject().apply {
            addProperty("os", "Android")
            addProperty("timestamp", (System.currentTimeMillis() / 1000).toString())
        }.toString().trim().toByteArray()
        val encrypted = cipher.doFinal(value)
        // A new cipher, and so a new random IV, is made on each call; the IV goes first, so the
        // receiver splits off the leading 16 bytes.
        return Base64.encodeToString(cipher.iv + encrypted, Base64.NO_WRAP)
            .trim()
    }

    return mapOf(
        "X-Mobile-Application-Header" to encrypt()
    )
}

fun isAvailabilityGoogle(context: Context): Boolean = try {
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
            ConnectionResult.SUCCESS
} catch (e: Exception) { false }

@JvmName("isValidUrlPlain") fun isValidUrl(url: String?) = url.isValidUrl()

/**
 * Requires both URLUtil's check and a full WEB_URL match on the trimmed string; null, empty or any
 * exception gives false.
 */
fun String?.isValidUrl() = try {
    if (isNullOrEmpty()) { false }
    else trim().let { URLUtil.isValidUrl(it) && Patterns.WEB_URL.matcher(it).matches() }
} catch (e : Exception) { false }
