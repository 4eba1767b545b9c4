/*
 * Declares the Room queries for funnel action rows: inserting, deleting by entity or by time, and
 * observing all rows ordered by time.
 */
package com.db.apk.data.local

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface FunnelActionDao {
    /**
     * With ABORT, a row whose id already exists makes the call fail.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(vararg funnelActions: FunnelActionEntity)

    @Delete
    suspend fun delete(funnelAction: FunnelActionEntity)

    @Query("SELECT * FROM FUNNELACTIONENTITY ORDER BY time ASC")
    fun getAll(): Flow<List<FunnelActionEntity>>

    /**
     * Removes every row with exactly this time, so actions recorded in the same millisecond are
     * removed together.
     */
    @Query("DELETE FROM FUNNELACTIONENTITY WHERE time = :time")
    suspend fun removeActionByTime(time: Long)
}
