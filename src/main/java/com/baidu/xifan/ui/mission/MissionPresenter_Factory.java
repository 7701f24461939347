/*
 * Dagger factory that builds MissionPresenter from a NetworkService provider and a StrategyLog
 * provider.
 */
package com.baidu.xifan.ui.mission;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MissionPresenter_Factory implements Factory<MissionPresenter> {
  private final Provider<NetworkService> serviceProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  public MissionPresenter_Factory(
      Provider<NetworkService> serviceProvider, Provider<StrategyLog> strategyLogProvider) {
    this.serviceProvider = serviceProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  @Override
  public MissionPresenter get() {
    return provideInstance(serviceProvider, strategyLogProvider);
  }

  public static MissionPresenter provideInstance(
      Provider<NetworkService> serviceProvider, Provider<StrategyLog> strategyLogProvider) {
    return new MissionPresenter(serviceProvider.get(), strategyLogProvider.get());
  }

  public static MissionPresenter_Factory create(
      Provider<NetworkService> serviceProvider, Provider<StrategyLog> strategyLogProvider) {
    return new MissionPresenter_Factory(serviceProvider, strategyLogProvider);
  }

  /**
   * Builds directly from the given instances, skipping the providers.
   */
  public static MissionPresenter newMissionPresenter(NetworkService service, StrategyLog strategyLog) {
    return new MissionPresenter(service, strategyLog);
  }
}
