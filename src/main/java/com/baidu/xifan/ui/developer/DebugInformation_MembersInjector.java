/*
 * Fills a DebugInformation's injected fields from four Dagger providers: first the three
 * BaseDaggerFragment fields through BaseDaggerFragment_MembersInjector, then the fragment's own
 * DeviceUtils. Each provider is asked once per injectMembers call.
 */
package com.baidu.xifan.ui.developer;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.util.DeviceUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class DebugInformation_MembersInjector implements MembersInjector<DebugInformation> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<DeviceUtils> mDeviceUtilsProvider;

  public DebugInformation_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<DeviceUtils> mDeviceUtilsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mDeviceUtilsProvider = mDeviceUtilsProvider;
  }

  /**
   * Only wraps the providers; none is queried until injectMembers runs.
   */
  public static MembersInjector<DebugInformation> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<DeviceUtils> mDeviceUtilsProvider) {
    return new DebugInformation_MembersInjector(childFragmentInjectorProvider, mLogProvider, mThunderLogProvider, mDeviceUtilsProvider);
  }

  @Override
  public void injectMembers(DebugInformation instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    // Set after the base fields; it must be in place before onViewCreated, which reads the density
    // and MAC address through it.
    injectMDeviceUtils(instance, mDeviceUtilsProvider.get());
  }

  /**
   * Writes the package-visible field directly, so a DeviceUtils already in hand can be injected
   * without a provider.
   */
  public static void injectMDeviceUtils(DebugInformation instance, DeviceUtils mDeviceUtils) {
    instance.mDeviceUtils = mDeviceUtils;
  }
}
