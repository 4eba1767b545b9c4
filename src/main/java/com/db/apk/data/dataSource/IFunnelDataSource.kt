/*
 * Declares the funnel contract: first-open and install flags, saving one or many actions,
 * streaming stored actions one at a time, removing them by time, and sending an action's URL.
 */
package com.db.apk.data.dataSource

import com.db.apk.domain.model.funnel.FunnelAction
import kotlinx.coroutines.flow.Flow

interface IFunnelDataSource {

    suspend fun saveFirstOpenApp(isFirstOpen: Boolean)

    suspend fun saveInstallApp(isInstall: Boolean)

    suspend fun isFirstOpenApp(): Boolean

    suspend fun isInstallApp(): Boolean

    suspend fun saveFunnelAction(action: FunnelAction)

    suspend fun saveActionList(actions: List<FunnelAction>)

    suspend fun getAllFunnelActions(): Flow<FunnelAction>

    /**
     * Actions are removed by their time value, not by their id.
     */
    suspend fun removeFunnelActionByTime(time: Long)

    /**
     * The pixel URL of one action.
     */
    suspend fun sendFunnelAnalytics(url: String): Result<String>
}
