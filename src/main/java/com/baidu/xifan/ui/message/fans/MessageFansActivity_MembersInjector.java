/*
 * Fills the injected fields of a MessageFansActivity from providers. injectMembers first sets the
 * four base-class members through BaseDaggerActivity_MembersInjector, then sets the presenter, the
 * network service and the strategy log declared on the activity. The strategy-log provider is read
 * twice, once for the base field and once for the activity's own field, so whether both fields get
 * the same instance depends on how that provider is scoped. The static inject methods write the
 * activity's fields directly, which requires those fields to be at least package-visible.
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

public final class MessageFansActivity_MembersInjector implements MembersInjector<MessageFansActivity> {
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;
    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;
    private final Provider<MissionPresenter> missionPresenterProvider;
    private final Provider<StrategyLog> strategyLogProvider;
    private final Provider<MessageFansPresenter> messageFansPresenterProvider;
    private final Provider<NetworkService> serviceProvider;

    /**
     * Only stores the providers; no instance is obtained until injectMembers runs.
     */
    public MessageFansActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<MessageFansPresenter> messageFansPresenterProvider,
            Provider<NetworkService> serviceProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.strategyLogProvider = strategyLogProvider;
        this.messageFansPresenterProvider = messageFansPresenterProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * Static entry point that takes the same six providers in the same order as the constructor.
     */
    public static MembersInjector<MessageFansActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<MessageFansPresenter> messageFansPresenterProvider,
            Provider<NetworkService> serviceProvider) {
        return new MessageFansActivity_MembersInjector(
                supportFragmentInjectorProvider,
                frameworkFragmentInjectorProvider,
                missionPresenterProvider,
                strategyLogProvider,
                messageFansPresenterProvider,
                serviceProvider);
    }

    @Override
    public void injectMembers(MessageFansActivity instance) {
        // Base-class members are set before the activity's own fields.
        BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, supportFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, frameworkFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, missionPresenterProvider.get());
        BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, strategyLogProvider.get());
        injectMessageFansPresenter(instance, messageFansPresenterProvider.get());
        injectService(instance, serviceProvider.get());
        // A second get on the same strategy-log provider, separate from the one passed to the base
        // injector above.
        injectStrategyLog(instance, strategyLogProvider.get());
    }

    /**
     * Sets one field from a ready instance, without going through a provider.
     */
    public static void injectMessageFansPresenter(MessageFansActivity instance,
                                                  MessageFansPresenter messageFansPresenter) {
        instance.messageFansPresenter = messageFansPresenter;
    }

    public static void injectService(MessageFansActivity instance, NetworkService service) {
        instance.service = service;
    }

    public static void injectStrategyLog(MessageFansActivity instance, StrategyLog strategyLog) {
        instance.strategyLog = strategyLog;
    }
}
