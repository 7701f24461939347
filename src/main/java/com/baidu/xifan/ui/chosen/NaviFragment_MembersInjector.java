/*
 * Dagger members injector for NaviFragment. The fragment declares no injected fields of its own.
 * injectMembers fetches a child-fragment injector and two logging objects from their providers. It
 * hands each one, in that order, to the BaseDaggerFragment injector's static setters. create()
 * only wraps the three providers.
 */
package com.baidu.xifan.ui.chosen;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NaviFragment_MembersInjector implements MembersInjector<NaviFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  public NaviFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
  }

  public static MembersInjector<NaviFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider) {
    return new NaviFragment_MembersInjector(
        childFragmentInjectorProvider, mLogProvider, mThunderLogProvider);
  }

  @Override
  public void injectMembers(NaviFragment instance) {
    // Each provider is queried on every injection, so a fragment recreated after a configuration
    // change can receive new objects unless those bindings are scoped.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
  }
}
