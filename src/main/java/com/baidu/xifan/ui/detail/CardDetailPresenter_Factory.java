/*
 * Dagger factory that builds a CardDetailPresenter from a NetworkService provider. get asks the
 * provider for a service and constructs a fresh presenter on every call, with no caching.
 * newCardDetailPresenter builds one from a service already in hand, without going through a
 * provider.
 */
package com.baidu.xifan.ui.detail;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardDetailPresenter_Factory implements Factory<CardDetailPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public CardDetailPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CardDetailPresenter get() {
    return provideInstance(serviceProvider);
  }

  public static CardDetailPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new CardDetailPresenter(serviceProvider.get());
  }

  public static CardDetailPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new CardDetailPresenter_Factory(serviceProvider);
  }

  public static CardDetailPresenter newCardDetailPresenter(NetworkService service) {
    return new CardDetailPresenter(service);
  }
}
