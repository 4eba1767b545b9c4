/*
 * Gson fills result from the JSON success key of a reply.
 */
package com.db.apk.data.remote.models.response

import com.google.gson.annotations.SerializedName

data class FirebaseTokenResult(
    @SerializedName("success")
    val result: Boolean
)
