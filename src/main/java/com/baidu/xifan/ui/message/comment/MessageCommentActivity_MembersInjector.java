/*
 * Fills the @Inject fields of MessageCommentActivity from five providers passed to the constructor
 * or to create. injectMembers first sets the four fields that BaseDaggerActivity declares, through
 * that class's injector, and then the activity's own commentPresenter and strategyLog.
 * strategyLogProvider is read twice, once for the base class field and once for the activity's
 * field, so the two fields are filled by separate get calls.
 */
package com.baidu.xifan.ui.message.comment;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MessageCommentActivity_MembersInjector
    implements MembersInjector<MessageCommentActivity> {
  /**
   * Supplies the support-library fragment injector that is handed on to the base class.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  /**
   * Supplies the MessageFansPresenter that becomes the activity's commentPresenter.
   */
  private final Provider<MessageFansPresenter> commentPresenterProvider;

  public MessageCommentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MessageFansPresenter> commentPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.commentPresenterProvider = commentPresenterProvider;
  }

  /**
   * Static factory that behaves like the constructor and takes the providers in the same order.
   */
  public static MembersInjector<MessageCommentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MessageFansPresenter> commentPresenterProvider) {
    return new MessageCommentActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        commentPresenterProvider);
  }

  @Override
  public void injectMembers(MessageCommentActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // The activity's own fields are set after the base class fields, and every provider's get call
    // happens here at injection time, not when the injector is built.
    injectCommentPresenter(instance, commentPresenterProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * These static setters write the fields directly, which only works because those fields in
   * MessageCommentActivity are not private and share this package.
   */
  public static void injectCommentPresenter(
      MessageCommentActivity instance, MessageFansPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }

  public static void injectStrategyLog(MessageCommentActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
