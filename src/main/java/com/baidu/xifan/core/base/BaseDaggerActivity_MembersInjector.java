/*
 * Sets the four @Inject fields of BaseDaggerActivity, calling each provider's get() once per
 * injectMembers, in field order. The static setters write the activity's package-visible fields
 * directly, which is why this class lives in the same package. create is a static factory
 * equivalent to the constructor.
 */
package com.baidu.xifan.core.base;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseDaggerActivity_MembersInjector implements MembersInjector<BaseDaggerActivity> {
  /**
   * Here Fragment is the support-library type, so this provider serves supportFragmentInjector.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Framework fragments use the fully qualified android.app.Fragment, because the short name is
   * already taken by the support import.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  public BaseDaggerActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  public static MembersInjector<BaseDaggerActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new BaseDaggerActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider);
  }

  /**
   * Every injection pulls fresh values from the providers; the activity shares objects with others
   * only where a provider returns the same instance.
   */
  @Override
  public void injectMembers(BaseDaggerActivity instance) {
    injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectMissionPresenter(instance, missionPresenterProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Public static so that a subclass's injector can set this field without its own provider logic.
   */
  public static void injectSupportFragmentInjector(
      BaseDaggerActivity instance,
      DispatchingAndroidInjector<Fragment> supportFragmentInjector) {
    instance.supportFragmentInjector = supportFragmentInjector;
  }

  public static void injectFrameworkFragmentInjector(
      BaseDaggerActivity instance,
      DispatchingAndroidInjector<android.app.Fragment> frameworkFragmentInjector) {
    instance.frameworkFragmentInjector = frameworkFragmentInjector;
  }

  public static void injectMissionPresenter(
      BaseDaggerActivity instance, MissionPresenter missionPresenter) {
    instance.missionPresenter = missionPresenter;
  }

  public static void injectStrategyLog(BaseDaggerActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
