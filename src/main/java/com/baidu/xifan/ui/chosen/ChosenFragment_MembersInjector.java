/*
 * Dagger members injector that fills ChosenFragment's @Inject fields from five providers.
 * injectMembers first sets the BaseDaggerFragment fields through that class's injector, then the
 * fragment's own fields. It calls the StrategyLog and ThunderLog providers twice each, once for
 * each level, so whether both levels share one object depends on how those providers are scoped.
 * The static inject methods write the fields directly, which works because those fields are
 * package-private in the same package.
 */
package com.baidu.xifan.ui.chosen;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ChosenFragment_MembersInjector implements MembersInjector<ChosenFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> thunderLogProvider;

  private final Provider<LocationManager> mLocationManagerProvider;

  private final Provider<Bus> mBusProvider;

  public ChosenFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> thunderLogProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<Bus> mBusProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.thunderLogProvider = thunderLogProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Each call wraps the given providers in a new injector.
   */
  public static MembersInjector<ChosenFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> thunderLogProvider,
      Provider<LocationManager> mLocationManagerProvider,
      Provider<Bus> mBusProvider) {
    return new ChosenFragment_MembersInjector(
        childFragmentInjectorProvider,
        mLogProvider,
        thunderLogProvider,
        mLocationManagerProvider,
        mBusProvider);
  }

  @Override
  public void injectMembers(ChosenFragment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, thunderLogProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
    // ChosenFragment declares its own mLog, which hides the base field of that name, so this
    // second assignment is what the fragment's own code reads.
    injectMLog(instance, mLogProvider.get());
    injectThunderLog(instance, thunderLogProvider.get());
    injectMBus(instance, mBusProvider.get());
  }

  public static void injectMLocationManager(ChosenFragment instance, LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }

  public static void injectMLog(ChosenFragment instance, StrategyLog mLog) {
    instance.mLog = mLog;
  }

  public static void injectThunderLog(ChosenFragment instance, ThunderLog thunderLog) {
    instance.thunderLog = thunderLog;
  }

  public static void injectMBus(ChosenFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }
}
