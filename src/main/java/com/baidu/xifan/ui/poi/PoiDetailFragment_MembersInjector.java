/*
 * Fills a PoiDetailFragment's injected fields from eight providers. injectMembers first sets the
 * fields declared by the base fragment classes through their own injectors, then the four fields
 * this fragment declares itself. The static inject methods assign the fields directly, which works
 * because the fields are package-private and this class is in the same package.
 */
package com.baidu.xifan.ui.poi;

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

/**
 * Holds one provider per dependency; several of these providers feed more than one field.
 */
public final class PoiDetailFragment_MembersInjector implements MembersInjector<PoiDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<CommentPresenter> commentPresenterProvider;

  private final Provider<CommentPublishPresenter> commentPublishPresenterProvider;

  private final Provider<PoiNotesPresenter> mPoiNotesPresenterProvider;

  public PoiDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<PoiNotesPresenter> mPoiNotesPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.commentPresenterProvider = commentPresenterProvider;
    this.commentPublishPresenterProvider = commentPublishPresenterProvider;
    this.mPoiNotesPresenterProvider = mPoiNotesPresenterProvider;
  }

  /**
   * Stores the providers without calling them; no instance is obtained until injectMembers runs.
   */
  public static MembersInjector<PoiDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<PoiNotesPresenter> mPoiNotesPresenterProvider) {
    return new PoiDetailFragment_MembersInjector(
        childFragmentInjectorProvider,
        strategyLogProvider,
        mThunderLogProvider,
        shareManagerProvider,
        networkServiceProvider,
        commentPresenterProvider,
        commentPublishPresenterProvider,
        mPoiNotesPresenterProvider);
  }

  /**
   * Base-class fields are filled before the subclass's own fields, so the subclass assignments
   * come last.
   */
  @Override
  public void injectMembers(PoiDetailFragment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // The strategy log provider is read three times in this method, and the share manager and
    // network providers twice each. Each get() is a separate request, so whether these fields
    // share one instance depends on how the providers are scoped.
    BaseDaggerFragment_MembersInjector.injectMLog(instance, strategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    BaseCardListFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
    BaseCardListFragment_MembersInjector.injectMService(instance, networkServiceProvider.get());
    BaseCardListFragment_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPresenter(
        instance, commentPresenterProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(
        instance, commentPublishPresenterProvider.get());
    // The fragment declares its own shareManager and strategyLog fields alongside those of its
    // base, so they are assigned separately here even though the same providers were used above.
    injectShareManager(instance, shareManagerProvider.get());
    injectMPoiNotesPresenter(instance, mPoiNotesPresenterProvider.get());
    injectMNetworkService(instance, networkServiceProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * Writes the field directly with no null check. The fragment's onViewCreated calls attach on
   * this field, so injection must happen before the view is created.
   */
  public static void injectShareManager(PoiDetailFragment instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  public static void injectMPoiNotesPresenter(
      PoiDetailFragment instance, PoiNotesPresenter mPoiNotesPresenter) {
    instance.mPoiNotesPresenter = mPoiNotesPresenter;
  }

  public static void injectMNetworkService(
      PoiDetailFragment instance, NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }

  public static void injectStrategyLog(PoiDetailFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
