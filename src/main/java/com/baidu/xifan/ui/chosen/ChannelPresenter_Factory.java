/*
 * Dagger factory that builds a ChannelPresenter from providers of its three constructor
 * dependencies. get() delegates to the static provideInstance, which pulls one value from each
 * provider on every call, so each get() builds a new presenter. create wraps the providers in a
 * factory.
 */
package com.baidu.xifan.ui.chosen;

import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.room.NoteDatabase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChannelPresenter_Factory implements Factory<ChannelPresenter> {
  private final Provider<NetworkService> serviceProvider;

  private final Provider<NoteDatabase> noteDatabaseProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public ChannelPresenter_Factory(
      Provider<NetworkService> serviceProvider,
      Provider<NoteDatabase> noteDatabaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.noteDatabaseProvider = noteDatabaseProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  @Override
  public ChannelPresenter get() {
    return provideInstance(serviceProvider, noteDatabaseProvider, locationManagerProvider);
  }

  public static ChannelPresenter provideInstance(
      Provider<NetworkService> serviceProvider,
      Provider<NoteDatabase> noteDatabaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    // Arguments follow the constructor order: network service, note database, location manager.
    return new ChannelPresenter(
        serviceProvider.get(), noteDatabaseProvider.get(), locationManagerProvider.get());
  }

  public static ChannelPresenter_Factory create(
      Provider<NetworkService> serviceProvider,
      Provider<NoteDatabase> noteDatabaseProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new ChannelPresenter_Factory(
        serviceProvider, noteDatabaseProvider, locationManagerProvider);
  }

  /**
   * Builds the presenter from instances the caller already holds, skipping the providers.
   */
  public static ChannelPresenter newChannelPresenter(
      NetworkService service, NoteDatabase noteDatabase, LocationManager locationManager) {
    return new ChannelPresenter(service, noteDatabase, locationManager);
  }
}
