/*
 * Dagger Factory for the base URL. get() pulls a Context from its provider and calls
 * NetworkModule.provideBaseUrl through proxyProvideBaseUrl. Nothing is cached here, so each get()
 * rereads the stored override. A null result from a malformed URL becomes a NullPointerException
 * carrying the message below.
 */
package com.baidu.xifan.core.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideBaseUrlFactory
    implements Factory<HttpUrl> {
  private final NetworkModule module;
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideBaseUrlFactory(
      NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpUrl get() {
    return provideInstance(module, contextProvider);
  }

  public static HttpUrl provideInstance(
      NetworkModule module, Provider<Context> contextProvider) {
    // The Context is resolved on every call, not captured when the factory is built.
    return proxyProvideBaseUrl(module, contextProvider.get());
  }

  public static NetworkModule_ProvideBaseUrlFactory create(
      NetworkModule module, Provider<Context> contextProvider) {
    return new NetworkModule_ProvideBaseUrlFactory(module, contextProvider);
  }

  public static HttpUrl proxyProvideBaseUrl(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
