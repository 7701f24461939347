package com.baidu.xifan.core.di;
import android.app.Fragment;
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
import com.baidu.xifan.ui.attention.AttentionFragment_MembersInjector;
import com.baidu.xifan.ui.attention.AttentionPresenter;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.MessageFragment_MembersInjector;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.publish.biz.PublishImagePresenter_Factory;
import com.baidu.xifan.ui.publish.biz.PublishService;
import com.baidu.xifan.ui.publish.biz.PublishVideoPresenter;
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

import retrofit2.Retrofit;

/**
 * Needed for the raw (Provider) casts that put the typed subcomponent builder providers into the
 * injector factory map.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // Subcomponents read these provider fields each time they inject, not when they are built. Every
  // field they use must be assigned before the first inject, or that call throws
  // NullPointerException.
  private Provider<Context> provideApplicationContextProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<IWXAPI> provideIWXAPIProvider;

  private Provider<PublishService> providePublishServiceProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  // Every builder provider here appears in the fragment map of each subcomponent. Adding a
  // fragment type means adding a field here and an entry in every copy of that map.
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

  // Collects the MyFragment instance before building its subcomponent. seedInstance() must be
  // called before build().
  final class MyFragmentSubcomponentBuilder extends InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder {
    private MyFragment seedInstance;

    private MyFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent build() {
      // Calling build() before seedInstance() fails here with IllegalStateException, not later
      // during injection.
      if (seedInstance == null) {
        throw new IllegalStateException(MyFragment.class.getCanonicalName() + " must be set");
      }
      return new MyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyFragment instance) {
      // A null fragment is rejected at once by checkNotNull, so a non-null seed is the only way
      // past the check in build().
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builder for the MessageFragment subcomponent, which is bound under the
  // ContributeDiscoverFragment module. It follows the same seed-then-build rule as the other
  // builders.
  final class MessageFragmentSubcomponentBuilder extends InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder {
    private MessageFragment seedInstance;

    private MessageFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MessageFragmentSubcomponentImpl implements InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent {
    /**
     * The builder is accepted but not read, because every dependency comes from the enclosing
     * component's providers.
     */
    private MessageFragmentSubcomponentImpl(MessageFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The key must be the fragment's exact runtime class, because the dispatching injector looks
      // it up by getClass(); a subclass of a listed fragment will not match. The map holds 14
      // entries, so the expected size is 14. The ImmutableMap builder throws at build() if a key
      // is added twice. The raw Provider casts are unchecked, which the class-level suppression
      // covers.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      // A new map and a new dispatching injector are built on every call, so each injected
      // fragment holds its own instance.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MessageFragment fragment) {
      // The public entry point returns nothing. The private helper returns the same instance, so
      // it can be chained, and ignoring that return value is allowed.
      injectMessageFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MessageFragment injectMessageFragment(MessageFragment instance) {
      // The child injector must be set first, because nested support fragments inject themselves
      // through it. Any child fragment whose class is not in the map makes that injection fail
      // with IllegalArgumentException.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // StrategyLog is fetched twice, once for the base logger field and once for
      // MessageFragment's own field. Each is a separate get() call on the same provider.
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // MessageFragment gets the base members plus its own network service and strategy log, but
      // no card-list members.
      MessageFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      MessageFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Builder for AttentionFragment. A null seed fails immediately, and a missing seed fails in
  // build().
  final class AttentionFragmentSubcomponentBuilder extends InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder {
    private AttentionFragment seedInstance;

    private AttentionFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(AttentionFragment.class.getCanonicalName() + " must be set");
      }
      return new AttentionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AttentionFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects AttentionFragment with the base fragment members, the card-list members and its own
  // presenters and service.
  final class AttentionFragmentSubcomponentImpl implements InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent {
    private AttentionFragmentSubcomponentImpl(AttentionFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private ShareManager getShareManager() {
      // Creates a new ShareManager on every call. Each injected fragment gets its own instance,
      // built from the application context, the WeChat API object and the strategy log.
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    /**
     * Each presenter getter constructs a fresh presenter per injection. Only the service or
     * Retrofit instance passed in comes from the shared providers.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    private AttentionPresenter getAttentionPresenter() {
      return new AttentionPresenter(provideNetworkServiceProvider.get());
    }

    private PublishVideoPresenter getPublishVideoPresenter() {
      return new PublishVideoPresenter(providePublishServiceProvider.get());
    }

    @Override
    public void inject(AttentionFragment fragment) {
      injectAttentionFragment(fragment);
    }

    @CanIgnoreReturnValue
    private AttentionFragment injectAttentionFragment(AttentionFragment instance) {
      // Members declared in BaseDaggerFragment go in first, then BaseCardListFragment, then
      // AttentionFragment, so superclass members are set before subclass members.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      // The network service goes into two fields, here and again in AttentionFragment's own field
      // further down. Each comes from its own get() call on the same provider.
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      AttentionFragment_MembersInjector.injectMAttentionPresenter(instance, getAttentionPresenter());
      // The image presenter factory takes no arguments, so this presenter gets no dependencies
      // from this component.
      AttentionFragment_MembersInjector.injectMPublishImagePresenter(instance, PublishImagePresenter_Factory.newPublishImagePresenter());
      AttentionFragment_MembersInjector.injectMPublishVideoPresenter(instance, getPublishVideoPresenter());
      AttentionFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  // Builder for NaviFragment, with the same seed-then-build rule as the other builders.
  final class NaviFragmentSubcomponentBuilder extends InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder {
    private NaviFragment seedInstance;

    private NaviFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NaviFragment.class.getCanonicalName() + " must be set");
      }
      return new NaviFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NaviFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class NaviFragmentSubcomponentImpl implements InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent {
    private NaviFragmentSubcomponentImpl(NaviFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(NaviFragment fragment) {
      injectNaviFragment(fragment);
    }

    @CanIgnoreReturnValue
    private NaviFragment injectNaviFragment(NaviFragment instance) {
      // NaviFragment is given only the three BaseDaggerFragment members and nothing of its own.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      return instance;
    }
  }
}
