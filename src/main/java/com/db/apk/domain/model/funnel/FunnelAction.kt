/*
 * One recorded action: its type and a millisecond epoch time, defaulting to construction time.
 */
package com.db.apk.domain.model.funnel

data class FunnelAction(
    val actionType: EActionType,
    val time: Long = System.currentTimeMillis()
)
