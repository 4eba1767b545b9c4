/*
 * Entry activity: it sets up logging, then shows the navigation graph inside the app theme.
 */
package com.db.apk.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import com.db.apk.core.logger.Logger
import com.db.apk.ui.navigation.AppNavigation
import com.db.apk.ui.theme.GGBET_UKTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity: Hilt_MainActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Runs before setContent, so logging is ready before any screen is composed.
		Logger.initialize(this)

		setContent {
			GGBET_UKTheme {
				AppNavigation()
			}
		}
	}
}
