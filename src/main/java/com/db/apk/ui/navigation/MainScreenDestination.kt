/*
 * Connects the main screen UI to its Hilt-provided view model. The current view state is collected
 * as Compose state and passed down with the effect stream, and user events are forwarded to
 * setEvent. A navigation callback reacts to the no-internet effect by moving to the lost-network
 * route.
 */
package com.db.apk.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.db.apk.ui.screens.main.MainScreenContract
import com.db.apk.ui.screens.main.MainScreenViewModel
import com.db.apk.ui.screens.main.composables.MainScreen

@Composable
fun MainScreenDestination(
    navController: NavController,
    model: MainScreenViewModel = hiltViewModel()
    ) {
    // Only OpenNoInternetScreen is acted on; any other navigation effect passed to this callback
    // does nothing.
    MainScreen(
        model.viewState.collectAsState().viewStateOf(),
        model.effect,
        { event -> model.setEvent(event) },
        { navigationEffect ->
            if (navigationEffect == MainScreenContract.Effect.Navigation.OpenNoInternetScreen) {
                navController.navigate(Destination.LostNetworkScreen.routeName) {
                    // Popping up to the graph's start destination, inclusive, removes it and
                    // everything above it from the back stack.
                    popUpTo(navController.graph.startDestinationId) {
                        inclusive = true
                    }
                }
            }
        }
    )
}
/**
 * Reading value during composition makes the caller recompose whenever the collected state
 * changes.
 */
private fun State<MainScreenContract.State>.viewStateOf(): MainScreenContract.State {
    return this.value
}
