/*
 * Maps EActionType to its constant name and back, so Room can store the enum as text.
 */
package com.db.apk.data.local

import androidx.room.TypeConverter
import com.db.apk.domain.model.funnel.EActionType

class EActionTypeConverter {
    @TypeConverter
    fun fromEActionType(value: EActionType): String {
        return value.name
    }

    @TypeConverter
    fun toEActionType(value: String): EActionType {
        // valueOf throws IllegalArgumentException for a name that matches no constant, for example
        // after a constant is renamed.
        return EActionType.valueOf(value)
    }
}
