/*
 * Retrofit endpoints for fetching the app config, storing a Firebase token or ads id, and sending
 * funnel analytics. Each call suspends and returns the raw Response, so callers must check the
 * status and the nullable body.
 */
package com.db.apk.data.remote.api

import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.data.remote.models.request.FirebaseTokenRequest
import com.db.apk.data.remote.models.request.GuidRequest
import com.db.apk.data.remote.models.response.AppConfigResponse
import com.db.apk.data.remote.models.response.FirebaseTokenResult
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface ConfigApiService {

    /**
     * The leading slash makes Retrofit resolve this path from the base URL's host root, not after
     * the base path.
     */
    @POST("/application-configs")
    suspend fun getApplicationConfigs(@Body request: AppConfigRequest): Response<AppConfigResponse>

    /**
     * Relative path, so Retrofit appends it to the base URL's path.
     */
    @POST("store")
    suspend fun sendFirebaseToken(
        @Body request: FirebaseTokenRequest
    ): Response<FirebaseTokenResult>

    @POST("store-apk-ads-id")
    suspend fun sendGuid(
        @Body request: GuidRequest
    ): Response<FirebaseTokenResult>

    @GET
    suspend fun sendFunnelAnalytics(@Url url: String): Response<String>
}
