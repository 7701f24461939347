/*
 * Fills a CardDetailFragment's injected fields from eight Dagger providers. injectMembers first
 * sets the fields declared by the fragment's base classes, delegating to
 * BaseDaggerFragment_MembersInjector and then to BaseCardListFragment_MembersInjector. It then
 * sets the fragment's own three fields through the static inject methods here. The same
 * StrategyLog and NetworkService providers feed several fields, both in the base classes and in
 * the fragment itself.
 */
package com.baidu.xifan.ui.detail;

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

public final class CardDetailFragment_MembersInjector implements MembersInjector<CardDetailFragment> {
  /**
   * Source of the child fragment injector handed to the BaseDaggerFragment layer.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * Queried three times per injection: for the BaseDaggerFragment log field, the
   * BaseCardListFragment strategy log field and the fragment's own strategyLog field.
   */
  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<ShareManager> shareManagerProvider;

  /**
   * Queried twice per injection, for the base list fragment's service field and the fragment's own
   * mNetworkService.
   */
  private final Provider<NetworkService> networkServiceProvider;

  private final Provider<CommentPresenter> commentPresenterProvider;

  private final Provider<CommentPublishPresenter> commentPublishPresenterProvider;

  private final Provider<CardDetailPresenter> mPresenterProvider;

  public CardDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<CardDetailPresenter> mPresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.commentPresenterProvider = commentPresenterProvider;
    this.commentPublishPresenterProvider = commentPublishPresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static entry point that only wraps the providers in a new injector; no provider is queried
   * until injectMembers runs.
   */
  public static MembersInjector<CardDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> networkServiceProvider,
      Provider<CommentPresenter> commentPresenterProvider,
      Provider<CommentPublishPresenter> commentPublishPresenterProvider,
      Provider<CardDetailPresenter> mPresenterProvider) {
    return new CardDetailFragment_MembersInjector(childFragmentInjectorProvider, strategyLogProvider, mThunderLogProvider, shareManagerProvider, networkServiceProvider, commentPresenterProvider, commentPublishPresenterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CardDetailFragment instance) {
    // Each get() call below is a separate request to its provider, so fields fed by the same
    // provider hold one shared object only when that provider returns the same instance on
    // repeated calls.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, strategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    BaseCardListFragment_MembersInjector.injectShareManager(instance, shareManagerProvider.get());
    BaseCardListFragment_MembersInjector.injectMService(instance, networkServiceProvider.get());
    BaseCardListFragment_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, commentPresenterProvider.get());
    BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, commentPublishPresenterProvider.get());
    // Fragment-level fields are set last, after every base-class field is in place.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMNetworkService(instance, networkServiceProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  /**
   * These static setters write the package-visible fields directly, so they can also be called
   * outside the provider-backed injectMembers path.
   */
  public static void injectMPresenter(CardDetailFragment instance, CardDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMNetworkService(CardDetailFragment instance,
      NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }

  public static void injectStrategyLog(CardDetailFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
