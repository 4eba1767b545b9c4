/*
 * Produces FunnelInteractor objects from four providers: a funnel repository, a general
 * repository, the network service and an Android Context. Each get call resolves all four
 * providers in that order and forwards the results to newInstance, which calls the
 * FunnelInteractor constructor with the same argument order. create and the public constructor
 * only store the providers, so nothing is resolved until get runs.
 */
package com.db.apk.domain.interactors.funnel;

import android.content.Context;

import com.db.apk.domain.repository.IFunnelRepository;
import com.db.apk.domain.repository.IRepository;
import com.db.apk.network.AppNetworkService;

import javax.inject.Provider;

public final class FunnelInteractor_Factory implements Provider {
  private final Provider<IFunnelRepository> funnelRepositoryProvider;

  private final Provider<IRepository> repositoryProvider;

  private final Provider<AppNetworkService> networkServiceProvider;

  private final Provider<Context> contextProvider;

  public FunnelInteractor_Factory(Provider<IFunnelRepository> funnelRepositoryProvider,
      Provider<IRepository> repositoryProvider,
      Provider<AppNetworkService> networkServiceProvider, Provider<Context> contextProvider) {
    this.funnelRepositoryProvider = funnelRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FunnelInteractor get() {
    // All four providers are asked on every call, in parameter order; whether each returns a
    // shared or fresh object is decided by that provider, not by this factory.
    return newInstance(funnelRepositoryProvider.get(), repositoryProvider.get(), networkServiceProvider.get(), contextProvider.get());
  }

  public static FunnelInteractor_Factory create(
      Provider<IFunnelRepository> funnelRepositoryProvider,
      Provider<IRepository> repositoryProvider,
      Provider<AppNetworkService> networkServiceProvider, Provider<Context> contextProvider) {
    return new FunnelInteractor_Factory(funnelRepositoryProvider, repositoryProvider, networkServiceProvider, contextProvider);
  }

  public static FunnelInteractor newInstance(IFunnelRepository funnelRepository,
      IRepository repository, AppNetworkService networkService, Context context) {
    return new FunnelInteractor(funnelRepository, repository, networkService, context);
  }
}
