/*
 * Dagger factory that yields the DeviceUtils binding from ApplicationModule.provideDeviceUtils,
 * with the context taken from its provider.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.util.DeviceUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideDeviceUtilsFactory implements Factory<DeviceUtils> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideDeviceUtilsFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: each call gets the context again and the module builds a new
   * DeviceUtils.
   */
  @Override
  public DeviceUtils get() {
    return provideInstance(module, contextProvider);
  }

  public static DeviceUtils provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideDeviceUtils(module, contextProvider.get());
  }

  /**
   * Stores its arguments only; the module method does not run until get.
   */
  public static ApplicationModule_ProvideDeviceUtilsFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideDeviceUtilsFactory(module, contextProvider);
  }

  public static DeviceUtils proxyProvideDeviceUtils(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideDeviceUtils(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
