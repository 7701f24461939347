/*
 * Fills in the dependencies a PersonalCenterActivity inherits from BaseDaggerActivity. One
 * Provider is kept per dependency, and each injectMembers call takes a value from every Provider
 * and passes it to the matching base-class setter. Only those four base members are set; nothing
 * declared in PersonalCenterActivity itself is injected here.
 */
package com.baidu.xifan.ui.personalcenter;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PersonalCenterActivity_MembersInjector implements MembersInjector<PersonalCenterActivity> {
  /**
   * Providers for the support and framework fragment injectors, the MissionPresenter and the
   * StrategyLog, held until injectMembers runs.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
  private final Provider<MissionPresenter> missionPresenterProvider;
  private final Provider<StrategyLog> strategyLogProvider;

  public PersonalCenterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> strategyLogProvider) {  
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
  }

  /**
   * Static factory that does the same as the constructor; the result is typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<PersonalCenterActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> strategyLogProvider) {  
      return new PersonalCenterActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider);
  }

  /**
   * get() is called on each Provider at injection time, so every injection receives whatever the
   * Provider returns then, not a value cached here. Members are set in order, so a Provider that
   * throws leaves the later ones unset.
   */
  @Override
  public void injectMembers(PersonalCenterActivity instance) {  
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());    
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());    
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());    
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());  
  }
}
