/*
 * Builds a new FunnelRepository on each get() around whatever IFunnelDataSource the provider
 * returns. Only the interface type is needed here, so the class behind the repository's data
 * source is chosen where that provider is bound.
 */
package com.db.apk.data.repositories;

import com.db.apk.data.dataSource.IFunnelDataSource;

import javax.inject.Provider;

public final class FunnelRepository_Factory implements Provider<FunnelRepository> {
  private final Provider<IFunnelDataSource> dataSourceProvider;

  public FunnelRepository_Factory(Provider<IFunnelDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public FunnelRepository get() {
    // The data source is resolved at call time, so each repository gets whatever the provider
    // returns at that moment.
    return newInstance(dataSourceProvider.get());
  }

  public static FunnelRepository_Factory create(Provider<IFunnelDataSource> dataSourceProvider) {
    return new FunnelRepository_Factory(dataSourceProvider);
  }

  public static FunnelRepository newInstance(IFunnelDataSource dataSource) {
    return new FunnelRepository(dataSource);
  }
}
