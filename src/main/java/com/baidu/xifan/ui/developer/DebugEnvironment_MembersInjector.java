/*
 * Fills a DebugEnvironment's injected fields from four Dagger providers. injectMembers sets the
 * three BaseDaggerFragment fields through BaseDaggerFragment_MembersInjector and then the
 * fragment's own mPresenter, asking each provider once per injection.
 */
package com.baidu.xifan.ui.developer;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DebugEnvironment_MembersInjector implements MembersInjector<DebugEnvironment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<DevPresenter> mPresenterProvider;

  public DebugEnvironment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<DevPresenter> mPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public static MembersInjector<DebugEnvironment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<DevPresenter> mPresenterProvider) {
    return new DebugEnvironment_MembersInjector(childFragmentInjectorProvider, mLogProvider, mThunderLogProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(DebugEnvironment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    // The presenter is set after the base fields, so base-class injection is complete before the
    // fragment's own field.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, letting callers inject a DevPresenter they already hold.
   */
  public static void injectMPresenter(DebugEnvironment instance, DevPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
