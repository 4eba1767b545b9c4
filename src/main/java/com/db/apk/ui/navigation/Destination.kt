/*
 * Sealed set of screens, each with the route string the graph registers.
 */
package com.db.apk.ui.navigation

sealed class Destination(val routeName: String) {
	data object MainScreen: Destination("main-screen")
	data object LostNetworkScreen: Destination("lost-network-screen")
}
