/*
 * Carries the redirector URL, read by Gson from the JSON key project_redirector_current_url.
 */
package com.db.apk.data.remote.models.response

import com.google.gson.annotations.SerializedName

data class AppConfigResultResponse(
    @SerializedName("project_redirector_current_url")
    val projectRedirectorCurrentUrl: String
)
