/*
 * Sets the analyticsInteractor field of a PushNotificationService: injectMembers takes a value
 * from the stored provider on each call and hands it, with the instance, to the static
 * injectAnalyticsInteractor, which assigns the field directly.
 */
package com.db.apk.service;

import com.db.apk.domain.interactors.IAnalyticsInteractor;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PushNotificationService_MembersInjector implements MembersInjector {
  private final Provider<IAnalyticsInteractor> analyticsInteractorProvider;

  public PushNotificationService_MembersInjector(
      Provider<IAnalyticsInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  public static MembersInjector create(
      Provider<IAnalyticsInteractor> analyticsInteractorProvider) {
    return new PushNotificationService_MembersInjector(analyticsInteractorProvider);
  }

  /**
   * Untyped entry point; an argument that is not a PushNotificationService throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((PushNotificationService) instance);
  }

  public void injectMembers(PushNotificationService instance) {
    injectAnalyticsInteractor(instance, analyticsInteractorProvider.get());
  }

  public static void injectAnalyticsInteractor(PushNotificationService instance,
      IAnalyticsInteractor analyticsInteractor) {
    instance.analyticsInteractor = analyticsInteractor;
  }
}
