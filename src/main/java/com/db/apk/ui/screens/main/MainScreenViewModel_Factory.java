/*
 * Produces MainScreenViewModel objects from five providers: the main, analytics and funnel
 * interactors, a cookie manager and the network service. get resolves each provider on every call
 * in that order and forwards the results to newInstance, which calls the constructor with matching
 * arguments. create and the constructor only store the providers, so no dependency is resolved
 * until get runs.
 */
package com.db.apk.ui.screens.main;

import com.db.apk.domain.interactors.IAnalyticsInteractor;
import com.db.apk.domain.interactors.IMainInteractor;
import com.db.apk.domain.interactors.funnel.IFunnelInteractor;
import com.db.apk.network.AppNetworkService;
import com.db.apk.ui.screens.main.composables.webview.CustomCookiesManager;

import javax.inject.Provider;

public final class MainScreenViewModel_Factory implements Provider {
  private final Provider<IMainInteractor> mainInteractorProvider;

  private final Provider<IAnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<IFunnelInteractor> funnelInteractorProvider;

  private final Provider<CustomCookiesManager> customCookiesManagerProvider;

  private final Provider<AppNetworkService> appNetworkServiceProvider;

  /**
   * Parameters arrive in the same order that newInstance and the view model constructor expect.
   */
  public MainScreenViewModel_Factory(Provider<IMainInteractor> mainInteractorProvider,
      Provider<IAnalyticsInteractor> analyticsInteractorProvider,
      Provider<IFunnelInteractor> funnelInteractorProvider,
      Provider<CustomCookiesManager> customCookiesManagerProvider,
      Provider<AppNetworkService> appNetworkServiceProvider) {
    this.mainInteractorProvider = mainInteractorProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.funnelInteractorProvider = funnelInteractorProvider;
    this.customCookiesManagerProvider = customCookiesManagerProvider;
    this.appNetworkServiceProvider = appNetworkServiceProvider;
  }

  @Override
  public MainScreenViewModel get() {
    // Every provider is asked on each call, in parameter order, so any provider that builds a new
    // object does so for each view model.
    return newInstance(mainInteractorProvider.get(), analyticsInteractorProvider.get(), funnelInteractorProvider.get(), customCookiesManagerProvider.get(), appNetworkServiceProvider.get());
  }

  public static MainScreenViewModel_Factory create(
      Provider<IMainInteractor> mainInteractorProvider,
      Provider<IAnalyticsInteractor> analyticsInteractorProvider,
      Provider<IFunnelInteractor> funnelInteractorProvider,
      Provider<CustomCookiesManager> customCookiesManagerProvider,
      Provider<AppNetworkService> appNetworkServiceProvider) {
    return new MainScreenViewModel_Factory(mainInteractorProvider, analyticsInteractorProvider, funnelInteractorProvider, customCookiesManagerProvider, appNetworkServiceProvider);
  }

  /**
   * Static, so a view model can be built from ready objects without any providers.
   */
  public static MainScreenViewModel newInstance(IMainInteractor mainInteractor,
      IAnalyticsInteractor analyticsInteractor, IFunnelInteractor funnelInteractor,
      CustomCookiesManager customCookiesManager, AppNetworkService appNetworkService) {
    return new MainScreenViewModel(mainInteractor, analyticsInteractor, funnelInteractor, customCookiesManager, appNetworkService);
  }
}
