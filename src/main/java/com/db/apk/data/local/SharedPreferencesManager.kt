/*
 * Wraps a Preferences DataStore with typed suspend getters and setters for stored user IDs, a
 * store UUID and two launch flags. Each getter reads one snapshot via first(), and each setter
 * writes one key in its own edit transaction. Only getUserIdFlow keeps observing, streaming
 * USER_ID as it changes.
 */
package com.db.apk.data.local

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class SharedPreferencesManager(private val dataStore: DataStore<Preferences>) {

    companion object {
        /**
         * These string names are the persisted key names, so renaming one leaves previously saved
         * values unreachable.
         */
        val YS_STORE_UUID = stringPreferencesKey("ys_store_uuid")
        val USER_ID = stringPreferencesKey("user_id")
        val GUID_USER_ID = stringPreferencesKey("guid_user_id")
        val IS_INSTALL_APP = booleanPreferencesKey("is_install_app")
        val IS_FIRST_OPEN = booleanPreferencesKey("is_first_open")
    }

    suspend fun saveSentUserIdForGuidRequest(userId: String) {
        dataStore.edit { it[GUID_USER_ID] = userId }
    }

    suspend fun getSentUserIdForGuidRequest(): String? {
        return dataStore.data.first()[GUID_USER_ID]
    }

    // Returns the stored UUID, generating and persisting a new one if none exists yet
    suspend fun getStoreUUID(): String {
        val value =  dataStore.data.first()[YS_STORE_UUID]

        // A stored empty string counts as missing too, so it gets replaced by a fresh UUID.
        if (value.isNullOrEmpty()) {
            val uuid = UUID.randomUUID().toString()

            dataStore.edit { it[YS_STORE_UUID] = uuid }

            return uuid
        }

        return value
    }

    suspend fun saveFirstOpenApp(isFirstOpen: Boolean) {
        dataStore.edit { it[IS_FIRST_OPEN] = isFirstOpen }
    }

    suspend fun isFirstOpenApp(): Boolean {
        // An absent flag reads as true, so this returns true until saveFirstOpenApp stores a
        // value.
        return dataStore.data.first()[IS_FIRST_OPEN] ?: true
    }

    suspend fun saveInstallApp(isInstall: Boolean) {
        dataStore.edit { it[IS_INSTALL_APP] = isInstall }
    }

    suspend fun isInstallApp(): Boolean {
        // Same default as isFirstOpenApp: true until saveInstallApp has written a value.
        return dataStore.data.first()[IS_INSTALL_APP] ?: true
    }

    suspend fun saveUserId(userId: String) {
        dataStore.edit { it[USER_ID] = userId }
    }

    suspend fun getUserId(): String? {
        return dataStore.data.first()[USER_ID]
    }

    fun getUserIdFlow(): Flow<String?> {
        // Emits the current value, then again on later data changes; null while USER_ID is unset.
        return dataStore.data.map { it[USER_ID] }
    }
}
