/*
 * Builds MessageFansPresenter from a Retrofit provider. get makes a new presenter on each call and
 * reads the provider each time. newMessageFansPresenter builds a presenter from a Retrofit
 * instance directly, without a provider.
 */
package com.baidu.xifan.ui.message.fans;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MessageFansPresenter_Factory implements Factory<MessageFansPresenter> {
  private final Provider<Retrofit> retrofitProvider;

  public MessageFansPresenter_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MessageFansPresenter get() {
    return provideInstance(retrofitProvider);
  }

  public static MessageFansPresenter provideInstance(Provider<Retrofit> retrofitProvider) {
    return new MessageFansPresenter(retrofitProvider.get());
  }

  /**
   * Wraps the provider in a factory; no presenter is made until get is called.
   */
  public static MessageFansPresenter_Factory create(Provider<Retrofit> retrofitProvider) {
    return new MessageFansPresenter_Factory(retrofitProvider);
  }

  public static MessageFansPresenter newMessageFansPresenter(Retrofit retrofit) {
    return new MessageFansPresenter(retrofit);
  }
}
