package com.baidu.xifan.core.di;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoActivity;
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
import com.baidu.xifan.InjectorBuilder_ContributePushDispatchActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSchemeInterceptorActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicListActivity;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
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
import com.baidu.xifan.ui.immerse.ImmerseActivity;
import com.baidu.xifan.ui.immerse.ImmerseActivity_MembersInjector;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.router.PushDispatchActivity;
import com.baidu.xifan.ui.router.PushDispatchActivity_MembersInjector;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.ui.topic.TopicListActivity;
import com.baidu.xifan.ui.topic.TopicListActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicListPresenter;
import com.baidu.xifan.ui.topic.TopicService;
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
 * Root component that holds one provider per shared dependency and per fragment injector builder.
 * The activity subcomponents below are inner classes, so they read these fields directly instead
 * of receiving them through their builders.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * One builder provider per fragment type. The same fields feed the fragment maps of every
   * activity subcomponent, so all activities resolve a given fragment class the same way.
   */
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
  private Provider<Bus> provideEventBusProvider;
  private Provider<TopicService> provideTopicServiceProvider;
  private Provider<StrategyLog> providerStrategyLogProvider;
  private Provider<ThunderLog> providerThunderLogProvider;
  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder> topicDetailFragmentSubcomponentBuilderProvider;

  /**
   * Injector for PushDispatchActivity. It sets only the thunder log and, unlike the other
   * activities here, builds no fragment injector map.
   */
  final class PushDispatchActivitySubcomponentImpl
      implements InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent {
    private PushDispatchActivitySubcomponentImpl(
        PushDispatchActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PushDispatchActivity activity) {
      injectPushDispatchActivity(activity);
    }

    @CanIgnoreReturnValue
    private PushDispatchActivity injectPushDispatchActivity(PushDispatchActivity instance) {
      // Each call asks the provider again. Whether this is the same ThunderLog every time depends
      // on how the provider is bound.
      PushDispatchActivity_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      return instance;
    }
  }

  final class TopicListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent {
    private TopicListActivitySubcomponentImpl(
        TopicListActivitySubcomponentBuilder builder) {}

    /**
     * Maps each support fragment class hosted by this activity to the provider of its injector
     * builder. The 14 puts match the expected size. ImmutableMap.build rejects a duplicate key, so
     * each fragment class may appear once. This list is repeated in ImmerseActivity and
     * SchemeInterceptorActivity; a new fragment type must be added to every copy or it cannot be
     * injected under that activity.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The raw Provider casts are needed because each builder provider has its own concrete type,
      // while the map values share one wildcard factory type.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
      // A new dispatching injector and a new map are built on every call, so nothing is cached
      // between activity instances. Injecting a fragment whose class is not a key in the map fails
      // instead of being skipped.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Not cached: every injection creates a new presenter around whatever TopicService the
     * provider returns.
     */
    private TopicListPresenter getTopicListPresenter() {
      return new TopicListPresenter(provideTopicServiceProvider.get());
    }

    @Override
    public void inject(TopicListActivity activity) {
      injectTopicListActivity(activity);
    }

    /**
     * Base-class members are set first, then the activity's own. The support fragment injector
     * comes from this subcomponent's map. The framework fragment injector is taken from the
     * enclosing component instead.
     */
    @CanIgnoreReturnValue
    private TopicListActivity injectTopicListActivity(TopicListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // DaggerApplicationComponent.this selects the outer component's method, because this inner
      // class has a method with the same name.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      TopicListActivity_MembersInjector.injectMTopicListPresenter(instance, getTopicListPresenter());
      return instance;
    }
  }

  /**
   * Injector for ImmerseActivity. It follows the same base-member steps as TopicListActivity, plus
   * an event bus and its own strategy log field.
   */
  final class ImmerseActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent {
    private ImmerseActivitySubcomponentImpl(ImmerseActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
    public void inject(ImmerseActivity activity) {
      injectImmerseActivity(activity);
    }

    @CanIgnoreReturnValue
    private ImmerseActivity injectImmerseActivity(ImmerseActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      ImmerseActivity_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
      // This is a second, separate field from the base-class strategy log set above. Both come
      // from separate get() calls on the same provider.
      ImmerseActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Injector for SchemeInterceptorActivity. Its own log field is filled from the strategy log
   * provider, the same source as the base-class field.
   */
  final class SchemeInterceptorActivitySubcomponentImpl
      implements InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent {
    private SchemeInterceptorActivitySubcomponentImpl(
        SchemeInterceptorActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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
    public void inject(SchemeInterceptorActivity activity) {
      injectSchemeInterceptorActivity(activity);
    }

    @CanIgnoreReturnValue
    private SchemeInterceptorActivity injectSchemeInterceptorActivity(
        SchemeInterceptorActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      SchemeInterceptorActivity_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Builder that must receive the activity through seedInstance before build. The subcomponent it
   * creates does not read the seeded instance.
   */
  final class PushDispatchActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent.Builder {
    private PushDispatchActivity seedInstance;

    private PushDispatchActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent build() {
      // Calling build without seeding the activity throws IllegalStateException and names the
      // missing class. A builder seeded once can be built more than once.
      if (seedInstance == null) {
        throw new IllegalStateException(PushDispatchActivity.class.getCanonicalName() + " must be set");
      }
      return new PushDispatchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PushDispatchActivity instance) {
      // A null activity fails here with a NullPointerException, so build never sees a null that
      // was passed in explicitly.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same contract as the push dispatch builder: seedInstance with a non-null activity, then build.
   */
  final class TopicListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent.Builder {
    private TopicListActivity seedInstance;

    private TopicListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(TopicListActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed-then-build contract for ImmerseActivity.
   */
  final class ImmerseActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.Builder {
    private ImmerseActivity seedInstance;

    private ImmerseActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ImmerseActivity.class.getCanonicalName() + " must be set");
      }
      return new ImmerseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImmerseActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Same seed-then-build contract for SchemeInterceptorActivity.
   */
  final class SchemeInterceptorActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent.Builder {
    private SchemeInterceptorActivity seedInstance;

    private SchemeInterceptorActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SchemeInterceptorActivity.class.getCanonicalName() + " must be set");
      }
      return new SchemeInterceptorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SchemeInterceptorActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
