/*
 * Dagger factory that builds the LogHelper binding from three providers, for the context,
 * StrategyLog and ThunderLog. Each get resolves all three and passes them to
 * ApplicationModule.providerLogHelper, then rejects a null result.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProviderLogHelperFactory implements Factory<LogHelper> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * These providers are held rather than their values, so each resolution happens at get time and
   * not when the factory is created.
   */
  private final Provider<ThunderLog> thunderLogProvider;

  public ApplicationModule_ProviderLogHelperFactory(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> thunderLogProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.thunderLogProvider = thunderLogProvider;
  }

  @Override
  public LogHelper get() {
    return provideInstance(module, contextProvider, strategyLogProvider, thunderLogProvider);
  }

  /**
   * Resolves context, StrategyLog and ThunderLog in that order before the module call; whether the
   * two logs are shared instances depends on the providers that were passed in, not on this class.
   */
  public static LogHelper provideInstance(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> thunderLogProvider) {
    return proxyProviderLogHelper(
        module, contextProvider.get(), strategyLogProvider.get(), thunderLogProvider.get());
  }

  /**
   * Only records the module and the three providers; no LogHelper is built until get.
   */
  public static ApplicationModule_ProviderLogHelperFactory create(
      ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> thunderLogProvider) {
    return new ApplicationModule_ProviderLogHelperFactory(
        module, contextProvider, strategyLogProvider, thunderLogProvider);
  }

  public static LogHelper proxyProviderLogHelper(
      ApplicationModule module, Context context, StrategyLog strategyLog, ThunderLog thunderLog) {
    return Preconditions.checkNotNull(
        module.providerLogHelper(context, strategyLog, thunderLog),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
