package com.baidu.xifan.core.di;

import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCommentListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMessageFansActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.comment.CommentListActivity;
import com.baidu.xifan.ui.comment.CommentListActivity_MembersInjector;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.detail.CardDetailActivity;
import com.baidu.xifan.ui.detail.CardDetailActivity_MembersInjector;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.fans.MessageFansActivity;
import com.baidu.xifan.ui.message.fans.MessageFansActivity_MembersInjector;
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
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

import retrofit2.Retrofit;

/**
 * Root component for the app. The inner activity subcomponents read its provider fields directly,
 * so every field here must be assigned before any inject call runs. Otherwise the first get() on
 * an unset provider throws NullPointerException.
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

  /**
   * Declared through ContributeDiscoverFragment but keyed below by MessageFragment.class. The map
   * key alone decides which fragment class this builder injects.
   */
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

  /**
   * Declared through ContributeCardVideoFragment but keyed below by ImmerseFragment.class.
   */
  private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  /**
   * Read by the presenters of the message-fans and comment-list subcomponents.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  /**
   * Fetched once per activity injection for the base-class MissionPresenter field.
   */
  private Provider<MissionPresenter> missionPresenterProvider;

  final class CardDetailActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.Builder {
    private CardDetailActivity seedInstance;

    /**
     * Private, so only the enclosing component can create this builder.
     */
    private CardDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent build() {
      // seedInstance must be called before build(); otherwise build() fails with
      // IllegalStateException naming the activity class.
      if (seedInstance == null) {
        throw new IllegalStateException(CardDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new CardDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CardDetailActivity instance) {
      // A null activity is rejected here with NullPointerException, so build() only ever sees an
      // unset seed, never a null one.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MessageFansActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent
          .Builder {
    private MessageFansActivity seedInstance;

    private MessageFansActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent build() {
      // MessageFansActivity must be seeded before build(), or this throws IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageFansActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageFansActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFansActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class CommentListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent
          .Builder {
    private CommentListActivity seedInstance;

    private CommentListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent build() {
      // CommentListActivity must be seeded before build(), or this throws IllegalStateException.
      if (seedInstance == null) {
        throw new IllegalStateException(CommentListActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentListActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class CardDetailActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent {
    private CardDetailActivitySubcomponentImpl(CardDetailActivitySubcomponentBuilder builder) {}

    @SuppressWarnings("unchecked")
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The expected size of 14 matches the 14 puts below; keep them in step when adding a
      // fragment. build() throws IllegalArgumentException if a fragment class is put twice. The
      // raw (Provider) casts are needed because a provider of a specific Builder type cannot be
      // assigned to Provider<AndroidInjector.Factory<? extends Fragment>>. That is why the method
      // suppresses unchecked warnings.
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
     * Rebuilds the map and a new dispatcher on every call, so each activity gets its own
     * dispatcher. No state is shared between activities.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(CardDetailActivity activity) {
      injectCardDetailActivity(activity);
    }

    /**
     * Returns the same instance it was given; the result may be ignored, as inject does.
     */
    @CanIgnoreReturnValue
    private CardDetailActivity injectCardDetailActivity(CardDetailActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // This uses the enclosing component's own dispatching injector, not this subcomponent's
      // 14-entry map. Framework-fragment injection therefore resolves only through bindings at the
      // application level.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      // Base-class members are injected before subclass members, so subclass fields are set last.
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      // StrategyLog is fetched twice, once for the base field and once for the subclass field.
      // Both fields hold the same object only if providerStrategyLogProvider returns a single
      // instance.
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      CardDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class MessageFansActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent {
    private MessageFansActivitySubcomponentImpl(MessageFansActivitySubcomponentBuilder builder) {}

    @SuppressWarnings("unchecked")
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
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter is built on each call around the current Retrofit from
     * provideRetrofitProvider. Each injected activity gets its own presenter.
     */
    private MessageFansPresenter getMessageFansPresenter() {
      return new MessageFansPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(MessageFansActivity activity) {
      injectMessageFansActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageFansActivity injectMessageFansActivity(MessageFansActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The presenter and the network service come from separate providers, so the activity
      // receives both and not one derived from the other.
      MessageFansActivity_MembersInjector.injectMessageFansPresenter(instance, getMessageFansPresenter());
      // NetworkService is fetched independently of the Retrofit passed to the presenter above.
      MessageFansActivity_MembersInjector.injectService(instance, provideNetworkServiceProvider.get());
      MessageFansActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class CommentListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent {
    private CommentListActivitySubcomponentImpl(CommentListActivitySubcomponentBuilder builder) {}

    @SuppressWarnings("unchecked")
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
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter is built per call from provideRetrofitProvider; it is not cached across
     * injections.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(CommentListActivity activity) {
      injectCommentListActivity(activity);
    }

    @CanIgnoreReturnValue
    private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // Subclass fields are set after the base-class fields above, including a second StrategyLog
      // from its own get() call.
      CommentListActivity_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      CommentListActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }
}
