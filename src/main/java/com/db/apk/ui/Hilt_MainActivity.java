/*
 * Base activity that connects MainActivity to dependency injection. Both constructors register a
 * context-available listener that calls inject, so fields are set when the activity receives its
 * Context. The component manager is created lazily, once, under double-checked locking, and an
 * injected flag makes repeated inject calls do nothing. getDefaultViewModelProviderFactory wraps
 * the superclass factory so view models obtained through this activity can receive injected
 * dependencies.
 */
package com.db.apk.ui;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_MainActivity extends ComponentActivity implements GeneratedComponentManager {
	private volatile ActivityComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public Hilt_MainActivity() {
		super();
		// Registering during construction means the listener is in place before the lifecycle
		// supplies a Context.
		_initHiltInternal();
	}

	public final ActivityComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	public ActivityComponentManager createComponentManager() {
		return new ActivityComponentManager(this);
	}

	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	// Wraps the default factory so that Hilt view models can be created.
	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	private void _initHiltInternal() {
		addOnContextAvailableListener(new OnContextAvailableListener() {
			@Override
			public void onContextAvailable(Context context) {
				inject();
			}
		});
	}

	public void inject() {
		if (!injected) {
			// The flag is set before injecting, so a nested call made during injection returns at
			// once.
			injected = true;
			((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) this);
		}
	}

	public Hilt_MainActivity(int contentLayoutId) {
		super(contentLayoutId);
		_initHiltInternal();
	}
}
