/*
 * Dagger factory that builds the ThunderLog binding from a context provider and a NetworkService
 * provider by calling ApplicationModule.providerThunderLog, then rejects a null result.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProviderThunderLogFactory implements Factory<ThunderLog> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * The service provider is kept instead of a resolved service, so the lookup is deferred until
   * each get call.
   */
  private final Provider<NetworkService> serviceProvider;

  public ApplicationModule_ProviderThunderLogFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ThunderLog get() {
    return provideInstance(module, contextProvider, serviceProvider);
  }

  /**
   * The context is resolved first, then the service. Each call repeats both lookups and has the
   * module construct a new ThunderLog, because this factory keeps no instance.
   */
  public static ThunderLog provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    return proxyProviderThunderLog(module, contextProvider.get(), serviceProvider.get());
  }

  /**
   * Only captures the module and providers; construction of the log waits for get.
   */
  public static ApplicationModule_ProviderThunderLogFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<NetworkService> serviceProvider) {
    return new ApplicationModule_ProviderThunderLogFactory(module, contextProvider, serviceProvider);
  }

  public static ThunderLog proxyProviderThunderLog(
      ApplicationModule module, Context context, NetworkService service) {
    return Preconditions.checkNotNull(
        module.providerThunderLog(context, service),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
