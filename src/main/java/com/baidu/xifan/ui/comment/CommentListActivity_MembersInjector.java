/*
 * Dagger members injector for CommentListActivity. It holds one provider for each injected field,
 * and injectMembers first fills the fields declared on BaseDaggerActivity through that class's
 * injector, then sets this activity's own commentPresenter and strategyLog. The static create
 * factory builds an instance from the providers, and the injectX helpers set a single field each.
 */
package com.baidu.xifan.ui.comment;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CommentListActivity_MembersInjector implements MembersInjector<CommentListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<CommentPresenter> commentPresenterProvider;

  public CommentListActivity_MembersInjector(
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

  public static MembersInjector<CommentListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<CommentPresenter> commentPresenterProvider) {
    return new CommentListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        commentPresenterProvider);
  }

  /**
   * Base-class fields are filled first and this class's fields last, all from providers stored at
   * construction.
   */
  @Override
  public void injectMembers(CommentListActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // commentPresenter must be set before CommentListActivity.onCreate calls attachView on it.
    instance.commentPresenter = commentPresenterProvider.get();
    // The StrategyLog provider is asked again here, separately from the base-class field set
    // above.
    instance.strategyLog = strategyLogProvider.get();
  }

  public static void injectCommentPresenter(
      CommentListActivity instance, CommentPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }

  public static void injectStrategyLog(CommentListActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
