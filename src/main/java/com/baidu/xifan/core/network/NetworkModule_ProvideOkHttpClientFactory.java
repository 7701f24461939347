/*
 * Dagger Factory for the OkHttpClient. get() takes a Context from its provider and calls
 * provideOkHttpClient, which derives a client from HttpManager's default with cookies, cache and
 * timeouts. Nothing is stored here, so each get() builds a new client and Cache over the same http
 * directory. A null result becomes NullPointerException.
 */
package com.baidu.xifan.core.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, contextProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module, Provider<Context> contextProvider) {
    return proxyProvideOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
