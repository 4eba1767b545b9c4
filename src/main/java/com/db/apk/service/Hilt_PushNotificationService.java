/*
 * Base class for the push notification service that sets up its injection component and fills its
 * fields before the Firebase service starts. The component manager is created lazily, once, under
 * double-checked locking. onCreate calls inject before super.onCreate, and inject runs at most
 * once per instance, casting the component to PushNotificationService_GeneratedInjector.
 */
package com.db.apk.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PushNotificationService extends FirebaseMessagingService implements GeneratedComponentManager {
	/**
	 * Volatile so the unlocked null test in getComponentManager sees a fully built manager from
	 * another thread.
	 */
	private volatile ServiceComponentManager componentManager;

	private final Object componentManagerLock = new Object();

	private boolean injected = false;

	public final ServiceComponentManager getComponentManager() {
		if (componentManager == null) {
			synchronized (componentManagerLock) {
				if (componentManager == null) {
					componentManager = createComponentManager();
				}
			}
		}
		return componentManager;
	}

	public ServiceComponentManager createComponentManager() {
		return new ServiceComponentManager(this);
	}

	public GeneratedComponentManager componentManager() {
		return getComponentManager();
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	public void inject() {
		if (!injected) {
			injected = true;
			((PushNotificationService_GeneratedInjector) generatedComponent()).injectPushNotificationService((PushNotificationService) this);
		}
	}

	@Override
	public void onCreate() {
		inject();
		super.onCreate();
	}
}
