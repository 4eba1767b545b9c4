/*
 * Produces Repository instances from an IDataSource provider and an Android Context provider.
 * get() resolves both and passes them to newInstance, which calls the Repository constructor, so
 * every call yields a new Repository. The repository depends only on the IDataSource interface,
 * and the provider decides which implementation it receives.
 */
package com.db.apk.data.repositories;

import android.content.Context;

import com.db.apk.data.dataSource.IDataSource;

import javax.inject.Provider;

public final class Repository_Factory implements Provider<Repository> {
  private final Provider<IDataSource> dataSourceProvider;

  private final Provider<Context> contextProvider;

  public Repository_Factory(Provider<IDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public Repository get() {
    // The data source comes first and the context second, matching the order of the Repository
    // constructor's parameters.
    return newInstance(dataSourceProvider.get(), contextProvider.get());
  }

  public static Repository_Factory create(Provider<IDataSource> dataSourceProvider,
      Provider<Context> contextProvider) {
    return new Repository_Factory(dataSourceProvider, contextProvider);
  }

  public static Repository newInstance(IDataSource dataSource, Context context) {
    return new Repository(dataSource, context);
  }
}
