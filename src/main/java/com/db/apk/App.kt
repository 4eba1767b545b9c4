/*
 * Application class: once Hilt_App's onCreate has injected appsFlyerAnalytics, onCreate starts it
 * with the application itself as context.
 */
package com.db.apk

import com.db.apk.analytics.AppsFlyerAnalytics
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class App : Hilt_App() {
	@Inject
	lateinit var appsFlyerAnalytics: AppsFlyerAnalytics

	override fun onCreate() {
		// Hilt_App.onCreate injects the fields, so appsFlyerAnalytics is set after this call.
		super.onCreate()

		appsFlyerAnalytics.initAppsFlyer(this)
	}
}
