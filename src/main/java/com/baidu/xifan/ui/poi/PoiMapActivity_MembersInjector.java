/*
 * Sets the Dagger-provided fields of a PoiMapActivity. injectMembers first fills the four fields
 * owned by BaseDaggerActivity through that class's injector, then sets shareManager and
 * mNetworkService directly. Each value is taken from its Provider at the moment of injection, not
 * when this injector is built. The static inject methods let callers set one field on its own.
 */
package com.baidu.xifan.ui.poi;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PoiMapActivity_MembersInjector implements MembersInjector<PoiMapActivity> {
  /**
   * This and the next three providers serve fields declared in BaseDaggerActivity; the last two
   * serve PoiMapActivity's own fields.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<ShareManager> shareManagerProvider;

  private final Provider<NetworkService> mNetworkServiceProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public PoiMapActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mNetworkServiceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.shareManagerProvider = shareManagerProvider;
    this.mNetworkServiceProvider = mNetworkServiceProvider;
  }

  /**
   * Static entry point with the same parameter order as the constructor.
   */
  public static MembersInjector<PoiMapActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ShareManager> shareManagerProvider,
      Provider<NetworkService> mNetworkServiceProvider) {
    return new PoiMapActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        shareManagerProvider,
        mNetworkServiceProvider);
  }

  @Override
  public void injectMembers(PoiMapActivity instance) {
    // Base-class fields are filled before the subclass's own.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // Each get call may return a new or a shared instance, depending on the provider's scope.
    injectShareManager(instance, shareManagerProvider.get());
    injectMNetworkService(instance, mNetworkServiceProvider.get());
  }

  /**
   * Writes the field directly, so shareManager must not be private in PoiMapActivity or this would
   * not compile.
   */
  public static void injectShareManager(PoiMapActivity instance, ShareManager shareManager) {
    instance.shareManager = shareManager;
  }

  /**
   * Same direct-write rule applies to mNetworkService.
   */
  public static void injectMNetworkService(
      PoiMapActivity instance, NetworkService mNetworkService) {
    instance.mNetworkService = mNetworkService;
  }
}
