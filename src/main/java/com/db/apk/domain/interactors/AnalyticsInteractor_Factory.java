/*
 * Builds AnalyticsInteractor objects for injection: get asks the stored provider for an
 * IRepository and passes it to newInstance, which calls the constructor, so every get call returns
 * a new interactor.
 */
package com.db.apk.domain.interactors;

import com.db.apk.domain.repository.IRepository;

import javax.inject.Provider;

public final class AnalyticsInteractor_Factory implements Provider {
  private final Provider<IRepository> repositoryProvider;

  public AnalyticsInteractor_Factory(Provider<IRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnalyticsInteractor get() {
    // The repository is resolved here at each call, not when the factory is built.
    return newInstance(repositoryProvider.get());
  }

  public static AnalyticsInteractor_Factory create(Provider<IRepository> repositoryProvider) {
    return new AnalyticsInteractor_Factory(repositoryProvider);
  }

  public static AnalyticsInteractor newInstance(IRepository repository) {
    return new AnalyticsInteractor(repository);
  }
}
