/*
 * Supplies VodTokenTask instances for dependency injection, each built around the VodTokenService
 * its provider yields.
 */
package com.baidu.xifan.ui.publish.task;

import com.baidu.xifan.ui.publish.biz.VodTokenService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VodTokenTask_Factory implements Factory<VodTokenTask> {
  private final Provider<VodTokenService> vodTokenServiceProvider;

  public VodTokenTask_Factory(Provider<VodTokenService> vodTokenServiceProvider) {  
    this.vodTokenServiceProvider = vodTokenServiceProvider;
  }

  /**
   * Every call returns a new VodTokenTask and asks the provider again; nothing is cached at this
   * level.
   */
  @Override
  public VodTokenTask get() {  
    return provideInstance(vodTokenServiceProvider);
  }

  public static VodTokenTask provideInstance(Provider<VodTokenService> vodTokenServiceProvider) {    return new VodTokenTask(vodTokenServiceProvider.get());
  }

  public static VodTokenTask_Factory create(Provider<VodTokenService> vodTokenServiceProvider) {      return new VodTokenTask_Factory(vodTokenServiceProvider);
  }

  /**
   * Skips the provider when the caller already holds the service.
   */
  public static VodTokenTask newVodTokenTask(VodTokenService vodTokenService) {  return new VodTokenTask(vodTokenService);
  }
}
