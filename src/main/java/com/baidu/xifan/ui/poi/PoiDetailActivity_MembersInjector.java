/*
 * Fills the dependencies of a PoiDetailActivity for Dagger. It holds one Provider per dependency,
 * and injectMembers sets the four base-activity members through BaseDaggerActivity_MembersInjector
 * before setting this class's own field. The strategy log is written twice: once through the
 * base-activity injector and once into the field PoiDetailActivity declares itself.
 */
package com.baidu.xifan.ui.poi;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PoiDetailActivity_MembersInjector implements MembersInjector<PoiDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  public PoiDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  /**
   * Static factory that takes the providers in the constructor's order.
   */
  public static MembersInjector<PoiDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new PoiDetailActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider);
  }

  @Override
  public void injectMembers(PoiDetailActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // get() is called a second time, so this field and the one set just above hold the same object
    // only if the provider returns the same instance on each call.
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Static so the field can be set without an injector; PoiDetailActivity.strategyLog must stay
   * visible to this package for this direct write.
   */
  public static void injectStrategyLog(PoiDetailActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
