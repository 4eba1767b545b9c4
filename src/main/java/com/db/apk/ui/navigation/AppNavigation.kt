/*
 * Builds the navigation graph with a main-screen route and a lost-network route, starting on the
 * main screen. One controller is shared by both destinations so each can navigate.
 */
package com.db.apk.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

@Composable
fun AppNavigation() {
	// rememberNavController keeps the same controller and back stack across recompositions.
	val appNavController = rememberNavController()
	NavHost(
		navController = appNavController,
		startDestination = Destination.MainScreen.routeName,
		builder = {
			composable(
				route = Destination.MainScreen.routeName,
				content = { MainScreenDestination(navController = appNavController) }
			)
			composable(
				route = Destination.LostNetworkScreen.routeName,
				content = { LostNetworkScreenDestination(navController = appNavController) }
			)
		}
	)
}
