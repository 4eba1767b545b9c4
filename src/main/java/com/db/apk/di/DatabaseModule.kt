/*
 * Builds the app's single Room database and exposes its FunnelActionDao, so everything that
 * injects the DAO works against this one database.
 */
package com.db.apk.di

import android.content.Context

import androidx.room.Room

import com.db.apk.data.local.FunnelActionDao
import com.db.apk.data.local.FunnelDataBase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)

object DatabaseModule {
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): FunnelDataBase {
        // Takes the application context so the database is not tied to an activity; the file name
        // sets where data persists, so changing it opens a new, empty database.
        return Room.databaseBuilder(appContext, FunnelDataBase::class.java, "FunnelDataBase.db").build()
    }

    @Provides
    @Singleton
    fun provideFunnelDao(database: FunnelDataBase): FunnelActionDao = database.funnelActionDao()

}
