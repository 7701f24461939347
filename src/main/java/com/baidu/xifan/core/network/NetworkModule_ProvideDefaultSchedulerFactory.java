/*
 * Dagger Factory for the default Scheduler, needing only the module. get() calls
 * provideDefaultScheduler through proxyProvideDefaultScheduler. That throws NullPointerException
 * if XifanScheduler.create() returns null. Nothing is cached here, so each get() asks the module
 * again.
 */
package com.baidu.xifan.core.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideDefaultSchedulerFactory
    implements Factory<Scheduler> {
  private final NetworkModule module;

  public NetworkModule_ProvideDefaultSchedulerFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(NetworkModule module) {
    return proxyProvideDefaultScheduler(module);
  }

  public static NetworkModule_ProvideDefaultSchedulerFactory create(NetworkModule module) {
    return new NetworkModule_ProvideDefaultSchedulerFactory(module);
  }

  public static Scheduler proxyProvideDefaultScheduler(NetworkModule instance) {
    return Preconditions.checkNotNull(
        instance.provideDefaultScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
