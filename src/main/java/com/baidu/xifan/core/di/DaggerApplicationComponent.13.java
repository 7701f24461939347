package com.baidu.xifan.core.di;

import android.content.Context;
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
import com.baidu.xifan.InjectorBuilder_ContributePoiMapActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiSugActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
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
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiChooseActivity;
import com.baidu.xifan.ui.poi.PoiChooseActivity_MembersInjector;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.poi.PoiMapActivity;
import com.baidu.xifan.ui.poi.PoiMapActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicDetailActivity;
import com.baidu.xifan.ui.topic.TopicDetailActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Root component that owns the providers every nested activity subcomponent reads; the inner
 * classes reach these fields through the enclosing instance, so they only work once the outer
 * component has filled them in.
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
  private Provider<Context> provideApplicationContextProvider;
  private Provider<IWXAPI> provideIWXAPIProvider;
  private Provider<NetworkService> provideNetworkServiceProvider;
  private Provider<StrategyLog> providerStrategyLogProvider;
  private Provider<LocationManager> providetLocationManagerProvider;
  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder> topicDetailFragmentSubcomponentBuilderProvider;

  /**
   * Builder for the PoiChooseActivity subcomponent. seedInstance must be called with a non-null
   * activity before build(). A null argument fails in Preconditions.checkNotNull, and an unseeded
   * build() throws IllegalStateException.
   */
  final class PoiChooseActivitySubcomponentBuilder extends InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.Builder {
    private PoiChooseActivity seedInstance;

    private PoiChooseActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent build() {
      // seedInstance already rejects null, so this only fires when build() runs before
      // seedInstance was ever called.
      if (seedInstance == null) {
        throw new IllegalStateException(PoiChooseActivity.class.getCanonicalName() + " must be set");
      }
      return new PoiChooseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiChooseActivity seedInstance) {
      // Null is rejected here rather than in build(), so a bad argument fails at the call that
      // passed it.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Builder for the PoiMapActivity subcomponent. It follows the same rules as
   * PoiChooseActivitySubcomponentBuilder: seed a non-null activity first, then build.
   */
  final class PoiMapActivitySubcomponentBuilder extends InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.Builder {
    private PoiMapActivity seedInstance;

    private PoiMapActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PoiMapActivity.class.getCanonicalName() + " must be set");
      }
      return new PoiMapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiMapActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Builder for the TopicDetailActivity subcomponent. It follows the same rules as
   * PoiChooseActivitySubcomponentBuilder: seed a non-null activity first, then build.
   */
  final class TopicDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent.Builder {
    private TopicDetailActivity seedInstance;

    private TopicDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailActivity seedInstance) {
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  /**
   * Injects a single PoiChooseActivity. It keeps no state of its own, and every dependency is read
   * from the enclosing component's providers at injection time.
   */
  final class PoiChooseActivitySubcomponentImpl implements InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent {

    private PoiChooseActivitySubcomponentImpl(PoiChooseActivitySubcomponentBuilder builder) {
    }

    /**
     * Maps each support fragment class to the provider of its subcomponent builder, covering 14
     * entries to match the expected size passed here. The raw Provider casts are needed because
     * Provider is invariant, so a provider of a specific Builder type cannot be passed as a
     * provider of AndroidInjector.Factory without dropping the type argument.
     * ImmutableMap.Builder.build() throws if the same class is put twice. A fragment class left
     * out of this map cannot be injected through the injector built from it.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
     * Returns a new dispatching injector, and a newly built map, on every call, so each injected
     * activity gets its own instance.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(PoiChooseActivity activity) {
      injectPoiChooseActivity(activity);
    }

    /**
     * Returns the same instance it was given so it can be chained, and callers such as inject()
     * may discard the result.
     */
    @CanIgnoreReturnValue
    private PoiChooseActivity injectPoiChooseActivity(PoiChooseActivity instance) {
      // Base-class members are injected before any PoiChooseActivity members. The support fragment
      // injector is built from this subcomponent's map, while the framework one comes from the
      // enclosing component's own method.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // This is the same outer provider field that the unqualified names above read. The explicit
      // outer reference only makes the enclosing instance visible.
      PoiChooseActivity_MembersInjector.injectLocationManager(instance, DaggerApplicationComponent.this.providetLocationManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects a single PoiMapActivity from the enclosing component's providers. It is the only
   * subcomponent here that builds a ShareManager.
   */
  final class PoiMapActivitySubcomponentImpl implements InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent {

    private PoiMapActivitySubcomponentImpl(PoiMapActivitySubcomponentBuilder builder) {
    }

    /**
     * Same 14-entry fragment map as PoiChooseActivitySubcomponentImpl. An entry added there must
     * also be added here for that fragment to be injectable inside PoiMapActivity.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds a new ShareManager on every call instead of caching it, so each PoiMapActivity
     * injection gets its own instance. The three constructor arguments come from the outer
     * component's providers.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    @Override
    public void inject(PoiMapActivity activity) {
      injectPoiMapActivity(activity);
    }

    @CanIgnoreReturnValue
    private PoiMapActivity injectPoiMapActivity(PoiMapActivity instance) {
      // Base-class members go in first, then PoiMapActivity's own share manager and network
      // service.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      PoiMapActivity_MembersInjector.injectShareManager(instance, getShareManager());
      PoiMapActivity_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  /**
   * Injects a single TopicDetailActivity from the enclosing component's providers.
   */
  final class TopicDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent {

    private TopicDetailActivitySubcomponentImpl(TopicDetailActivitySubcomponentBuilder builder) {
    }

    /**
     * Same 14-entry fragment map as the other activity subcomponents. The three copies must be
     * kept in step.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(TopicDetailActivity activity) {
      injectTopicDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private TopicDetailActivity injectTopicDetailActivity(TopicDetailActivity instance) {
      // Base-class members are injected before TopicDetailActivity's own member.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The same strategy log is injected a second time, into TopicDetailActivity's own field,
      // after the base activity's field. Each get() is a separate call, so the two fields hold one
      // object only if this provider returns the same instance each time.
      TopicDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }
}
