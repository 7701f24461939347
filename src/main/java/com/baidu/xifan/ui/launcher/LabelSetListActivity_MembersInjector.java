/*
 * Fills the injectable fields of a LabelSetListActivity from six providers. The first four feed
 * fields inherited from BaseDaggerActivity through that class's static injector helpers. The last
 * two set the activity's own presenter and thunderLog fields through the static methods below. The
 * providers are stored at construction and each is asked for a value again on every injectMembers
 * call, so the binding's scope decides whether repeated injections share one instance.
 */
package com.baidu.xifan.ui.launcher;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class LabelSetListActivity_MembersInjector implements MembersInjector<LabelSetListActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<LabelListPresenter> presenterProvider;

  private final Provider<ThunderLog> thunderLogProvider;

  public LabelSetListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<LabelListPresenter> presenterProvider,
      Provider<ThunderLog> thunderLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
    this.thunderLogProvider = thunderLogProvider;
  }

  /**
   * Static factory that passes the providers to the constructor unchanged and in the same order;
   * nothing is checked for null here.
   */
  public static MembersInjector<LabelSetListActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<LabelListPresenter> presenterProvider,
      Provider<ThunderLog> thunderLogProvider) {
    return new LabelSetListActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        presenterProvider,
        thunderLogProvider);
  }

  /**
   * Each provider's get() runs once per call, in field order: inherited members first, then
   * presenter and thunderLog. A provider that throws stops injection part way and leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(LabelSetListActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectThunderLog(instance, thunderLogProvider.get());
  }

  /**
   * Assigns the field directly, so the activity must keep presenter non-private. Any caller
   * holding an activity can use this to set a presenter without the full injector.
   */
  public static void injectPresenter(
      LabelSetListActivity instance, LabelListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectThunderLog(LabelSetListActivity instance, ThunderLog thunderLog) {
    instance.thunderLog = thunderLog;
  }
}
