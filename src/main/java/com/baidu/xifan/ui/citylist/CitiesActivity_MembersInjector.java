/*
 * Dagger members injector for CitiesActivity. injectMembers first fills the four members belonging
 * to BaseDaggerActivity through that class's injector. It then sets the activity's own presenter,
 * location manager and bus, taking each from its provider at the moment of the call. The static
 * inject methods each set one field directly, so one member can be injected without building the
 * whole injector. create() only wraps the seven providers.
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

public final class CitiesActivity_MembersInjector implements MembersInjector<CitiesActivity> {
  /**
   * Two fragment injectors are needed because support-library fragments and framework
   * android.app.Fragment are separate types with separate bindings.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<CityListPresenter> presenterProvider;

  private final Provider<LocationManager> locationManagerProvider;

  private final Provider<Bus> busProvider;

  public CitiesActivity_MembersInjector(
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

  public static MembersInjector<CitiesActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CityListPresenter> presenterProvider,
      Provider<LocationManager> locationManagerProvider,
      Provider<Bus> busProvider) {
    return new CitiesActivity_MembersInjector(
            supportFragmentInjectorProvider,
            frameworkFragmentInjectorProvider,
            missionPresenterProvider,
            strategyLogProvider,
            presenterProvider,
            locationManagerProvider,
            busProvider);
  }

  @Override
  public void injectMembers(CitiesActivity instance) {
    // Base-class members are set before the subclass's own, matching the order of the class
    // hierarchy.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // The presenter and bus must be in place before CitiesActivity.onCreate reaches bus.register
    // and presenter.attachView, or those calls hit null fields.
    injectPresenter(instance, presenterProvider.get());
    injectLocationManager(instance, locationManagerProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * The assignment works only because the activity's field is package-private and this class
   * shares its package; making the field private would break it.
   */
  public static void injectPresenter(CitiesActivity instance, CityListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectLocationManager(
      CitiesActivity instance, LocationManager locationManager) {
    instance.locationManager = locationManager;
  }

  public static void injectBus(CitiesActivity instance, Bus bus) {
    instance.bus = bus;
  }
}
