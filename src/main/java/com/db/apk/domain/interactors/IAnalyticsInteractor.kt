/*
 * Contract for feeding push tokens, forwarding analytic URLs and running token reporting.
 */
package com.db.apk.domain.interactors

interface IAnalyticsInteractor {

    suspend fun emitNewFirebaseToken(token: String)

    suspend fun sendAnalyticRequest(url: String)

    suspend fun subscribeFirebaseTokenAndUserIdFlow()

}
