/*
 * Dagger Factory for NetworkService. get() resolves a Retrofit from its provider, then calls
 * provideNetworkService, which has Retrofit create the interface proxy. A null result is rejected
 * with NullPointerException. Nothing is stored here, so each get() repeats both steps.
 */
package com.baidu.xifan.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideNetworkServiceFactory
    implements Factory<NetworkService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideNetworkServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NetworkService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static NetworkService provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched before the module is called, so any failure building Retrofit surfaces
    // here first.
    return proxyProvideNetworkService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideNetworkServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideNetworkServiceFactory(module, retrofitProvider);
  }

  public static NetworkService proxyProvideNetworkService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideNetworkService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
