/*
 * Groups MainScreenViewModel's binding helpers: BindsModule maps it to ViewModel, and KeyModule
 * supplies its fully qualified class name as its key.
 */
package com.db.apk.ui.screens.main;

import androidx.lifecycle.ViewModel;

public final class MainScreenViewModel_HiltModules {
	private MainScreenViewModel_HiltModules() {

	}

	public abstract static class BindsModule {
		private BindsModule() {

		}

		public abstract ViewModel binds(MainScreenViewModel vm);
	}

	public static final class KeyModule {
		private KeyModule() {

		}

		public static String provide() {

			return "com.db.apk.ui.screens.main.MainScreenViewModel";
		}
	}
}
