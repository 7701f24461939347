/*
 * Dagger factory that yields the IWXAPI binding by passing the context from its provider to
 * ApplicationModule.provideIWXAPI and checking the result for null.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideIWXAPIFactory implements Factory<IWXAPI> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideIWXAPIFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * This factory does not cache, so each get runs provideIWXAPI again, which creates and registers
   * a new API object.
   */
  @Override
  public IWXAPI get() {
    return provideInstance(module, contextProvider);
  }

  public static IWXAPI provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideIWXAPI(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideIWXAPIFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideIWXAPIFactory(module, contextProvider);
  }

  public static IWXAPI proxyProvideIWXAPI(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideIWXAPI(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
