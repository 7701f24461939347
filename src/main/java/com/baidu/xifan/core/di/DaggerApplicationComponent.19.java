package com.baidu.xifan.core.di;
import android.app.Fragment;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDemoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyAttentionListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeVideoDetailActivity;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.login.LoginActivity_MembersInjector;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyAttentionListActivity;
import com.baidu.xifan.ui.my.MyAttentionListActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyAttentionListPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.ui.video.VideoDetailActivity;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component holding the providers shared by all activity subcomponents below. Each
 * subcomponent reads these fields through the enclosing instance rather than keeping its own
 * copies.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<MissionPresenter> missionPresenterProvider;
    private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder> attentionFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder> cardDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder> channelFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder> chosenFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder> debugEnvironmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder> debugInformationSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder> debugSettingsSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder> messageFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder> myFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder> myCollectListFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder> naviFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder> immerseFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder> poiDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder> topicDetailFragmentSubcomponentBuilderProvider;
    private Provider<NetworkService> provideNetworkServiceProvider;
    private Provider<StrategyLog> providerStrategyLogProvider;

    /**
     * Injects a MyAttentionListActivity with the base-activity members plus its presenter and
     * network service.
     */
    final class MyAttentionListActivitySubcomponentImpl implements InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent {
        private MyAttentionListActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.MyAttentionListActivitySubcomponentBuilder builder) {
        }

        /**
         * A new map is assembled on every call. Each injection gets its own copy, and nothing is
         * kept between calls.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // Maps each support fragment class to the provider of that fragment's subcomponent
            // builder. The raw Provider cast lets a builder provider stand in for an
            // AndroidInjector.Factory provider. The 14 passed as expected size equals the fourteen
            // put calls. It is only a sizing hint, so an extra entry still works, but the number
            // should follow the count. Putting the same class twice makes build() throw
            // IllegalArgumentException. Each key here also appears in the two sibling maps below.
            // A class added to only one map can be injected only inside that activity.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        /**
         * Every call wraps a freshly built map in a new DispatchingAndroidInjector. Two injections
         * never share one injector instance.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * A new presenter is created on every call, wrapping whatever the network provider returns
         * at that moment.
         */
        private MyAttentionListPresenter getMyAttentionListPresenter() {
            return new MyAttentionListPresenter(((NetworkService) (provideNetworkServiceProvider.get())));
        }

        @Override
        public void inject(MyAttentionListActivity activity) {
            // The returned instance is the same object passed in, so discarding it loses nothing.
            injectMyAttentionListActivity(activity);
        }

        @CanIgnoreReturnValue
        private MyAttentionListActivity injectMyAttentionListActivity(MyAttentionListActivity instance) {
            // Members declared by the base activity are injected first, then those declared by
            // MyAttentionListActivity itself, keeping superclass-before-subclass order.
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            // The framework-fragment injector comes from the enclosing component. The
            // support-fragment injector on the line above comes from this subcomponent's own map,
            // so the two fragment families are resolved from different sources.
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            // The presenter and the service field each call provideNetworkServiceProvider.get() on
            // their own. They receive the same object only if that provider returns the same
            // instance each time.
            MyAttentionListActivity_MembersInjector.injectPresenter(instance, getMyAttentionListPresenter());
            MyAttentionListActivity_MembersInjector.injectService(instance, ((NetworkService) (provideNetworkServiceProvider.get())));
            return instance;
        }
    }

    /**
     * Collects the activity instance that must be supplied before build() will succeed.
     */
    final class MyAttentionListActivitySubcomponentBuilder extends InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.Builder {
        private MyAttentionListActivity seedInstance;

        private MyAttentionListActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent build() {
            // build() may run only after seedInstance. Without it, build() fails with
            // IllegalStateException naming the activity class.
            if (seedInstance == null) {
                throw new IllegalStateException(MyAttentionListActivity.class.getCanonicalName() + " must be set");
            }
            return new MyAttentionListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyAttentionListActivity activity) {
            // A null activity is rejected here by checkNotNull with a NullPointerException. The
            // null check in build() can therefore only mean seedInstance was never called.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Injects a VideoDetailActivity. Only the members declared by the base activity are set, with
     * no fields of its own.
     */
    final class VideoDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent {
        private VideoDetailActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.VideoDetailActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(VideoDetailActivity activity) {
            // The returned instance is the same object passed in, so discarding it loses nothing.
            injectVideoDetailActivity(activity);
        }

        @CanIgnoreReturnValue
        private VideoDetailActivity injectVideoDetailActivity(VideoDetailActivity instance) {
            // Same base-member order as the other activities: support injector, framework
            // injector, mission presenter, strategy log.
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            return instance;
        }
    }

    /**
     * Collects the VideoDetailActivity instance that must be supplied before build() will succeed.
     */
    final class VideoDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent.Builder {
        private VideoDetailActivity seedInstance;

        private VideoDetailActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent build() {
            // Fails with IllegalStateException naming VideoDetailActivity when seedInstance was
            // never called.
            if (seedInstance == null) {
                throw new IllegalStateException(VideoDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new VideoDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VideoDetailActivity activity) {
            // Rejects a null activity with NullPointerException before it is stored.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    /**
     * Subcomponent for LoginActivity, declared under InjectorBuilder_ContributeDemoActivity.
     */
    final class LoginActivitySubcomponentImpl implements InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent {
        private LoginActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.LoginActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        @CanIgnoreReturnValue
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            // LoginActivity adds only the network service on top of the base-activity members. It
            // is injected after them.
            LoginActivity_MembersInjector.injectService(instance, ((NetworkService) (provideNetworkServiceProvider.get())));
            return instance;
        }
    }

    /**
     * Collects the LoginActivity instance that must be supplied before build() will succeed.
     */
    final class LoginActivitySubcomponentBuilder extends InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.Builder {
        private LoginActivity seedInstance;

        private LoginActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent build() {
            // Fails with IllegalStateException naming LoginActivity when seedInstance was never
            // called.
            if (seedInstance == null) {
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            }
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity activity) {
            // Rejects a null activity with NullPointerException before it is stored.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }
}
