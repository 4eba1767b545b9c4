/*
 * Builds the application's dependency graph as a tree of component objects, with a single
 * SingletonCImpl at the root. SingletonCImpl holds one provider per app-wide binding. Each
 * provider is a SwitchingProvider whose integer id picks the object to construct, and most are
 * wrapped in DoubleCheck so each object is built once and reused. Child components are created
 * through builders that pass their parent components down explicitly: activity-retained, then
 * activity, then fragment and view, with view models under the retained component and services
 * directly under the root. Nothing is constructed until the first get(), and Builder.build() must
 * be given an ApplicationContextModule first. App and PushNotificationService receive their
 * members through the root and the service component, and the two screen view models are reached
 * through ViewModelCImpl's keyed provider map.
 */
package com.db.apk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;

import com.db.apk.analytics.AppsFlyerAnalytics;
import com.db.apk.data.dataSource.DataSource;
import com.db.apk.data.dataSource.FunnelDataSource;
import com.db.apk.data.dataSource.IDataSource;
import com.db.apk.data.dataSource.IFunnelDataSource;
import com.db.apk.data.local.FunnelActionDao;
import com.db.apk.data.local.FunnelDataBase;
import com.db.apk.data.local.SharedPreferencesManager;
import com.db.apk.data.remote.api.ConfigApiService;
import com.db.apk.data.repositories.FunnelRepository;
import com.db.apk.data.repositories.Repository;
import com.db.apk.di.DatabaseModule;
import com.db.apk.di.DatabaseModule_ProvideAppDatabaseFactory;
import com.db.apk.di.DatabaseModule_ProvideFunnelDaoFactory;
import com.db.apk.di.NetworkModule;
import com.db.apk.di.NetworkModule_ProvideAppNetworkModuleFactory;
import com.db.apk.di.NetworkModule_ProvideOkHttpClientFactory;
import com.db.apk.di.NetworkModule_ProvideRetrofitServiceFactory;
import com.db.apk.di.SharedPreferencesModule;
import com.db.apk.di.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.db.apk.di.SharedPreferencesModule_ProvideSharedPreferencesManagerFactory;
import com.db.apk.domain.interactors.AnalyticsInteractor;
import com.db.apk.domain.interactors.MainInteractor;
import com.db.apk.domain.interactors.funnel.FunnelInteractor;
import com.db.apk.domain.repository.IFunnelRepository;
import com.db.apk.domain.repository.IRepository;
import com.db.apk.network.AppNetworkService;
import com.db.apk.service.PushNotificationService;
import com.db.apk.service.PushNotificationService_MembersInjector;
import com.db.apk.ui.MainActivity;
import com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel;
import com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory;
import com.db.apk.ui.screens.main.MainScreenViewModel;
import com.db.apk.ui.screens.main.MainScreenViewModel_HiltModules_KeyModule_ProvideFactory;
import com.db.apk.ui.screens.main.composables.webview.CustomCookiesManager;

