/*
 * Builds DataSource objects for injection. Each get() call takes a ConfigApiService, a
 * SharedPreferencesManager and an OkHttpClient from the stored providers and passes them to
 * newInstance, which calls the DataSource constructor. Nothing is cached, so every get() returns a
 * new DataSource.
 */
package com.db.apk.data.dataSource;

import com.db.apk.data.local.SharedPreferencesManager;
import com.db.apk.data.remote.api.ConfigApiService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DataSource_Factory implements Provider<DataSource> {
  private final Provider<ConfigApiService> configApiServiceProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DataSource_Factory(Provider<ConfigApiService> configApiServiceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.configApiServiceProvider = configApiServiceProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public DataSource get() {
    // The dependencies are fetched here, on each get(), and not in the constructor, which only
    // stores the providers.
    return newInstance(configApiServiceProvider.get(), sharedPreferencesManagerProvider.get(), okHttpClientProvider.get());
  }

  public static DataSource_Factory create(Provider<ConfigApiService> configApiServiceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DataSource_Factory(configApiServiceProvider, sharedPreferencesManagerProvider, okHttpClientProvider);
  }

  /**
   * Callers that already hold the three dependencies can build a DataSource here without
   * providers. get() goes through this method too, so both paths construct the object in the same
   * way.
   */
  public static DataSource newInstance(ConfigApiService configApiService,
      SharedPreferencesManager sharedPreferencesManager, OkHttpClient okHttpClient) {
    return new DataSource(configApiService, sharedPreferencesManager, okHttpClient);
  }
}
