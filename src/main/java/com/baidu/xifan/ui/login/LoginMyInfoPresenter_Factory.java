/*
 * Builds LoginMyInfoPresenter instances for Dagger, either from a NetworkService provider or from
 * a NetworkService the caller already holds.
 */
package com.baidu.xifan.ui.login;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginMyInfoPresenter_Factory implements Factory<LoginMyInfoPresenter> {
  private final Provider<NetworkService> networkServiceProvider;

  public LoginMyInfoPresenter_Factory(Provider<NetworkService> networkServiceProvider) {
    this.networkServiceProvider = networkServiceProvider;
  }

  @Override
  public LoginMyInfoPresenter get() {
    // Nothing is cached: each get() call builds a new presenter and asks the provider for a
    // NetworkService again.
    return provideInstance(networkServiceProvider);
  }

  public static LoginMyInfoPresenter provideInstance(
      Provider<NetworkService> networkServiceProvider) {
    return new LoginMyInfoPresenter(networkServiceProvider.get());
  }

  public static LoginMyInfoPresenter_Factory create(
      Provider<NetworkService> networkServiceProvider) {
    return new LoginMyInfoPresenter_Factory(networkServiceProvider);
  }

  /**
   * Skips providers for callers that already hold the NetworkService.
   */
  public static LoginMyInfoPresenter newLoginMyInfoPresenter(NetworkService networkService) {
    return new LoginMyInfoPresenter(networkService);
  }
}
