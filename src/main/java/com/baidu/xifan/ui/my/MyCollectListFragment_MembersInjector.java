/*
 * Sets the dependency fields of a MyCollectListFragment. The constructor stores five providers,
 * and injectMembers takes one value from each. The child-fragment injector and the two loggers are
 * set through BaseDaggerFragment_MembersInjector, then the fragment's own presenter and mService
 * are assigned directly. The static injectPresenter and injectMService each set a single field
 * from a ready value without calling any provider.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyCollectListFragment_MembersInjector
    implements MembersInjector<MyCollectListFragment> {
  /**
   * Supplies the injector for child fragments of the support-library Fragment type imported above.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<MyCollectListPresenter> presenterProvider;

  private final Provider<NetworkService> mServiceProvider;

  public MyCollectListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<MyCollectListPresenter> presenterProvider,
      Provider<NetworkService> mServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.presenterProvider = presenterProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<MyCollectListFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<MyCollectListPresenter> presenterProvider,
      Provider<NetworkService> mServiceProvider) {
    return new MyCollectListFragment_MembersInjector(
        childFragmentInjectorProvider,
        mLogProvider,
        mThunderLogProvider,
        presenterProvider,
        mServiceProvider);
  }

  @Override
  public void injectMembers(MyCollectListFragment instance) {
    // Base-class fields are set before the fragment's own fields, with each provider resolved at
    // this moment.
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    // presenter and mService come from separate providers. The NetworkService stored here and the
    // one inside the presenter come from different get() calls, so whether they are the same
    // object depends on the provider's scope.
    instance.presenter = presenterProvider.get();
    instance.mService = mServiceProvider.get();
  }

  public static void injectPresenter(
      MyCollectListFragment instance, MyCollectListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMService(MyCollectListFragment instance, NetworkService mService) {
    instance.mService = mService;
  }
}
