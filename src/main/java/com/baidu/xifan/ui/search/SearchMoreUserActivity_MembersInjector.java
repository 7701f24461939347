/*
 * Dagger members injector for SearchMoreUserActivity. It holds one provider per injected field:
 * four for fields declared on BaseDaggerActivity and two for this activity's presenter and network
 * service. injectMembers fills the base-class fields first through
 * BaseDaggerActivity_MembersInjector and then this class's own, calling each provider's get once
 * per injection. The static injectMPresenter and injectMService set a single field directly, and
 * create builds an injector from the six providers in constructor order.
 */
package com.baidu.xifan.ui.search;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class SearchMoreUserActivity_MembersInjector implements MembersInjector<SearchMoreUserActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<SearchMoreUserPresenter> mPresenterProvider;

  private final Provider<NetworkService> mServiceProvider;

  /**
   * Stores the six providers without calling them; no instance is fetched until injectMembers
   * runs.
   */
  public SearchMoreUserActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<SearchMoreUserPresenter> mPresenterProvider,
      Provider<NetworkService> mServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mServiceProvider = mServiceProvider;
  }

  public static MembersInjector<SearchMoreUserActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<SearchMoreUserPresenter> mPresenterProvider,
      Provider<NetworkService> mServiceProvider) {
    return new SearchMoreUserActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        mPresenterProvider,
        mServiceProvider);
  }

  @Override
  public void injectMembers(SearchMoreUserActivity instance) {
    // Base-class fields are set before this activity's own, so mPresenter and mService are
    // assigned last.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMService(instance, mServiceProvider.get());
  }

  /**
   * These static setters write the activity's fields directly from this package, so those fields
   * must stay non-private.
   */
  public static void injectMPresenter(
      SearchMoreUserActivity instance, SearchMoreUserPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMService(SearchMoreUserActivity instance, NetworkService mService) {
    instance.mService = mService;
  }
}
