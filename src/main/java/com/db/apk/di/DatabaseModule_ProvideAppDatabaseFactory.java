/*
 * Supplies the FunnelDataBase by passing a Context from the provider to provideAppDatabase on the
 * DatabaseModule.INSTANCE singleton. This class caches nothing, so the module method alone decides
 * whether one database is shared or a new one is built on each call.
 */
package com.db.apk.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.db.apk.data.local.FunnelDataBase;

import javax.inject.Provider;

public final class DatabaseModule_ProvideAppDatabaseFactory implements Provider<FunnelDataBase> {
  private final Provider<Context> appContextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FunnelDataBase get() {
    return provideAppDatabase(appContextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(appContextProvider);
  }

  public static FunnelDataBase provideAppDatabase(Context appContext) {
    FunnelDataBase database = DatabaseModule.INSTANCE.provideAppDatabase(appContext);
    // A null result from the module method throws a NullPointerException here, so a missing
    // database fails at injection time and not later, when the database is first used.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
