/*
 * Dagger Factory for TopicService. get() resolves a Retrofit from its provider and hands it to
 * provideTopicService, which creates the interface proxy. proxyProvideTopicService rejects a null
 * result with NullPointerException. No instance is kept here, so each get() asks the provider and
 * the module again.
 */
package com.baidu.xifan.core.network;

import com.baidu.xifan.ui.topic.TopicService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideTopicServiceFactory
    implements Factory<TopicService> {
  private final NetworkModule module;
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTopicServiceFactory(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TopicService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static TopicService provideInstance(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    // Retrofit is resolved first, so any failure building it surfaces before the module is called.
    return proxyProvideTopicService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideTopicServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTopicServiceFactory(module, retrofitProvider);
  }

  public static TopicService proxyProvideTopicService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideTopicService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
