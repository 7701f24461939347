/*
 * Supplies MyCityListPresenter instances for Dagger, built from a NetworkService provider or from
 * a given NetworkService.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCityListPresenter_Factory implements Factory<MyCityListPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public MyCityListPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public MyCityListPresenter get() {
    // Not cached: each get() builds a presenter and fetches NetworkService from the provider
    // again.
    return provideInstance(networkServiceProvider);
  }

  public static MyCityListPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    return new MyCityListPresenter(networkServiceProvider.get());
  }

  /**
   * Static entry point that wraps a provider in a new factory.
   */
  public static MyCityListPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new MyCityListPresenter_Factory(networkServiceProvider);
  }

  /**
   * Builds directly from a NetworkService, skipping providers.
   */
  public static MyCityListPresenter newMyCityListPresenter(NetworkService networkService) {
    return new MyCityListPresenter(networkService);
  }
}
