/*
 * Connects the lost-network screen to its Hilt view model and turns the screen's navigation
 * effects into controller calls.
 */
package com.db.apk.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.db.apk.ui.screens.lostNetwork.LostNetworkContract
import com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel
import com.db.apk.ui.screens.lostNetwork.composables.LostNetworkScreen

@Composable
fun LostNetworkScreenDestination(
	navController: NavController,
	viewModel: LostNetworkViewModel = hiltViewModel(),
) {
	// collectAsState recomposes the screen each time the view model emits a state.
	val state by viewModel.viewState.collectAsState()

	LostNetworkScreen(
		state,
		viewModel.effect,
		{ event -> viewModel.setEvent(event) },
		{ navigationEffect ->
			when (navigationEffect) {
				// Popping inclusively up to the graph id clears the whole back stack, so Back
				// cannot return to the lost-network screen.
				LostNetworkContract.Effect.Navigation.OpenMain -> navController.navigate(
					route = Destination.MainScreen.routeName,
					builder = {
						popUpTo(
							navController.graph.id,
							popUpToBuilder = { inclusive = true }
						)
					}
				)
			}
		}
	)
}
