/*
 * Dagger factory that builds a MyAttentionListPresenter from a NetworkService supplied by a
 * provider. Both get and provideInstance construct a fresh presenter on every call, and
 * newMyAttentionListPresenter builds one from a service that is already available.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyAttentionListPresenter_Factory implements Factory<MyAttentionListPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public MyAttentionListPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public MyAttentionListPresenter get() {
    return provideInstance(networkServiceProvider);
  }

  public static MyAttentionListPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    // Reads the provider and constructs a new presenter on each call; nothing is cached here.
    return new MyAttentionListPresenter(networkServiceProvider.get());
  }

  public static MyAttentionListPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new MyAttentionListPresenter_Factory(networkServiceProvider);
  }

  /**
   * Skips the provider and wraps a service the caller already holds.
   */
  public static MyAttentionListPresenter newMyAttentionListPresenter(NetworkService networkService) {
    return new MyAttentionListPresenter(networkService);
  }
}
