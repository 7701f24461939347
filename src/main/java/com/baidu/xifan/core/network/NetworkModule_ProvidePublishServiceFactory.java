/*
 * Dagger Factory for PublishService. get() resolves a Retrofit from its provider and passes it to
 * providePublishService, which creates the interface proxy with Retrofit.
 * proxyProvidePublishService turns a null result into a NullPointerException. No instance is kept
 * here, so each get() asks the provider and the module again.
 */
package com.baidu.xifan.core.network;

import com.baidu.xifan.ui.publish.biz.PublishService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvidePublishServiceFactory
    implements Factory<PublishService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidePublishServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PublishService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static PublishService provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit comes first, so a failure building it surfaces before the module method runs.
    return proxyProvidePublishService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvidePublishServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidePublishServiceFactory(module, retrofitProvider);
  }

  public static PublishService proxyProvidePublishService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.providePublishService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
