/*
 * Fills the dependency fields of an ImageDetailActivity from four providers. The base-class
 * members (the two fragment injectors, the mission presenter and the strategy log) are set first
 * through BaseDaggerActivity_MembersInjector. The activity's own strategyLog field is then set by
 * the static helper at the bottom. create and the constructor are two equivalent ways to build the
 * injector.
 */
package com.baidu.xifan.ui.gallery;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ImageDetailActivity_MembersInjector implements MembersInjector<ImageDetailActivity> {
  /**
   * Each provider is asked for a value on every injectMembers call, so reusing one injector for
   * several activities pulls a value each time unless the provider hands back a shared instance.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  public ImageDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  public static MembersInjector<ImageDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new ImageDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // strategyLogProvider is queried a second time here, for the field assigned by
    // injectStrategyLog; the base helper above received the result of the earlier get().
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Static and public so a single field can be assigned without building a whole injector.
   */
  public static void injectStrategyLog(ImageDetailActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
