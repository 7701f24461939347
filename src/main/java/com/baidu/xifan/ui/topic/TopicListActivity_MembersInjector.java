/*
 * Sets the injected fields of a TopicListActivity from five providers. injectMembers first fills
 * the four fields declared in BaseDaggerActivity through BaseDaggerActivity_MembersInjector's
 * static setters. It then sets the activity's own presenter through injectMTopicListPresenter, so
 * every field is set once the call returns.
 */
package com.baidu.xifan.ui.topic;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TopicListActivity_MembersInjector implements MembersInjector<TopicListActivity> {
  /**
   * Two fragment injectors are kept apart, one for support-library fragments and one for framework
   * android.app.Fragment, matching the two fields set on the base activity.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<TopicListPresenter> mTopicListPresenterProvider;

  public TopicListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<TopicListPresenter> mTopicListPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mTopicListPresenterProvider = mTopicListPresenterProvider;
  }

  public static MembersInjector<TopicListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<TopicListPresenter> mTopicListPresenterProvider) {
    // The two fragment injector providers differ only in their type argument, so the generic types
    // make the compiler reject them if they are swapped.
    return new TopicListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        mTopicListPresenterProvider);
  }

  @Override
  public void injectMembers(TopicListActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectMTopicListPresenter(instance, mTopicListPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so mTopicListPresenter must stay non-private in TopicListActivity.
   */
  public static void injectMTopicListPresenter(TopicListActivity instance, TopicListPresenter mTopicListPresenter) {
    instance.mTopicListPresenter = mTopicListPresenter;
  }
}
