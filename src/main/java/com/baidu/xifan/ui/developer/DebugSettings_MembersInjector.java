/*
 * Fills the injected fields of a DebugSettings instance. injectMembers pulls one value from each
 * of the four providers. It passes the first three to the BaseDaggerFragment injector helpers for
 * the inherited fields, and sets mSharedPrefsWrapper through injectMSharedPrefsWrapper. The
 * providers are queried only when injectMembers runs, not at construction.
 */
package com.baidu.xifan.ui.developer;

import android.support.v4.app.Fragment;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DebugSettings_MembersInjector implements MembersInjector<DebugSettings> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;
  private final Provider<StrategyLog> mLogProvider;
  private final Provider<ThunderLog> mThunderLogProvider;
  private final Provider<SharedPrefsWrapper> mSharedPrefsWrapperProvider;

  public DebugSettings_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<SharedPrefsWrapper> mSharedPrefsWrapperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mSharedPrefsWrapperProvider = mSharedPrefsWrapperProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<DebugSettings> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<SharedPrefsWrapper> mSharedPrefsWrapperProvider) {
    return new DebugSettings_MembersInjector(
        childFragmentInjectorProvider,
        mLogProvider,
        mThunderLogProvider,
        mSharedPrefsWrapperProvider);
  }

  @Override
  public void injectMembers(DebugSettings instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMSharedPrefsWrapper(instance, mSharedPrefsWrapperProvider.get());
  }

  /**
   * Writes the package-private field directly, which requires this class to sit in the same
   * package as DebugSettings.
   */
  public static void injectMSharedPrefsWrapper(
      DebugSettings instance, SharedPrefsWrapper mSharedPrefsWrapper) {
    instance.mSharedPrefsWrapper = mSharedPrefsWrapper;
  }
}
