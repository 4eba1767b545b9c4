/*
 * Contract for loading the app configuration as a main-screen state.
 */
package com.db.apk.domain.interactors

import com.db.apk.ui.screens.main.MainScreenContract

interface IMainInteractor {

    suspend fun getApplicationConfig(): MainScreenContract.State
}
