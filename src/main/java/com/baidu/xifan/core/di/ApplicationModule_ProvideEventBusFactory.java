/*
 * Dagger factory for the Bus binding; it holds no providers because provideEventBus takes no
 * arguments and returns EventBus.get().
 */
package com.baidu.xifan.core.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvideEventBusFactory implements Factory<Bus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    return provideInstance(module);
  }

  public static Bus provideInstance(ApplicationModule module) {
    return proxyProvideEventBus(module);
  }

  public static ApplicationModule_ProvideEventBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }

  /**
   * Each call goes back to the module; if the module returns null, NullPointerException is thrown
   * with the given message.
   */
  public static Bus proxyProvideEventBus(ApplicationModule module) {
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
