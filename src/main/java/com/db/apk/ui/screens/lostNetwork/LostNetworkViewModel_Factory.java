/*
 * Builds LostNetworkViewModel objects: get resolves an AppNetworkService from the stored provider
 * and passes it to newInstance, which calls the constructor, so each get yields a new view model,
 * while create simply wraps a provider in a new factory.
 */
package com.db.apk.ui.screens.lostNetwork;

import com.db.apk.network.AppNetworkService;

import javax.inject.Provider;

public final class LostNetworkViewModel_Factory implements Provider {
  private final Provider<AppNetworkService> appNetworkServiceProvider;

  public LostNetworkViewModel_Factory(Provider<AppNetworkService> appNetworkServiceProvider) {
    this.appNetworkServiceProvider = appNetworkServiceProvider;
  }

  @Override
  public LostNetworkViewModel get() {
    return newInstance(appNetworkServiceProvider.get());
  }

  public static LostNetworkViewModel_Factory create(
      Provider<AppNetworkService> appNetworkServiceProvider) {
    return new LostNetworkViewModel_Factory(appNetworkServiceProvider);
  }

  public static LostNetworkViewModel newInstance(AppNetworkService appNetworkService) {
    return new LostNetworkViewModel(appNetworkService);
  }
}
