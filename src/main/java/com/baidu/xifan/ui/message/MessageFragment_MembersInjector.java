package com.baidu.xifan.ui.message;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MessageFragment_MembersInjector implements MembersInjector<MessageFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<StrategyLog> mLogProvider;

  private final Provider<ThunderLog> mThunderLogProvider;

  private final Provider<NetworkService> mServiceProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  public MessageFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<StrategyLog> mLogProvider,
      Provider<ThunderLog> mThunderLogProvider,
      Provider<NetworkService> mServiceProvider,
      Provider<StrategyLog> strategyLogProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mLogProvider = mLogProvider;
    this.mThunderLogProvider = mThunderLogProvider;
    this.mServiceProvider = mServiceProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  @Override
  public void injectMembers(MessageFragment instance) {
    BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    BaseDaggerFragment_MembersInjector.injectMLog(instance, mLogProvider.get());
    BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, mThunderLogProvider.get());
    injectMService(instance, mServiceProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
  }

  public static void injectMService(MessageFragment instance, NetworkService mService) {
    instance.mService = mService;
  }

  public static void injectStrategyLog(MessageFragment instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }
}
