/*
 * Supplies ShareManager objects to Dagger by reading a Context, an IWXAPI and a StrategyLog from
 * their providers and passing them to the ShareManager constructor.
 */
package com.baidu.xifan.core.share;

import android.content.Context;

import com.baidu.xifan.core.strategylog.StrategyLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareManager_Factory implements Factory<ShareManager> {
  private final Provider<Context> contextProvider;
  private final Provider<IWXAPI> wechatAPIProvider;
  private final Provider<StrategyLog> strategyLogProvider;

  public ShareManager_Factory(Provider<Context> contextProvider,
      Provider<IWXAPI> wechatAPIProvider,
      Provider<StrategyLog> strategyLogProvider) {
    this.contextProvider = contextProvider;
    this.wechatAPIProvider = wechatAPIProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  @Override
  public ShareManager get() {
    return provideInstance(contextProvider, wechatAPIProvider, strategyLogProvider);
  }

  public static ShareManager provideInstance(Provider<Context> contextProvider,
      Provider<IWXAPI> wechatAPIProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new ShareManager(contextProvider.get(), wechatAPIProvider.get(), strategyLogProvider.get());
  }

  /**
   * Only stores the providers; they are read when get is called.
   */
  public static ShareManager_Factory create(Provider<Context> contextProvider,
      Provider<IWXAPI> wechatAPIProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new ShareManager_Factory(contextProvider, wechatAPIProvider, strategyLogProvider);
  }

  /**
   * Builds directly from ready values without going through any provider.
   */
  public static ShareManager newShareManager(Context context, IWXAPI wechatAPI,
      StrategyLog strategyLog) {
    return new ShareManager(context, wechatAPI, strategyLog);
  }
}
