/*
 * Dagger members injector for FlutterFansActivity. It fills the four fields the activity gets from
 * its base class, plus the NetworkService field of its own. The constructor and create only store
 * the five providers, and values are fetched only when injectMembers runs. The base-class fields
 * are written through the static setters of BaseDaggerActivity_MembersInjector, and the service
 * field through this class's own injectService. The service must be in place before any Flutter
 * channel call, since every list and follow request goes through it.
 */
package com.baidu.xifan.ui.message.fans;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FlutterFansActivity_MembersInjector implements
        MembersInjector<FlutterFansActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;

    private final Provider<MissionPresenter> missionPresenterProvider;

    private final Provider<StrategyLog> strategyLogProvider;

    private final Provider<NetworkService> serviceProvider;

    /**
     * Stores the providers only; no provider is called until injectMembers.
     */
    public FlutterFansActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<NetworkService> serviceProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.strategyLogProvider = strategyLogProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Static factory that behaves the same as calling the constructor with the same five
     * providers.
     */
    public static MembersInjector<FlutterFansActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<NetworkService> serviceProvider) {
        return new FlutterFansActivity_MembersInjector(
                supportFragmentInjectorProvider,
                frameworkFragmentInjectorProvider,
                missionPresenterProvider,
                strategyLogProvider,
                serviceProvider);
    }

    @Override
    public void injectMembers(FlutterFansActivity instance) {
        // Base-class fields are set first through the base injector, then the field that belongs
        // to this activity.
        BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
                supportFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
                frameworkFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
                missionPresenterProvider.get());
        BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
                strategyLogProvider.get());
        // Each injection calls get() once, so the provider's scope decides whether the
        // NetworkService instance is shared.
        injectService(instance, serviceProvider.get());
    }

    /**
     * Static setter that writes the public service field directly; it can be used on its own to
     * set the service without the other providers.
     */
    public static void injectService(FlutterFansActivity instance, NetworkService service) {
        instance.service = service;
    }
}
