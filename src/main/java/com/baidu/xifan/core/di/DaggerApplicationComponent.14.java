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
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeImageDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeLightBrowserActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.gallery.ImageDetailActivity;
import com.baidu.xifan.ui.gallery.ImageDetailActivity_MembersInjector;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.LightBrowserActivity;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailActivity;
import com.baidu.xifan.ui.poi.PoiDetailActivity_MembersInjector;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Application-wide component. The providers held here are shared by every activity subcomponent
 * below, so all activities reach the same builder providers and presenter provider.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Supplies StrategyLog to the base-class field and to the PoiDetailActivity and
     * ImageDetailActivity fields.
     */
    private Provider<StrategyLog> providerStrategyLogProvider;
    private Provider<MissionPresenter> missionPresenterProvider;

    /**
     * Each builder provider below is one value in the fragment maps of the activity subcomponents.
     */
    private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder>
        chosenFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder>
        channelFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder>
        naviFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder>
        attentionFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder>
        messageFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder>
        myFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder>
        myCollectListFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
        poiDetailFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder>
        topicDetailFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder>
        cardDetailFragmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
        debugEnvironmentSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
        debugInformationSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
        debugSettingsSubcomponentBuilderProvider;

    private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
        immerseFragmentSubcomponentBuilderProvider;

    /**
     * Injects one PoiDetailActivity. The constructor is private, so an instance can only come from
     * PoiDetailActivitySubcomponentBuilder.
     */
    final class PoiDetailActivitySubcomponentImpl
        implements InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent {
        private PoiDetailActivitySubcomponentImpl(PoiDetailActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            // Fourteen fragment classes map to the providers of their subcomponent builders. The
            // expected size matches the number of put calls; it only presizes the builder, so a
            // wrong count still builds. A class added twice makes build() throw
            // IllegalArgumentException. The same fourteen entries are repeated in the
            // LightBrowserActivity and ImageDetailActivity subcomponents, so a new fragment must
            // be added to all three to be injectable inside each of those activities.
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                    builderWithExpectedSize(14)
                .put(
                    ChosenFragment.class,
                    (Provider) chosenFragmentSubcomponentBuilderProvider)
                .put(
                    ChannelFragment.class,
                    (Provider) channelFragmentSubcomponentBuilderProvider)
                .put(
                    NaviFragment.class,
                    (Provider) naviFragmentSubcomponentBuilderProvider)
                .put(
                    AttentionFragment.class,
                    (Provider) attentionFragmentSubcomponentBuilderProvider)
                .put(
                    MessageFragment.class,
                    (Provider) messageFragmentSubcomponentBuilderProvider)
                .put(
                    MyFragment.class,
                    (Provider) myFragmentSubcomponentBuilderProvider)
                .put(
                    MyCollectListFragment.class,
                    (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                .put(
                    PoiDetailFragment.class,
                    (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                .put(
                    TopicDetailFragment.class,
                    (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                .put(
                    CardDetailFragment.class,
                    (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                .put(
                    DebugEnvironment.class,
                    (Provider) debugEnvironmentSubcomponentBuilderProvider)
                .put(
                    DebugInformation.class,
                    (Provider) debugInformationSubcomponentBuilderProvider)
                .put(
                    DebugSettings.class,
                    (Provider) debugSettingsSubcomponentBuilderProvider)
                .put(
                    ImmerseFragment.class,
                    (Provider) immerseFragmentSubcomponentBuilderProvider)
                .build();
        }

        /**
         * A new map and dispatcher are built on every call, so each injected activity gets its own
         * support-fragment injector.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(PoiDetailActivity activity) {
            injectPoiDetailActivity(activity);
        }

        /**
         * The injected instance is returned for chaining; inject() discards it.
         */
        @CanIgnoreReturnValue
        private PoiDetailActivity injectPoiDetailActivity(PoiDetailActivity instance) {
            // Base-class members are injected first and the PoiDetailActivity member last, so the
            // subclass value is the final write.
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            // The framework-fragment injector comes from the enclosing component, not from this
            // subcomponent's map, so it serves android.app.Fragment classes only. Support-library
            // fragments are dispatched through the map built in this class.
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            // get() is called once for the base-class field and again for the subclass field. Both
            // fields refer to the same object only if the provider returns one shared instance.
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            PoiDetailActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    /**
     * The activity must be handed to seedInstance before build().
     */
    final class PoiDetailActivitySubcomponentBuilder
        extends InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.Builder {
        private PoiDetailActivity seedInstance;

        private PoiDetailActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent build() {
            // Failing here with IllegalStateException names the missing activity class, rather
            // than failing later during injection.
            if (seedInstance == null) {
                throw new IllegalStateException(PoiDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new PoiDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PoiDetailActivity seedInstance) {
            // A null activity is rejected at once by checkNotNull, so build() only ever sees a set
            // or unset seed.
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

    /**
     * Injects one LightBrowserActivity. Only the base-class members are set; this activity has no
     * member of its own here.
     */
    final class LightBrowserActivitySubcomponentImpl
        implements InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent {
        private LightBrowserActivitySubcomponentImpl(LightBrowserActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                    builderWithExpectedSize(14)
                .put(
                    ChosenFragment.class,
                    (Provider) chosenFragmentSubcomponentBuilderProvider)
                .put(
                    ChannelFragment.class,
                    (Provider) channelFragmentSubcomponentBuilderProvider)
                .put(
                    NaviFragment.class,
                    (Provider) naviFragmentSubcomponentBuilderProvider)
                .put(
                    AttentionFragment.class,
                    (Provider) attentionFragmentSubcomponentBuilderProvider)
                .put(
                    MessageFragment.class,
                    (Provider) messageFragmentSubcomponentBuilderProvider)
                .put(
                    MyFragment.class,
                    (Provider) myFragmentSubcomponentBuilderProvider)
                .put(
                    MyCollectListFragment.class,
                    (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                .put(
                    PoiDetailFragment.class,
                    (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                .put(
                    TopicDetailFragment.class,
                    (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                .put(
                    CardDetailFragment.class,
                    (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                .put(
                    DebugEnvironment.class,
                    (Provider) debugEnvironmentSubcomponentBuilderProvider)
                .put(
                    DebugInformation.class,
                    (Provider) debugInformationSubcomponentBuilderProvider)
                .put(
                    DebugSettings.class,
                    (Provider) debugSettingsSubcomponentBuilderProvider)
                .put(
                    ImmerseFragment.class,
                    (Provider) immerseFragmentSubcomponentBuilderProvider)
                .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(LightBrowserActivity activity) {
            injectLightBrowserActivity(activity);
        }

        @CanIgnoreReturnValue
        private LightBrowserActivity injectLightBrowserActivity(LightBrowserActivity instance) {
            // Same order as the other activities: support-fragment injector, framework-fragment
            // injector, presenter, then StrategyLog.
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    /**
     * Same contract as the PoiDetailActivity builder: seed first, and build() throws
     * IllegalStateException if no seed was set.
     */
    final class LightBrowserActivitySubcomponentBuilder
        extends InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.Builder {
        private LightBrowserActivity seedInstance;

        private LightBrowserActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(LightBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new LightBrowserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LightBrowserActivity seedInstance) {
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

    /**
     * Injects one ImageDetailActivity. It shares the fourteen-entry fragment map with the other
     * activity subcomponents.
     */
    final class ImageDetailActivitySubcomponentImpl
        implements InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent {
        private ImageDetailActivitySubcomponentImpl(ImageDetailActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                    builderWithExpectedSize(14)
                .put(
                    ChosenFragment.class,
                    (Provider) chosenFragmentSubcomponentBuilderProvider)
                .put(
                    ChannelFragment.class,
                    (Provider) channelFragmentSubcomponentBuilderProvider)
                .put(
                    NaviFragment.class,
                    (Provider) naviFragmentSubcomponentBuilderProvider)
                .put(
                    AttentionFragment.class,
                    (Provider) attentionFragmentSubcomponentBuilderProvider)
                .put(
                    MessageFragment.class,
                    (Provider) messageFragmentSubcomponentBuilderProvider)
                .put(
                    MyFragment.class,
                    (Provider) myFragmentSubcomponentBuilderProvider)
                .put(
                    MyCollectListFragment.class,
                    (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                .put(
                    PoiDetailFragment.class,
                    (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                .put(
                    TopicDetailFragment.class,
                    (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                .put(
                    CardDetailFragment.class,
                    (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                .put(
                    DebugEnvironment.class,
                    (Provider) debugEnvironmentSubcomponentBuilderProvider)
                .put(
                    DebugInformation.class,
                    (Provider) debugInformationSubcomponentBuilderProvider)
                .put(
                    DebugSettings.class,
                    (Provider) debugSettingsSubcomponentBuilderProvider)
                .put(
                    ImmerseFragment.class,
                    (Provider) immerseFragmentSubcomponentBuilderProvider)
                .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(ImageDetailActivity activity) {
            injectImageDetailActivity(activity);
        }

        @CanIgnoreReturnValue
        private ImageDetailActivity injectImageDetailActivity(ImageDetailActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // The ImageDetailActivity field is set after the base-class one, using a second get()
            // on the same provider.
            ImageDetailActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    /**
     * The seed must be non-null and set before build(); otherwise build() throws
     * IllegalStateException naming ImageDetailActivity.
     */
    final class ImageDetailActivitySubcomponentBuilder
        extends InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.Builder {
        private ImageDetailActivity seedInstance;

        private ImageDetailActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                throw new IllegalStateException(ImageDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new ImageDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ImageDetailActivity seedInstance) {
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

}
