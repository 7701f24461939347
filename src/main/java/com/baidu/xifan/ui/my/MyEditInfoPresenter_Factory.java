/*
 * Builds MyEditInfoPresenter objects for Dagger. The factory keeps one NetworkService provider,
 * and each get call asks that provider for a service and hands it to a fresh presenter.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyEditInfoPresenter_Factory implements Factory<MyEditInfoPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public MyEditInfoPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public MyEditInfoPresenter get() {
    return provideInstance(networkServiceProvider);
  }

  public static MyEditInfoPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    return new MyEditInfoPresenter(networkServiceProvider.get());
  }

  public static MyEditInfoPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new MyEditInfoPresenter_Factory(networkServiceProvider);
  }

  /**
   * Skips the provider and wraps a service the caller already holds, so each call still returns a
   * new presenter.
   */
  public static MyEditInfoPresenter newMyEditInfoPresenter(NetworkService networkService) {
    return new MyEditInfoPresenter(networkService);
  }
}
