/*
 * Provides one Preferences DataStore named appPreferences and wraps it in a
 * SharedPreferencesManager. The manager's provider takes the DataStore from the first provider, so
 * both work on the same store.
 */
package com.db.apk.di

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

import com.db.apk.data.local.SharedPreferencesManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SharedPreferencesModule {

    companion object {
        private const val PREFS_NAME = "appPreferences"
    }

    /**
     * Only one DataStore may be active for a given file in a process, so this delegate should be
     * reached only through the singleton provider below.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = PREFS_NAME)

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): DataStore<Preferences> {
        // @Singleton makes Hilt call this once, so the delegate is read only a single time.
        return context.dataStore
    }

    @Provides
    @Singleton
    fun provideSharedPreferencesManager(dataStore: DataStore<Preferences>): SharedPreferencesManager =
        SharedPreferencesManager(dataStore)
}
