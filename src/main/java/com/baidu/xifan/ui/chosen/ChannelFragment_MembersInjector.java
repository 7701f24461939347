/*
 * Sets ChannelFragment's injected fields from Dagger providers. Three fields inherited from the
 * base fragment are filled through BaseDaggerFragment_MembersInjector, then the presenter and
 * location manager are written directly. This must run before onViewCreated, which uses mPresenter
 * right away.
 */
package com.baidu.xifan.ui.chosen;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field and asks each for a value on every injectMembers call.
 */
public final class ChannelFragment_MembersInjector implements MembersInjector<ChannelFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<ChannelPresenter> mPresenterProvider;

  private final Provider<LocationManager> mLocationManagerProvider;

  public ChannelFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<LocationManager> mLocationManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mLocationManagerProvider = mLocationManagerProvider;
  }

  /**
   * Static factory equal to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<ChannelFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ChannelPresenter> mPresenterProvider,
      Provider<LocationManager> mLocationManagerProvider) {
    return new ChannelFragment_MembersInjector(childFragmentInjectorProvider, mLogProvider, mThunderLogProvider, mPresenterProvider, mLocationManagerProvider);
  }

  /**
   * Base-class fields are set before this class's own. Each provider's get() is called once per
   * injection, so an unscoped provider hands every fragment a new instance.
   */
  @Override
  public void injectMembers(ChannelFragment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMLocationManager(instance, mLocationManagerProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why mPresenter and mLocationManager cannot
   * be private.
   */
  public static void injectMPresenter(ChannelFragment instance, ChannelPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMLocationManager(ChannelFragment instance, LocationManager mLocationManager) {
    instance.mLocationManager = mLocationManager;
  }
}
