/*
 * Supplies SharedPrefsWrapper: each get() first asks contextProvider for a Context, then passes it
 * with the module to provideSharedPreferences and rejects a null result. No value is kept between
 * calls, so any reuse of one wrapper has to come from whatever wraps this factory.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.android.util.sp.SharedPrefsWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideSharedPreferencesFactory implements Factory<SharedPrefsWrapper> {
  private final ApplicationModule module;

  /**
   * It is read on every get(), not at construction, so building the factory resolves no Context.
   */
  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideSharedPreferencesFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefsWrapper get() {
    return provideInstance(module, contextProvider);
  }

  public static SharedPrefsWrapper provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideSharedPreferencesFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * This entry is for callers that already hold a Context, and it applies the same null check.
   */
  public static SharedPrefsWrapper proxyProvideSharedPreferences(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