import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import androidx.datastore.core.DataStore;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Keeps no state of its own; builder() is the only way in, and every component class below is a
 * static nested class that receives its parent components through constructor arguments rather
 * than from an enclosing instance.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    // The 0 goes to the public constructor, which ignores it and chains to the private no-argument
    // one, so both module fields start out null.
    return new Builder(0);
  }

  public static final class Builder {
    /**
     * Must be set through applicationContextModule() before build(), which rejects a null value
     * here; it is the only source of Context for every binding below that needs one (cases 1, 6,
     * 7, 11 and funnelInteractor).
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Optional; it stays null until sharedPreferencesModule() is called, and build() fills in a
     * new default instance if it is still null.
     */
    private SharedPreferencesModule sharedPreferencesModule;

    // The int argument is ignored.
    public Builder(int i) {
      this();
    }

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // A null argument throws here at once, so an unset module can only come from never calling
      // this method, which build() then reports; a second call replaces the earlier module.
      Objects.requireNonNull(applicationContextModule);
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    /**
     * @deprecated This module does not need to be configured.
     */
    @Deprecated
    public Builder databaseModule(DatabaseModule databaseModule) {
      // The argument is only checked for null and then dropped; the DatabaseModule factories used
      // in cases 10 and 11 are called statically, so the component never stores a DatabaseModule.
      Objects.requireNonNull(databaseModule);
      return this;
    }

    /**
     * @deprecated This module does not need to be configured.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Objects.requireNonNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      // Same as databaseModule: null-checked and discarded, and no instance of this module is kept
      // anywhere in the graph.
      return this;
    }

    /**
     * @deprecated This module does not need to be configured.
     */
    @Deprecated
    public Builder networkModule(NetworkModule networkModule) {
      // Null-checked and discarded; NetworkModule's factories for cases 3, 4 and 7 are static
      // calls that take no module instance.
      Objects.requireNonNull(networkModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      // Unlike the three deprecated setters, this keeps the instance, and SingletonCImpl later
      // hands it to the factories for DataStore (case 6) and SharedPreferencesManager (case 5).
      Objects.requireNonNull(sharedPreferencesModule);
      this.sharedPreferencesModule = sharedPreferencesModule;
      return this;
    }

    /**
     * applicationContextModule has no fallback and is checked by Preconditions.checkBuilderRequirement. sharedPreferencesModule
     * falls back to a new default instance, so calling sharedPreferencesModule() first is
     * optional.
     */
    public App_HiltComponents.SingletonC build() {
      // Throws IllegalStateException naming ApplicationContextModule when the setter was never
      // called; nothing else in the graph can supply a Context.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (sharedPreferencesModule == null) {
        // The default is written back into the builder, so a second build() on the same builder
        // reuses this same SharedPreferencesModule instance.
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      // Each build() returns a new SingletonCImpl with its own set of providers, so two builds
      // give two independent graphs, each with its own OkHttpClient, database, repositories and
      // interactors.
      return new SingletonCImpl(applicationContextModule, sharedPreferencesModule, 0);
    }
  }

  /**
   * Needs no seed value, so build() can be called right away; each call creates a fresh
   * ActivityRetainedCImpl with its own retained lifecycle provider.
   */
  public static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    // The int argument is ignored.
    public ActivityRetainedCBuilder(SingletonCImpl singletonCImpl, int i) {
      this(singletonCImpl);
    }

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  /**
   * Holds the two parent components for the new activity component; activity() must be called
   * before build().
   */
  public static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity() runs; build() throws IllegalStateException if it is still null.
     */
    private Activity activity;

    // The int argument is ignored.
    public ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int i) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      Objects.requireNonNull(activity);
      this.activity = activity;
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Calling build() twice on one builder gives two separate ActivityCImpl instances for the
      // same Activity and the same retained parent.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Created only from an ActivityCImpl, so every FragmentCImpl it builds carries the singleton,
   * retained and activity components it came from.
   */
  public static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    // The int argument is ignored.
    public FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      Objects.requireNonNull(fragment);
      this.fragment = fragment;
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // fragment() must have been called first; otherwise this throws IllegalStateException naming
      // Fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Needs all four ancestors, down to the fragment component, so a view built here hangs under a
   * specific fragment rather than directly under the activity.
   */
  public static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    // The int argument is ignored.
    public ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      Objects.requireNonNull(view);
      this.view = view;
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // view() must have been called first, or this throws IllegalStateException naming View.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Variant of the view builder for views that sit directly under an activity, with no fragment in
   * the chain.
   */
  public static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    // The int argument is ignored.
    public ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      Objects.requireNonNull(view);
      this.view = view;
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Fails with IllegalStateException naming View when view() was skipped.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Collects the two per-view-model inputs; both are required, and build() checks SavedStateHandle
   * first, so when both are missing the error names SavedStateHandle.
   */
  public static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    // The int argument is ignored.
    public ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, int i) {
      this(singletonCImpl, activityRetainedCImpl);
    }

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // A second call replaces the stored handle, so only the last one reaches ViewModelCImpl.
      Objects.requireNonNull(handle);
      this.savedStateHandle = handle;
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      Objects.requireNonNull(viewModelLifecycle);
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Only the singleton and retained components are passed on, so the view model component has
      // no link to any activity or fragment component.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Services hang directly off the root, with no retained or activity component in between.
   */
  public static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    // The int argument is ignored.
    public ServiceCBuilder(SingletonCImpl singletonCImpl, int i) {
      this(singletonCImpl);
    }

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      Objects.requireNonNull(service);
      this.service = service;
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // service() must have been called, or this throws IllegalStateException naming Service.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Declares nothing beyond its constructors; it only holds the four components above it.
   */
  public static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    // The int argument is ignored.
    public ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, viewParam);
    }

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Child of one ActivityCImpl; it adds no bindings of its own, creates builders for views under
   * the fragment, and defers view model factory creation to its activity.
   */
  public static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Read by viewWithFragmentComponentBuilder to pass this component on as the fragment parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    // The int argument is ignored.
    public FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentParam);
    }

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call; the view is supplied later through view().
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment sees the same two view model keys as its
      // activity, and each call still gets a new factory.
      return activityCImpl.getHiltInternalFactoryFactory();
    }
  }

  /**
   * Child of one ActivityCImpl for views that have no fragment; it declares nothing beyond its
   * constructors.
   */
  public static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    // The int argument is ignored.
    public ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityCImpl, viewParam);
    }

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Per-activity component; it creates the fragment, view and view model builders and assembles
   * the factory that maps view model keys to providers.
   */
  public static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Passed as the activity parent by fragmentComponentBuilder and viewComponentBuilder.
     */
    private final ActivityCImpl activityCImpl = this;

    // The int argument is ignored.
    public ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam, int i) {
      this(singletonCImpl, activityRetainedCImpl, activityParam);
    }

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder on each call; it holds no fragment until fragment() is called on it.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Each call makes a new builder, but all of them share this activity's retained component,
      // so view models created through them see the same ActivityRetainedCImpl.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Every call creates a new factory over a new ViewModelCBuilder, so nothing built through one
      // call is shared with the next.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // Builds a new two-element set on each call, with capacity 2 matching the two add calls;
      // each key comes from a KeyModule factory for a view model class that also has an entry in
      // ViewModelCImpl.getHiltViewModelMap.
      return SetBuilder.<String>newSetBuilder(2).add(LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory.provide()).add(MainScreenViewModel_HiltModules_KeyModule_ProvideFactory.provide()).build();
    }
  }

  /**
   * Created once per ViewModelCBuilder.build(); its two providers are bare SwitchingProviders with
   * no DoubleCheck, so each get() constructs a new view model.
   */
  public static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Id 0 in the nested SwitchingProvider; it yields a LostNetworkViewModel.
     */
    private Provider<LostNetworkViewModel> lostNetworkViewModelProvider;

    /**
     * Id 1 in the nested SwitchingProvider; it yields a MainScreenViewModel.
     */
    private Provider<MainScreenViewModel> mainScreenViewModelProvider;

    // The int argument is ignored.
    public ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam, int i) {
      this(singletonCImpl, activityRetainedCImpl, savedStateHandleParam, viewModelLifecycleParam);
    }

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      // Both providers are assigned before the constructor returns, so getHiltViewModelMap never
      // sees them null.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // The id selects the case in SwitchingProvider.get, so 0 and 1 here must match the cases
      // there and the types named in the map keys.
      this.lostNetworkViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.mainScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
    }

    /**
     * Builds a new map on each call; the raw Provider casts let the typed providers sit in a map
     * of Provider<ViewModel> as the same objects.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // 2 pairs, matching the 2 passed to newMapBuilder. The keys are literal fully qualified class
      // names. Renaming or moving a view model class means editing these strings.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(2).put("com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel", (Provider) lostNetworkViewModelProvider).put("com.db.apk.ui.screens.main.MainScreenViewModel", (Provider) mainScreenViewModelProvider).build();
    }

    /**
     * One class serves both view model providers: id picks what get() builds, and the unchecked
     * cast to T holds only if each id is paired with the matching type parameter when the provider
     * is created.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Only 0 and 1 are valid; any other value makes get() throw an AssertionError that carries
       * the id.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // com.db.apk.ui.screens.lostNetwork.LostNetworkViewModel 
          // The AppNetworkService is the singleton's cached one, so every LostNetworkViewModel
          // shares it even though each get() makes a new view model.
          return (T) new LostNetworkViewModel(singletonCImpl.provideAppNetworkModuleProvider.get());

          case 1: // com.db.apk.ui.screens.main.MainScreenViewModel 
          // Arguments are evaluated left to right: a new MainInteractor on every call, then the
          // cached AnalyticsInteractor, FunnelInteractor, CustomCookiesManager and
          // AppNetworkService; on the very first call this is what builds the Repository and
          // funnel chains.
          return (T) new MainScreenViewModel(SingletonCImpl.getMainInteractor(singletonCImpl), SingletonCImpl.getAnalyticsInteractor(singletonCImpl), SingletonCImpl.getFunnelInteractor(singletonCImpl), singletonCImpl.customCookiesManagerProvider.get(), singletonCImpl.provideAppNetworkModuleProvider.get());

          // Reached only if a provider was created with an id other than 0 or 1.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Component kept across activity recreation; it owns one retained lifecycle object and creates
   * activity builders that point back to it.
   */
  public static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Passed to the nested provider and to each ActivityCBuilder as the retained parent.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so repeated getActivityRetainedLifecycle calls on one component
     * return the same RetainedLifecycleImpl, while every ActivityRetainedCImpl gets its own.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    // The int argument is ignored.
    public ActivityRetainedCImpl(SingletonCImpl singletonCImpl, int i) {
      this(singletonCImpl);
    }

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      // Only sets up the provider; the lifecycle object is built on the first
      // getActivityRetainedLifecycle call.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Every activity component built from here shares this retained component, and with it the
      // same retained lifecycle.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl 
          // A fresh lifecycle object on each call; the DoubleCheck in initialize is what limits it
          // to one per component.
          return (T) new RetainedLifecycleImpl();

          // Only id 0 exists here; any other id throws an AssertionError with that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Root component: one provider field per app-wide binding, all created in initialize before any
   * get(), with most wrapped in DoubleCheck so each built object is reused for the life of this
   * component.
   */
  public static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SharedPreferencesModule sharedPreferencesModule;

    private final SingletonCImpl singletonCImpl = this;

    private Provider<AppsFlyerAnalytics> appsFlyerAnalyticsProvider;

    private Provider<Repository> repositoryProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<DataSource> dataSourceProvider;

    private Provider<ConfigApiService> provideRetrofitServiceProvider;

    /**
     * Raw DataStore type; built in case 6 from sharedPreferencesModule and the application
     * context.
     */
    private Provider<DataStore> provideSharedPreferencesProvider;

    private Provider<SharedPreferencesManager> provideSharedPreferencesManagerProvider;

    /**
     * Id 7; the same AppNetworkService goes to both view models and to FunnelInteractor.
     */
    private Provider<AppNetworkService> provideAppNetworkModuleProvider;

    /**
     * DoubleCheck over funnelDataSourceProvider, so every reader of this field gets the single
     * FunnelDataSource.
     */
    private Provider<IFunnelDataSource> bindFunnelDataSourceProvider;

    /**
     * DoubleCheck over funnelRepositoryProvider; funnelInteractor() reads this field, so
     * FunnelInteractor receives the single FunnelRepository.
     */
    private Provider<IFunnelRepository> bindFunnelRepositoryProvider;

    /**
     * Id 12; the same instance goes to every MainScreenViewModel.
     */
    private Provider<CustomCookiesManager> customCookiesManagerProvider;

    private Provider<FunnelDataBase> provideAppDatabaseProvider;

    private Provider<FunnelActionDao> provideFunnelDaoProvider;

    private Provider<FunnelDataSource> funnelDataSourceProvider;

    private Provider<FunnelRepository> funnelRepositoryProvider;

    private Provider<AnalyticsInteractor> analyticsInteractorProvider;

    private Provider<FunnelInteractor> funnelInteractorProvider;

    // The int argument is ignored.
    public SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam, int i) {
      this(applicationContextModuleParam, sharedPreferencesModuleParam);
    }

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        SharedPreferencesModule sharedPreferencesModuleParam) {
      // Both modules are stored before initialize runs; the switch cases read them through
      // singletonCImpl when get() is called, not while the providers are being created.
      this.applicationContextModule = applicationContextModuleParam;
      this.sharedPreferencesModule = sharedPreferencesModuleParam;

      // initialize only creates provider objects; no dependency is constructed until the first
      // get() on one of them.
      initialize(applicationContextModuleParam, sharedPreferencesModuleParam);

    }

    /**
     * This and the static getters below expose a given component's private state; the Provider
     * getters return the wrapper objects themselves, so a get() through them yields that
     * component's cached instance.
     */
    public static ApplicationContextModule getApplicationContextModule(SingletonCImpl impl) {
      return impl.applicationContextModule;
    }

    /**
     * Returned as a raw Provider, so callers must cast the result of get() to IFunnelDataSource
     * themselves.
     */
    public static Provider getBindFunnelDataSourceProvider(SingletonCImpl impl) {
      return impl.bindFunnelDataSourceProvider;
    }

    public static Provider getCustomCookiesManagerProvider(SingletonCImpl impl) {
      return impl.customCookiesManagerProvider;
    }

    public static Provider getDataSourceProvider(SingletonCImpl impl) {
      return impl.dataSourceProvider;
    }

    public static Provider getProvideAppDatabaseProvider(SingletonCImpl impl) {
      return impl.provideAppDatabaseProvider;
    }

    public static Provider getProvideAppNetworkModuleProvider(SingletonCImpl impl) {
      return impl.provideAppNetworkModuleProvider;
    }

    public static Provider getProvideFunnelDaoProvider(SingletonCImpl impl) {
      return impl.provideFunnelDaoProvider;
    }

    public static Provider getProvideOkHttpClientProvider(SingletonCImpl impl) {
      return impl.provideOkHttpClientProvider;
    }

    public static Provider getProvideRetrofitServiceProvider(SingletonCImpl impl) {
      return impl.provideRetrofitServiceProvider;
    }

    public static Provider getProvideSharedPreferencesManagerProvider(SingletonCImpl impl) {
      return impl.provideSharedPreferencesManagerProvider;
    }

    public static Provider getProvideSharedPreferencesProvider(SingletonCImpl impl) {
      return impl.provideSharedPreferencesProvider;
    }

    public static Provider getRepositoryProvider(SingletonCImpl impl) {
      return impl.repositoryProvider;
    }

    public static SharedPreferencesModule getSharedPreferencesModule(SingletonCImpl impl) {
      return impl.sharedPreferencesModule;
    }

    public static AnalyticsInteractor getAnalyticsInteractor(SingletonCImpl impl) {
      // Goes through the DoubleCheck provider: the first call builds the one AnalyticsInteractor,
      // plus the Repository chain if it does not exist yet, and later calls return that same
      // object.
      return impl.analyticsInteractorProvider.get();
    }

    public static FunnelInteractor getFunnelInteractor(SingletonCImpl impl) {
      // The first call builds FunnelInteractor along with any missing parts of its chain
      // (FunnelRepository, FunnelDataSource, dao, database, Repository, AppNetworkService); later
      // calls return the cached object.
      return impl.funnelInteractorProvider.get();
    }

    public static MainInteractor getMainInteractor(SingletonCImpl impl) {
      // Uses no provider, so each call builds a new MainInteractor, though its Repository is the
      // shared one.
      return impl.mainInteractor();
    }

    /**
     * These three interactor factories return a new object on every call. The analytics and
     * funnel ones are called only through their DoubleCheck-wrapped providers (cases 13 and 14),
     * so the whole app shares one of each.
     */
    private MainInteractor mainInteractor() {
      return new MainInteractor(repositoryProvider.get());
    }

    private AnalyticsInteractor analyticsInteractor() {
      return new AnalyticsInteractor(repositoryProvider.get());
    }

    /**
     * The context is read from applicationContextModule on each call rather than stored
     * in this component.
     */
    private FunnelInteractor funnelInteractor() {
      // Each of these three comes from a DoubleCheck provider, so only a first request builds
      // anything; the FunnelInteractor made from them is new on every call, and only the provider
      // for case 14 caches it.
      IFunnelRepository funnelRepository = bindFunnelRepositoryProvider.get();
      IRepository repository = repositoryProvider.get();
      AppNetworkService networkService = provideAppNetworkModuleProvider.get();
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
      return new FunnelInteractor(funnelRepository, repository, networkService, context);
    }

    /**
     * AppsFlyerAnalytics needs Repository (case 0 needs case 1). Injecting the App therefore pulls
     * in the whole Repository chain: DataSource, ConfigApiService, OkHttpClient,
     * SharedPreferencesManager and DataStore.
     */
    private App injectApp2(App instance) {
      // The AppsFlyerAnalytics passed in is the single cached instance, so calling injectApp twice
      // assigns the same object again.
      App_MembersInjector.injectAppsFlyerAnalytics(instance, appsFlyerAnalyticsProvider.get());
      return instance;
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final SharedPreferencesModule sharedPreferencesModuleParam) {
      // The order of these assignments matters only where a line reads a field set earlier, as the
      // two bind wrappers below do; SwitchingProvider reads the other providers only inside get(),
      // which cannot run before initialize returns.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      this.provideRetrofitServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConfigApiService>(singletonCImpl, 3));
      this.provideSharedPreferencesProvider = DoubleCheck.provider(new SwitchingProvider<DataStore>(singletonCImpl, 6));
      this.provideSharedPreferencesManagerProvider = DoubleCheck.provider(new SwitchingProvider<SharedPreferencesManager>(singletonCImpl, 5));
      this.dataSourceProvider = DoubleCheck.provider(new SwitchingProvider<DataSource>(singletonCImpl, 2));
      this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<Repository>(singletonCImpl, 1));
      this.appsFlyerAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<AppsFlyerAnalytics>(singletonCImpl, 0));
      this.provideAppNetworkModuleProvider = DoubleCheck.provider(new SwitchingProvider<AppNetworkService>(singletonCImpl, 7));
      this.provideAppDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<FunnelDataBase>(singletonCImpl, 11));
      this.provideFunnelDaoProvider = DoubleCheck.provider(new SwitchingProvider<FunnelActionDao>(singletonCImpl, 10));
      // funnelDataSourceProvider and funnelRepositoryProvider are bare SwitchingProviders, so each
      // get() on them builds a new object. Case 8, case 9 and funnelInteractor() read the bind
      // fields, so those paths reach FunnelDataSource and FunnelRepository only through the
      // DoubleCheck wrappers.
      this.funnelDataSourceProvider = new SwitchingProvider<FunnelDataSource>(singletonCImpl, 9);
      // Wraps the field assigned on the line above; placed before it, this would pass null to
      // DoubleCheck.provider.
      this.bindFunnelDataSourceProvider = DoubleCheck.provider((Provider) funnelDataSourceProvider);
      this.funnelRepositoryProvider = new SwitchingProvider<FunnelRepository>(singletonCImpl, 8);
      // Same dependence on order: funnelRepositoryProvider must already be assigned when this line
      // runs.
      this.bindFunnelRepositoryProvider = DoubleCheck.provider((Provider) funnelRepositoryProvider);
      // DoubleCheck makes one CustomCookiesManager per component, and through case 12 it holds the
      // same cached FunnelInteractor that MainScreenViewModel gets.
      this.customCookiesManagerProvider = DoubleCheck.provider(new SwitchingProvider<CustomCookiesManager>(singletonCImpl, 12));
      this.analyticsInteractorProvider = DoubleCheck.provider(new SwitchingProvider<AnalyticsInteractor>(singletonCImpl, 13));
      this.funnelInteractorProvider = DoubleCheck.provider(new SwitchingProvider<FunnelInteractor>(singletonCImpl, 14));
    }

    @Override
    public void injectApp(App app) {
      // Member-injection entry point for App; only the AppsFlyerAnalytics member is assigned.
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Returns an immutable empty set, since nothing in this graph contributes a value to it.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder on each call, each one leading to a separate ActivityRetainedCImpl.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder on each call; the service instance is supplied later through service().
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Single dispatcher for all fifteen root bindings, ids 0 through 14; get() itself caches
     * nothing, and the DoubleCheck wrappers in initialize decide which results are reused.
     */
    @SuppressWarnings("unchecked")
    public static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Must be 0 to 14; any other value throws an AssertionError with the id when get() is
       * called.
       */
      private final int id;

      public SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @Override
      public T get() {
        // The ids form a graph with no cycles. 0 and 12 need 1. 1 needs 2. 2 needs 3, 5 and 4. 3
        // needs 4, and 5 needs 6. 8 needs 9. 9 needs 3, 5 and 10, and 10 needs 11. 12 also needs
        // 14, 13 needs 1, and 14 needs 8, 1 and 7. For example,
        // the first repositoryProvider.get() asks for 4, 3, 6, 5 and 2 before it builds 1, and 4
        // is requested twice, once for 3 and once for 2. A dependency pointing back up this chain
        // would make get() call into a case that is still being built.
        switch (id) {
          case 0: // com.db.apk.analytics.AppsFlyerAnalytics 
          return (T) new AppsFlyerAnalytics(singletonCImpl.repositoryProvider.get());

          case 1: { // com.db.apk.data.repositories.Repository 
            // Typed as the interface but taken from the DataSource provider, so every Repository
            // built here would share one DataSource.
            IDataSource source = singletonCImpl.dataSourceProvider.get();
            // The application context from the module, the same one used by cases 6, 7 and 11 and
            // by funnelInteractor.
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            return (T) new Repository(source, context);
          }

          case 2: // com.db.apk.data.dataSource.DataSource 
          // The OkHttpClient passed here is the same object ConfigApiService was built with,
          // because both come through the DoubleCheck provider for id 4.
          return (T) new DataSource(singletonCImpl.provideRetrofitServiceProvider.get(), singletonCImpl.provideSharedPreferencesManagerProvider.get(), singletonCImpl.provideOkHttpClientProvider.get());

          case 3: // com.db.apk.data.remote.api.ConfigApiService 
          // Built on the shared OkHttpClient; DataSource (case 2) and FunnelDataSource (case 9)
          // both receive this one ConfigApiService.
          return (T) NetworkModule_ProvideRetrofitServiceFactory.provideRetrofitService(singletonCImpl.provideOkHttpClientProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // Takes no inputs from the graph; the DoubleCheck around id 4 makes it one client per
          // component.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient();

          case 5: // com.db.apk.data.local.SharedPreferencesManager 
          // Receives the module stored by the Builder, either the default or the one passed to
          // sharedPreferencesModule(), along with the cached DataStore from case 6.
          return (T) SharedPreferencesModule_ProvideSharedPreferencesManagerFactory.provideSharedPreferencesManager(singletonCImpl.sharedPreferencesModule, singletonCImpl.provideSharedPreferencesProvider.get());

          case 6: { // androidx.datastore.core.DataStore 
            SharedPreferencesModule module = singletonCImpl.sharedPreferencesModule;
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // The only place the DataStore is created; case 5 is its one reader in this graph.
            return (T) SharedPreferencesModule_ProvideSharedPreferencesFactory.provideSharedPreferences(module, context);
          }

          case 7: { // com.db.apk.network.AppNetworkService 
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // Needs only the application context; the result is cached by the DoubleCheck around
            // id 7.
            return (T) NetworkModule_ProvideAppNetworkModuleFactory.provideAppNetworkModule(context);
          }

          case 8: // com.db.apk.data.repositories.FunnelRepository 
          return (T) new FunnelRepository(singletonCImpl.bindFunnelDataSourceProvider.get());

          case 9: // com.db.apk.data.dataSource.FunnelDataSource 
          // Shares ConfigApiService and SharedPreferencesManager with DataSource; only the dao
          // from case 10 is specific to the funnel path.
          return (T) new FunnelDataSource(singletonCImpl.provideRetrofitServiceProvider.get(), singletonCImpl.provideSharedPreferencesManagerProvider.get(), singletonCImpl.provideFunnelDaoProvider.get());

          case 10: // com.db.apk.data.local.FunnelActionDao 
          // The dao is taken from the cached database, so every dao request reaches the same
          // FunnelDataBase.
          return (T) DatabaseModule_ProvideFunnelDaoFactory.provideFunnelDao(singletonCImpl.provideAppDatabaseProvider.get());

          case 11: { // com.db.apk.data.local.FunnelDataBase 
            Context context = ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule);
            // Opened with the application context; the DoubleCheck around id 11 keeps it to one
            // database per component.
            return (T) DatabaseModule_ProvideAppDatabaseFactory.provideAppDatabase(context);
          }

          case 12: // com.db.apk.ui.screens.main.composables.webview.CustomCookiesManager 
          // The manager shares the one FunnelInteractor of getFunnelInteractor with the view model.
          return (T) new CustomCookiesManager(singletonCImpl.repositoryProvider.get(), getFunnelInteractor(singletonCImpl));

          case 13: // com.db.apk.domain.interactors.AnalyticsInteractor 
          // Delegates to the private factory method, which builds a new object; the DoubleCheck
          // around id 13 keeps the first one.
          return (T) singletonCImpl.analyticsInteractor();

          case 14: // com.db.apk.domain.interactors.funnel.FunnelInteractor 
          // Also delegates to its factory method; the DoubleCheck around id 14 keeps the result,
          // and case 12 and getFunnelInteractor both read through that wrapper.
          return (T) singletonCImpl.funnelInteractor();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Per-service component with the root as its only parent; it does nothing but member injection
   * for PushNotificationService.
   */
  public static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    // The int argument is ignored.
    public ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam, int i) {
      this(singletonCImpl, serviceParam);
    }

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    @Override
    public void injectPushNotificationService(PushNotificationService pushNotificationService) {
      // Called once per service instance; calling it again reassigns the same cached
      // AnalyticsInteractor.
      injectPushNotificationService2(pushNotificationService);
    }

    private PushNotificationService injectPushNotificationService2(
        PushNotificationService instance) {
      // Fetched through the root's cached provider, so the service and every MainScreenViewModel
      // share one AnalyticsInteractor.
      PushNotificationService_MembersInjector.injectAnalyticsInteractor(instance, SingletonCImpl.getAnalyticsInteractor(singletonCImpl));
      return instance;
    }
  }
}
