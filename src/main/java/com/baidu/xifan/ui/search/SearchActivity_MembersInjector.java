/*
 * Fills a SearchActivity's injected fields from seven providers. injectMembers first sets the
 * base-class fields through BaseDaggerActivity_MembersInjector, then the search presenter, network
 * service and log helper, and mLog last. The StrategyLog provider backs both the base class's
 * strategy log and mLog, with one get() call each. Each static inject method assigns a
 * package-private field of the activity directly.
 */
package com.baidu.xifan.ui.search;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  /**
   * Shared by the base class's strategy log and this activity's mLog.
   */
  private final Provider<StrategyLog> mLogAndStrategyLogProvider;

  private final Provider<SearchPresenter> mSearchPresenterProvider;

  private final Provider<NetworkService> mServiceProvider;

  private final Provider<LogHelper> mLogHelperProvider;

  public SearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> mLogAndStrategyLogProvider, Provider<SearchPresenter> mSearchPresenterProvider, Provider<NetworkService> mServiceProvider, Provider<LogHelper> mLogHelperProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
    this.mSearchPresenterProvider = mSearchPresenterProvider;
    this.mServiceProvider = mServiceProvider;
    this.mLogHelperProvider = mLogHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SearchActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> mLogAndStrategyLogProvider, Provider<SearchPresenter> mSearchPresenterProvider, Provider<NetworkService> mServiceProvider, Provider<LogHelper> mLogHelperProvider) {
    return new SearchActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, mLogAndStrategyLogProvider, mSearchPresenterProvider, mServiceProvider, mLogHelperProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Every Provider.get() happens here at injection time, not in the constructor, so each
    // injected object is obtained only when an activity is filled.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
    // Subclass fields are set only after all four base-class fields.
    injectMSearchPresenter(instance, mSearchPresenterProvider.get());
    injectMService(instance, mServiceProvider.get());
    injectMLogHelper(instance, mLogHelperProvider.get());
    // Gets its own instance request from the same provider used for the base class's strategy log.
    injectMLog(instance, mLogAndStrategyLogProvider.get());
  }

  /**
   * Public and static, so a single field can be set without building the injector.
   */
  public static void injectMSearchPresenter(SearchActivity instance, SearchPresenter mSearchPresenter) {
    instance.mSearchPresenter = mSearchPresenter;
  }

  public static void injectMService(SearchActivity instance, NetworkService mService) {
    instance.mService = mService;
  }

  public static void injectMLogHelper(SearchActivity instance, LogHelper mLogHelper) {
    instance.mLogHelper = mLogHelper;
  }

  public static void injectMLog(SearchActivity instance, StrategyLog mLog) {
    instance.mLog = mLog;
  }
}
