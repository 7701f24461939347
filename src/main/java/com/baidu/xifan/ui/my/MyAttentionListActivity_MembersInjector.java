/*
 * Dagger members injector that fills the activity's injected fields. injectMembers first sets the
 * four base-class fields through BaseDaggerActivity_MembersInjector, then this activity's
 * presenter and network service. Every provider is asked once per injectMembers call, so a new
 * injection receives whatever instances the providers hand out at that time.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Holds one provider for each injected field of the activity and its base class.
 */
public final class MyAttentionListActivity_MembersInjector implements MembersInjector<MyAttentionListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<MyAttentionListPresenter> presenterProvider;

  private final Provider<NetworkService> serviceProvider;

  /**
   * Only stores the providers; no instance is requested until injectMembers runs.
   */
  public MyAttentionListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyAttentionListPresenter> presenterProvider,
      Provider<NetworkService> serviceProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
    this.serviceProvider = serviceProvider;
  }

  /**
   * Base-class fields are set before the activity's own fields, in the same order as the
   * constructor parameters.
   */
  @Override
  public void injectMembers(MyAttentionListActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // Writes the public presenter field that onCreate later attaches to.
    injectPresenter(instance, presenterProvider.get());
    injectService(instance, serviceProvider.get());
  }

  /**
   * Static entry point that builds the injector from the same six providers, in the same order as
   * the constructor.
   */
  public static MembersInjector<MyAttentionListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyAttentionListPresenter> presenterProvider,
      Provider<NetworkService> serviceProvider) {
    return new MyAttentionListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        presenterProvider,
        serviceProvider);
  }

  /**
   * Assigns a single field directly, which works because the field is public and the injector sits
   * in the same package.
   */
  public static void injectPresenter(
      MyAttentionListActivity instance, MyAttentionListPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Sets the package-private service field that onCreate hands to the list adapter.
   */
  public static void injectService(MyAttentionListActivity instance, NetworkService service) {
    instance.service = service;
  }
}
