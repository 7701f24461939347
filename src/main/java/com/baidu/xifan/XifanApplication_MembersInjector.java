/*
 * Sets XifanApplication's injected fields from providers that the component passes to create.
 * Nothing is fetched when the injector is built; injectMembers calls get() on every provider in
 * turn and stores each result. The five DaggerApplication fields go through dagger.android's own
 * static setters, and the five app fields go through the static methods at the end, which other
 * code can also call to set a single field.
 */
package com.baidu.xifan;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Fills XifanApplication's injected fields. The inherited DaggerApplication injectors are set
 * first, then the fields declared on XifanApplication.
 */
public final class XifanApplication_MembersInjector implements MembersInjector<XifanApplication> {
    /**
     * Each provider is kept for the injector's lifetime and read only inside injectMembers, so
     * every injection gets whatever the provider returns at that moment.
     */
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;
    private final Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider;
    /**
     * The app's own dependencies start here, in the same order as their assignments in
     * injectMembers.
     */
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<StrategyLog> mLogProvider;
    private final Provider<ThunderLog> mThunderLogProvider;
    private final Provider<NetworkService> networkServiceProvider;
    private final Provider<SharedPrefsWrapper> leakCanaryPreferenceProvider;

    /**
     * All ten provider types differ, so passing them in the wrong order fails to compile instead
     * of mixing up dependencies.
     */
    public XifanApplication_MembersInjector(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
            Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<StrategyLog> mLogProvider,
            Provider<ThunderLog> mThunderLogProvider,
            Provider<NetworkService> networkServiceProvider,
            Provider<SharedPrefsWrapper> leakCanaryPreferenceProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.broadcastReceiverInjectorProvider = broadcastReceiverInjectorProvider;
        this.fragmentInjectorProvider = fragmentInjectorProvider;
        this.serviceInjectorProvider = serviceInjectorProvider;
        this.contentProviderInjectorProvider = contentProviderInjectorProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.mLogProvider = mLogProvider;
        this.mThunderLogProvider = mThunderLogProvider;
        this.networkServiceProvider = networkServiceProvider;
        this.leakCanaryPreferenceProvider = leakCanaryPreferenceProvider;
    }

    /**
     * It takes the same arguments as the constructor, but the result is typed as MembersInjector,
     * so callers never see this class.
     */
    public static MembersInjector<XifanApplication> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> broadcastReceiverInjectorProvider,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider,
            Provider<DispatchingAndroidInjector<ContentProvider>> contentProviderInjectorProvider,
            Provider<LocationManager> locationManagerProvider,
            Provider<StrategyLog> mLogProvider,
            Provider<ThunderLog> mThunderLogProvider,
            Provider<NetworkService> networkServiceProvider,
            Provider<SharedPrefsWrapper> leakCanaryPreferenceProvider) {
        return new XifanApplication_MembersInjector(activityInjectorProvider,
                broadcastReceiverInjectorProvider, fragmentInjectorProvider, serviceInjectorProvider,
                contentProviderInjectorProvider, locationManagerProvider, mLogProvider,
                mThunderLogProvider, networkServiceProvider, leakCanaryPreferenceProvider);
    }

    /**
     * Every value comes from a get() call made now, so an unscoped provider gives this application
     * a new instance. If a provider throws, the fields set before it stay set and the rest stay
     * unassigned.
     */
    @Override
    public void injectMembers(XifanApplication instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, activityInjectorProvider.get());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
                instance, broadcastReceiverInjectorProvider.get());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, fragmentInjectorProvider.get());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, serviceInjectorProvider.get());
        DaggerApplication_MembersInjector.injectContentProviderInjector(
                instance, contentProviderInjectorProvider.get());
        // This tells DaggerApplication that injection has happened, and it runs only once all five
        // of its injector fields are in place.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        // From here on the fields belong to XifanApplication itself, and each is set through the
        // static setter for that field.
        injectLocationManager(instance, locationManagerProvider.get());
        injectMLog(instance, mLogProvider.get());
        injectMThunderLog(instance, mThunderLogProvider.get());
        injectNetworkService(instance, networkServiceProvider.get());
        injectLeakCanaryPreference(instance, leakCanaryPreferenceProvider.get());
    }

    /**
     * It assigns the field directly, so XifanApplication must keep the field non-private; a null
     * argument is stored as given.
     */
    public static void injectLocationManager(XifanApplication instance, LocationManager locationManager) {
        instance.locationManager = locationManager;
    }

    public static void injectMLog(XifanApplication instance, StrategyLog mLog) {
        instance.mLog = mLog;
    }

    public static void injectMThunderLog(XifanApplication instance, ThunderLog mThunderLog) {
        instance.mThunderLog = mThunderLog;
    }

    /**
     * injectMembers calls this with networkServiceProvider's value; it can also be used on its own
     * to replace just this field.
     */
    public static void injectNetworkService(XifanApplication instance, NetworkService networkService) {
        instance.networkService = networkService;
    }

    public static void injectLeakCanaryPreference(
            XifanApplication instance, SharedPrefsWrapper leakCanaryPreference) {
        // Like the other setters, it overwrites any value the field already held.
        instance.leakCanaryPreference = leakCanaryPreference;
    }
}
