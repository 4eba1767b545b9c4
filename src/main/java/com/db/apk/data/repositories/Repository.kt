/*
 * Adapts IDataSource for the domain layer as a single shared instance: most calls pass straight
 * through, while three reshape data. getApplicationConfig maps the raw reply to ApplicationConfig,
 * and sendFirebaseToken and sendGuid first build a request with a signature value from the
 * advertising ID, fixed app values and the user ID, then reduce the remote result to a Response.
 * The injected Context is used only to read the advertising ID.
 */
package com.db.apk.data.repositories

import android.content.Context
import com.db.apk.data.dataSource.IDataSource
import com.db.apk.data.mappers.mapToApplicationConfig
import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.data.remote.models.request.FirebaseTokenRequest
import com.db.apk.data.remote.models.request.GuidRequest
import com.db.apk.data.remote.models.response.Response
import com.db.apk.domain.model.ApplicationConfig
import com.db.apk.domain.repository.IRepository
import com.db.apk.utils.cryptAsSignSHA1ForFirebase
import com.db.apk.utils.cryptAsSignSHA1ForGUID
import com.db.apk.utils.getAdvertisingId
import com.db.apk.utils.getLocaleApp
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow

@Singleton
class Repository @Inject constructor(
    private val dataSource: IDataSource,
    private val context: Context
) : IRepository {

    override suspend fun getApplicationConfig(request: AppConfigRequest): Result<ApplicationConfig> {
        // Result.map runs the mapper only on success; a failure passes through with its original
        // exception.
        return dataSource.getApplicationConfig(request).map { it.mapToApplicationConfig() }
    }

    override suspend fun getSentUserIdForGuidRequest(): String? {
        return dataSource.getSentUserIdForGuidRequest()
    }

    /**
     * The stored UUID also goes into every Firebase token request through
     * makeFirebaseTokenRequest.
     */
    override suspend fun getStoreUUID(): String {
        return dataSource.getStoreUUID()
    }

    override suspend fun getUserId(): String? {
        return dataSource.getUserId()
    }

    override fun getUserIdFlow(): Flow<String?> {
        return dataSource.getUserIdFlow()
    }

    override suspend fun saveSentUserIdForGuidRequest(userId: String) {
        dataSource.saveSentUserIdForGuidRequest(userId)
    }

    override suspend fun saveUserId(userId: String) {
        dataSource.saveUserId(userId)
    }

    override suspend fun sendAnalyticRequest(url: String) {
        dataSource.sendAnalyticRequest(url)
    }

    override suspend fun sendFirebaseToken(token: String, userId: String?): Result<Response> {
        val firebaseTokenRequest = makeFirebaseTokenRequest(token, userId)

        // The reply's result flag becomes Response.success, and a failed Result stays a failure.
        return dataSource.sendFirebaseToken(firebaseTokenRequest).map {
            Response(success = it.result)
        }
    }

    override suspend fun sendGuid(userId: String?): Result<Response> {
        val guidRequest = makeGuidRequest(userId)

        return dataSource.sendGuid(guidRequest).map {
            Response(success = it.result)
        }
    }

    /**
     * Each call reads the stored UUID and the advertising ID afresh, and the signature covers only
     * the token; arguments are positional, so their order must match FirebaseTokenRequest's
     * constructor.
     */
    private suspend fun makeFirebaseTokenRequest(token: String, userId: String?): FirebaseTokenRequest {
        val storeUUID: String = getStoreUUID()
        val advertisingId: String = context.getAdvertisingId()
        val localeApp = getLocaleApp()
        val valueForSha1 = cryptAsSignSHA1ForFirebase(token)
        val appName = "com.db.apk"
        val projectId = "5"
        val appCode = "6e9f04"

        return FirebaseTokenRequest(
            token,
            appName,
            storeUUID,
            advertisingId,
            "",
            localeApp,
            projectId,
            appCode,
            valueForSha1,
            userId
        )
    }

    private fun makeGuidRequest(userId: String?): GuidRequest {
        val advertisingId: String = context.getAdvertisingId()
        // A null userId is signed as an empty string but sent as null, and unlike the Firebase
        // request no stored UUID is read.
        val valueForSha1 = cryptAsSignSHA1ForGUID(
            guid = advertisingId,
            userId = userId ?: ""
        )
        val appName = "com.db.apk"
        val projectId = "5"

        return GuidRequest(
            appGuid = advertisingId,
            appName = appName,
            projectId = projectId,
            sign = valueForSha1,
            userId = userId
        )
    }
}
