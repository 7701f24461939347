/*
 * Dagger factory for SearchMorePoiPresenter. get and provideInstance ask the NetworkService
 * provider for a service and construct a new presenter on every call. create wraps a provider in a
 * factory, and newSearchMorePoiPresenter builds a presenter directly from a ready service.
 */
package com.baidu.xifan.ui.search;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchMorePoiPresenter_Factory implements Factory<SearchMorePoiPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public SearchMorePoiPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SearchMorePoiPresenter get() {
    return provideInstance(serviceProvider);
  }

  public static SearchMorePoiPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new SearchMorePoiPresenter(serviceProvider.get());
  }

  public static SearchMorePoiPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new SearchMorePoiPresenter_Factory(serviceProvider);
  }

  public static SearchMorePoiPresenter newSearchMorePoiPresenter(NetworkService service) {
    return new SearchMorePoiPresenter(service);
  }
}
