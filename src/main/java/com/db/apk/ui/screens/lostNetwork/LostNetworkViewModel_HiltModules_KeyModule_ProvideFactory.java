/*
 * Supplies the LostNetworkViewModel key string as a Provider: get and provide read
 * KeyModule.provide, check that the value is not null, and return it. create returns the one
 * instance held by InstanceHolder, whose static field is set when that holder class is first
 * loaded; the factory keeps no state.
 */
package com.db.apk.ui.screens.lostNetwork;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory implements Provider {
  @Override
  public String get() {
    return provide();
  }

  public static LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.getInstance();
  }

  public static String provide() {
    String s = LostNetworkViewModel_HiltModules.KeyModule.provide();
    // Fails fast if the key method ever yields null rather than passing null into a binding.
    Preconditions.checkNotNullFromProvides(s);
    return s;
  }

  public static final class InstanceHolder {
    private static final LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}

    public static LostNetworkViewModel_HiltModules_KeyModule_ProvideFactory getInstance() {
      return INSTANCE;
    }
  }
}
