/*
 * Fills the injectable fields of MyCityListActivity: the four inherited from BaseDaggerActivity go
 * through that class's injector, then presenter and locationManager are set. The six providers are
 * kept from construction, and injectMembers asks each one for a value on every call. The static
 * inject methods each assign one field, so callers that already hold a value can use them
 * directly.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyCityListActivity_MembersInjector implements MembersInjector<MyCityListActivity> {
  /**
   * Providers for the base class's support and framework fragment injectors, its MissionPresenter
   * and its StrategyLog.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * Providers for the two fields declared on MyCityListActivity itself.
   */
  private final Provider<MyCityListPresenter> presenterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  /**
   * Keeps the providers without calling them; values are requested only in injectMembers.
   */
  public MyCityListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyCityListPresenter> presenterProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  public static MembersInjector<MyCityListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyCityListPresenter> presenterProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new MyCityListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        presenterProvider,
        locationManagerProvider);
  }

  @Override
  public void injectMembers(MyCityListActivity instance) {
    // Inherited fields are set first, then the activity's own; each call asks every provider again
    // rather than reusing earlier values.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Assigns the field directly, which needs presenter to be visible from this package;
   * MyCityListActivity declares it public.
   */
  public static void injectPresenter(MyCityListActivity instance,
      MyCityListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * locationManager is package-private on the activity, which this same-package class can reach.
   */
  public static void injectLocationManager(MyCityListActivity instance,
      LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
