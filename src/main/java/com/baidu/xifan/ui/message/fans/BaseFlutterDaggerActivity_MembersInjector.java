/*
 * Dagger members injector that fills a BaseFlutterDaggerActivity's fields from four providers. The
 * constructor and create only store the providers, and nothing is fetched until injectMembers
 * runs. injectMembers then calls get() on each provider once per injection and passes the value to
 * the static setters of BaseDaggerActivity_MembersInjector. The writing of each field is therefore
 * done by the base activity's injector, not by this class.
 */
package com.baidu.xifan.ui.message.fans;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class BaseFlutterDaggerActivity_MembersInjector implements
        MembersInjector<BaseFlutterDaggerActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;

    private final Provider<MissionPresenter> missionPresenterProvider;

    private final Provider<StrategyLog> strategyLogProvider;

    public BaseFlutterDaggerActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.strategyLogProvider = strategyLogProvider;
    }

    /**
     * Static factory that behaves the same as calling the constructor with the same four
     * providers.
     */
    public static MembersInjector<BaseFlutterDaggerActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider) {
        return new BaseFlutterDaggerActivity_MembersInjector(
                supportFragmentInjectorProvider,
                frameworkFragmentInjectorProvider,
                missionPresenterProvider,
                strategyLogProvider);
    }

    @Override
    public void injectMembers(BaseFlutterDaggerActivity instance) {
        // Values are taken from the providers at injection time, not when the injector is built,
        // so the provider's scope decides whether each injection gets a new or a shared instance.
        BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
                supportFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
                frameworkFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
                missionPresenterProvider.get());
        BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
                strategyLogProvider.get());
    }
}
