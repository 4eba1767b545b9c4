/*
 * Checks three local rules against the real singleton component. The store UUID is created when
 * missing or empty and then kept. A config server without the app's config name leads to a fixed
 * fallback page. Logger's admin flag follows the build's debuggable flag.
 */
package com.db.apk

import android.content.pm.ApplicationInfo
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.db.apk.DaggerApp_HiltComponents_SingletonC.SingletonCImpl
import com.db.apk.core.logger.Logger
import com.db.apk.data.dataSource.DataSource
import com.db.apk.data.local.SharedPreferencesManager
import com.db.apk.data.local.SharedPreferencesManager.Companion.YS_STORE_UUID
import com.db.apk.data.repositories.Repository
import com.db.apk.di.NetworkModule
import com.db.apk.domain.interactors.MainInteractor
import com.db.apk.ui.screens.main.MainScreenContract.State.WebViewState
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.ConfigServer

/** Rules of the app's stored ids, its config fallback and its logging switch. */
class LocalRulesTest : AppTest() {
    @Test
    fun emptyOrMissingStoreUuidIsReplacedAndKept() = runBlocking {
        // The DataStore behind SharedPreferencesManager, used to overwrite the stored UUID
        // directly.
        @Suppress("UNCHECKED_CAST")
        val store = SingletonCImpl.getProvideSharedPreferencesProvider(component()).get() as DataStore<Preferences>
        val prefs = SingletonCImpl.getProvideSharedPreferencesManagerProvider(component()).get() as SharedPreferencesManager
        val first = prefs.getStoreUUID()
        // UUID.fromString throws on a malformed value, which fails the test.
        UUID.fromString(first)
        assertEquals(first, prefs.getStoreUUID())

        // An empty stored value must be treated like a missing one.
        store.edit { it[YS_STORE_UUID] = "" }
        val second = prefs.getStoreUUID()
        UUID.fromString(second)
        assertNotEquals(first, second)
        // The new value is written back, so later calls return it.
        assertEquals(second, store.data.first()[YS_STORE_UUID])
        assertEquals(second, prefs.getStoreUUID())
    }

    @Test
    fun unknownConfigFallsBackToTheFixedUrl() = runBlocking {
        val known = SingletonCImpl.getMainInteractor(component()).getApplicationConfig() as WebViewState
        assertEquals(AppRun.pageUrl, known.url)

        // A second ConfigServer with no config entries.
        val empty = ConfigServer.start(0, emptyMap())
        val configUrl = System.getProperty("com.db.apk.configUrl")
        try {
            System.setProperty("com.db.apk.configUrl", empty.baseUrl())
            val client = SingletonCImpl.getProvideOkHttpClientProvider(component()).get() as OkHttpClient
            val prefs = SingletonCImpl.getProvideSharedPreferencesManagerProvider(component()).get() as SharedPreferencesManager
            // DataSource and Repository are built by hand with a new Retrofit service, after
            // configUrl points at the empty server.
            val source = DataSource(NetworkModule.provideRetrofitService(client), prefs, client)
            val state = MainInteractor(Repository(source, AppRun.context)).getApplicationConfig() as WebViewState
            // Exactly one config request, so the fallback comes after the first miss without a
            // retry.
            assertEquals(1, empty.configRequests().size)
            assertEquals("http://fallback.example/4bOBz", state.url)
        } finally {
            System.setProperty("com.db.apk.configUrl", configUrl)
            empty.stop()
        }
    }

    @Test
    fun loggingStaysOnOnlyForDebuggableBuildsOffTheFingerprintList() {
        val info = AppRun.context.applicationInfo
        info.flags = info.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // initialize is called after each flag change, and isDeviceAdmin follows FLAG_DEBUGGABLE
        // each time.
        Logger.initialize(AppRun.context)
        assertFalse(Logger.isDeviceAdmin)
        info.flags = info.flags or ApplicationInfo.FLAG_DEBUGGABLE
        Logger.initialize(AppRun.context)
        assertTrue(Logger.isDeviceAdmin)
    }
}
