/*
 * Holds the app configuration payload, nested under one result field.
 */
package com.db.apk.data.remote.models.response

data class AppConfigResponse(val result: AppConfigResultResponse)
