/*
 * Dagger members injector for SearchMorePoiActivity. It holds one provider per dependency;
 * injectMembers first fills the four BaseDaggerActivity members through that class's injector,
 * then sets mPresenter and mService. Each injection asks every provider for a value, so the
 * provider's scoping decides whether instances are shared. The static inject methods assign the
 * activity's fields directly, which is why those fields are not private.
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

public final class SearchMorePoiActivity_MembersInjector
    implements MembersInjector<SearchMorePoiActivity> {
  /**
   * Providers for the base activity's members, in the order injectMembers uses them.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>>
      supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<SearchMorePoiPresenter> mPresenterProvider;

  private final Provider<NetworkService> mServiceProvider;

  public SearchMorePoiActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<SearchMorePoiPresenter> mPresenterProvider,
      Provider<NetworkService> mServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mServiceProvider = mServiceProvider;
  }

  /**
   * Factory taking the same six providers in the same order as the constructor.
   */
  public static MembersInjector<SearchMorePoiActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<SearchMorePoiPresenter> mPresenterProvider,
      Provider<NetworkService> mServiceProvider) {
    return new SearchMorePoiActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        mPresenterProvider,
        mServiceProvider);
  }

  @Override
  public void injectMembers(SearchMorePoiActivity instance) {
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
   * Plain field assignment; it works because the package-private field is visible from this class.
   */
  public static void injectMPresenter(
      SearchMorePoiActivity instance, SearchMorePoiPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMService(SearchMorePoiActivity instance, NetworkService mService) {
    instance.mService = mService;
  }
}
