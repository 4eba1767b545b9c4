/*
 * Supplies FunnelDataSource instances. get() reads a ConfigApiService, a SharedPreferencesManager
 * and a FunnelActionDao from the stored providers and hands them to newInstance, which constructs
 * a new FunnelDataSource on every call. create and the public constructor build the same factory,
 * and newInstance skips providers for callers that already hold the dependencies.
 */
package com.db.apk.data.dataSource;

import com.db.apk.data.local.FunnelActionDao;
import com.db.apk.data.local.SharedPreferencesManager;
import com.db.apk.data.remote.api.ConfigApiService;

import javax.inject.Provider;

public final class FunnelDataSource_Factory implements Provider<FunnelDataSource> {
  private final Provider<ConfigApiService> configApiServiceProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  /**
   * The DAO is resolved again from this provider on each get(), and no reference to it is kept
   * between calls.
   */
  private final Provider<FunnelActionDao> funnelDaoProvider;

  public FunnelDataSource_Factory(Provider<ConfigApiService> configApiServiceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<FunnelActionDao> funnelDaoProvider) {
    this.configApiServiceProvider = configApiServiceProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.funnelDaoProvider = funnelDaoProvider;
  }

  @Override
  public FunnelDataSource get() {
    // The argument order must match the FunnelDataSource constructor: API service, then
    // preferences manager, then DAO.
    return newInstance(configApiServiceProvider.get(), sharedPreferencesManagerProvider.get(), funnelDaoProvider.get());
  }

  public static FunnelDataSource_Factory create(
      Provider<ConfigApiService> configApiServiceProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<FunnelActionDao> funnelDaoProvider) {
    return new FunnelDataSource_Factory(configApiServiceProvider, sharedPreferencesManagerProvider, funnelDaoProvider);
  }

  public static FunnelDataSource newInstance(ConfigApiService configApiService,
      SharedPreferencesManager sharedPreferencesManager, FunnelActionDao funnelDao) {
    return new FunnelDataSource(configApiService, sharedPreferencesManager, funnelDao);
  }
}
