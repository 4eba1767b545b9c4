/*
 * Supplies MainInteractor instances: get asks repositoryProvider for an IRepository on each call
 * and hands it to newInstance, which wraps the constructor, so the factory itself never holds an
 * interactor.
 */
package com.db.apk.domain.interactors;

import com.db.apk.domain.repository.IRepository;

import javax.inject.Provider;

public final class MainInteractor_Factory implements Provider {
  private final Provider<IRepository> repositoryProvider;

  public MainInteractor_Factory(Provider<IRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MainInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static MainInteractor_Factory create(Provider<IRepository> repositoryProvider) {
    return new MainInteractor_Factory(repositoryProvider);
  }

  /**
   * Static, so it can be called without a factory instance when an IRepository is already in hand.
   */
  public static MainInteractor newInstance(IRepository repository) {
    return new MainInteractor(repository);
  }
}
