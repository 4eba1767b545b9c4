/*
 * Turns a DataStore into a SharedPreferencesManager. get() resolves the DataStore from its
 * provider and passes it, together with the stored module instance, to
 * provideSharedPreferencesManager. This class adds no caching, so only the module method decides
 * whether the manager is shared or new.
 */
package com.db.apk.di;

import androidx.datastore.core.DataStore;

import dagger.internal.Preconditions;
import com.db.apk.data.local.SharedPreferencesManager;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesManagerFactory implements Provider<SharedPreferencesManager> {
  private final SharedPreferencesModule module;

  /**
   * The DataStore is resolved again on each get() before the manager is built from it.
   */
  private final Provider<DataStore> dataStoreProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesManagerFactory(
      SharedPreferencesModule module, Provider<DataStore> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    return provideSharedPreferencesManager(module, dataStoreProvider.get());
  }

  public static SharedPreferencesModule_ProvideSharedPreferencesManagerFactory create(
      SharedPreferencesModule module, Provider<DataStore> dataStoreProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesManagerFactory(module, dataStoreProvider);
  }

  public static SharedPreferencesManager provideSharedPreferencesManager(
      SharedPreferencesModule instance, DataStore dataStore) {
    SharedPreferencesManager manager = instance.provideSharedPreferencesManager(dataStore);
    // A null manager from the module throws a NullPointerException here, so the data sources that
    // take a SharedPreferencesManager never receive null from this factory.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
