/*
 * Fills a MainActivity's fields from ten Dagger providers. injectMembers first passes four values
 * to BaseDaggerActivity_MembersInjector's static setters for the fields the activity inherits. It
 * then assigns the activity's own fields directly, and the StrategyLog provider feeds both a base
 * field and mLog. create is a plain factory for the injector. The static inject* methods set a
 * single field from a value the caller already has, with no provider involved.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.message.MessagePresenter;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;
    private final Provider<MissionPresenter> missionPresenterProvider;
    /**
     * This provider is read twice per injection, once for the base activity's strategy log and
     * once for mLog. Each get() is a separate call, so the two fields hold the same object only if
     * the binding behind the provider returns one.
     */
    private final Provider<StrategyLog> mLogAndStrategyLogProvider;
    private final Provider<MessagePresenter> messagePresenterProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<Bus> busProvider;
    private final Provider<ThunderLog> mThunderLogProvider;
    private final Provider<LogHelper> mLogHelperProvider;
    private final Provider<NetworkService> mServiceProvider;

    /**
     * The constructor only stores the providers and calls none of them, so no dependency is
     * resolved until injectMembers runs.
     */
    public MainActivity_MembersInjector(

            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> mLogAndStrategyLogProvider,
            Provider<MessagePresenter> messagePresenterProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<Bus> busProvider,
            Provider<ThunderLog> mThunderLogProvider,
            Provider<LogHelper> mLogHelperProvider,
            Provider<NetworkService> mServiceProvider
            ) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.mLogAndStrategyLogProvider = mLogAndStrategyLogProvider;
        this.messagePresenterProvider = messagePresenterProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.busProvider = busProvider;
        this.mThunderLogProvider = mThunderLogProvider;
        this.mLogHelperProvider = mLogHelperProvider;
        this.mServiceProvider = mServiceProvider;
    }

    /**
     * create takes the providers in the same order as the constructor and does nothing beyond
     * calling it.
     */
    public static MembersInjector<MainActivity> create(

            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> mLogAndStrategyLogProvider,
            Provider<MessagePresenter> messagePresenterProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<Bus> busProvider,
            Provider<ThunderLog> mThunderLogProvider,
            Provider<LogHelper> mLogHelperProvider,
            Provider<NetworkService> mServiceProvider
    
            ) {
        return 
            new MainActivity_MembersInjector(
                    supportFragmentInjectorProvider,
                    frameworkFragmentInjectorProvider,
                    missionPresenterProvider,
                    mLogAndStrategyLogProvider,
                    messagePresenterProvider,
                    locationManagerProvider,
                    busProvider,
                    mThunderLogProvider,
                    mLogHelperProvider,
                    mServiceProvider
            );
    }

    /**
     * Each call asks every provider again, so injecting the same activity twice may replace its
     * fields with new objects. The base-class fields are set before the activity's own fields. If
     * a provider throws, the fields assigned before it keep their new values and the later ones
     * stay as they were.
     */
    @Override
    public void injectMembers(MainActivity instance) {
        // The support and framework fragment injectors are separate providers because they serve
        // the two different Fragment types.
        BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
        BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, mLogAndStrategyLogProvider.get());
        // From here on, fields are assigned directly, so they must stay visible from this package
        // rather than private.
        instance.messagePresenter = messagePresenterProvider.get();
        instance.locationManager = locationManagerProvider.get();
        instance.bus = busProvider.get();
        instance.mLog = mLogAndStrategyLogProvider.get();
        instance.mThunderLog = mThunderLogProvider.get();
        instance.mLogHelper = mLogHelperProvider.get();
        instance.mService = mServiceProvider.get();
    }

    /**
     * The static setters each write one field and call no provider. They let another injector set
     * a single dependency on a MainActivity.
     */
    public static void injectMessagePresenter(MainActivity instance, MessagePresenter messagePresenter) {
        instance.messagePresenter = messagePresenter;
    }

    public static void injectLocationManager(MainActivity instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectBus(MainActivity instance, com.squareup.otto.Bus bus) {
        instance.bus = bus;
    }

    public static void injectMLog(MainActivity instance, com.baidu.xifan.core.strategylog.StrategyLog mLog) {
        instance.mLog = mLog;
    }

    public static void injectMThunderLog(MainActivity instance, com.baidu.xifan.core.thunderlog.ThunderLog mThunderLog) {
        instance.mThunderLog = mThunderLog;
    }

    public static void injectMLogHelper(MainActivity instance, com.baidu.xifan.core.strategylog.LogHelper mLogHelper) {
        instance.mLogHelper = mLogHelper;
    }

    public static void injectMService(MainActivity instance, com.baidu.xifan.core.network.NetworkService mService) {
        instance.mService = mService;
    }
}
