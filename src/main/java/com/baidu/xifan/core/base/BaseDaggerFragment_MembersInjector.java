/*
 * Writes BaseDaggerFragment's three @Inject fields, calling each provider once per injectMembers
 * call. Its public static setters are also called by subclass injectors such as
 * BaseCardListFragment_MembersInjector. Renaming them or changing their parameters therefore
 * breaks those callers as well.
 */
package com.baidu.xifan.core.base;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseDaggerFragment_MembersInjector
    implements MembersInjector<BaseDaggerFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  public BaseDaggerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
  }

  public static MembersInjector<BaseDaggerFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider) {
    return new BaseDaggerFragment_MembersInjector(
        childFragmentInjectorProvider, mLogProvider, mThunderLogProvider);
  }

  /**
   * Sets the child injector first, then the two log fields; no setter depends on another, so the
   * order has no effect on the result.
   */
  @Override
  public void injectMembers(BaseDaggerFragment instance) {
    injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMLog(instance, mLogProvider.get());
    injectMThunderLog(instance, mThunderLogProvider.get());
  }

  /**
   * Writes the package-visible field directly, so callers must be in this package.
   */
  public static void injectChildFragmentInjector(
      BaseDaggerFragment instance,
      DispatchingAndroidInjector<Fragment> childFragmentInjector) {
    instance.childFragmentInjector = childFragmentInjector;
  }

  public static void injectMLog(BaseDaggerFragment instance, StrategyLog mLog) {
    instance.mLog = mLog;
  }

  public static void injectMThunderLog(BaseDaggerFragment instance, ThunderLog mThunderLog) {
    instance.mThunderLog = mThunderLog;
  }
}
