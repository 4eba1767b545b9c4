/*
 * Declares what the lost-network screen shows, with resource ids and a loading flag, the one retry
 * event it sends, and the one navigation effect back to main.
 */
package com.db.apk.ui.screens.lostNetwork

import com.db.apk.core.ViewEvent
import com.db.apk.core.ViewSideEffect
import com.db.apk.core.ViewState

class LostNetworkContract {
    /**
     * loading defaults to false, so a freshly built state shows no progress indicator.
     */
    data class State(
        val logoImageId: Int,
        val titleResId: Int,
        val descriptionResId: Int,
        val buttonTextResId: Int,
        val loading: Boolean = false
    ) : ViewState

    sealed class Event : ViewEvent {
        data object OnTryAgainButtonClicked : Event()
    }

    sealed class Effect : ViewSideEffect {
        sealed class Navigation : Effect() {
            data object OpenMain : Navigation()
        }
    }
}
