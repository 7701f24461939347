/*
 * Fills a SchemeInterceptorActivity's injected fields from four providers. injectMembers first
 * sets the fields inherited from BaseDaggerActivity through BaseDaggerActivity_MembersInjector,
 * then sets mLog. The StrategyLog provider serves both the base class's strategy log and mLog,
 * with a separate get() call for each. Whether the two fields share one instance therefore depends
 * on how that provider is scoped.
 */
package com.baidu.xifan.ui.router;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SchemeInterceptorActivity_MembersInjector implements MembersInjector<SchemeInterceptorActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  /**
   * Backs two fields: the base class's strategy log and this activity's mLog.
   */
  private final Provider<StrategyLog> mLogAndStrategyLogProvider;

  public SchemeInterceptorActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> mLogAndStrategyLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SchemeInterceptorActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> mLogAndStrategyLogProvider) {
    return new SchemeInterceptorActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, mLogAndStrategyLogProvider);
  }

  @Override
  public void injectMembers(SchemeInterceptorActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
    // Runs after all base-class fields are set, with its own get() on the provider already used
    // just above.
    injectMLog(instance, mLogAndStrategyLogProvider.get());
  }

  /**
   * Writes the package-private field directly; it is static, so it can be called without an
   * injector instance.
   */
  public static void injectMLog(SchemeInterceptorActivity instance, StrategyLog mLog) {
    instance.mLog = mLog;
  }
}
