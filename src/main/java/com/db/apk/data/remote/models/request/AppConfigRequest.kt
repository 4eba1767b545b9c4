/*
 * Gson body for the application-config request. Each property is written under its @SerializedName
 * key rather than its Kotlin name.
 */
package com.db.apk.data.remote.models.request

import com.google.gson.annotations.SerializedName

/**
 * userId defaults to null, and Gson's default settings then leave the "uyd" key out of the JSON.
 */
data class AppConfigRequest(

    @SerializedName("app_configs_names")
    val appConfigsNames: String,
    @SerializedName("app_release_version")
    val appReleaseVersion: String,
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("app_platform")
    val appPlatform: String,
    @SerializedName("project_id")
    val projectId: String,
    @SerializedName("uyd")
    val userId: String? = null,
)
