/*
 * Injects the dependencies a CommentDetailActivity needs, pulling each from its Provider when
 * injectMembers runs. The static helpers in BaseDaggerActivity_MembersInjector fill the base-class
 * members first: two fragment injectors, the mission presenter and the strategy log. Then this
 * class's own static helpers set the comment presenter and the activity's own strategy log field.
 * The static inject methods can also be called alone, without an injector instance.
 */
package com.baidu.xifan.ui.comment;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CommentDetailActivity_MembersInjector
    implements MembersInjector<CommentDetailActivity> {
  /**
   * Providers are only stored here and are not queried until injectMembers runs, so each injection
   * asks every provider again.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<CommentPresenter> commentPresenterProvider;

  public CommentDetailActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CommentPresenter> commentPresenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.commentPresenterProvider = commentPresenterProvider;
  }

  /**
   * Static factory with the same five providers in the same order as the constructor; it only
   * wraps that constructor.
   */
  public static MembersInjector<CommentDetailActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CommentPresenter> commentPresenterProvider) {
    return new CommentDetailActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        commentPresenterProvider);
  }

  @Override
  public void injectMembers(CommentDetailActivity instance) {
    // Base-class members go in before the subclass fields, so they are set by the time the comment
    // presenter is assigned.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    // The strategy log provider is queried here and again two lines below, so the two fields hold
    // one object only when that binding hands back the same instance each time.
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectCommentPresenter(instance, commentPresenterProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Plain field assignment, so commentPresenter must be visible from this package and not private.
   */
  public static void injectCommentPresenter(
      CommentDetailActivity instance, CommentPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }

  public static void injectStrategyLog(
      CommentDetailActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
