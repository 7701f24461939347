/*
 * Supplies NotifySettingPresenter instances for dependency injection, taking the NetworkService
 * from a Provider.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotifySettingPresenter_Factory implements Factory<NotifySettingPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public NotifySettingPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NotifySettingPresenter get() {
    // Each call builds a fresh presenter and asks the provider for a service again, so nothing is
    // cached.
    return provideInstance(serviceProvider);
  }

  public static NotifySettingPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new NotifySettingPresenter(serviceProvider.get());
  }

  public static NotifySettingPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new NotifySettingPresenter_Factory(serviceProvider);
  }

  /**
   * Skips the provider and uses the given service directly.
   */
  public static NotifySettingPresenter newNotifySettingPresenter(NetworkService service) {
    return new NotifySettingPresenter(service);
  }
}
