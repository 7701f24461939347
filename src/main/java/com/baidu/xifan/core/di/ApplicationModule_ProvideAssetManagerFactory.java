/*
 * Dagger factory that yields the AssetManager binding by passing the context from its provider to
 * ApplicationModule.provideAssetManager and rejecting a null result.
 */
package com.baidu.xifan.core.di;

import android.content.Context;
import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAssetManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the context again and calls the module on every call; this class caches nothing.
   */
  @Override
  public AssetManager get() {
    return provideInstance(module, contextProvider);
  }

  public static AssetManager provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideAssetManager(module, contextProvider.get());
  }

  /**
   * Only stores the module and the provider; no value is produced until get is called.
   */
  public static ApplicationModule_ProvideAssetManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAssetManagerFactory(module, contextProvider);
  }

  public static AssetManager proxyProvideAssetManager(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideAssetManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
