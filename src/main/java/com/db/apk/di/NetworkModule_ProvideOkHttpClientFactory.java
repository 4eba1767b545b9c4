/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE, and needs no inputs to do so. Because the
 * factory holds no state, create hands every caller the single factory object kept in
 * InstanceHolder.
 */
package com.db.apk.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetworkModule_ProvideOkHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    OkHttpClient okHttpClient = NetworkModule.INSTANCE.provideOkHttpClient();
    // A null client from the module throws a NullPointerException here.
    Preconditions.checkNotNullFromProvides(okHttpClient);
    return okHttpClient;
  }

  /**
   * The nested holder class delays building the shared factory until create first reads INSTANCE.
   * Java class initialization runs it once, even when the first calls are concurrent.
   */
  public static final class InstanceHolder {
    private static final NetworkModule_ProvideOkHttpClientFactory INSTANCE = new NetworkModule_ProvideOkHttpClientFactory();

    private InstanceHolder() {}
  }
}
