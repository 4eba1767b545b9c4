/*
 * Application configuration, which carries only a redirect URL.
 */
package com.db.apk.domain.model

data class ApplicationConfig(
    val redirectUrl: String
)
