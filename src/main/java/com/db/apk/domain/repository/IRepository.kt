/*
 * Contract for the stored user id, observed as a Flow or read once, plus calls that send a
 * Firebase token, a guid or an analytics URL and fetch the application config; sendAnalyticRequest
 * is the only network call here that returns no Result.
 */
package com.db.apk.domain.repository

import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.data.remote.models.response.Response
import com.db.apk.domain.model.ApplicationConfig
import kotlinx.coroutines.flow.Flow

interface IRepository {
    fun getUserIdFlow(): Flow<String?>

    suspend fun getUserId(): String?

    suspend fun saveUserId(userId: String)

    /**
     * userId is null while no user id is stored.
     */
    suspend fun sendFirebaseToken(token: String, userId: String?): Result<Response>

    suspend fun sendAnalyticRequest(url: String)

    suspend fun sendGuid(userId: String?): Result<Response>

    suspend fun getApplicationConfig(request: AppConfigRequest): Result<ApplicationConfig>

    suspend fun getStoreUUID(): String

    suspend fun getSentUserIdForGuidRequest(): String?

    suspend fun saveSentUserIdForGuidRequest(userId: String)
}
