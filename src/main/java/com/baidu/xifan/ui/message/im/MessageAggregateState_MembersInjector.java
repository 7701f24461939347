/*
 * Sets MessageAggregateState's injected NetworkService field from a Provider. create wraps the
 * provider, and each injectMembers call asks the provider for an instance and assigns it through
 * injectMService, which writes the package-private mService field directly.
 */
package com.baidu.xifan.ui.message.im;

import com.baidu.xifan.core.network.NetworkService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageAggregateState_MembersInjector implements MembersInjector<MessageAggregateState> {
  private final Provider<NetworkService> mServiceProvider;

  public MessageAggregateState_MembersInjector(Provider<NetworkService> mServiceProvider) {
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MessageAggregateState> create(Provider<NetworkService> mServiceProvider) {
      return new MessageAggregateState_MembersInjector(mServiceProvider);
  }

  @Override
  public void injectMembers(MessageAggregateState instance) {
    // The provider is queried on every injection, so its scope decides whether pages share one
    // service instance.
    injectMService(instance, mServiceProvider.get());
  }

  public static void injectMService(
      MessageAggregateState instance, NetworkService mService) {
    instance.mService = mService;
  }
}
