/*
 * Implements IDataSource over three backends: HTTP calls on ConfigApiService, values kept by
 * SharedPreferencesManager, and a raw OkHttpClient for fire-and-forget analytics URLs. The network
 * methods that return Result turn a successful response with a body into success. Anything else,
 * including thrown errors, becomes failure, so callers get no exception from them. The preference
 * methods pass straight through.
 */
package com.db.apk.data.dataSource

import com.db.apk.core.logger.Logger.errorLog
import com.db.apk.core.logger.Logger.log
import com.db.apk.data.local.SharedPreferencesManager
import com.db.apk.data.remote.api.ConfigApiService
import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.data.remote.models.request.FirebaseTokenRequest
import com.db.apk.data.remote.models.request.GuidRequest
import com.db.apk.data.remote.models.response.AppConfigResponse
import com.db.apk.data.remote.models.response.FirebaseTokenResult
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@Singleton
class DataSource @Inject constructor(
    private val configApiService: ConfigApiService,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val okHttpClient: OkHttpClient
) : IDataSource {

    /**
     * A non-2xx code or a missing body becomes a failure whose message carries the status; for
     * example, 404 with message Not Found gives "Error: 404 Not Found". A thrown network or
     * parsing error is returned as the failure itself.
     */
    override suspend fun sendGuid(request: GuidRequest): Result<FirebaseTokenResult> {
        return try {
            val response = configApiService.sendGuid(request)

            when {
                response.isSuccessful && response.body() != null -> Result.success(response.body()!!)
                else -> Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Uses the same success and failure mapping as sendGuid, applied to the config request.
     */
    override suspend fun getApplicationConfig(request: AppConfigRequest): Result<AppConfigResponse> {
        return try {
            val response = configApiService.getApplicationConfigs(request)

            when {
                response.isSuccessful && response.body() != null -> Result.success(response.body()!!)
                else -> Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun getUserId(): String? {
        return sharedPreferencesManager.getUserId()
    }

    override suspend fun saveUserId(userId: String) {
        sharedPreferencesManager.saveUserId(userId)
    }

    override suspend fun saveSentUserIdForGuidRequest(userId: String) {
        sharedPreferencesManager.saveSentUserIdForGuidRequest(userId)
    }

    override suspend fun getSentUserIdForGuidRequest(): String? {
        return sharedPreferencesManager.getSentUserIdForGuidRequest()
    }

    override suspend fun getStoreUUID(): String {
        return sharedPreferencesManager.getStoreUUID()
    }

    /**
     * enqueue returns at once, so this suspend function finishes before the request does, and only
     * the callback on OkHttp's worker thread logs the outcome. An invalid URL makes
     * Request.Builder.url throw here instead.
     */
    override suspend fun sendAnalyticRequest(url: String) {
            val request = Request.Builder()
                .url(url)
                .build()

            okHttpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    errorLog("sendAnalyticRequest error ${e.message}")
                }
                override fun onResponse(call: Call, response: Response) {
                    // Closing the response releases its connection back to the client; the body is
                    // never read.
                    response.close()
                    log("sendAnalyticRequest success")
                }
            })
    }

    /**
     * Mirrors sendGuid: a 2xx response with a body succeeds, and everything else becomes a
     * failure.
     */
    override suspend fun sendFirebaseToken(request: FirebaseTokenRequest): Result<FirebaseTokenResult> {
        return try {
            val response = configApiService.sendFirebaseToken(request)

            when {
                response.isSuccessful && response.body() != null -> Result.success(response.body()!!)
                else -> Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * Hands back the preference manager's flow unchanged, so when it emits is up to that flow.
     */
    override fun getUserIdFlow(): Flow<String?> {
        return sharedPreferencesManager.getUserIdFlow()
    }

}
