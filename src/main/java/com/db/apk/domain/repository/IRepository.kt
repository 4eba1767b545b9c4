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
     * oldPushToken is null when there is no earlier token to send.
     */
    suspend fun sendFirebaseToken(pushToken: String, oldPushToken: String?): Result<Response>

    /**
     * Returns nothing, so callers cannot see whether it succeeded.
     */
    suspend fun sendAnalyticRequest(request: String)

    suspend fun sendGuid(refUuid: String?): Result<Response>

    /**
     * Failures are reported through Result rather than thrown.
     */
    suspend fun getApplicationConfig(request: AppConfigRequest): Result<ApplicationConfig>

    suspend fun getStoreUUID(): String

    suspend fun getSentUserIdForGuidRequest(): String?

    suspend fun saveSentUserIdForGuidRequest(userId: String)
}
