/*
 * Sets every injected field of a TopicDetailFragment from eight providers. injectMembers fills the
 * inherited fields first, through the static setters of BaseDaggerFragment_MembersInjector and
 * then BaseCardListFragment_MembersInjector. It fills the fragment's own four fields last, through
 * this class's static setters. Several providers feed more than one field: the StrategyLog
 * provider fills three fields, and the share and network providers fill two each. Each field gets
 * its own get() call, so those fields hold one shared object only when the provider hands back the
 * same instance every time.
 */
package com.baidu.xifan.ui.topic;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseCardListFragment_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class TopicDetailFragment_MembersInjector implements MembersInjector<TopicDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  /**
   * Feeds the base mLog field and both strategyLog fields, the one in the card-list base class and
   * the one in TopicDetailFragment.
   */
  private final Provider<StrategyLog> mLogAndStrategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<ShareManager> shareManagerProvider;

  /**
   * Feeds both mService in the card-list base class and mNetworkService in TopicDetailFragment.
   */
  private final Provider<NetworkService> mNetworkServiceAndMServiceProvider;

  private final Provider<CommentPresenter>
      commentPresenterProvider;

  private final Provider<CommentPublishPresenter>
      commentPublishPresenterProvider;

  private final Provider<TopicNotesPresenter> mTopicNotesPresenterProvider;

  public TopicDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mNetworkServiceAndMServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<TopicNotesPresenter> mTopicNotesPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.mNetworkServiceAndMServiceProvider = mNetworkServiceAndMServiceProvider;
    this.commentPresenterProvider = commentPresenterProvider;
    this.commentPublishPresenterProvider = commentPublishPresenterProvider;
    this.mTopicNotesPresenterProvider = mTopicNotesPresenterProvider;
  }

  /**
   * Takes the providers in the same order as the constructor. Every parameter has a distinct type,
   * so passing them in the wrong order fails to compile rather than wiring the wrong object.
   */
  public static MembersInjector<TopicDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mNetworkServiceAndMServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<TopicNotesPresenter> mTopicNotesPresenterProvider) {
    return new TopicDetailFragment_MembersInjector(
        childFragmentInjectorProvider,
        mLogAndStrategyLogProvider,
        mThunderLogProvider,
        shareManagerProvider,
        mNetworkServiceAndMServiceProvider,
        commentPresenterProvider,
        commentPublishPresenterProvider,
        mTopicNotesPresenterProvider);
  }

  @Override
  public void injectMembers(TopicDetailFragment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogAndStrategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    BaseCardListFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
    BaseCardListFragment_MembersInjector.injectMService(instance, mNetworkServiceAndMServiceProvider.get());
    BaseCardListFragment_MembersInjector.injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, commentPresenterProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, commentPublishPresenterProvider.get());
    // shareManager is written again after the card-list base write, with a fresh get() result,
    // because this setter assigns the field as seen from TopicDetailFragment.
    injectShareManager(instance, shareManagerProvider.get());
    injectMTopicNotesPresenter(instance, mTopicNotesPresenterProvider.get());
    injectMNetworkService(instance, mNetworkServiceAndMServiceProvider.get());
    injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
  }

  /**
   * These public static setters let other injectors, such as one for a subclass, set these fields
   * without an instance of this class. They assign directly, so each target field must stay
   * visible within this package.
   */
  public static void injectShareManager(TopicDetailFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectMTopicNotesPresenter(TopicDetailFragment instance, TopicNotesPresenter mTopicNotesPresenter) {
    instance.mTopicNotesPresenter = mTopicNotesPresenter;
  }

  public static void injectMNetworkService(TopicDetailFragment instance, NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }

  public static void injectStrategyLog(TopicDetailFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
