/*
 * Dagger Factory for VodTokenService. get() resolves a Retrofit from its provider and passes it to
 * provideVodTokenService, which has Retrofit create the interface proxy.
 * proxyProvideVodTokenService turns a null result into a NullPointerException. No instance is
 * stored here, so each get() asks the provider and the module again.
 */
package com.baidu.xifan.core.network;

import com.baidu.xifan.ui.publish.biz.VodTokenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideVodTokenServiceFactory
    implements Factory<VodTokenService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideVodTokenServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VodTokenService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static VodTokenService provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched first, so a failure while building it surfaces before the module method
    // runs.
    return proxyProvideVodTokenService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideVodTokenServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideVodTokenServiceFactory(module, retrofitProvider);
  }

  public static VodTokenService proxyProvideVodTokenService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideVodTokenService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
