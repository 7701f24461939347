/*
 * Dagger factory for LabelListPresenter. It keeps a NetworkService provider and, on every get,
 * asks that provider for a service and builds a new presenter with it. create wraps a provider in
 * a new factory, and newLabelListPresenter builds a presenter from a service that is already
 * available.
 */
package com.baidu.xifan.ui.launcher;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LabelListPresenter_Factory implements Factory<LabelListPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public LabelListPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public LabelListPresenter get() {
    return provideInstance(networkServiceProvider);
  }

  public static LabelListPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    // The provider is queried on each call, so scoping of the service is decided by the provider,
    // not here.
    return new LabelListPresenter(networkServiceProvider.get());
  }

  public static LabelListPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new LabelListPresenter_Factory(networkServiceProvider);
  }

  public static LabelListPresenter newLabelListPresenter(NetworkService networkService) {
    return new LabelListPresenter(networkService);
  }
}
