/*
 * Dagger factory for the unqualified String binding that ApplicationModule.provideRawDeviceId
 * fills with the device id for the context from its provider.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRawDeviceIdFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideRawDeviceIdFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is remembered between calls; each get asks DeviceId for the id again through the
   * module.
   */
  @Override
  public String get() {
    return provideInstance(module, contextProvider);
  }

  public static String provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    return proxyProvideRawDeviceId(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideRawDeviceIdFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideRawDeviceIdFactory(module, contextProvider);
  }

  /**
   * A null id from the module fails here with NullPointerException and the given message, instead
   * of reaching the injectee.
   */
  public static String proxyProvideRawDeviceId(ApplicationModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideRawDeviceId(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
