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
import com.baidu.xifan.InjectorBuilder_ContributePersonalCenterActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeShareWeiboActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeWXEntryActivity;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.share.ShareWeiboActivity;
import com.baidu.xifan.core.share.ShareWeiboActivity_MembersInjector;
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
import com.baidu.xifan.ui.personalcenter.PersonalCenterActivity;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.wxapi.WXEntryActivity;
import com.baidu.xifan.wxapi.WXEntryActivity_MembersInjector;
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
 * Root component for the app's object graph. The nested subcomponents read the outer fields
 * directly through DaggerApplicationComponent.this, so every provider field has to be set before
 * any subcomponent injects an activity.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> provideApplicationContextProvider;
  private Provider<StrategyLog> providerStrategyLogProvider;
  private Provider<IWXAPI> provideIWXAPIProvider;
  private Provider<MissionPresenter> missionPresenterProvider;
  private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder>
      chosenFragmentSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder>
      channelFragmentSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder>
      naviFragmentSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder>
      attentionFragmentSubcomponentBuilderProvider;
  /**
   * Although the module is named for Discover, this builder serves MessageFragment; the fragment
   * maps below key it by MessageFragment.class.
   */
  private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder>
      messageFragmentSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder>
      myFragmentSubcomponentBuilderProvider;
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
  private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;
  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
      debugSettingsSubcomponentBuilderProvider;
  /**
   * Although the module is named for CardVideo, this builder serves ImmerseFragment; the fragment
   * maps key it by ImmerseFragment.class.
   */
  private Provider<
          InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  /**
   * Injects one WXEntryActivity. The builder argument is not kept, so the instance holds no state
   * of its own and reads everything from the outer component.
   */
  final class WXEntryActivitySubcomponentImpl
      implements InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent {
    private WXEntryActivitySubcomponentImpl(WXEntryActivitySubcomponentBuilder builder) {}

    /**
     * Maps each injectable support Fragment class to the builder that makes its subcomponent. A
     * fragment missing from this map cannot be injected through the dispatching injector; the
     * injector throws IllegalArgumentException for it. The same 14 entries appear in every
     * activity subcomponent, so a new fragment has to be added to each copy.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The expected size of 14 only presizes the builder and is not a limit. A repeated key would
      // make build() throw IllegalArgumentException. A fresh map is built on every call.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Each call wraps a new map, so every injected activity gets its own dispatching injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Each call builds a new ShareManager from whatever the three outer providers return at that
     * moment. Those providers must already be set.
     */
    private ShareManager getShareManager() {
      return new ShareManager(
          DaggerApplicationComponent.this.provideApplicationContextProvider.get(),
          DaggerApplicationComponent.this.provideIWXAPIProvider.get(),
          DaggerApplicationComponent.this.providerStrategyLogProvider.get());
    }

    @Override
    public void inject(WXEntryActivity activity) {
      injectWXEntryActivity(activity);
    }

    /**
     * The returned instance is the argument itself. The void inject above drops it, which is why
     * the annotation is present.
     */
    @CanIgnoreReturnValue
    private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
      // The members of the base activity are set before those of the subclass. A support fragment
      // attached to this activity is injected from this subcomponent's own map.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // Framework fragments go through the outer component's injector, not this subcomponent's
      // map.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // This is the only subclass member. It is injected last, after the base members it may rely
      // on are in place.
      WXEntryActivity_MembersInjector.injectShareableManager(instance, getShareManager());
      return instance;
    }
  }

  /**
   * This builder requires seedInstance to be called before build.
   */
  final class WXEntryActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent.Builder {
    private WXEntryActivity seedInstance;

    private WXEntryActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent build() {
      // The null check only confirms that seedInstance ran. The seeded activity itself is not
      // passed on to the subcomponent.
      if (seedInstance == null) {
        // For example, the message reads "com.baidu.xifan.wxapi.WXEntryActivity must be set".
        throw new IllegalStateException(WXEntryActivity.class.getCanonicalName() + " must be set");
      }
      return new WXEntryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WXEntryActivity activity) {
      // A null activity fails here with NullPointerException, so a later build() never sees a
      // stored null.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Same shape as the WXEntryActivity subcomponent, but for ShareWeiboActivity. Keep the fragment
   * map in step with the other copies.
   */
  final class ShareWeiboActivitySubcomponentImpl
      implements InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent {
    private ShareWeiboActivitySubcomponentImpl(ShareWeiboActivitySubcomponentBuilder builder) {}

    /**
     * The fragment map uses the same 14 keys as the other activity subcomponents. Any change must
     * be made in every copy.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Each injection gets a new ShareManager, built from the outer context, IWXAPI and StrategyLog
     * providers.
     */
    private ShareManager getShareManager() {
      return new ShareManager(
          DaggerApplicationComponent.this.provideApplicationContextProvider.get(),
          DaggerApplicationComponent.this.provideIWXAPIProvider.get(),
          DaggerApplicationComponent.this.providerStrategyLogProvider.get());
    }

    @Override
    public void inject(ShareWeiboActivity activity) {
      injectShareWeiboActivity(activity);
    }

    /**
     * The annotation lets the void inject above discard this return value.
     */
    @CanIgnoreReturnValue
    private ShareWeiboActivity injectShareWeiboActivity(ShareWeiboActivity instance) {
      // Base activity members are injected first, in the same order as the other subcomponents.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // The ShareManager is injected after the base members, as the subclass member.
      ShareWeiboActivity_MembersInjector.injectShareManager(instance, getShareManager());
      return instance;
    }
  }

  /**
   * build() requires a prior non-null seedInstance; otherwise it throws IllegalStateException.
   */
  final class ShareWeiboActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent.Builder {
    private ShareWeiboActivity seedInstance;

    private ShareWeiboActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ShareWeiboActivity.class.getCanonicalName() + " must be set");
      }
      return new ShareWeiboActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShareWeiboActivity activity) {
      // Passing null throws NullPointerException at once instead of failing later in build().
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  /**
   * Injects PersonalCenterActivity. Unlike the share activities, it receives only the base
   * activity members and no ShareManager.
   */
  final class PersonalCenterActivitySubcomponentImpl
      implements InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent {
    private PersonalCenterActivitySubcomponentImpl(
        PersonalCenterActivitySubcomponentBuilder builder) {}

    /**
     * Same 14-entry fragment map as the other activity subcomponents; a fragment added elsewhere
     * must also be added here.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(PersonalCenterActivity activity) {
      injectPersonalCenterActivity(activity);
    }

    /**
     * The result is ignored by inject; the method returns its argument unchanged.
     */
    @CanIgnoreReturnValue
    private PersonalCenterActivity injectPersonalCenterActivity(PersonalCenterActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // Framework fragments use the outer component's dispatching injector, while support
      // fragments use the map above.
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
   * Builder for PersonalCenterActivity. It follows the same rule as the others: seedInstance with
   * a non-null activity, then build.
   */
  final class PersonalCenterActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent
          .Builder {
    private PersonalCenterActivity seedInstance;

    private PersonalCenterActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent build() {
      // A missing seed fails here with the canonical class name in the message.
      if (seedInstance == null) {
        throw new IllegalStateException(
            PersonalCenterActivity.class.getCanonicalName() + " must be set");
      }
      return new PersonalCenterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalCenterActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
