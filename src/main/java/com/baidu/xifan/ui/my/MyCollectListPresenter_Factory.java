/*
 * Dagger factory that builds a MyCollectListPresenter from a NetworkService provider. get()
 * delegates to provideInstance, so each call creates a new presenter and calls the provider again.
 * newMyCollectListPresenter does the same from a service that is already resolved.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyCollectListPresenter_Factory implements Factory<MyCollectListPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public MyCollectListPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public MyCollectListPresenter get() {
    return provideInstance(networkServiceProvider);
  }

  public static MyCollectListPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    return new MyCollectListPresenter(networkServiceProvider.get());
  }

  public static MyCollectListPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new MyCollectListPresenter_Factory(networkServiceProvider);
  }

  public static MyCollectListPresenter newMyCollectListPresenter(NetworkService networkService) {
    return new MyCollectListPresenter(networkService);
  }
}
