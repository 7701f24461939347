/*
 * Fills a MyEditInfoActivity's injected members from five Providers stored at construction.
 * injectMembers first sets the base activity's members (two fragment injectors, a MissionPresenter
 * and a StrategyLog) through BaseDaggerActivity_MembersInjector, then the activity's own presenter
 * and strategyLog. Each member calls get() on its provider at injection time, so
 * strategyLogProvider is asked twice.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyEditInfoActivity_MembersInjector
    implements MembersInjector<MyEditInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<MissionPresenter> missionPresenterProvider;
  private final Provider<StrategyLog> strategyLogProvider;
  private final Provider<MyEditInfoPresenter> presenterProvider;

  public MyEditInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyEditInfoPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that forwards to the constructor with the providers in the same order.
   */
  public static MembersInjector<MyEditInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyEditInfoPresenter> presenterProvider) {
    return new MyEditInfoActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyEditInfoActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // Runs after the base-class steps, so the activity's own two members are written last.
    injectPresenter(instance, presenterProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Writes the field directly, which works only because presenter is package-private and in this
   * package; making it private would break this.
   */
  public static void injectPresenter(MyEditInfoActivity instance, MyEditInfoPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets the strategyLog declared in MyEditInfoActivity itself, the field onClick null-checks.
   */
  public static void injectStrategyLog(MyEditInfoActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
