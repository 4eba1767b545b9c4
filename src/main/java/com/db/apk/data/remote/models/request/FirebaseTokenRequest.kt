/*
 * Gson body for the token-store call. It pairs the Firebase token with app, device, ads, locale
 * and project identifiers and a sign value.
 */
package com.db.apk.data.remote.models.request

import com.google.gson.annotations.SerializedName

/**
 * With default Gson settings, a null userId drops "uyd" from the JSON. ip defaults to an empty
 * string, so "ip" is still sent unless a caller passes null.
 */
data class FirebaseTokenRequest(
    @SerializedName("app_token")
    val firebaseToken: String,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("app_uuid")
    val uuid: String,
    @SerializedName("app_gaid")
    val appGaid: String,
    @SerializedName("track_code")
    val trackCode: String,
    @SerializedName("locale")
    val locale: String,
    @SerializedName("pid")
    val projectId: String,
    @SerializedName("app_code")
    val appCode: String,
    @SerializedName("sign")
    val sign: String,

    @SerializedName("uyd")
    val userId: String?= null,

    @SerializedName("ip")
    val ip: String?= ""
)
