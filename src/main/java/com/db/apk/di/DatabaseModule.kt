package com.db.apk.di

import android.app.ActivityManager
import android.content.Context

import androidx.fragment.app.o0_2
import androidx.lifecycle.e0_2
import androidx.room.i_2
import androidx.room.x_2
import androidx.room.y_2

import com.db.apk.data.local.FunnelActionDao
import com.db.apk.data.local.FunnelDataBase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import f.b_2

import javax.inject.Singleton

import kotlin.text.p_2

@Module
@InstallIn(SingletonComponent::class)

object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): FunnelDataBase {
        require(!p_2.h("FunnelDataBase.db")) {
            "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
        }
        val migrationContainer = e0_2(1)
        val executor = b_2.e
        val openHelperFactory = o0_2()
        val manager = appContext.getSystemService("activity") as? ActivityManager
        // Write-ahead logging is used only when an ActivityManager is found and the device is not
        // low-RAM; otherwise TRUNCATE journaling.
        val journalMode = if (manager != null) {
            if (!manager.isLowRamDevice) x_2.WRITE_AHEAD_LOGGING else x_2.TRUNCATE
        } else {
            x_2.TRUNCATE
        }
        val configuration = i_2(
            appContext,
            "FunnelDataBase.db",
            openHelperFactory,
            migrationContainer,
            ArrayList(),
            journalMode,
            executor,
            executor,
            true,
            LinkedHashSet(),
            ArrayList(),
            ArrayList()
        )

        // The generated implementation lives next to the database class as <Name>_Impl
        val klass = FunnelDataBase::class.java
        // The package plus its trailing dot is cut off: "com.db.apk.data.local" is 21 characters,
        // so substring(22) leaves "FunnelDataBase".
        val fullPackage = klass.getPackage()!!.name
        var canonicalName = klass.canonicalName!!
        if (fullPackage.isNotEmpty()) {
            canonicalName = canonicalName.substring(fullPackage.length + 1)
        }
        val implName = p_2.k(canonicalName, '.', '_') + "_Impl"
        // Only these three reflection failures are rewrapped; a missing no-argument constructor or
        // an exception thrown by it escapes unwrapped.
        val instance: Any = try {
            Class.forName(
                if (fullPackage.isEmpty()) implName else "$fullPackage.$implName",
                true,
                klass.classLoader
            ).getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            throw RuntimeException("Cannot find implementation for ${klass.canonicalName}. $implName does not exist")
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot access the constructor ${klass.canonicalName}")
        } catch (e: InstantiationException) {
            throw RuntimeException("Failed to create an instance of ${klass.canonicalName}")
        }
        // init must run before the instance is handed out; the cast below fails if the generated
        // class does not extend FunnelDataBase.
        val database = instance as y_2
        database.init(configuration)
        return database as FunnelDataBase
    }

    /**
     * The DAO comes from the singleton database, so all DAO users share one open database.
     */
    @Provides
    @Singleton
    fun provideFunnelDao(database: FunnelDataBase): FunnelActionDao = database.funnelActionDao()

}
