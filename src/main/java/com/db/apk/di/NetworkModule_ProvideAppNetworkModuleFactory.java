/*
 * Supplies an AppNetworkService by passing a Context from the provider to
 * NetworkModule.INSTANCE.provideAppNetworkModule. The result is not cached, so each get() asks the
 * module again. The module decides whether it returns a shared service or a new one.
 */
package com.db.apk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.db.apk.network.AppNetworkService;

import javax.inject.Provider;

public final class NetworkModule_ProvideAppNetworkModuleFactory implements Provider<AppNetworkService> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideAppNetworkModuleFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppNetworkService get() {
    return provideAppNetworkModule(contextProvider.get());
  }

  public static NetworkModule_ProvideAppNetworkModuleFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideAppNetworkModuleFactory(contextProvider);
  }

  public static AppNetworkService provideAppNetworkModule(Context context) {
    AppNetworkService service = NetworkModule.INSTANCE.provideAppNetworkModule(context);
    // A null service from the module raises a NullPointerException immediately rather than being
    // injected.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
