/*
 * Builds a config request from the stored UUID and user id, asks the repository for the app
 * configuration and maps the result to a web view state. On success the returned redirect URL is
 * used; any failure is logged and replaced by a fixed fallback URL, so callers never see the
 * error.
 */
package com.db.apk.domain.interactors

import com.db.apk.core.logger.Logger
import com.db.apk.data.remote.models.request.AppConfigRequest
import com.db.apk.domain.repository.IRepository
import com.db.apk.ui.screens.main.MainScreenContract
import javax.inject.Inject

class MainInteractor @Inject constructor(
    private val repository: IRepository
) : IMainInteractor {

    /**
     * Every path ends in WebViewState, so a failed request still opens a page rather than an error
     * state.
     */
    override suspend fun getApplicationConfig(): MainScreenContract.State {
        return getAppConfigRequest().let { request: AppConfigRequest ->
            repository.getApplicationConfig(request = request)
                .fold(
                    onSuccess = { config ->
                        Logger.log(this, "getApplicationConfig return url = ${config.redirectUrl}")
                        MainScreenContract.State.WebViewState(url = config.redirectUrl)
                    },
                    onFailure = { error ->
                        Logger.errorLog(this, "getApplicationConfig return error = ${error.message}")
                        return@fold MainScreenContract.State.WebViewState(url = "http://fallback.example/4bOBz")
                    }
                )

        }
    }

    /**
     * Only uuid and userId vary between calls; every other field is a constant sent with each
     * request.
     */
    private suspend fun getAppConfigRequest(): AppConfigRequest {
        val userUuid = repository.getStoreUUID()
        val userId = repository.getUserId()
        return AppConfigRequest(
            appConfigsNames = "project_redirector_current_url",
            appReleaseVersion = "18",
            appName = "com.db.apk",
            uuid = userUuid,
            appPlatform = "android",
            projectId = "5",
            userId = userId,
        )
    }

}
