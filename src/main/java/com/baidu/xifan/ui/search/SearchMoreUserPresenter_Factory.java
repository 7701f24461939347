/*
 * Dagger factory for SearchMoreUserPresenter. get and provideInstance ask the NetworkService
 * provider for a service and construct a new presenter on every call. create wraps a provider in a
 * factory, and newSearchMoreUserPresenter builds a presenter directly from a ready service.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMoreUserPresenter_Factory implements Factory<SearchMoreUserPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public SearchMoreUserPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchMoreUserPresenter get() {
    return provideInstance(serviceProvider);
  }

  public static SearchMoreUserPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new SearchMoreUserPresenter(serviceProvider.get());
  }

  public static SearchMoreUserPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new SearchMoreUserPresenter_Factory(serviceProvider);
  }

  public static SearchMoreUserPresenter newSearchMoreUserPresenter(NetworkService service) {
    return new SearchMoreUserPresenter(service);
  }
}
