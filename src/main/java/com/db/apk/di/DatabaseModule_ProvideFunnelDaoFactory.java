/*
 * Obtains a FunnelActionDao from a FunnelDataBase. get() resolves the database through its
 * provider and hands it to DatabaseModule.INSTANCE.provideFunnelDao. The database must be
 * resolvable before any DAO can be produced.
 */
package com.db.apk.di;

import dagger.internal.Preconditions;
import com.db.apk.data.local.FunnelActionDao;
import com.db.apk.data.local.FunnelDataBase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideFunnelDaoFactory implements Provider<FunnelActionDao> {
  private final Provider<FunnelDataBase> databaseProvider;

  public DatabaseModule_ProvideFunnelDaoFactory(Provider<FunnelDataBase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FunnelActionDao get() {
    return provideFunnelDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideFunnelDaoFactory create(
      Provider<FunnelDataBase> databaseProvider) {
    return new DatabaseModule_ProvideFunnelDaoFactory(databaseProvider);
  }

  public static FunnelActionDao provideFunnelDao(FunnelDataBase database) {
    FunnelActionDao dao = DatabaseModule.INSTANCE.provideFunnelDao(database);
    // A null DAO from the module method throws a NullPointerException here instead of being
    // injected.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
