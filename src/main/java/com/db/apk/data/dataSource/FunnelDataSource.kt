package com.db.apk.data.dataSource

import com.db.apk.data.local.FunnelActionDao
import com.db.apk.data.local.SharedPreferencesManager
import com.db.apk.data.local.toFunnelAction
import com.db.apk.data.local.toFunnelActionEntity
import com.db.apk.data.remote.api.ConfigApiService
import com.db.apk.domain.model.funnel.FunnelAction
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.map

/**
 * Keeps the first-open and install flags in shared preferences, stores funnel actions through the
 * DAO and uploads them with the config API.
 */
class FunnelDataSource @Inject constructor(
    private val configApiService: ConfigApiService,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val funnelDao: FunnelActionDao,
) : IFunnelDataSource {
    override suspend fun isFirstOpenApp(): Boolean {
        return sharedPreferencesManager.isFirstOpenApp()
    }

    override suspend fun isInstallApp(): Boolean {
        return sharedPreferencesManager.isInstallApp()
    }

    override suspend fun saveFirstOpenApp(isFirstOpen: Boolean) {
        sharedPreferencesManager.saveFirstOpenApp(isFirstOpen)
    }

    override suspend fun saveFunnelAction(action: FunnelAction) {
        funnelDao.insert(action.toFunnelActionEntity())
    }

    override suspend fun saveActionList(actions: List<FunnelAction>) {
        // Every action is converted first, so the whole list reaches the DAO in one insert call.
        funnelDao.insert(funnelActions = actions.map {
            it.toFunnelActionEntity()
        }.toTypedArray())
    }

    override suspend fun getAllFunnelActions(): Flow<FunnelAction> {
        // Each list the DAO emits is flattened into single actions in order; a later list starts
        // only after the previous one has finished. A later list may have been read before the
        // earlier one's actions were sent and removed, so each id is emitted once per flow.
        val emittedIds = mutableSetOf<Int>()
        return funnelDao.getAll().flatMapConcat {
            // An entity is skipped only when its id equals the previous one's
            it.asFlow().distinctUntilChanged { old, new -> old.id == new.id }.filter { action ->
                emittedIds.add(action.id)
            }.map { action ->
                action.toFunnelAction()
            }
        }
    }

    override suspend fun removeFunnelActionByTime(time: Long) {
        funnelDao.removeActionByTime(time)
    }

    override suspend fun sendFunnelAnalytics(url: String): Result<String> {
        // Any throwable from the call becomes a failed Result instead of reaching the caller.
        return try {
            val response =
                configApiService.sendFunnelAnalytics(url)

            if (response.isSuccessful) {
                // A successful upload yields an empty string, not the response body.
                Result.success("")
            } else {
                // For a non-success status the message carries the HTTP code and the status
                // message.
                Result.failure(Exception("Error: ${response.code()} ${response.message()}"))
            }

        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    override suspend fun saveInstallApp(isInstall: Boolean) {
        sharedPreferencesManager.saveInstallApp(isInstall)
    }
}
