/*
 * Fills MessageLikeActivity's injected fields from Dagger providers. The static create factory or
 * the constructor stores one provider per dependency. injectMembers first fills the
 * BaseDaggerActivity fields through that class's helpers, then this activity's own likePresenter
 * and strategyLog. The static inject helpers assign a single field each, so they can also be
 * called directly.
 */
package com.baidu.xifan.ui.message.like;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MessageLikeActivity_MembersInjector implements MembersInjector<MessageLikeActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * Supplies the activity's likePresenter field; the field name and provider name differ from the
   * presenter's type.
   */
  private final Provider<MessageFansPresenter> likePresenterProvider;

  public MessageLikeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider, Provider<MessageFansPresenter> likePresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.likePresenterProvider = likePresenterProvider;
  }

  public static MembersInjector<MessageLikeActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider, Provider<MessageFansPresenter> likePresenterProvider) {
    // Same as calling the constructor; the provider order must match the constructor's parameter
    // order.
    return new MessageLikeActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, likePresenterProvider);
  }

  @Override
  public void injectMembers(MessageLikeActivity instance) {
    // Each provider's get() is called at injection time, so values are pulled per injectMembers
    // call, not when this injector is built.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    // strategyLogProvider feeds both the base-class strategyLog helper and this class's own
    // injectStrategyLog below, so both fields receive a value from it.
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectLikePresenter(instance, likePresenterProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Writes the package-visible field directly, which is why likePresenter is not private in the
   * activity.
   */
  public static void injectLikePresenter(MessageLikeActivity instance,
      MessageFansPresenter likePresenter) {
    instance.likePresenter = likePresenter;
  }

  public static void injectStrategyLog(MessageLikeActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
