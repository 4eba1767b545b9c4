/*
 * Drives the lost-network screen. It starts from fixed resource ids and begins watching the
 * injected service's network status as soon as it is created. It emits the effect that opens the
 * main screen each time a Connected status arrives. Tapping try again only shows loading for a
 * fixed time and never checks the connection itself.
 */
package com.db.apk.ui.screens.lostNetwork

import androidx.lifecycle.viewModelScope
import com.db.apk.R
import com.db.apk.core.BaseViewModel
import com.db.apk.network.AppNetworkService
import com.db.apk.network.CoreNetworkStatus
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class LostNetworkViewModel @Inject constructor(
    private val appNetworkService: AppNetworkService,
) :
    BaseViewModel<LostNetworkContract.Event, LostNetworkContract.State, LostNetworkContract.Effect>() {
    override fun setInitialState(): LostNetworkContract.State = LostNetworkContract.State(
        logoImageId = R.drawable.ic_logo,
        titleResId = R.string.check_your_connection,
        descriptionResId = R.string.you_dont_seem_to_have_connection,
        buttonTextResId = R.string.try_again
    )

    init {
        subscribeNetworkState()
    }

    private fun subscribeNetworkState() {
        // The collection lives in viewModelScope, so it stops when the view model is cleared.
        // collectLatest drops the handling of an older status once a newer one arrives.
        viewModelScope.launch {
            appNetworkService.networkState.collectLatest {
                if (it is CoreNetworkStatus.Connected)
                    setEffect { LostNetworkContract.Effect.Navigation.OpenMain }
            }
        }
    }

    override suspend fun handleEvent(event: LostNetworkContract.Event) {
        when (event) {
            LostNetworkContract.Event.OnTryAgainButtonClicked -> {
                setState { copy(loading = true) }
                // Keeps loading true for FAKE_LOADING_DELAY, which is 3000 ms, before clearing it.
                delay(FAKE_LOADING_DELAY)
                setState { copy(loading = false) }
            }
        }
    }

    /**
     * Errors are only printed, and the state is left as it was.
     */
    override fun processError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        const val FAKE_LOADING_DELAY = 3000L
    }
}
