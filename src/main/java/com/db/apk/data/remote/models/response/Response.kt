/*
 * Success flag Repository builds from the result of remote replies.
 */
package com.db.apk.data.remote.models.response

data class Response(val success: Boolean)
