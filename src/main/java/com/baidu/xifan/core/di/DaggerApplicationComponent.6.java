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
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyCollectListFragment_MembersInjector;
import com.baidu.xifan.ui.my.MyCollectListPresenter;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.my.MyFragment_MembersInjector;
import com.baidu.xifan.ui.my.MyPresenter;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment_MembersInjector;
import com.baidu.xifan.ui.poi.PoiNotesPresenter;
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
 * Application-level component. It holds one provider per fragment subcomponent builder, plus the
 * shared context, network, logging and IWXAPI providers that the fragment subcomponents draw from.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Subcomponents read these fields when they inject, not when they are created. Each field must
   * therefore hold a provider before the first inject call reaches it.
   */
  private Provider<Context> provideApplicationContextProvider;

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

  private Provider<IWXAPI> provideIWXAPIProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  final class TopicDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder {
    private TopicDetailFragment seedInstance;

    /**
     * The constructor is private, so only the enclosing component creates these builders.
     */
    private TopicDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent build() {
      // build() only works after seedInstance has been called. Otherwise the IllegalStateException
      // names the fragment class that was missing.
      if (seedInstance == null) {
        throw new IllegalStateException(TopicDetailFragment.class.getCanonicalName() + " must be set");
      }
      // The builder passes itself in, but the subcomponent keeps nothing from it.
      return new TopicDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailFragment instance) {
      // Null is rejected here. That means build() can only see a null seed when seedInstance was
      // never called.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class PoiDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder {
    private PoiDetailFragment seedInstance;

    private PoiDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PoiDetailFragment.class.getCanonicalName() + " must be set");
      }
      // Reaching this point guarantees that a non-null PoiDetailFragment was seeded.
      return new PoiDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiDetailFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MyCollectListFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder {
    private MyCollectListFragment seedInstance;

    private MyCollectListFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MyCollectListFragment.class.getCanonicalName() + " must be set");
      }
      // Reaching this point guarantees that a non-null MyCollectListFragment was seeded.
      return new MyCollectListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyCollectListFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MyFragmentSubcomponentImpl implements InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent {
    /**
     * The builder is accepted but never read, and the seeded fragment is not stored. inject
     * receives the fragment again as its argument.
     */
    private MyFragmentSubcomponentImpl(MyFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The map and its DispatchingAndroidInjector are rebuilt on every injection, so each
      // MyFragment gets its own child injector. The raw (Provider) casts are needed because Java
      // generics are invariant: a provider of a concrete Builder type is not a
      // Provider<AndroidInjector.Factory<? extends Fragment>>. ImmutableMap.build() throws
      // IllegalArgumentException on a duplicate key, and put() throws NullPointerException on a
      // null value, so every builder provider field must be assigned before inject runs. The 14 is
      // only a sizing hint that matches the fourteen entries.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new MyPresenter is made on every call, so each injected MyFragment gets its own presenter.
     * Only its NetworkService comes from a provider.
     */
    private MyPresenter getMyPresenter() {
      return new MyPresenter(provideNetworkServiceProvider.get());
    }

    /**
     * A new ShareManager is made per call. Its context, IWXAPI and StrategyLog come from the
     * component's providers.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    @Override
    public void inject(MyFragment fragment) {
      injectMyFragment(fragment);
    }

    /**
     * The instance is returned only for chaining; inject ignores the result.
     */
    @CanIgnoreReturnValue
    private MyFragment injectMyFragment(MyFragment instance) {
      // BaseDaggerFragment's fields are set before MyFragment's own fields.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      MyFragment_MembersInjector.injectMyPresenter(instance, getMyPresenter());
      MyFragment_MembersInjector.injectMShareManager(instance, getShareManager());
      MyFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      MyFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class PoiDetailFragmentSubcomponentImpl implements InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent {
    /**
     * As in MyFragmentSubcomponentImpl, the builder and its seed are not kept after construction.
     */
    private PoiDetailFragmentSubcomponentImpl(PoiDetailFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // This is the same fourteen-entry map as in the other subcomponents. A new child fragment
      // type has to be added to every copy, or it cannot be injected from that parent.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    /**
     * Both comment presenters are built from Retrofit, not from NetworkService.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    /**
     * A new PoiNotesPresenter is made for every injected PoiDetailFragment.
     */
    private PoiNotesPresenter getPoiNotesPresenter() {
      return new PoiNotesPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(PoiDetailFragment fragment) {
      injectPoiDetailFragment(fragment);
    }

    @CanIgnoreReturnValue
    private PoiDetailFragment injectPoiDetailFragment(PoiDetailFragment instance) {
      // Fields are set in class-hierarchy order: BaseDaggerFragment first, then
      // BaseCardListFragment, then PoiDetailFragment's own. Supertype members are therefore in
      // place before subtype members.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // getShareManager() builds a new ShareManager on each call, so this field and the one set
      // through BaseCardListFragment at 244 hold two distinct instances.
      PoiDetailFragment_MembersInjector.injectShareManager(instance, getShareManager());
      PoiDetailFragment_MembersInjector.injectMPoiNotesPresenter(instance, getPoiNotesPresenter());
      PoiDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      PoiDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class MyCollectListFragmentSubcomponentImpl implements InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent {
    /**
     * The builder is not read here either; the fragment to inject arrives through inject.
     */
    private MyCollectListFragmentSubcomponentImpl(MyCollectListFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // This is also rebuilt per injection. It must stay in step with the copies in
      // MyFragmentSubcomponentImpl and PoiDetailFragmentSubcomponentImpl.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter is made per injection, backed by the NetworkService provider.
     */
    private MyCollectListPresenter getMyCollectListPresenter() {
      return new MyCollectListPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(MyCollectListFragment fragment) {
      injectMyCollectListFragment(fragment);
    }

    @CanIgnoreReturnValue
    private MyCollectListFragment injectMyCollectListFragment(MyCollectListFragment instance) {
      // This follows the same order as the other fragments: BaseDaggerFragment members first, then
      // MyCollectListFragment's presenter and service.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      MyCollectListFragment_MembersInjector.injectPresenter(instance, getMyCollectListPresenter());
      MyCollectListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }
}
