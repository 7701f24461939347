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
import com.baidu.xifan.InjectorBuilder_ContributeMessageLikeActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeSearchActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMoreUserActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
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
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.message.like.MessageLikeActivity;
import com.baidu.xifan.ui.message.like.MessageLikeActivity_MembersInjector;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.search.SearchActivity;
import com.baidu.xifan.ui.search.SearchActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMoreUserActivity;
import com.baidu.xifan.ui.search.SearchMoreUserActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMoreUserPresenter;
import com.baidu.xifan.ui.search.SearchMoreUserPresenter_Factory;
import com.baidu.xifan.ui.search.SearchPresenter;
import com.baidu.xifan.ui.search.SearchPresenter_Factory;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The unchecked and rawtypes warnings come from the raw Provider casts used to fill the fragment
 * injector maps in each subcomponent below.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
  // The subcomponents read these fields through DaggerApplicationComponent.this each time they
  // inject, so every provider must be assigned before the first inject call or a
  // NullPointerException follows.
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<LogHelper> providerLogHelperProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

  // Each builder provider below is a value in the per-activity fragment maps, keyed by the
  // fragment class it handles, so a new fragment binding needs a field here and an entry in every
  // map.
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

  // Injects SearchActivity; the constructor takes nothing from its builder, so this subcomponent
  // holds no state of its own and every dependency comes from the enclosing component.
  final class SearchActivitySubcomponentImpl implements InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    /**
     * inject() discards the returned instance; the return exists only so the injection can be
     * chained.
     */
    @CanIgnoreReturnValue
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      // The support fragment injector is built from this subcomponent's own map, while the
      // framework injector on the next line comes from the enclosing component's method of the
      // same name.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The explicit outer qualifier selects the enclosing component's method; the unqualified
      // name resolves to the inner one shadowing it.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      // StrategyLog is fetched here for the base class and again for the activity's own field;
      // whether both get the same object depends on how the provider is scoped.
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A fresh presenter is requested per injection; nothing in this subcomponent keeps one.
      SearchActivity_MembersInjector.injectMSearchPresenter(instance, getSearchPresenter());
      SearchActivity_MembersInjector.injectMService(instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      SearchActivity_MembersInjector.injectMLogHelper(instance, DaggerApplicationComponent.this.providerLogHelperProvider.get());
      SearchActivity_MembersInjector.injectMLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    /**
     * Each call asks the factory again with the current NetworkService from the provider, and the
     * result is not cached.
     */
    private SearchPresenter getSearchPresenter() {
      return SearchPresenter_Factory.newSearchPresenter(DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
    }

    /**
     * Every call builds a new map and a new dispatching injector, so two injections of the same
     * activity do not share one.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    // Subcomponent builder providers are widened to the injector-factory type with raw casts.
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The expected size of 14 matches the 14 entries and is only a capacity hint, so a wrong
      // count does not fail. Keys must be distinct, because ImmutableMap's build() throws
      // IllegalArgumentException on a duplicate key. A fragment class missing from this map cannot
      // be injected through this dispatcher.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  // The seed must be supplied through seedInstance before build(); the stored value is used only
  // for that check.
  final class SearchActivitySubcomponentBuilder extends InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent.Builder {
    private SearchActivity seedInstance;

    private SearchActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent build() {
      // A build() with no seed fails fast, with a message naming the activity class, before any
      // subcomponent exists.
      if (seedInstance == null) {
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity activity) {
      // A null activity is rejected here, so seedInstance stays null only if this method was never
      // called.
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects MessageLikeActivity with the same four base-class fields as the search activities,
  // plus its like presenter and strategy log.
  final class MessageLikeActivitySubcomponentImpl implements InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent {
    private MessageLikeActivitySubcomponentImpl(MessageLikeActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageLikeActivity activity) {
      injectMessageLikeActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageLikeActivity injectMessageLikeActivity(MessageLikeActivity instance) {
      // As in the search subcomponent, the support injector uses this subcomponent's map and the
      // framework injector uses the enclosing component's.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // The like field is filled with a MessageFansPresenter, the type this subcomponent supplies
      // for it.
      MessageLikeActivity_MembersInjector.injectLikePresenter(instance, getMessageFansPresenter());
      MessageLikeActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    private MessageFansPresenter getMessageFansPresenter() {
      // This presenter is constructed directly from Retrofit rather than through a factory or
      // NetworkService, and a new one is made per injection.
      return new MessageFansPresenter(DaggerApplicationComponent.this.provideRetrofitProvider.get());
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Same 14 fragment bindings as the other activity subcomponents; adding a fragment means
      // adding it to each of these maps, or that activity cannot dispatch injection to it.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  final class MessageLikeActivitySubcomponentBuilder extends InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.Builder {
    private MessageLikeActivity seedInstance;

    private MessageLikeActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageLikeActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageLikeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageLikeActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects SearchMoreUserActivity; beyond the base-class fields it sets only the presenter and
  // the network service.
  final class SearchMoreUserActivitySubcomponentImpl implements InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent {
    private SearchMoreUserActivitySubcomponentImpl(SearchMoreUserActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchMoreUserActivity activity) {
      injectSearchMoreUserActivity(activity);
    }

    @CanIgnoreReturnValue
    private SearchMoreUserActivity injectSearchMoreUserActivity(SearchMoreUserActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A new presenter is requested for each injection, built from the NetworkService provider.
      SearchMoreUserActivity_MembersInjector.injectMPresenter(instance, getSearchMoreUserPresenter());
      SearchMoreUserActivity_MembersInjector.injectMService(instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }

    private SearchMoreUserPresenter getSearchMoreUserPresenter() {
      // The presenter and the activity's service field each call get() separately; whether they
      // share one NetworkService depends on that provider's scope.
      return SearchMoreUserPresenter_Factory.newSearchMoreUserPresenter(DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Identical to the other two fragment maps; the three must stay in step so every activity
      // can inject the same fragment set.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  // Same contract as the other builders: a non-null seed is required, or build() throws
  // IllegalStateException.
  final class SearchMoreUserActivitySubcomponentBuilder extends InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent.Builder {
    private SearchMoreUserActivity seedInstance;

    private SearchMoreUserActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SearchMoreUserActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchMoreUserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchMoreUserActivity activity) {
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }
}
