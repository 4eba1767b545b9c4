/*
 * Declares the calls a caller uses for remote requests and stored identifiers. The guid, token and
 * config requests report their outcome through Result, while the user id can be read once or
 * watched as a flow.
 */
package com.db.apk.data.dataSource

import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.data.remote.models.request.FirebaseTokenRequest
import com.db.apk.data.remote.models.request.GuidRequest
import com.db.apk.data.remote.models.response.AppConfigResponse
import com.db.apk.data.remote.models.response.FirebaseTokenResult
import kotlinx.coroutines.flow.Flow

interface IDataSource {
    /**
     * Success and failure both come back inside the Result rather than as a separate error path.
     */
    suspend fun sendGuid(request: GuidRequest): Result<FirebaseTokenResult>

    suspend fun sendFirebaseToken(request: FirebaseTokenRequest): Result<FirebaseTokenResult>

    suspend fun getApplicationConfig(request: AppConfigRequest): Result<AppConfigResponse>

    suspend fun saveUserId(userId: String)

    /**
     * The one-shot getter and the flow both give null while no id is stored.
     */
    suspend fun getUserId(): String?

    fun getUserIdFlow(): Flow<String?>

    /**
     * Stored apart from the id saved by saveUserId.
     */
    suspend fun saveSentUserIdForGuidRequest(userId: String)

    suspend fun getSentUserIdForGuidRequest(): String?

    suspend fun sendAnalyticRequest(url: String)

    suspend fun getStoreUUID(): String

}
