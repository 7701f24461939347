/*
 * A Dagger Factory for SearchPresenter. It holds a NetworkService provider and builds a new
 * presenter from it on each get. The static helpers let callers create the factory, or a
 * presenter, directly.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public SearchPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchPresenter get() {
    // The provider is queried on every call, so each get returns a separate presenter instance.
    return provideInstance(serviceProvider);
  }

  public static SearchPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new SearchPresenter(serviceProvider.get());
  }

  public static SearchPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new SearchPresenter_Factory(serviceProvider);
  }

  public static SearchPresenter newSearchPresenter(NetworkService service) {
    return new SearchPresenter(service);
  }
}
