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
import com.baidu.xifan.InjectorBuilder_ContributeDeveloperActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyBirthdayActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMorePoiActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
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
import com.baidu.xifan.ui.developer.DevActivity;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyBirthdayActivity;
import com.baidu.xifan.ui.my.MyBirthdayActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyEditInfoPresenter;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.search.SearchMorePoiActivity;
import com.baidu.xifan.ui.search.SearchMorePoiActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMorePoiPresenter;
import com.baidu.xifan.ui.search.SearchMorePoiPresenter_Factory;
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
 * Provider fields are held once by this component and read by every nested subcomponent through
 * the outer instance. A subcomponent therefore sees whatever these fields hold when it runs, not a
 * copy taken at its creation.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder> attentionFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder> cardDetailFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder> channelFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder> chosenFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder> debugEnvironmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder> debugInformationSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder> debugSettingsSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder> immerseFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder> messageFragmentSubcomponentBuilderProvider;
    private Provider<MissionPresenter> missionPresenterProvider;
    private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder> myCollectListFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder> myFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder> naviFragmentSubcomponentBuilderProvider;
    private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder> poiDetailFragmentSubcomponentBuilderProvider;
    private Provider<NetworkService> provideNetworkServiceProvider;
    private Provider<StrategyLog> providerStrategyLogProvider;
    private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder> topicDetailFragmentSubcomponentBuilderProvider;

    final class DevActivitySubcomponentImpl
            implements InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent {
        /**
         * Nothing is read from the builder; it exists only to enforce that a seed instance was
         * supplied before construction.
         */
        private DevActivitySubcomponentImpl(DevActivitySubcomponentBuilder builder) {
        }

        /**
         * Keys are support-library Fragment classes only. A support fragment whose class is not
         * listed here gets no injector from the dispatcher built over this map, so a new
         * injectable fragment must be added in all three subcomponents.
         */
        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // The Provider casts are raw because a provider of a specific subcomponent builder is
            // not, under Java generics, a provider of AndroidInjector.Factory for a Fragment
            // subtype. The compiler cannot check that each builder really produces an injector for
            // its key class, so a mismatched pair would only fail at run time.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
                            14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DevActivity activity) {
            injectDevActivity(activity);
        }

        /**
         * Returning the instance lets callers chain; inject() discards it, and the annotation
         * marks that as intended.
         */
        @CanIgnoreReturnValue
        private DevActivity injectDevActivity(DevActivity instance) {
            // Support fragments are resolved through this subcomponent's own map. The
            // framework-fragment injector on the next call comes from the enclosing component
            // instead, so the two fragment families are dispatched from different maps.
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            // Both values come from providers held by the enclosing component. Whether repeated
            // get() calls hand back the same object depends on how those providers were set up,
            // not on this subcomponent.
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class DevActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.Builder {
        private DevActivity seedInstance;

        /**
         * The private constructor means only the enclosing component can create this builder.
         */
        private DevActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent build() {
            // build() refuses to proceed until seedInstance() has been called. The message names
            // the activity class so a missing seed is easy to trace.
            if (seedInstance == null) {
                throw new IllegalStateException(DevActivity.class.getCanonicalName() + " must be set");
            }
            return new DevActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DevActivity instance) {
            // A null activity is rejected here, so a non-null seedInstance in build() means a real
            // instance was supplied.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    final class MyBirthdayActivitySubcomponentImpl
            implements InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent {
        private MyBirthdayActivitySubcomponentImpl(MyBirthdayActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
                            14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Built directly with its constructor, so each MyBirthdayActivity injection gets its own
         * presenter instance.
         */
        private MyEditInfoPresenter getMyEditInfoPresenter() {
            return new MyEditInfoPresenter(
                DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
        }

        @Override
        public void inject(MyBirthdayActivity activity) {
            injectMyBirthdayActivity(activity);
        }

        @CanIgnoreReturnValue
        private MyBirthdayActivity injectMyBirthdayActivity(MyBirthdayActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // The presenter field is set only after all base-class members, following the same
            // order as the other activities.
            MyBirthdayActivity_MembersInjector.injectPresenter(instance, getMyEditInfoPresenter());
            return instance;
        }
    }

    final class MyBirthdayActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.Builder {
        private MyBirthdayActivity seedInstance;

        private MyBirthdayActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent build() {
            // The same seed rule applies as for DevActivity: build() without a prior
            // seedInstance() call throws IllegalStateException.
            if (this.seedInstance == null) {
                throw new IllegalStateException(
                    MyBirthdayActivity.class.getCanonicalName() + " must be set");
            }
            return new MyBirthdayActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyBirthdayActivity instance) {
            // A null activity is rejected here, so the later check in build() only catches a seed
            // that was never set.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    final class SearchMorePoiActivitySubcomponentImpl
            implements InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent {
        private SearchMorePoiActivitySubcomponentImpl(
                SearchMorePoiActivitySubcomponentBuilder builder) {
        }

        /**
         * This map is identical to the ones in the other two activity subcomponents; any change to
         * the fragment list has to be made in all three to keep them in step.
         */
        private Map
                <Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                getMapOfClassOfAndProviderOfFactoryOf() {
            // The expected size of 14 matches the number of put calls; adding an entry without
            // raising it still works but may cost a resize.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                            builderWithExpectedSize(14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * A new presenter is created per injection, wrapping the network service current at that
         * moment.
         */
        private SearchMorePoiPresenter getSearchMorePoiPresenter() {
            return SearchMorePoiPresenter_Factory.newSearchMorePoiPresenter(
                    DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
        }

        @Override
        public void inject(SearchMorePoiActivity activity) {
            injectSearchMorePoiActivity(activity);
        }

        @CanIgnoreReturnValue
        private SearchMorePoiActivity injectSearchMorePoiActivity(SearchMorePoiActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            SearchMorePoiActivity_MembersInjector.injectMPresenter(instance, getSearchMorePoiPresenter()); 
            // This is a second, separate get() on the network service provider, apart from the one
            // used for the presenter. The activity field and the presenter share one service only
            // if that provider returns the same instance each time.
            SearchMorePoiActivity_MembersInjector.injectMService(
                instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());  
            return instance;
        }
    }

    final class SearchMorePoiActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent.Builder {
        private SearchMorePoiActivity seedInstance;

        private SearchMorePoiActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent build() {
            // The same seed rule applies: an unset activity stops the build before any injection
            // can happen.
            if (this.seedInstance == null) {
                throw new IllegalStateException(
                        SearchMorePoiActivity.class.getCanonicalName() + " must be set");
            }
            return new SearchMorePoiActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchMorePoiActivity instance) {
            // A null activity is rejected here rather than deferred to build().
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }
}
