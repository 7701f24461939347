/*
 * Builds CityListPresenter instances for injection. get resolves both providers and constructs a
 * new presenter on every call, with no caching here; newCityListPresenter does the same from ready
 * instances, and create wraps the providers.
 */
package com.baidu.xifan.ui.citylist;

import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CityListPresenter_Factory implements Factory<CityListPresenter> {
  private final Provider<NetworkService> serviceProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public CityListPresenter_Factory(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public CityListPresenter get() {
    // Delegates to the static method so instance and static callers share one construction path.
    return provideInstance(serviceProvider, locationManagerProvider);
  }

  public static CityListPresenter provideInstance(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Providers are read in constructor order: network service first, then location manager.
    return new CityListPresenter(serviceProvider.get(), locationManagerProvider.get());
  }

  public static CityListPresenter_Factory create(
      Provider<NetworkService> serviceProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new CityListPresenter_Factory(serviceProvider, locationManagerProvider);
  }

  public static CityListPresenter newCityListPresenter(
      NetworkService service, LocationManager locationManager) {
    return new CityListPresenter(service, locationManager);
  }
}
