/*
 * Storage and transport contract for funnel data: install and first-open flags, saved actions
 * streamed back as a Flow and removed by time value, and sending an analytics URL.
 */
package com.db.apk.domain.repository

import com.db.apk.domain.model.funnel.FunnelAction
import kotlinx.coroutines.flow.Flow

interface IFunnelRepository {
    suspend fun isInstallApp(): Boolean

    suspend fun saveInstallApp(isInstall: Boolean)

    suspend fun isFirstOpenApp(): Boolean

    suspend fun saveFirstOpenApp(isFirstOpen: Boolean)

    suspend fun sendFunnelAnalytics(url: String): Result<String?>

    suspend fun saveActionList(actions: List<FunnelAction>)

    suspend fun saveFunnelAction(action: FunnelAction)

    suspend fun getAllFunnelActions(): Flow<FunnelAction>

    /**
     * The time value is the only selector this call takes.
     */
    suspend fun removeFunnelActionByTime(time: Long)
}
