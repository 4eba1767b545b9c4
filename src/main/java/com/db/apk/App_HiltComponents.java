/*
 * Declares App's scoped component classes and the entry points each one exposes, so framework code
 * can cast a component and reach what it needs. The parent-child chain shows in the builder entry
 * points: the singleton component builds activity-retained and service components, the
 * activity-retained one builds activity components, and activity components build fragment and
 * view components, with fragments building views that keep their fragment. Only the singleton,
 * activity and service components carry injectors for app classes (App, MainActivity and
 * PushNotificationService), so those are the only places where field injection happens.
 */
package com.db.apk;

import com.db.apk.service.PushNotificationService_GeneratedInjector;
import com.db.apk.ui.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component hierarchy for App. DaggerApp_HiltComponents_SingletonC extends each class here
 * with an Impl and implements each Builder.
 */
public final class App_HiltComponents {
  /**
   * Only a namespace for the nested component classes; the private constructor keeps it from being
   * instantiated elsewhere.
   */
  private App_HiltComponents() {
  }

  /**
   * Root, application-wide component: besides injecting App, it hands out the builders for
   * activity-retained and service components and the fragment context-fix flag.
   */
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Outlives an activity's configuration changes; it provides the activity component builder and
   * the retained lifecycle that its scoped objects attach to.
   */
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component: it injects MainActivity, supplies the default view-model factory and
   * the factory creator, and builds the fragment and view components below it.
   */
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Holds the view-model bindings; HiltViewModelFactory reaches the view-model factories through
   * this entry point.
   */
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    public interface Builder extends ViewModelComponentBuilder {
    }
  }

  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    public interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component with the fragment's default view-model factory and the builder for
   * views tied to a fragment.
   */
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    public interface Builder extends FragmentComponentBuilder {
    }
  }

  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    public interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Per-service component whose one app-level job is injecting PushNotificationService.
   */
  public abstract static class ServiceC implements PushNotificationService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    public interface Builder extends ServiceComponentBuilder {
    }
  }
}
