/*
 * Supplies a DataStore by calling provideSharedPreferences on a SharedPreferencesModule instance,
 * with a Context from the provider. Unlike the NetworkModule and DatabaseModule factories, this
 * one holds a module object rather than using a static INSTANCE. The module passed to create is
 * the one whose method runs on every get().
 */
package com.db.apk.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharedPreferencesModule_ProvideSharedPreferencesFactory implements Provider<DataStore> {
  /**
   * The module instance is held for the factory's whole life and reused on every call.
   */
  private final SharedPreferencesModule module;

  private final Provider<Context> contextProvider;

  public SharedPreferencesModule_ProvideSharedPreferencesFactory(SharedPreferencesModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static SharedPreferencesModule_ProvideSharedPreferencesFactory create(
      SharedPreferencesModule module, Provider<Context> contextProvider) {
    return new SharedPreferencesModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static DataStore provideSharedPreferences(SharedPreferencesModule instance,
      Context context) {
    DataStore dataStore = instance.provideSharedPreferences(context);
    // A null DataStore from the module throws a NullPointerException here.
    Preconditions.checkNotNullFromProvides(dataStore);
    return dataStore;
  }
}
