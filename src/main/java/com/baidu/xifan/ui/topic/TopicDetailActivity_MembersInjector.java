/*
 * Dagger member injector for TopicDetailActivity. It holds four providers, and injectMembers first
 * fills the fields declared by BaseDaggerActivity (support and framework fragment injectors,
 * mission presenter, strategy log), then the activity's own strategyLog. Each field gets its value
 * from a separate get() call on its provider, so the strategy log provider is asked twice per
 * injection.
 */
package com.baidu.xifan.ui.topic;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TopicDetailActivity_MembersInjector implements MembersInjector<TopicDetailActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<MissionPresenter> missionPresenterProvider;
  private final Provider<StrategyLog> strategyLogProvider;

  public TopicDetailActivity_MembersInjector(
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
   * Static factory that does the same thing as the constructor.
   */
  public static MembersInjector<TopicDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider) {
    return new TopicDetailActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider);
  }

  @Override
  public void injectMembers(TopicDetailActivity instance) {
    // Base class fields are filled before the subclass field.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Writes the package-private field directly, so it works only from within
   * com.baidu.xifan.ui.topic.
   */
  public static void injectStrategyLog(TopicDetailActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
