/*
 * Dagger factory that builds the StrategyLog binding. Each get resolves the context and the
 * NetworkService from their providers and passes both to ApplicationModule.providerStrategyLog,
 * then checks that the result is not null.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProviderStrategyLogFactory implements Factory<StrategyLog> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds the provider rather than a NetworkService, so the service is looked up at each get.
   */
  private final Provider<NetworkService> serviceProvider;

  public ApplicationModule_ProviderStrategyLogFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StrategyLog get() {
    return provideInstance(module, contextProvider, serviceProvider);
  }

  /**
   * The context is resolved before the service. Every call asks both providers again and
   * constructs a new StrategyLog through the module.
   */
  public static StrategyLog provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    return proxyProviderStrategyLog(module, contextProvider.get(), serviceProvider.get());
  }

  /**
   * Stores the arguments only; no StrategyLog exists until get is called.
   */
  public static ApplicationModule_ProviderStrategyLogFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    return new ApplicationModule_ProviderStrategyLogFactory(
        module, contextProvider, serviceProvider);
  }

  public static StrategyLog proxyProviderStrategyLog(
      ApplicationModule module, Context context, NetworkService service) {
    return Preconditions.checkNotNull(
        module.providerStrategyLog(context, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
