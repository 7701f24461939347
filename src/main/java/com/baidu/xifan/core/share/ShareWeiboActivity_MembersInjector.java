/*
 * Fills the injected fields of a ShareWeiboActivity. injectMembers first sets the four fields
 * inherited from BaseDaggerActivity through BaseDaggerActivity_MembersInjector's static helpers,
 * then sets shareManager itself. Each provider is asked for a value once per injectMembers call,
 * so whatever instance a provider returns decides whether activities share objects. shareManager
 * is read without a null check in the activity's share success and failure paths, so those depend
 * on this injection having run.
 */
package com.baidu.xifan.core.share;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class ShareWeiboActivity_MembersInjector implements
        MembersInjector<ShareWeiboActivity> {

    /**
     * Providers are held rather than values, so nothing is resolved until injectMembers runs.
     */
    private final Provider<DispatchingAndroidInjector<Fragment>>
            supportFragmentInjectorProvider;

    private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
            frameworkFragmentInjectorProvider;

    private final Provider<MissionPresenter> missionPresenterProvider;

    private final Provider<StrategyLog> strategyLogProvider;
    private final Provider<ShareManager> shareManagerProvider;

    public ShareWeiboActivity_MembersInjector(
            Provider<DispatchingAndroidInjector<Fragment>>
                    supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>>
                    frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<ShareManager> shareManagerProvider) {
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
        this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
        this.missionPresenterProvider = missionPresenterProvider;
        this.strategyLogProvider = strategyLogProvider;
        this.shareManagerProvider = shareManagerProvider;
    }

    /**
     * Static factory equivalent to calling the constructor with the same five providers in the
     * same order.
     */
    public static MembersInjector<ShareWeiboActivity> create(
            Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
            Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
            Provider<MissionPresenter> missionPresenterProvider,
            Provider<StrategyLog> strategyLogProvider,
            Provider<ShareManager> shareManagerProvider) {
        return new ShareWeiboActivity_MembersInjector(supportFragmentInjectorProvider,
                frameworkFragmentInjectorProvider, missionPresenterProvider, strategyLogProvider, shareManagerProvider);
    }

    @Override
    public void injectMembers(ShareWeiboActivity instance) {
        BaseDaggerActivity_MembersInjector
                .injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector
                .injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
        BaseDaggerActivity_MembersInjector
                .injectMissionPresenter(instance, missionPresenterProvider.get());
        BaseDaggerActivity_MembersInjector
                .injectStrategyLog(instance, strategyLogProvider.get());
        injectShareManager(instance, shareManagerProvider.get());
    }


    /**
     * Writes the field directly, which works because shareManager in ShareWeiboActivity has
     * package access rather than private; it can also be called alone to set just this field.
     */
    public static void injectShareManager(ShareWeiboActivity instance, ShareManager shareManager) {
        instance.shareManager = shareManager;
    }
}
