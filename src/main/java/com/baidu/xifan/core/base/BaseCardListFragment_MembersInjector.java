/*
 * Fills the injectable fields of a BaseCardListFragment from seven providers. injectMembers first
 * writes the three fields that BaseCardListFragment inherits from BaseDaggerFragment, reusing that
 * class's public static injector methods. It then writes the five fields that BaseCardListFragment
 * declares itself. One StrategyLog provider feeds two fields: the inherited mLog and the class's
 * own strategyLog. create is a static factory that passes its arguments straight to the
 * constructor.
 */
package com.baidu.xifan.core.base;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseCardListFragment_MembersInjector
    implements MembersInjector<BaseCardListFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Serves both the inherited mLog field and strategyLog; get() is called once for each, so the
   * two fields share one instance only if the provider returns the same object on every call.
   */
  private final Provider<StrategyLog> mLogAndStrategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<NetworkService> mServiceProvider;

  private final Provider<CommentPresenter> commentPresenterProvider;

  private final Provider<CommentPublishPresenter> commentPublishPresenterProvider;

  public BaseCardListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.mServiceProvider = mServiceProvider;
    this.commentPresenterProvider = commentPresenterProvider;
    this.commentPublishPresenterProvider = commentPublishPresenterProvider;
  }

  public static MembersInjector<BaseCardListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider) {
    return new BaseCardListFragment_MembersInjector(
        childFragmentInjectorProvider,
        mLogAndStrategyLogProvider,
        mThunderLogProvider,
        shareManagerProvider,
        mServiceProvider,
        commentPresenterProvider,
        commentPublishPresenterProvider);
  }

  /**
   * Each provider's get() runs on every call, in the order below, so an unscoped provider hands
   * each fragment its own objects.
   */
  @Override
  public void injectMembers(BaseCardListFragment instance) {
    // Inherited fields are written through BaseDaggerFragment_MembersInjector's static setters, so
    // they stay in step with that injector.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogAndStrategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectShareManager(instance, shareManagerProvider.get());
    injectMService(instance, mServiceProvider.get());
    // Second get() on the StrategyLog provider; the first one at the mLog line may have returned a
    // different object.
    injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
    injectCommentPresenter(instance, commentPresenterProvider.get());
    injectCommentPublishPresenter(instance, commentPublishPresenterProvider.get());
  }

  /**
   * Public static setters write the package-visible fields directly; other injectors can reuse
   * them the way this class reuses BaseDaggerFragment's.
   */
  public static void injectShareManager(
      BaseCardListFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectMService(BaseCardListFragment instance, NetworkService mService) {
    instance.mService = mService;
  }

  public static void injectStrategyLog(
      BaseCardListFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }

  public static void injectCommentPresenter(
      BaseCardListFragment instance, CommentPresenter commentPresenter) {
    instance.commentPresenter = commentPresenter;
  }

  public static void injectCommentPublishPresenter(
      BaseCardListFragment instance, CommentPublishPresenter commentPublishPresenter) {
    instance.commentPublishPresenter = commentPublishPresenter;
  }
}
