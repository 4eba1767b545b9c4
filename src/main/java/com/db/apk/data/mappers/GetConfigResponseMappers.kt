/*
 * Maps a config response to the domain ApplicationConfig, keeping only the result's current
 * redirector URL as redirectUrl.
 */
package com.db.apk.data.mappers

import com.db.apk.data.remote.models.response.AppConfigResponse
import com.db.apk.domain.model.ApplicationConfig

internal fun AppConfigResponse.mapToApplicationConfig(): ApplicationConfig {
    return ApplicationConfig(
        redirectUrl = this.result.projectRedirectorCurrentUrl
    )
}
