/*
 * Builds PoiDataPresenter instances for Dagger from providers of its two dependencies. get() asks
 * both providers again on every call and constructs a new presenter, so nothing is cached here.
 * create wraps the providers, while newPoiDataPresenter builds directly from ready instances.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiDataPresenter_Factory implements Factory<PoiDataPresenter> {
  private final Provider<NetworkService> serviceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public PoiDataPresenter_Factory(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public PoiDataPresenter get() {
    // Delegates to the static builder, so instance and static callers construct the presenter the
    // same way.
    return provideInstance(serviceProvider, locationManagerProvider);
  }

  public static PoiDataPresenter provideInstance(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Providers are read in constructor-argument order: the network service first, then the
    // location manager.
    return new PoiDataPresenter(serviceProvider.get(), locationManagerProvider.get());
  }

  public static PoiDataPresenter_Factory create(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PoiDataPresenter_Factory(serviceProvider, locationManagerProvider);
  }

  /** Proxies {@link PoiDataPresenter#PoiDataPresenter(NetworkService, LocationManager)}. */
  public static PoiDataPresenter newPoiDataPresenter(
      NetworkService service, LocationManager manager) {
    return new PoiDataPresenter(service, manager);
  }
}
