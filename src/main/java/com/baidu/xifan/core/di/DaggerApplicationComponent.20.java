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
import com.baidu.xifan.InjectorBuilder_ContributeHomeActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMessageAggregateState;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributePublishActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.MainActivity_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkModule;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.MessagePresenter;
import com.baidu.xifan.ui.message.im.MessageAggregateState;
import com.baidu.xifan.ui.message.im.MessageAggregateState_MembersInjector;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.publish.PublishActivity;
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

import retrofit2.Retrofit;

/**
 * Root component. Its fields are providers shared by every inner activity subcomponent, which read
 * them through DaggerApplicationComponent.this. Each inner Builder/Impl pair serves one activity
 * or state class.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Fragment subcomponent builders. They are the values of the class-to-factory maps, keyed by the
   * exact fragment class that gets injected.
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
   * Application-level providers read by the inner subcomponents; each get() call below asks the
   * provider again.
   */
  private Provider<Bus> provideEventBusProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<LocationManager> providetLocationManagerProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<LogHelper> providerLogHelperProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  /**
   * Builder for the PublishActivity subcomponent. A non-null seed is required before build().
   */
  final class PublishActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.Builder {
    private PublishActivity seedInstance;

    private PublishActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent build() {
      // build() refuses to run until seedInstance has been called. seedInstance itself rejects
      // null, so a set seed is never null here.
      if (seedInstance == null) {
        throw new IllegalStateException(
            PublishActivity.class.getCanonicalName() + " must be set");
      }
      return new PublishActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PublishActivity instance) {
      // A null activity throws NullPointerException here, so the field stays unset and build()
      // reports the missing seed.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects PublishActivity with the BaseDaggerActivity members only.
   */
  final class PublishActivitySubcomponentImpl
      implements InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent {
    private PublishActivitySubcomponentImpl(PublishActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PublishActivity activity) {
      injectPublishActivity(activity);
    }

    @CanIgnoreReturnValue
    private PublishActivity injectPublishActivity(PublishActivity instance) {
      // Support fragments are dispatched through this subcomponent's own map of fourteen fragment
      // classes.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // This injector comes from the enclosing component, not from this subcomponent's
      // support-fragment map, so framework fragments never see the fourteen entries above.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    /**
     * A new dispatcher over a freshly built map on each call. Lookup is by the fragment's class.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * The raw (Provider) casts are needed because Provider of a specific subcomponent Builder is
     * not a subtype of Provider of AndroidInjector.Factory under Java's invariant generics. The
     * casts are unchecked, so each key must sit next to the builder for that same fragment class.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // This map is rebuilt on every injection, so each activity gets its own map and dispatcher.
      // The expected size of 14 matches the fourteen entries below; a new entry past that only
      // costs a resize. A fragment class listed twice makes build() throw
      // IllegalArgumentException.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(
              ChosenFragment.class,
              (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(
              ChannelFragment.class,
              (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(
              NaviFragment.class,
              (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(
              AttentionFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(
              MessageFragment.class,
              (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(
              MyFragment.class,
              (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(
              MyCollectListFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(
              PoiDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(
              TopicDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(
              CardDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(
              DebugEnvironment.class,
              (Provider)
                  DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(
              DebugInformation.class,
              (Provider)
                  DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(
              DebugSettings.class,
              (Provider)
                  DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(
              ImmerseFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  /**
   * Builder for the MainActivity subcomponent. A non-null seed is required before build().
   */
  final class MainActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.Builder {
    private MainActivity seedInstance;

    private MainActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent build() {
      // Same rule as the PublishActivity builder: seedInstance must be called with a non-null
      // MainActivity before build().
      if (seedInstance == null) {
        throw new IllegalStateException(
            MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MainActivity with the base-class members plus its presenter, location, bus, logs and
   * network service.
   */
  final class MainActivitySubcomponentImpl
      implements InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      // BaseDaggerActivity members are injected first, then MainActivity's own members below; both
      // sets are filled before inject returns.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // As in PublishActivity, framework fragments go through the enclosing component, while
      // support fragments use this subcomponent's own map.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A fresh MessagePresenter is built on each injection, so presenters are not shared between
      // MainActivity instances.
      MainActivity_MembersInjector.injectMessagePresenter(instance, getMessagePresenter());
      MainActivity_MembersInjector.injectLocationManager(
          instance, DaggerApplicationComponent.this.providetLocationManagerProvider.get());
      MainActivity_MembersInjector.injectBus(
          instance, DaggerApplicationComponent.this.provideEventBusProvider.get());
      // Same provider as the injectStrategyLog call above, so the base-class field and mLog are
      // both drawn from providerStrategyLogProvider.
      MainActivity_MembersInjector.injectMLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      MainActivity_MembersInjector.injectMThunderLog(
          instance, DaggerApplicationComponent.this.providerThunderLogProvider.get());
      MainActivity_MembersInjector.injectMLogHelper(
          instance, DaggerApplicationComponent.this.providerLogHelperProvider.get());
      MainActivity_MembersInjector.injectMService(
          instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // Must list the same fourteen fragments as the map in PublishActivitySubcomponentImpl. A
      // fragment added to one map and not the other can be injected under one activity but not the
      // other.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(
              ChosenFragment.class,
              (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(
              ChannelFragment.class,
              (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(
              NaviFragment.class,
              (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(
              AttentionFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(
              MessageFragment.class,
              (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(
              MyFragment.class,
              (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(
              MyCollectListFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(
              PoiDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(
              TopicDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(
              CardDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(
              DebugEnvironment.class,
              (Provider)
                  DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(
              DebugInformation.class,
              (Provider)
                  DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(
              DebugSettings.class,
              (Provider)
                  DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(
              ImmerseFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds the presenter directly from the shared Retrofit provider, with no provider of its own
     * in the component.
     */
    private MessagePresenter getMessagePresenter() {
      return new MessagePresenter(DaggerApplicationComponent.this.provideRetrofitProvider.get());
    }
  }

  /**
   * Builder for the MessageAggregateState subcomponent. A non-null seed is required before
   * build().
   */
  final class MessageAggregateStateSubcomponentBuilder
      extends InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.Builder {
    private MessageAggregateState seedInstance;

    private MessageAggregateStateSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent build() {
      // Fails fast when no state object was seeded, instead of building a subcomponent with no
      // seed.
      if (seedInstance == null) {
        throw new IllegalStateException(
            MessageAggregateState.class.getCanonicalName() + " must be set");
      }
      return new MessageAggregateStateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageAggregateState instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects MessageAggregateState with the network service only.
   */
  final class MessageAggregateStateSubcomponentImpl
      implements InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent {
    private MessageAggregateStateSubcomponentImpl(
        MessageAggregateStateSubcomponentBuilder builder) {}

    @Override
    public void inject(MessageAggregateState state) {
      injectMessageAggregateState(state);
    }

    @CanIgnoreReturnValue
    private MessageAggregateState injectMessageAggregateState(MessageAggregateState instance) {
      // Only the network service is injected for this class; it takes no fragment injectors,
      // presenter or logs.
      MessageAggregateState_MembersInjector.injectMService(
          instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }
  }

  /**
   * Obtained through ApplicationComponent.Builder. Call module(...) and then create(); each
   * create() returns a new component.
   */
  static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {}

    @Override
    public DaggerApplicationComponent.Builder module(ApplicationModule module) {
      // Null is rejected at once with NullPointerException instead of surfacing later in create().
      this.applicationModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public ApplicationComponent create() {
      // There is no setter for NetworkModule, so module(...) is the only required call. Without
      // it, create() throws IllegalStateException.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The network module is always defaulted to a new NetworkModule, since the builder offers no
      // way to supply one.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new DaggerApplicationComponent(this);
    }
  }
}
