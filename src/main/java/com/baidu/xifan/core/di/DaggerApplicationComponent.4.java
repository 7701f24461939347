package com.baidu.xifan.core.di;
import android.app.Fragment;
import android.content.Context;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.XifanApplication_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.detail.CardDetailPresenter;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugInformation_MembersInjector;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.developer.DebugSettings_MembersInjector;
import com.baidu.xifan.ui.immerse.GuideManager;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.immerse.ImmerseFragment_MembersInjector;
import com.baidu.xifan.ui.immerse.IntervalPresenter;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.util.DeviceUtils;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.squareup.otto.Bus;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * These are non-static inner classes, so every subcomponent and builder reads the component's
 * provider fields directly instead of copying them.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<IWXAPI> provideIWXAPIProvider;

    private Provider<SharedPrefsWrapper> provideSharedPreferencesProvider;

    private Provider<Context> provideApplicationContextProvider;
    private Provider<DeviceUtils> provideDeviceUtilsProvider;
    private Provider<Bus> provideEventBusProvider;

    private Provider<StrategyLog> providerStrategyLogProvider;
    private Provider<ThunderLog> providerThunderLogProvider;
    private Provider<LocationManager> providetLocationManagerProvider;
    private Provider<NetworkService> provideNetworkServiceProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<GuideManager> guideManagerProvider;

    /**
     * Each of these builder providers is the value for its fragment class in every child-fragment
     * map. The field-to-class pairing there decides which subcomponent builds for which fragment.
     */
    private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent
            .Builder> chosenFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent
            .Builder> channelFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent
            .Builder> naviFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent
            .Builder> attentionFragmentSubcomponentBuilderProvider;

    /**
     * Keyed in the maps by MessageFragment.class, despite the holder's name.
     */
    private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent
            .Builder> messageFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent
            .Builder> myFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent
            .Builder> myCollectListFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent
            .Builder> poiDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent
            .Builder> topicDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent
            .Builder> cardDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent
            .Builder> debugEnvironmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent
            .Builder> debugInformationSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent
            .Builder> debugSettingsSubcomponentBuilderProvider;
    /**
     * Keyed in the maps by ImmerseFragment.class, despite the holder's name.
     */
    private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent
            .Builder> immerseFragmentSubcomponentBuilderProvider;

    /**
     * 为应用注入各个 Android 组件的注入器及其成员依赖
     */
    @Override
    public void inject(XifanApplication application) {
        // Delegates to injectXifanApplication and drops the returned instance, which is the same
        // object passed in.
        injectXifanApplication(application);
    }

    @CanIgnoreReturnValue
    private XifanApplication injectXifanApplication(XifanApplication instance) {
        // Sets one dispatching injector per Android component type: activity, broadcast receiver,
        // fragment, service and content provider.
        DaggerApplication_MembersInjector.injectActivityInjector(instance,
                getDispatchingAndroidInjectorOfActivity());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance,
                getDispatchingAndroidInjectorOfBroadcastReceiver());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance,
                getDispatchingAndroidInjectorOfFragment());
        DaggerApplication_MembersInjector.injectServiceInjector(instance,
                getDispatchingAndroidInjectorOfService());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance,
                getDispatchingAndroidInjectorOfContentProvider());
        // Runs after all five dispatching injectors are set, marking the DaggerApplication part as
        // injected. The XifanApplication fields below are filled only after that.
        DaggerApplication_MembersInjector.injectSetInjected(instance);

        // The leak-canary preference field is filled with the general SharedPrefsWrapper binding,
        // the same one DebugSettings receives.
        XifanApplication_MembersInjector.injectLeakCanaryPreference(instance,
                provideSharedPreferencesProvider.get());
        XifanApplication_MembersInjector.injectLocationManager(
                instance, providetLocationManagerProvider.get());
        XifanApplication_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
        XifanApplication_MembersInjector.injectMThunderLog(
                instance, providerThunderLogProvider.get());
        XifanApplication_MembersInjector.injectNetworkService(
                instance, provideNetworkServiceProvider.get());
        return instance;
    }

    /**
     * ImmerseFragment 的子组件实现，为其注入依赖
     */
    final class ImmerseFragmentSubcomponentImpl implements InjectorBuilder_ContributeCardVideoFragment
            .ImmerseFragmentSubcomponent {
        /**
         * The builder is accepted but not read, so the seeded fragment is not kept by the
         * subcomponent.
         */
        private ImmerseFragmentSubcomponentImpl(ImmerseFragmentSubcomponentBuilder builder) {
        }

        /**
         * 子 Fragment 类型到其子组件 Builder 的映射
         */
        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // These fourteen entries must stay identical across the three copies of this map in
            // ImmerseFragmentSubcomponentImpl, DebugSettingsSubcomponentImpl and
            // DebugInformationSubcomponentImpl. A child fragment class left out of one copy cannot
            // be injected under that parent. Adding a fragment type means adding a put to every
            // copy and raising the expected size, which only presizes the builder. Guava's build()
            // throws IllegalArgumentException on a duplicate key, so each class may appear once.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                            builderWithExpectedSize(14)
                    .put(ChosenFragment.class, chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class, channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class, attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class, messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class, myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class, poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class, topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class, cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class, debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class, debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class, immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        /**
         * Builds a new map and a new DispatchingAndroidInjector on every call, so each injected
         * fragment gets its own dispatcher. Nothing is cached between injections.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Returns a new CardDetailPresenter on each call, built over the component's
         * NetworkService.
         */
        private CardDetailPresenter getCardDetailPresenter() {
            return new CardDetailPresenter(provideNetworkServiceProvider.get());
        }

        /**
         * Returns a new CommentPresenter on each call, built over the component's Retrofit.
         */
        private CommentPresenter getCommentPresenter() {
            return new CommentPresenter(provideRetrofitProvider.get());
        }

        /**
         * Returns a new ShareManager on each call. The arguments are passed in this order:
         * application context, IWXAPI, StrategyLog.
         */
        private ShareManager getShareManager() {
            return new ShareManager(
                    provideApplicationContextProvider.get(),
                    provideIWXAPIProvider.get(),
                    providerStrategyLogProvider.get()
            );
        }

        @Override
        public void inject(ImmerseFragment instance) {
            injectImmerseFragment(instance);
        }

        /**
         * Returns the same instance it received. inject() ignores the return value.
         */
        @CanIgnoreReturnValue
        private ImmerseFragment injectImmerseFragment(ImmerseFragment instance) {
            // Fields declared on the base fragment class are filled first, then the
            // ImmerseFragment fields below. The child injector comes first so it is set along with
            // the logs before any subclass field.
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());

            // Both presenters, the IntervalPresenter and the ShareManager are built fresh on each
            // inject call and are never shared between fragments. Every other value comes from a
            // component-level provider.
            ImmerseFragment_MembersInjector.injectMPresenter(instance, getCardDetailPresenter());
            ImmerseFragment_MembersInjector.injectMCommentPresenter(instance, getCommentPresenter());
            ImmerseFragment_MembersInjector.injectMIntervalPresenter(instance, new IntervalPresenter());
            ImmerseFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
            // Fed by the same provider as the base-class injectMLog above. Whether both fields get
            // one object depends on that provider.
            ImmerseFragment_MembersInjector.injectMStrategyLog(instance, providerStrategyLogProvider.get());
            ImmerseFragment_MembersInjector.injectMShareManager(instance, getShareManager());
            ImmerseFragment_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
            ImmerseFragment_MembersInjector.injectMGuideManager(instance, guideManagerProvider.get());
            return instance;
        }
    }

    /**
     * 上面声明的子组件的 Builder
     */
    final class ImmerseFragmentSubcomponentBuilder extends InjectorBuilder_ContributeCardVideoFragment
            .ImmerseFragmentSubcomponent.Builder {
        /**
         * Held only so build() can check that a fragment was supplied.
         */
        private ImmerseFragment seedInstance;

        private ImmerseFragmentSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent build() {
            // build() requires seedInstance() to have been called. Otherwise it fails with
            // IllegalStateException naming the fragment class, before any subcomponent exists.
            if (seedInstance == null) {
                throw new IllegalStateException(ImmerseFragment.class
                        .getCanonicalName() + " must be set");
            }
            return new ImmerseFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ImmerseFragment instance) {
            // A null fragment is rejected here by checkNotNull, so build() can only see null when
            // seedInstance() was never called.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }


    /**
     * Subcomponent that fills a DebugSettings fragment. Its child fragments resolve through the
     * shared fourteen-entry map.
     */
    final class DebugSettingsSubcomponentImpl implements InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent {
        private DebugSettingsSubcomponentImpl(DebugSettingsSubcomponentBuilder builder) {
        }

        /**
         * Must match the map in ImmerseFragmentSubcomponentImpl entry for entry.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                            builderWithExpectedSize(14)
                    .put(ChosenFragment.class, chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class, channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class, attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class, messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class, myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class, poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class, topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class, cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class, debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class, debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class, immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory
                    .<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DebugSettings instance) {
            injectDebugSettings(instance);
        }

        @CanIgnoreReturnValue
        private DebugSettings injectDebugSettings(DebugSettings instance) {
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());
            // The only DebugSettings-specific field; everything else comes from the base fragment
            // injector.
            DebugSettings_MembersInjector.injectMSharedPrefsWrapper(instance,
                    provideSharedPreferencesProvider.get());
            return instance;
        }
    }

    /**
     * Builder for DebugSettingsSubcomponentImpl, with the same seed rule as the ImmerseFragment
     * builder.
     */
    final class DebugSettingsSubcomponentBuilder extends
            InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder {
        private DebugSettings seedInstance;

        private DebugSettingsSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent build() {
            // Unset seed fails here with IllegalStateException naming DebugSettings.
            if (seedInstance == null) {
                throw new IllegalStateException(DebugSettings.class
                        .getCanonicalName() + " must be set");
            }
            return new DebugSettingsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DebugSettings instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Subcomponent that fills a DebugInformation fragment, with the same base-class steps as the
     * other two.
     */
    final class DebugInformationSubcomponentImpl implements
            InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent {
        private DebugInformationSubcomponentImpl(DebugInformationSubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // Must match the other two maps entry for entry.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                    builderWithExpectedSize(14)
                    .put(ChosenFragment.class, chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class, channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class, attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class, messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class, myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class, poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class, topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class, cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class, debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class, debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class, immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory
                    .<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DebugInformation instance) {
            injectDebugInformation(instance);
        }

        @CanIgnoreReturnValue
        private DebugInformation injectDebugInformation(DebugInformation instance) {
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());
            // The only DebugInformation-specific field, taken from the component's DeviceUtils
            // provider.
            DebugInformation_MembersInjector.injectMDeviceUtils(instance, provideDeviceUtilsProvider.get());
            return instance;
        }
    }

    /**
     * Builder for DebugInformationSubcomponentImpl. It rejects a null seed and fails in build() if
     * none was set.
     */
    final class DebugInformationSubcomponentBuilder extends
            InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder {
        private DebugInformation seedInstance;

        private DebugInformationSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(DebugInformation.class
                        .getCanonicalName() + " must be set");
            }
            return new DebugInformationSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DebugInformation instance) {
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }
}
