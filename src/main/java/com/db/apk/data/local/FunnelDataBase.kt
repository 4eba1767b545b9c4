/*
 * Room database with a single table of funnel action rows, storing EActionType through
 * EActionTypeConverter.
 */
package com.db.apk.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [FunnelActionEntity::class],
    version = 2
)
@TypeConverters(EActionTypeConverter::class)
abstract class FunnelDataBase : RoomDatabase() {
    abstract fun funnelActionDao(): FunnelActionDao
}
