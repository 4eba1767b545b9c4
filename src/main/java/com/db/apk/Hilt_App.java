/*
 * Base class that App extends. It holds a component manager that creates the singleton component
 * on first use, and it injects App's fields before Application.onCreate runs. Code that calls
 * generatedComponent() earlier still gets the one component the manager keeps.
 */
package com.db.apk;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * App's base. It owns the singleton component and injects App's fields once, in onCreate.
 */
public abstract class Hilt_App extends Application implements GeneratedComponentManagerHolder {
	/**
	 * Set before the inject call, so a repeated or re-entrant hiltInternalInject cannot inject a
	 * second time.
	 */
	private boolean injected = false;

	// The component is built lazily by ApplicationComponentManager on the first
	// generatedComponent() call.
	private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
		@Override
		public Object get() {
			// The application-context module wraps this instance, so bindings for the application
			// Context resolve to this App.
			return DaggerApp_HiltComponents_SingletonC.builder()
					.applicationContextModule(new ApplicationContextModule(Hilt_App.this))
					.build();
		}
	});

	@Override
	public final ApplicationComponentManager componentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public void onCreate() {
		// Injection runs before super.onCreate so the injected fields exist when App.onCreate
		// continues after its super call.
		hiltInternalInject();
		super.onCreate();
	}

	/**
	 * Guarded by injected, so fields are set at most once.
	 */
	protected void hiltInternalInject() {
		if (!injected) {
			injected = true;
			// Safe because App is the only subclass of Hilt_App.
			((App_GeneratedInjector) generatedComponent()).injectApp(UnsafeCasts.<App>unsafeCast(this));
		}
	}
}
