/*
 * Dagger members injector that fills WXEntryActivity's injected fields from five providers. An
 * instance is built through create, holding one provider per dependency. injectMembers first sets
 * the four base-class fields through BaseDaggerActivity_MembersInjector's static helpers, then the
 * activity's own shareableManager. Each provider's get is called once per injection, so the
 * providers' scoping decides whether instances are shared between activities.
 */
package com.baidu.xifan.wxapi;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class WXEntryActivity_MembersInjector implements MembersInjector<WXEntryActivity> {
  /**
   * Provider for the support-library fragment injector, kept apart from the framework one below by
   * Fragment type.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<ShareManager> shareableManagerProvider;

  public WXEntryActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ShareManager> shareableManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.shareableManagerProvider = shareableManagerProvider;
  }

  public static MembersInjector<WXEntryActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ShareManager> shareableManagerProvider) {
    return new WXEntryActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        shareableManagerProvider);
  }

  /**
   * Base-class fields are set before the subclass field, and nothing here checks for a null value
   * from any provider.
   */
  @Override
  public void injectMembers(WXEntryActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(
        instance, strategyLogProvider.get());
    injectShareableManager(instance, shareableManagerProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance, and it can write the
   * package-private field only because this class shares the activity's package.
   */
  public static void injectShareableManager(
      WXEntryActivity instance, ShareManager shareableManager) {
    // The value is stored as given, so a null from the provider leaves shareableManager null.
    instance.shareableManager = shareableManager;
  }
}
