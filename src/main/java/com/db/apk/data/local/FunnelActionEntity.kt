/*
 * Room row for one funnel action. An id of 0 asks the database to generate a key, and time
 * defaults to the construction moment in epoch milliseconds.
 */
package com.db.apk.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.db.apk.domain.model.funnel.EActionType

@Entity
data class FunnelActionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val actionType: EActionType,
    val time: Long = System.currentTimeMillis()
)
