package com.baidu.xifan.core.di;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCitiesActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.room.NoteDatabase;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment_MembersInjector;
import com.baidu.xifan.ui.chosen.ChannelPresenter;
import com.baidu.xifan.ui.chosen.ChannelPresenter_Factory;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment_MembersInjector;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.citylist.CitiesActivity;
import com.baidu.xifan.ui.citylist.CitiesActivity_MembersInjector;
import com.baidu.xifan.ui.citylist.CityListPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.squareup.otto.Bus;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that holds one Provider per binding and builds per-screen subcomponents. The
 * inner subcomponent classes are non-static so that they can read these provider fields directly.
 * The warning suppression covers the raw (Provider) casts in the fragment maps below.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {

  // Each fragment builder provider is placed in every fragment map below. A new fragment type
  // needs both a field here and a put in each of those maps.
  private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder>
      attentionFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent
              .Builder>
      cardDetailFragmentSubcomponentBuilderProvider;

  private
      Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder>
      channelFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder>
      chosenFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;

  private Provider<
          InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
      debugSettingsSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent
              .Builder>
      immerseFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder>
      messageFragmentSubcomponentBuilderProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

  private Provider<
          InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent
              .Builder>
      myCollectListFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder>
      myFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder>
      naviFragmentSubcomponentBuilderProvider;

  private
      Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
      poiDetailFragmentSubcomponentBuilderProvider;

  // These providers are shared by all subcomponents. Whether get() returns the same instance each
  // time depends on how each provider was created, not on the call sites here.
  private Provider<Bus> provideEventBusProvider;
  private Provider<NetworkService> provideNetworkServiceProvider;
  private Provider<NoteDatabase> providerNoteDataBaseProvider;
  private Provider<StrategyLog> providerStrategyLogProvider;
  private Provider<ThunderLog> providerThunderLogProvider;
  private Provider<LocationManager> providetLocationManagerProvider;

  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent
              .Builder>
      topicDetailFragmentSubcomponentBuilderProvider;

  // Injects a ChannelFragment. The builder passed to the constructor is not kept, so the seeded
  // fragment plays no part in injection.
  final class ChannelFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent {
    private ChannelFragmentSubcomponentImpl(ChannelFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // A new immutable map is built on every call. The expected size of 14 matches the 14 puts.
      // ImmutableMap.Builder.build() throws on a duplicate key, so each fragment class may appear
      // only once. The raw casts are needed because Provider is invariant: a Provider of a
      // specific Builder is not a Provider of AndroidInjector.Factory.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      // A fragment class missing from the map cannot be injected through this injector;
      // DispatchingAndroidInjector.inject throws for an unbound class.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    private ChannelPresenter getChannelPresenter() {
      // A new presenter is made per injection. The arguments must stay in network, database,
      // location order to match the factory's parameters.
      return ChannelPresenter_Factory.newChannelPresenter(
          provideNetworkServiceProvider.get(),
          providerNoteDataBaseProvider.get(),
          providetLocationManagerProvider.get());
    }

    @Override
    public void inject(ChannelFragment channelFragment) {
      injectChannelFragment(channelFragment);
    }

    /**
     * Base-class fields are set first, then ChannelFragment's own fields. The child injector gets
     * a fresh dispatching injector rather than one shared with other fragments.
     */
    @CanIgnoreReturnValue
    private ChannelFragment injectChannelFragment(ChannelFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      ChannelFragment_MembersInjector.injectMPresenter(instance, getChannelPresenter());
      ChannelFragment_MembersInjector.injectMLocationManager(
          instance, providetLocationManagerProvider.get());
      return instance;
    }
  }

  final class ChannelFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder {
    private ChannelFragment seedInstance;

    private ChannelFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent build() {
      // build() requires seedInstance() to have been called first. Otherwise it fails with
      // IllegalStateException naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ChannelFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelFragment fragment) {
      // A null fragment is rejected here, so a null never reaches the check in build().
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  // Injects a ChosenFragment. Its fragment map is identical to the one in
  // ChannelFragmentSubcomponentImpl, so a change to one map must be made in all three.
  final class ChosenFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent {
    private ChosenFragmentSubcomponentImpl(ChosenFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(ChosenFragment chosenFragment) {
      injectChosenFragment(chosenFragment);
    }

    @CanIgnoreReturnValue
    private ChosenFragment injectChosenFragment(ChosenFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      ChosenFragment_MembersInjector.injectMLocationManager(
          instance, providetLocationManagerProvider.get());
      ChosenFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      ChosenFragment_MembersInjector.injectThunderLog(instance, providerThunderLogProvider.get());
      ChosenFragment_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  final class ChosenFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder {
    private ChosenFragment seedInstance;

    private ChosenFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent build() {
      if (seedInstance == null) {
        // Same rule as the other builders: seedInstance() must come before build().
        throw new IllegalStateException(ChosenFragment.class.getCanonicalName() + " must be set");
      }
      return new ChosenFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChosenFragment fragment) {
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  // Injects a CitiesActivity. It exposes the support-library fragment map so fragments hosted by
  // the activity can be injected.
  final class CitiesActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent {
    private CitiesActivitySubcomponentImpl(CitiesActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Built with a direct constructor call, taking network first and location second. A change to
     * CityListPresenter's constructor must be mirrored here.
     */
    private CityListPresenter getCityListPresenter() {
      return new CityListPresenter(
          provideNetworkServiceProvider.get(), providetLocationManagerProvider.get());
    }

    @Override
    public void inject(CitiesActivity citiesActivity) {
      injectCitiesActivity(citiesActivity);
    }

    @CanIgnoreReturnValue
    private CitiesActivity injectCitiesActivity(CitiesActivity instance) {
      // The support fragment injector comes from this subcomponent's map. The framework fragment
      // injector is a separate one for the other Fragment type.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // The framework fragment injector comes from the outer component.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      // Base-activity members (fragment injectors, mission presenter, strategy log) are set before
      // CitiesActivity's own presenter, location manager and bus.
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      CitiesActivity_MembersInjector.injectPresenter(instance, getCityListPresenter());
      CitiesActivity_MembersInjector.injectLocationManager(
          instance, providetLocationManagerProvider.get());
      CitiesActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  final class CitiesActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.Builder {
    private CitiesActivity seedInstance;

    private CitiesActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent build() {
      // build() throws IllegalStateException unless an activity was seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(CitiesActivity.class.getCanonicalName() + " must be set");
      }
      return new CitiesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CitiesActivity activity) {
      // A null activity is rejected immediately via checkNotNull.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
