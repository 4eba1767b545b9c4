/*
 * Implements IFunnelRepository by forwarding every call unchanged to the injected
 * IFunnelDataSource, so stored funnel actions, the first-open and install flags and the sending of
 * funnel analytics all sit behind that one source. No state is kept here, and any rules on
 * ordering, persistence or duplicates belong to the data source rather than this class.
 */
package com.db.apk.data.repositories

import com.db.apk.data.dataSource.IFunnelDataSource
import com.db.apk.domain.model.funnel.FunnelAction
import com.db.apk.domain.repository.IFunnelRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class FunnelRepository @Inject constructor(
    private val dataSource: IFunnelDataSource
) : IFunnelRepository {

    /**
     * The flow is handed back exactly as the data source builds it, with no filtering or mapping.
     */
    override suspend fun getAllFunnelActions(): Flow<FunnelAction> {
        return dataSource.getAllFunnelActions()
    }

    override suspend fun isFirstOpenApp(): Boolean {
        return dataSource.isFirstOpenApp()
    }

    override suspend fun isInstallApp(): Boolean {
        return dataSource.isInstallApp()
    }

    override suspend fun removeFunnelActionByTime(time: Long) {
        dataSource.removeFunnelActionByTime(time)
    }

    override suspend fun saveActionList(actions: List<FunnelAction>) {
        dataSource.saveActionList(actions)
    }

    override suspend fun saveFirstOpenApp(isFirstOpen: Boolean) {
        dataSource.saveFirstOpenApp(isFirstOpen)
    }

    override suspend fun saveFunnelAction(action: FunnelAction) {
        dataSource.saveFunnelAction(action)
    }

    override suspend fun saveInstallApp(isInstall: Boolean) {
        dataSource.saveInstallApp(isInstall)
    }

    /**
     * The data source's Result is returned as is, so failures are neither wrapped nor mapped here.
     */
    override suspend fun sendFunnelAnalytics(url: String): Result<String> {
        return dataSource.sendFunnelAnalytics(url)
    }
}
