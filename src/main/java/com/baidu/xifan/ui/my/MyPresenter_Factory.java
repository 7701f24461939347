/*
 * Supplies MyPresenter objects. get asks the stored NetworkService provider for a service on every
 * call and builds a new presenter from it, while the static methods build one from a given
 * provider or service.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyPresenter_Factory implements Factory<MyPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public MyPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public MyPresenter get() {
    return provideInstance(networkServiceProvider);
  }

  /**
   * Shared by get, so both paths construct the presenter the same way.
   */
  public static MyPresenter provideInstance(Provider<NetworkService> networkServiceProvider) {
    return new MyPresenter(networkServiceProvider.get());
  }

  public static MyPresenter_Factory create(Provider<NetworkService> networkServiceProvider) {
    return new MyPresenter_Factory(networkServiceProvider);
  }

  public static MyPresenter newMyPresenter(NetworkService networkService) {
    return new MyPresenter(networkService);
  }
}
