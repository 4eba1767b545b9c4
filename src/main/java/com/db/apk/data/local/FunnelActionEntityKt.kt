/*
 * Maps stored rows to FunnelAction and back, copying only actionType and time.
 */
package com.db.apk.data.local

import com.db.apk.domain.model.funnel.FunnelAction

fun FunnelActionEntity.toFunnelAction(): FunnelAction {
    return FunnelAction(
        actionType = this.actionType,
        time = this.time
    )
}
/**
 * The id defaults to 0, so inserting the result adds a new row instead of matching an existing
 * one.
 */
fun FunnelAction.toFunnelActionEntity(): FunnelActionEntity {
    return FunnelActionEntity(
        actionType = this.actionType,
        time = this.time
    )
}
