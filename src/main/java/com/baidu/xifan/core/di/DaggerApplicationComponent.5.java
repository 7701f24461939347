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
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseCardListFragment_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.detail.CardDetailFragment_MembersInjector;
import com.baidu.xifan.ui.detail.CardDetailPresenter;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugEnvironment_MembersInjector;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.developer.DevPresenter_Factory;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment_MembersInjector;
import com.baidu.xifan.ui.topic.TopicNotesPresenter;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds one provider per shared dependency and one per fragment subcomponent builder. The fields
 * are not final and start null, so every one must be assigned before any inner subcomponent
 * injects a fragment.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<IWXAPI> provideIWXAPIProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder> chosenFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder> channelFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder> naviFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder> attentionFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder> messageFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder> myFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder> myCollectListFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder> poiDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder> topicDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder> cardDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder> debugEnvironmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder> debugInformationSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder> debugSettingsSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder> immerseFragmentSubcomponentBuilderProvider;

  final class DebugEnvironmentSubcomponentImpl
      implements InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent {
    private DebugEnvironmentSubcomponentImpl(DebugEnvironmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Builds a new immutable map on every call, keyed by fragment class, with all 14 registered
      // fragments. Guava's ImmutableMap rejects null values and duplicate keys at build(), so an
      // unassigned provider field or a class listed twice fails here. The 14 is only a sizing
      // hint: adding a fragment means adding a put line, and raising the hint keeps it accurate.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
              14)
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
      // Creates a new dispatching injector, and a new map, on each injection. Child fragments of
      // this fragment are resolved through it by their exact class.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(DebugEnvironment debugEnvironment) {
      // The return value of the injector is ignored. The fragment is modified in place.
      injectDebugEnvironment(debugEnvironment);
    }

    /**
     * Returns the same instance it was given, so callers may ignore the result.
     */
    @CanIgnoreReturnValue
    private DebugEnvironment injectDebugEnvironment(DebugEnvironment instance) {
      // Base-class members are injected first, then subclass members. StrategyLog and ThunderLog
      // come from whatever the providers return on this call.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The presenter is created directly with no dependencies, so each injected DebugEnvironment
      // gets its own instance.
      DebugEnvironment_MembersInjector.injectMPresenter(instance, DevPresenter_Factory.newDevPresenter());
      return instance;
    }
  }

  /**
   * Collects the fragment instance that the subcomponent is built for. build() must not be called
   * until seedInstance has been given a non-null fragment.
   */
  final class DebugEnvironmentSubcomponentBuilder
      extends InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder {
    private DebugEnvironment seedInstance;

    private DebugEnvironmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent build() {
      // An unset seed is reported here as IllegalStateException, naming the fragment class.
      if (seedInstance == null) {
        throw new IllegalStateException(DebugEnvironment.class.getCanonicalName() + " must be set");
      }
      // The builder is passed in but not read; the subcomponent takes all its dependencies from
      // the enclosing component's provider fields.
      return new DebugEnvironmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DebugEnvironment instance) {
      // A null instance is rejected right away by checkNotNull, which throws NullPointerException,
      // so the null check in build() only catches a seed that was never set.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class CardDetailFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent {
    /**
     * Has no state of its own. Each method reads the enclosing component's provider fields at call
     * time.
     */
    private CardDetailFragmentSubcomponentImpl(CardDetailFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // This map must list the same 14 fragment classes as the other subcomponents. Any fragment
      // left out here cannot be injected as a child of a CardDetailFragment.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
              14)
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

    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    private CardDetailPresenter getCardDetailPresenter() {
      return new CardDetailPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(CardDetailFragment cardDetailFragment) {
      injectCardDetailFragment(cardDetailFragment);
    }

    @CanIgnoreReturnValue
    private CardDetailFragment injectCardDetailFragment(CardDetailFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // getShareManager and the two comment presenter getters construct a new object on every
      // call. Each injected fragment therefore gets fresh instances, but the dependencies passed
      // into their constructors come from the providers.
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      // The network service and StrategyLog are fetched separately for each field. If the
      // providers return new objects, the base-class and subclass fields differ. If they return a
      // shared object, the fields are the same.
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // Subclass fields follow the BaseCardListFragment fields. CardDetailFragment gets its own
      // network service and StrategyLog fields alongside the inherited ones.
      CardDetailFragment_MembersInjector.injectMPresenter(instance, getCardDetailPresenter());
      CardDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      CardDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class CardDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder {
    private CardDetailFragment seedInstance;

    private CardDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent build() {
      // Same rule as the other builders: build() throws IllegalStateException until a
      // CardDetailFragment has been seeded.
      if (seedInstance == null) {
        throw new IllegalStateException(CardDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CardDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CardDetailFragment instance) {
      // A null fragment fails here with NullPointerException rather than at build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class TopicDetailFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent {
    /**
     * Has no state of its own. Providers are read from the enclosing component when a
     * TopicDetailFragment is injected.
     */
    private TopicDetailFragmentSubcomponentImpl(TopicDetailFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // This map must match the other two subcomponents entry for entry. The raw Provider casts
      // widen each typed builder provider to the wildcard factory type the map value needs. They
      // are unchecked, so a builder that does not produce an AndroidInjector.Factory fails only
      // when it is used.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
              14)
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

    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    private TopicNotesPresenter getTopicNotesPresenter() {
      // A new presenter is created for each injection. The network service passed to it comes from
      // the provider.
      return new TopicNotesPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(TopicDetailFragment topicDetailFragment) {
      injectTopicDetailFragment(topicDetailFragment);
    }

    @CanIgnoreReturnValue
    private TopicDetailFragment injectTopicDetailFragment(TopicDetailFragment instance) {
      // The order is BaseDaggerFragment members, then BaseCardListFragment members, then
      // TopicDetailFragment members.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // This ShareManager is a different instance from the one injected at the TopicDetailFragment
      // field below, because getShareManager constructs a new object on every call.
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // The subclass's own ShareManager field is filled with a second, separately constructed
      // instance.
      TopicDetailFragment_MembersInjector.injectShareManager(instance, getShareManager());
      TopicDetailFragment_MembersInjector.injectMTopicNotesPresenter(instance, getTopicNotesPresenter());
      TopicDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      TopicDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

}
