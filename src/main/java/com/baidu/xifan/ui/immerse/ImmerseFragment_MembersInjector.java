/*
 * Fills the injected fields of an ImmerseFragment from ten providers that are stored once and read
 * on every injection. The constructor and `create` only keep the providers; `injectMembers` calls
 * `get()` on each one and hands the value on. The base fragment's fields are filled first, through
 * `BaseDaggerFragment_MembersInjector`, and then the fragment's own fields through the static
 * `inject…` methods below. One provider feeds two fields, `mLog` in the base class and
 * `mStrategyLog` in the fragment. The static methods write the fields directly, so those fields
 * must stay visible to this package.
 */
package com.baidu.xifan.ui.immerse;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.detail.CardDetailPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ImmerseFragment_MembersInjector implements MembersInjector<ImmerseFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * This single provider backs both `mLog` and `mStrategyLog`. Giving the two fields separate
   * sources would need another constructor and `create` parameter.
   */
  private final Provider<StrategyLog> mLogAndMStrategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<CardDetailPresenter> mPresenterProvider;

  private final Provider<CommentPresenter> mCommentPresenterProvider;

  private final Provider<IntervalPresenter> mIntervalPresenterProvider;

  private final Provider<NetworkService> mNetworkServiceProvider;

  private final Provider<ShareManager> mShareManagerProvider;

  private final Provider<Bus> mBusProvider;

  private final Provider<GuideManager> mGuideManagerProvider;

  /**
   * The parameters are positional and their order must match `create` and every caller. Each one
   * is a different `Provider` type, so a swap between two of them fails to compile rather than
   * miswiring.
   */
  public ImmerseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndMStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<CardDetailPresenter> mPresenterProvider,
      Provider<CommentPresenter> mCommentPresenterProvider,
      Provider<IntervalPresenter> mIntervalPresenterProvider,
      Provider<NetworkService> mNetworkServiceProvider,
      Provider<ShareManager> mShareManagerProvider,
      Provider<Bus> mBusProvider,
      Provider<GuideManager> mGuideManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogAndMStrategyLogProvider = mLogAndMStrategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mCommentPresenterProvider = mCommentPresenterProvider;
    this.mIntervalPresenterProvider = mIntervalPresenterProvider;
    this.mNetworkServiceProvider = mNetworkServiceProvider;
    this.mShareManagerProvider = mShareManagerProvider;
    this.mBusProvider = mBusProvider;
    this.mGuideManagerProvider = mGuideManagerProvider;
  }

  /**
   * Forwards to the constructor with no checks. A null provider only shows up as a
   * NullPointerException when `injectMembers` calls its `get()`.
   */
  public static MembersInjector<ImmerseFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndMStrategyLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<CardDetailPresenter> mPresenterProvider,
      Provider<CommentPresenter> mCommentPresenterProvider,
      Provider<IntervalPresenter> mIntervalPresenterProvider,
      Provider<NetworkService> mNetworkServiceProvider,
      Provider<ShareManager> mShareManagerProvider,
      Provider<Bus> mBusProvider,
      Provider<GuideManager> mGuideManagerProvider) {
    return new ImmerseFragment_MembersInjector(
        childFragmentInjectorProvider,
        mLogAndMStrategyLogProvider,
        mThunderLogProvider,
        mPresenterProvider,
        mCommentPresenterProvider,
        mIntervalPresenterProvider,
        mNetworkServiceProvider,
        mShareManagerProvider,
        mBusProvider,
        mGuideManagerProvider);
  }

  @Override
  public void injectMembers(ImmerseFragment instance) {
    // Base-class fields are set before the fragment's own. Each `get()` runs per call, so whether
    // two fragments share an instance depends on how the binding behind that provider is scoped.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogAndMStrategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMCommentPresenter(instance, mCommentPresenterProvider.get());
    injectMIntervalPresenter(instance, mIntervalPresenterProvider.get());
    injectMNetworkService(instance, mNetworkServiceProvider.get());
    // This is a second `get()` on the same provider used for `mLog`. Unless that binding returns a
    // shared instance, `mLog` and `mStrategyLog` may hold different objects.
    injectMStrategyLog(instance, mLogAndMStrategyLogProvider.get());
    injectMShareManager(instance, mShareManagerProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectMGuideManager(instance, mGuideManagerProvider.get());
  }

  /**
   * These static setters assign the field directly and do nothing else. They let a single field be
   * set by hand, and they fail to compile if the field becomes private or moves out of this
   * package.
   */
  public static void injectMPresenter(ImmerseFragment instance, CardDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMCommentPresenter(ImmerseFragment instance,
      CommentPresenter mCommentPresenter) {
    instance.mCommentPresenter = mCommentPresenter;
  }

  public static void injectMIntervalPresenter(ImmerseFragment instance,
      IntervalPresenter mIntervalPresenter) {
    instance.mIntervalPresenter = mIntervalPresenter;
  }

  public static void injectMNetworkService(ImmerseFragment instance,
      NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }

  public static void injectMStrategyLog(ImmerseFragment instance, StrategyLog mStrategyLog) {
    instance.mStrategyLog = mStrategyLog;
  }

  public static void injectMShareManager(ImmerseFragment instance, ShareManager mShareManager) {
    instance.mShareManager = mShareManager;
  }

  public static void injectMBus(ImmerseFragment instance, Bus mBus) {
    instance.mBus = mBus;
  }

  public static void injectMGuideManager(ImmerseFragment instance, GuideManager mGuideManager) {
    instance.mGuideManager = mGuideManager;
  }
}
