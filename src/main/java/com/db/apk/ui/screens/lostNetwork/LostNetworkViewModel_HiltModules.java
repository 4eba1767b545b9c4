/*
 * Holds two nested binding helpers for LostNetworkViewModel: BindsModule maps it to the ViewModel
 * type, and KeyModule returns its fully qualified class name as a string key.
 */
package com.db.apk.ui.screens.lostNetwork;

import androidx.lifecycle.ViewModel;

public final class LostNetworkViewModel_HiltModules {
	private LostNetworkViewModel_HiltModules() {

	}

	public abstract static class BindsModule {
		private BindsModule() {

		}

		public abstract ViewModel binds(LostNetworkViewModel vm);
	}

	public static final class KeyModule {
		private KeyModule() {

		}

		public static String provide() {

			return "com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel";
		}
	}
}
