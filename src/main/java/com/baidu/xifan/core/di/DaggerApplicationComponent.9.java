package com.baidu.xifan.core.di;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCityListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetPersonalInfoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.citylist.CityListActivity;
import com.baidu.xifan.ui.citylist.CityListActivity_MembersInjector;
import com.baidu.xifan.ui.citylist.CityListPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.launcher.LabelListPresenter;
import com.baidu.xifan.ui.launcher.LabelSetListActivity;
import com.baidu.xifan.ui.launcher.LabelSetListActivity_MembersInjector;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity_MembersInjector;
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
 * Root Dagger component. Each nested SubcomponentImpl injects one activity type and reads the
 * outer Provider fields directly, so every activity injected here shares those providers.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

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

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<LocationManager> providetLocationManagerProvider;

  private Provider<Bus> provideEventBusProvider;

  private Provider<
          InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder>
      myCollectListFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
      poiDetailFragmentSubcomponentBuilderProvider;

  private Provider<
          InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder>
      topicDetailFragmentSubcomponentBuilderProvider;

  private Provider<
          InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder>
      cardDetailFragmentSubcomponentBuilderProvider;

  private Provider<
          InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
      debugSettingsSubcomponentBuilderProvider;

  private Provider<
          InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  /**
   * Injects CityListActivity. The builder argument is unused: build() only checks that an activity
   * was seeded, and inject() receives the activity again.
   */
  final class CityListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent {
    private CityListActivitySubcomponentImpl(CityListActivitySubcomponentBuilder builder) {}

    // Each subcomponent builder acts as the injector factory of its support fragment.
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // Keys are fragment classes, not contributor names. MessageFragment is dispatched through
      // the ContributeDiscoverFragment builder, and ImmerseFragment through the
      // ContributeCardVideoFragment one. ImmutableMap.build() throws IllegalArgumentException on a
      // repeated key. The 14 is only a capacity hint matching the current entry count, so keep it
      // in step when a fragment is added. The raw Provider casts step around generic invariance,
      // so a provider whose value is not an AndroidInjector.Factory fails only at runtime, when
      // that fragment is injected.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds a new map and injector on every call, so each injected activity gets its own
     * dispatcher over the same shared builder providers.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Creates a new presenter per injection. providetLocationManagerProvider is read here and
     * again for the activity's own field; the two are one object only if that provider is scoped.
     */
    private CityListPresenter getCityListPresenter() {
      return new CityListPresenter(
          provideNetworkServiceProvider.get(), providetLocationManagerProvider.get());
    }

    @Override
    public void inject(CityListActivity activity) {
      injectCityListActivity(activity);
    }

    /**
     * Superclass members are set before CityListActivity's own fields, following Dagger's
     * supertype-first order. The instance is returned for chaining, and inject() ignores it.
     */
    @CanIgnoreReturnValue
    private CityListActivity injectCityListActivity(CityListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      // The qualifier selects the outer component's method of the same name. Unqualified, the call
      // would resolve to this subcomponent's support-fragment injector instead.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      // The presenter comes from getCityListPresenter() rather than a provider, so it is never
      // shared between activities.
      CityListActivity_MembersInjector.injectPresenter(instance, getCityListPresenter());
      CityListActivity_MembersInjector.injectLocationManager(instance,
          providetLocationManagerProvider.get());
      CityListActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  /**
   * Holds the activity until build(). build() throws IllegalStateException if seedInstance was
   * never called, and seedInstance rejects null through checkNotNull with a NullPointerException.
   */
  final class CityListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.Builder {
    private CityListActivity seedInstance;

    private CityListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent build() {
      // This is the only required input; the error message names the activity by its canonical
      // class name.
      if (seedInstance == null) {
        throw new IllegalStateException(CityListActivity.class.getCanonicalName() + " must be set");
      }
      return new CityListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CityListActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same shape as CityListActivitySubcomponentImpl, except that its presenter needs only the
   * network service.
   */
  final class LabelSetListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent {
    private LabelSetListActivitySubcomponentImpl(LabelSetListActivitySubcomponentBuilder builder) {
    }

    /**
     * Must hold the same 14 entries as the other activity subcomponents. A fragment left out of
     * one copy fails with an exception only when it is hosted in that activity.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Creates a fresh presenter on each injection.
     */
    private LabelListPresenter getLabelListPresenter() {
      return new LabelListPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(LabelSetListActivity activity) {
      injectLabelSetListActivity(activity);
    }

    /**
     * Base members come first, then the presenter and ThunderLog.
     */
    @CanIgnoreReturnValue
    private LabelSetListActivity injectLabelSetListActivity(LabelSetListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      // Uses the outer component's method, as in CityListActivitySubcomponentImpl; unqualified, it
      // would bind the support-fragment dispatcher.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      LabelSetListActivity_MembersInjector.injectPresenter(instance, getLabelListPresenter());
      LabelSetListActivity_MembersInjector.injectThunderLog(instance,
          providerThunderLogProvider.get());
      return instance;
    }
  }

  /**
   * Same seeding rules as CityListActivitySubcomponentBuilder: a null activity throws at
   * seedInstance, and a missing one throws at build().
   */
  final class LabelSetListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent
          .Builder {
    private LabelSetListActivity seedInstance;

    private LabelSetListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            LabelSetListActivity.class.getCanonicalName() + " must be set");
      }
      return new LabelSetListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LabelSetListActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Unlike the other two activities, no presenter is injected here, only base members and
   * ThunderLog.
   */
  final class LabelSetPersonalInfoActivitySubcomponentImpl
      implements InjectorBuilder_ContributeLabelSetPersonalInfoActivity
      .LabelSetPersonalInfoActivitySubcomponent {
    private LabelSetPersonalInfoActivitySubcomponentImpl(
        LabelSetPersonalInfoActivitySubcomponentBuilder builder) {}

    /**
     * Same 14-entry map as the other subcomponents; change all three together.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(LabelSetPersonalInfoActivity activity) {
      injectLabelSetPersonalInfoActivity(activity);
    }

    @CanIgnoreReturnValue
    private LabelSetPersonalInfoActivity injectLabelSetPersonalInfoActivity(
        LabelSetPersonalInfoActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      // Uses the outer component's method, as in CityListActivitySubcomponentImpl.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      LabelSetPersonalInfoActivity_MembersInjector.injectThunderLog(instance,
          providerThunderLogProvider.get());
      return instance;
    }
  }

  /**
   * Same seeding rules as CityListActivitySubcomponentBuilder.
   */
  final class LabelSetPersonalInfoActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeLabelSetPersonalInfoActivity
          .LabelSetPersonalInfoActivitySubcomponent.Builder {
    private LabelSetPersonalInfoActivity seedInstance;

    private LabelSetPersonalInfoActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeLabelSetPersonalInfoActivity
        .LabelSetPersonalInfoActivitySubcomponent
        build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            LabelSetPersonalInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new LabelSetPersonalInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LabelSetPersonalInfoActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
