package com.db.apk.di

import android.content.Context

import com.bumptech.glide.c_2
import com.db.apk.data.local.SharedPreferencesManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import f6.a_2

import javax.inject.Singleton

import l6.o0_2

import m.n0_2

import q.f_2

import r2.i_2
import r2.k0_2

import r5.y_2

import t2.b_2

import u2.d_2

@Module
@InstallIn(SingletonComponent::class)
class SharedPreferencesModule {

    companion object {
        private const val PREFS_NAME = "appPreferences"
    }

    private val dataStoreDelegate: a_2 = b_2(t2.a_2.d, c_2.b(o0_2.b.plus(c_2.j())))

    // Creates the store once, guarded by the delegate's lock
    private fun getDataStore(context: Context): i_2 {
        val delegate = dataStoreDelegate as b_2
        val existing = delegate.e
        if (existing != null) return existing
        synchronized(delegate.d) {
            if (delegate.e == null) {
                // The application context is used so the store never retains a shorter-lived
                // context passed in.
                val applicationContext = context.applicationContext
                val migrations = delegate.b.invoke(applicationContext)
                val scope = delegate.c
                val produceFile = n0_2(f_2(9, applicationContext, delegate), 5)
                val corruptionHandler = androidx.fragment.app.o0_2()
                val initTasks = y_2.b(r2.d_2(migrations, null))
                delegate.e = d_2(k0_2(produceFile, initTasks, corruptionHandler, scope))
            }
            // Non-null here: assigned just above or by an earlier caller holding the same lock.
            return delegate.e!!
        }
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(@ApplicationContext context: Context): i_2 {
        return getDataStore(context)
    }

    /**
     * Wraps the same singleton store provided above, so both share one instance.
     */
    @Provides
    @Singleton
    fun provideSharedPreferencesManager(dataStore: i_2): SharedPreferencesManager =
        SharedPreferencesManager(dataStore)
}
