/*
 * Reports the push token and user id to the repository whenever either one changes. Tokens come in
 * through emitNewFirebaseToken and the user id comes from the repository's flow. Once both have
 * emitted, combine pairs the latest of each, and every pair triggers a token send followed by a
 * GUID check. Nothing runs until subscribeFirebaseTokenAndUserIdFlow is collecting.
 */
package com.db.apk.domain.interactors

import com.db.apk.core.logger.Logger
import com.db.apk.domain.repository.IRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach

@Singleton
class AnalyticsInteractor @Inject constructor(
    private val repository: IRepository,
) : IAnalyticsInteractor {

    /**
     * Has no replay and no buffer, so emit waits for the collector, and a token emitted while
     * nothing collects is discarded.
     */
    private val firebaseTokenFlow = MutableSharedFlow<String>()
    private val userIdFlow = repository.getUserIdFlow()
    /**
     * Each input is deduplicated, but a new user id re-pairs with the last token, so token A with
     * ids 1 then 2 gives two rounds.
     */
    private val combinedFlow = firebaseTokenFlow
        .distinctUntilChanged()
        .combine(userIdFlow.distinctUntilChanged()) { firebaseToken, userId -> firebaseToken to userId }
        .onEach {
            sendFirebaseToken(firebaseToken = it.first, userId = it.second)
            checkAndSendGuid(it.second)
        }

    private suspend fun checkAndSendGuid(userId: String?) {
        // When nothing has been stored yet, it always sends, even for a null id; after that only a
        // different non-empty id sends, e.g. stored 5 and id 7.
        val sentUserIdForGuidRequest = repository.getSentUserIdForGuidRequest()
        // Nothing to send if a GUID was already sent and the user id is empty or unchanged
        if (sentUserIdForGuidRequest != null && userId.isNullOrEmpty() || sentUserIdForGuidRequest != null && userId == sentUserIdForGuidRequest) return
        repository.sendGuid(userId = userId)
            .onSuccess { response ->
                if (response.success) {
                    // Saved only on a success response; a null id is stored as empty, which still
                    // counts as already sent.
                    repository.saveSentUserIdForGuidRequest(userId.orEmpty())
                    Logger.log(this,  "sendGuid() = success")
                } else {
                    Logger.log(this, "sendGuid() = failure")
                }
            }
            .onFailure { error ->
                Logger.log(this, "sendGuid() = failure ${error.message}")
            }
    }

    private suspend fun sendFirebaseToken(firebaseToken: String, userId: String?) {
        repository.sendFirebaseToken(token = firebaseToken, userId = userId)
            .onSuccess { response ->
                Logger.log(this,  "sendFirebaseToken() = success")
            }
            .onFailure { error ->
                Logger.log(this, "sendFirebaseToken() = failure ${error.message}")
            }
    }


    override suspend fun emitNewFirebaseToken(token: String) {
        firebaseTokenFlow.emit(token)
    }

    override suspend fun sendAnalyticRequest(url: String) {
        repository.sendAnalyticRequest(url)
    }

    override suspend fun subscribeFirebaseTokenAndUserIdFlow() {
        combinedFlow.collect()
    }
}
