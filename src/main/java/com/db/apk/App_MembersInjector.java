/*
 * Sets App's single injected field from a provider, giving the component a reusable injector that
 * it calls once the App instance exists.
 */
package com.db.apk;

import com.db.apk.analytics.AppsFlyerAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider;

  public App_MembersInjector(Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider) {
    this.appsFlyerAnalyticsProvider = appsFlyerAnalyticsProvider;
  }

  public static MembersInjector<App> create(
      Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider) {
    return new App_MembersInjector(appsFlyerAnalyticsProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // The provider is queried on each call, so whether instances are shared depends on how
    // AppsFlyerAnalytics is scoped in the component, not on this class.
    injectAppsFlyerAnalytics(instance, appsFlyerAnalyticsProvider.get());
  }

  /**
   * Writes the field directly from another class, so appsFlyerAnalytics cannot be private.
   */
  public static void injectAppsFlyerAnalytics(App instance,
      AppsFlyerAnalytics appsFlyerAnalytics) {
    instance.appsFlyerAnalytics = appsFlyerAnalytics;
  }
}
