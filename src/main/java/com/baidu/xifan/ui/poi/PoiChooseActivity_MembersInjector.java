/*
 * Fills the dependencies of a PoiChooseActivity for Dagger: the injector keeps one Provider per
 * dependency, and injectMembers asks each of them for a value and writes it into the activity. The
 * four members declared on the base activity are set through BaseDaggerActivity_MembersInjector,
 * and only the location manager is written by this class itself, after them. No provider is
 * consulted until injectMembers runs, so the values come from the providers at injection time
 * rather than at construction.
 */
package com.baidu.xifan.ui.poi;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PoiChooseActivity_MembersInjector implements MembersInjector<PoiChooseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<LocationManager> locationManagerProvider;

  public PoiChooseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<LocationManager> locationManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.locationManagerProvider = locationManagerProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and does nothing
   * beyond building the injector.
   */
  public static MembersInjector<PoiChooseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<LocationManager> locationManagerProvider) {
    return new PoiChooseActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        locationManagerProvider);
  }

  /**
   * Every call asks each provider again, so whether two activities share an instance depends on
   * how that provider is scoped, not on this class.
   */
  @Override
  public void injectMembers(PoiChooseActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
  }

  /**
   * Static so the location manager can be set on an activity without building an injector; it
   * writes the field directly, so that field must stay visible to this package.
   */
  public static void injectLocationManager(
      PoiChooseActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }
}
