package com.baidu.xifan.core.di;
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
import com.baidu.xifan.InjectorBuilder_ContributeMyEditInfoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMySettingActivity;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeSettingNotifyActivity;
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
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyEditInfoActivity;
import com.baidu.xifan.ui.my.MyEditInfoActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyEditInfoPresenter;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.my.MySettingActivity;
import com.baidu.xifan.ui.my.NotifySettingActivity;
import com.baidu.xifan.ui.my.NotifySettingActivity_MembersInjector;
import com.baidu.xifan.ui.my.NotifySettingPresenter;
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
 * Holds the providers shared by every activity subcomponent below. The inner classes read these
 * fields directly, so all activity injections draw from the same provider objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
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

  private Provider<InjectorBuilder_ContributeMyCollectListFragment
      .MyCollectListFragmentSubcomponent.Builder>
      myCollectListFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
      poiDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeTopicDetailFragment
      .TopicDetailFragmentSubcomponent.Builder>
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

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

  /**
   * The builder must receive the activity through seedInstance before build() is called.
   */
  final class MyEditInfoActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent
      .Builder {
    private MyEditInfoActivity seedInstance;

    private MyEditInfoActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent build() {
      // Calling build() without a seed fails fast. The message uses the canonical name, for
      // example "com.baidu.xifan.ui.my.MyEditInfoActivity must be set".
      if (seedInstance == null) {
        throw new IllegalStateException(MyEditInfoActivity.class.getCanonicalName()
            + " must be set");
      }
      return new MyEditInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyEditInfoActivity instance) {
      // A null activity is rejected here with a NullPointerException, so the null check in build()
      // only catches a missing call.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MyEditInfoActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent {
    private MyEditInfoActivitySubcomponentImpl(MyEditInfoActivitySubcomponentBuilder builder) {}

    /**
     * Maps each fragment class to the provider of its subcomponent builder. The three activity
     * subcomponents build identical maps. Adding or removing a fragment means changing all three
     * lists and the expected size of 14 in each.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // A new map is built on every call, so each injected activity gets its own copy.
      // ImmutableMap rejects null keys and values, so a provider field that is still null fails
      // here with a NullPointerException. A class put twice makes build() throw
      // IllegalArgumentException. The expected size only presizes the builder and does not limit
      // the entry count.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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
     * Lookup is by exact runtime class. A fragment whose class is not a key, including a subclass
     * of a listed fragment, cannot be injected through this injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter is created on every call. Only the NetworkService comes from the
     * component-wide provider.
     */
    private MyEditInfoPresenter getMyEditInfoPresenter() {
      return new MyEditInfoPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(MyEditInfoActivity instance) {
      injectMyEditInfoActivity(instance);
    }

    /**
     * The instance is returned so callers can chain. The annotation tells Error Prone that
     * dropping the result is expected, which is what inject() does.
     */
    @CanIgnoreReturnValue
    private MyEditInfoActivity injectMyEditInfoActivity(MyEditInfoActivity instance) {
      // Base-class members are set first, then the activity's own fields. The support-fragment
      // injector comes from this subcomponent's map, while the framework-fragment injector comes
      // from the enclosing component.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      // A fresh get() is made on each injection. Whether the same MissionPresenter or StrategyLog
      // object comes back depends on the provider, not on this code.
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      // The presenter comes from getMyEditInfoPresenter(), so each inject call creates a new one.
      MyEditInfoActivity_MembersInjector.injectPresenter(
          instance, getMyEditInfoPresenter());
      MyEditInfoActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the MyEditInfoActivity builder. A seed must be set, and a null seed is
   * rejected immediately.
   */
  final class MySettingActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent
      .Builder {
    private MySettingActivity seedInstance;

    private MySettingActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent build() {
      if (seedInstance == null) {
        // An unseeded build() throws IllegalStateException, for example
        // "com.baidu.xifan.ui.my.MySettingActivity must be set".
        throw new IllegalStateException(MySettingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new MySettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MySettingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * MySettingActivity receives only the base-class members. It has no presenter of its own.
   */
  final class MySettingActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent {
    private MySettingActivitySubcomponentImpl(MySettingActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MySettingActivity instance) {
      injectMySettingActivity(instance);
    }

    /**
     * Only the four BaseDaggerActivity members are injected, in the same order as for the other
     * activities.
     */
    @CanIgnoreReturnValue
    private MySettingActivity injectMySettingActivity(MySettingActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Same contract as the other builders. seedInstance rejects null, and build() rejects a missing
   * seed.
   */
  final class NotifySettingActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent
      .Builder {
    private NotifySettingActivity seedInstance;

    private NotifySettingActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent build() {
      if (seedInstance == null) {
        // For example, the message reads "com.baidu.xifan.ui.my.NotifySettingActivity must be
        // set".
        throw new IllegalStateException(NotifySettingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new NotifySettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotifySettingActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Injects the base-class members plus a NotifySettingPresenter built on demand.
   */
  final class NotifySettingActivitySubcomponentImpl
      implements InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent {
    private NotifySettingActivitySubcomponentImpl(NotifySettingActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter is created per call, backed by the shared NetworkService provider.
     */
    private NotifySettingPresenter getNotifySettingPresenter() {
      return new NotifySettingPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(NotifySettingActivity instance) {
      injectNotifySettingActivity(instance);
    }

    /**
     * The base-class members are set first. The activity's own presenter is injected last, as in
     * the other subcomponents.
     */
    @CanIgnoreReturnValue
    private NotifySettingActivity injectNotifySettingActivity(
        NotifySettingActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      NotifySettingActivity_MembersInjector.injectMPresenter(
          instance, getNotifySettingPresenter());

      return instance;
    }
  }
}
