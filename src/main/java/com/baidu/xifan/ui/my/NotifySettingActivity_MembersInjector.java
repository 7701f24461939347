/*
 * Dagger MembersInjector for NotifySettingActivity, holding one Provider for each injected
 * dependency. injectMembers gets a value from every provider on each call and first passes the
 * four base-class dependencies to the static setters of BaseDaggerActivity_MembersInjector. It
 * then assigns the activity's presenter field directly. create is a static factory that takes its
 * arguments in the same order as the constructor.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class NotifySettingActivity_MembersInjector implements MembersInjector<NotifySettingActivity> {
  /**
   * Provider for the injector used with support-library fragments.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Provider for the injector used with framework android.app fragments, kept apart from the
   * support one.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * Supplies the presenter that injectMPresenter assigns to the activity.
   */
  private final Provider<NotifySettingPresenter> mPresenterProvider;

  public NotifySettingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<NotifySettingPresenter> mPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NotifySettingActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<NotifySettingPresenter> mPresenterProvider) {
    return new NotifySettingActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(NotifySettingActivity instance) {
    // Base-class fields are filled before the activity's own field, so the whole hierarchy is set
    // up in one call.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static so it can set the field without an injector instance; it writes the package-visible
   * field directly, which needs this same package.
   */
  public static void injectMPresenter(NotifySettingActivity instance,
      NotifySettingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
