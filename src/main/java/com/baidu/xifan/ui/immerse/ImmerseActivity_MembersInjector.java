/*
 * Fills the injected fields of an ImmerseActivity. The four base-class members go in first through
 * BaseDaggerActivity_MembersInjector, followed by the activity's own mBus and strategyLog. Each
 * injectMembers call asks every provider for a value. strategyLogProvider is asked twice, once for
 * the base helper and once for this class's field, so an unscoped provider may supply two
 * different StrategyLog objects.
 */
package com.baidu.xifan.ui.immerse;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ImmerseActivity_MembersInjector implements MembersInjector<ImmerseActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * Supplies the Otto bus that ImmerseActivity registers with on resume.
   */
  private final Provider<Bus> mBusProvider;

  public ImmerseActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<Bus> mBusProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mBusProvider = mBusProvider;
  }

  /**
   * Equivalent to the constructor, but returns the injector typed as the MembersInjector
   * interface.
   */
  public static MembersInjector<ImmerseActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<Bus> mBusProvider) {
    return new ImmerseActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, mBusProvider);
  }

  /**
   * Writes into the given instance in place and returns nothing; provider results are assigned
   * without null checks.
   */
  @Override
  public void injectMembers(ImmerseActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Static setters let a single field be assigned on its own, and injectMembers uses both of them.
   */
  public static void injectMBus(ImmerseActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectStrategyLog(ImmerseActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
