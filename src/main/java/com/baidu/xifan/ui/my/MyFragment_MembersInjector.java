/*
 * Fills the injectable fields of a MyFragment from six providers. injectMembers first sets the
 * three fields owned by the base fragment through BaseDaggerFragment_MembersInjector, then the
 * four fields declared on MyFragment itself. Each static inject method is one plain field
 * assignment, so it can be called without an injector instance.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyFragment_MembersInjector implements MembersInjector<MyFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  /**
   * This one provider feeds two fields, the base-class log and MyFragment's strategyLog.
   */
  private final Provider<StrategyLog> mLogAndStrategyLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<MyPresenter> myPresenterProvider;

  private final Provider<ShareManager> mShareManagerProvider;

  private final Provider<NetworkService> mServiceProvider;

  public MyFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider, Provider<ThunderLog> mThunderLogProvider,
      Provider<MyPresenter> myPresenterProvider, Provider<ShareManager> mShareManagerProvider,
      Provider<NetworkService> mServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.myPresenterProvider = myPresenterProvider;
    this.mShareManagerProvider = mShareManagerProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MyFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogAndStrategyLogProvider, Provider<ThunderLog> mThunderLogProvider,
      Provider<MyPresenter> myPresenterProvider, Provider<ShareManager> mShareManagerProvider,
      Provider<NetworkService> mServiceProvider) {
    return new MyFragment_MembersInjector(
        childFragmentInjectorProvider,mLogAndStrategyLogProvider,
        mThunderLogProvider,
        myPresenterProvider,
        mShareManagerProvider,
        mServiceProvider);
  }

  @Override
  public void injectMembers(MyFragment instance) {
    // Base-class fields are set first, and every get here asks its provider afresh, so no object
    // is shared between steps unless the provider itself returns the same one.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogAndStrategyLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMyPresenter(instance, myPresenterProvider.get());
    injectMShareManager(instance, mShareManagerProvider.get());
    injectMService(instance, mServiceProvider.get());
    // This is the second get on the same provider used for injectMLog above, so with an unscoped
    // provider strategyLog can be a different StrategyLog object than the base log.
    injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
  }

  /**
   * These are plain assignments to MyFragment fields with no null check, so passing null simply
   * clears the field.
   */
  public static void injectMyPresenter(MyFragment instance, MyPresenter myPresenter) {
    instance.myPresenter = myPresenter;
  }

  public static void injectMShareManager(MyFragment instance, ShareManager mShareManager) {
    instance.mShareManager = mShareManager;
  }

  public static void injectMService(MyFragment instance, NetworkService mService) {
    instance.mService = mService;
  }

  public static void injectStrategyLog(MyFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
