/*
 * Creates AppNetworkService instances from a Context provider: get fetches the Context and passes
 * it to newInstance, which calls the constructor, while create is a static shortcut for the
 * constructor.
 */
package com.db.apk.network;

import android.content.Context;

import javax.inject.Provider;

public final class AppNetworkService_Factory implements Provider {
  private final Provider<Context> contextProvider;

  public AppNetworkService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppNetworkService get() {
    return newInstance(contextProvider.get());
  }

  public static AppNetworkService_Factory create(Provider<Context> contextProvider) {
    return new AppNetworkService_Factory(contextProvider);
  }

  public static AppNetworkService newInstance(Context context) {
    return new AppNetworkService(context);
  }
}
