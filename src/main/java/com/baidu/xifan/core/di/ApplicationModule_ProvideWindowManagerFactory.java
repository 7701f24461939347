/*
 * Dagger factory that yields the WindowManager binding from
 * ApplicationModule.provideWindowManager, with the context taken from its provider.
 */
package com.baidu.xifan.core.di;

import android.content.Context;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideWindowManagerFactory
    implements Factory<WindowManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideWindowManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call runs getSystemService again through the module; this class keeps no instance.
   */
  @Override
  public WindowManager get() {
    return provideInstance(module, contextProvider);
  }

  public static WindowManager provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideWindowManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideWindowManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideWindowManagerFactory(module, contextProvider);
  }

  /**
   * The module casts the system service result, and a null result is turned into
   * NullPointerException with this message here.
   */
  public static WindowManager proxyProvideWindowManager(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideWindowManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
