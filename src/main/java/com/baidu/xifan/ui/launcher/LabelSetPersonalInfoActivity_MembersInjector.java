/*
 * Fills the injectable fields of a LabelSetPersonalInfoActivity from five providers. Four of them
 * feed fields inherited from BaseDaggerActivity through that class's static injector helpers, and
 * the fifth sets the activity's own thunderLog field. Providers are stored at construction and
 * queried afresh on every injectMembers call.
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

public final class LabelSetPersonalInfoActivity_MembersInjector implements MembersInjector<LabelSetPersonalInfoActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<ThunderLog> thunderLogProvider;

  public LabelSetPersonalInfoActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> thunderLogProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.thunderLogProvider = thunderLogProvider;
  }

  /**
   * Static factory that calls the constructor with the same providers in the same order.
   */
  public static MembersInjector<LabelSetPersonalInfoActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<ThunderLog> thunderLogProvider) {
    return new LabelSetPersonalInfoActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        thunderLogProvider);
  }

  /**
   * Inherited fields are filled first, then thunderLog. The activity's onClick and selectSex call
   * thunderLog, so injection has to finish before any click is handled.
   */
  @Override
  public void injectMembers(LabelSetPersonalInfoActivity instance) {
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectThunderLog(instance, thunderLogProvider.get());
  }

  /**
   * Assigns the field directly, so thunderLog must not be private in the activity.
   */
  public static void injectThunderLog(
      LabelSetPersonalInfoActivity instance, ThunderLog thunderLog) {
    instance.thunderLog = thunderLog;
  }
}
