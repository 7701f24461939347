/*
 * Fills a CityListActivity's injected fields from seven providers. injectMembers first sets the
 * four fields declared by BaseDaggerActivity through that class's injector, then this screen's
 * presenter, location manager and bus. The static inject methods assign the fields directly, which
 * needs them to be non-private and in this package. Each provider's get is called once per
 * injectMembers call; whether that yields a shared or a fresh object depends on how the provider
 * is bound.
 */
package com.baidu.xifan.ui.citylist;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CityListActivity_MembersInjector implements MembersInjector<CityListActivity> {
  /**
   * The two fragment-injector providers cover support-library fragments and framework fragments
   * respectively.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<CityListPresenter> presenterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Bus> busProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public CityListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CityListPresenter> presenterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Bus> busProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
    this.locationManagerProvider = locationManagerProvider;
    this.busProvider = busProvider;
  }

  /**
   * Same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CityListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CityListPresenter> presenterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Bus> busProvider) {
    return new CityListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        presenterProvider,
        locationManagerProvider,
        busProvider);
  }

  /**
   * Base-class fields go first, then this class's own; this must finish before onCreate reaches
   * bus.register and presenter.attachView, which would fail on null fields.
   */
  @Override
  public void injectMembers(CityListActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Static so a field can be set without an injector instance, the same way this class sets the
   * base class's fields; the two methods below follow the same pattern.
   */
  public static void injectPresenter(CityListActivity instance, CityListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationManager(
      CityListActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectBus(CityListActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
