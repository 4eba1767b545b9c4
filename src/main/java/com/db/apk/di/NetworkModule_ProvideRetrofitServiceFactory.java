/*
 * Builds a ConfigApiService by handing an OkHttpClient from the provider to
 * NetworkModule.INSTANCE.provideRetrofitService. The client is resolved on each get(), so the
 * service is built around whatever client the provider returns at that moment.
 */
package com.db.apk.di;

import dagger.internal.Preconditions;
import com.db.apk.data.remote.api.ConfigApiService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideRetrofitServiceFactory implements Provider<ConfigApiService> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConfigApiService get() {
    return provideRetrofitService(okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitServiceFactory(okHttpClientProvider);
  }

  public static ConfigApiService provideRetrofitService(OkHttpClient okHttpClient) {
    ConfigApiService service = NetworkModule.INSTANCE.provideRetrofitService(okHttpClient);
    // A null service from the module throws a NullPointerException here rather than reaching the
    // data sources.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
