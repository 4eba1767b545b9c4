/*
 * Contract for funnel tracking: initialise, record actions, bind a URL with a lazily supplied
 * cookie list, and clear data.
 */
package com.db.apk.domain.interactors.funnel

import com.db.apk.domain.model.funnel.FunnelAction
import java.net.HttpCookie

interface IFunnelInteractor {
    suspend fun initFunnel()

    suspend fun addAction(action: FunnelAction)

    fun bindWebData(url: String?, cookies: () -> List<HttpCookie>?)

    fun clearData()
}
