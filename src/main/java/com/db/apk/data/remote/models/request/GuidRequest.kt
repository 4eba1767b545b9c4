/*
 * Gson body for the ads-id store call, keyed by the @SerializedName names.
 */
package com.db.apk.data.remote.models.request

import com.google.gson.annotations.SerializedName

/**
 * userId has no default and must be passed even when null. platform defaults to "android".
 */
data class GuidRequest(
    @SerializedName("ads_id")
    val appGuid: String,
    @SerializedName("application_name")
    val appName: String,
    @SerializedName("project_id")
    val projectId: String,
    @SerializedName("sign")
    val sign: String,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("platform")
    val platform: String = "android"

)
