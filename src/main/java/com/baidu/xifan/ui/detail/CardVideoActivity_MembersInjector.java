/*
 * Fills CardVideoActivity's injected fields, holding one Provider per dependency. injectMembers
 * first sets the base-class fields through BaseDaggerActivity_MembersInjector, then the activity's
 * own mBus and strategyLog through the static setters below. Those setters can write the
 * package-private fields because they share the activity's package.
 */
package com.baidu.xifan.ui.detail;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class CardVideoActivity_MembersInjector implements MembersInjector<CardVideoActivity>  {
    
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    private final Provider<MissionPresenter> missionPresenterProvider;
    /**
     * Feeds two fields: the base-class strategy log and the activity's own strategyLog.
     */
    private final Provider<StrategyLog> strategyLogProvider;
    private final Provider<Bus> mBusProvider;
    
    public CardVideoActivity_MembersInjector(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> strategyLogProvider, Provider<Bus> mBusProvider) {  
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.strategyLogProvider = strategyLogProvider;
        this.mBusProvider = mBusProvider;
    }
    
    /**
     * Static factory that takes the same providers as the constructor.
     */
    public static MembersInjector<CardVideoActivity> create(Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, Provider<MissionPresenter> missionPresenterProvider, Provider<StrategyLog> strategyLogProvider, Provider<Bus> mBusProvider) {  
        return new CardVideoActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, mBusProvider);
    }
    
    
    @Override
          
    public void injectMembers(CardVideoActivity instance) {  
        BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    injectMBus(instance, mBusProvider.get());
    injectStrategyLog(instance, strategyLogProvider.get());
      }
  
      
  /**
   * Writes a single field. injectMembers calls it after all the base-class fields are set.
   */
  public static void injectMBus(CardVideoActivity instance, Bus mBus) {
    instance.mBus = mBus;
  }

      
  /**
   * Writes the activity's own strategyLog field, which is separate from the base-class one set
   * through BaseDaggerActivity_MembersInjector.
   */
  public static void injectStrategyLog(CardVideoActivity instance, StrategyLog strategyLog) {
    instance.strategyLog = strategyLog;
  }

  }
