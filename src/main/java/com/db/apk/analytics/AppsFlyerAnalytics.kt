/*
 * Starts AppsFlyer tracking and sets its customer user id to the store UUID. initAppsFlyer
 * initializes and starts the SDK with one key and logs the start result. An IO coroutine then
 * reads the UUID and sets it without waiting for that result.
 */
package com.db.apk.analytics

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.db.apk.core.logger.Logger
import com.db.apk.data.repositories.Repository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

@Singleton
class AppsFlyerAnalytics @Inject constructor(
    private val repository: Repository
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Fetched on first use, inside initAppsFlyer.
     */
    private val appsFlyer: AppsFlyerLib by lazy { AppsFlyerLib.getInstance() }

    fun initAppsFlyer(context: Context) {
        val appsFlyerID = "YOUR_APPSFLYER_DEV_KEY"

        appsFlyer.init(appsFlyerID, null, context)
        appsFlyer.start(context, appsFlyerID, object : AppsFlyerRequestListener {
            override fun onError(code: Int, message: String) {
                Logger.errorLog(this, "launch AppsFlyer error $code $message")
            }

            override fun onSuccess() {
                Logger.log(this, "launch AppsFlyer successfully")
            }
        })

        // The store UUID is used as the AppsFlyer customer user id
        scope.launch {
            // Runs on the IO dispatcher, off the caller's thread.
            val storeUUID = repository.getStoreUUID()
            appsFlyer.setCustomerUserId(storeUUID)
        }
    }
}
