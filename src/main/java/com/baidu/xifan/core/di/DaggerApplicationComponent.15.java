package com.baidu.xifan.core.di;

import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCommentDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeFlutterFansActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMessageCommentActivity;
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
import com.baidu.xifan.ui.comment.CommentDetailActivity;
import com.baidu.xifan.ui.comment.CommentDetailActivity_MembersInjector;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity_MembersInjector;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity_MembersInjector;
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
 * Root component. The activity subcomponents below are inner classes so they can read this
 * instance's provider fields directly. One component instance serves every activity injected
 * through it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * These fields are not final. The inner classes read them on every call rather than copying them
   * at construction, so each must be assigned before any subcomponent injects. A null here fails
   * with a NullPointerException at the first get().
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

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

  /**
   * Builder for one MessageCommentActivity injection. Its constructor is private, so only this
   * component can create it.
   */
  final class MessageCommentActivitySubcomponentBuilder extends InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.Builder {
    private MessageCommentActivity seedInstance;

    private MessageCommentActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent build() {
      // build() requires seedInstance to have been called first. Otherwise it throws
      // IllegalStateException naming the activity class.
      if (seedInstance == null) {
        throw new IllegalStateException(MessageCommentActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageCommentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageCommentActivity instance) {
      // Null is rejected here with a NullPointerException, so build() only ever sees a non-null
      // seed.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * The builder and its seed activity are not kept. This subcomponent holds no state of its own
   * and reads every dependency from the enclosing component.
   */
  final class MessageCommentActivitySubcomponentImpl implements InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent {
    private MessageCommentActivitySubcomponentImpl(MessageCommentActivitySubcomponentBuilder builder) {}

    /**
     * A new immutable map is built on every call, so each injected activity gets its own fragment
     * injector. The expected size of 14 matches the 14 puts. A new fragment needs a put here and
     * in the two sibling methods below. Guava's build() throws IllegalArgumentException if a class
     * is put twice.
     */
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The raw Provider cast is needed because, under Java's generic rules, a Provider of a
      // subcomponent builder is not a Provider of AndroidInjector.Factory. The cast is unchecked,
      // so a provider of the wrong type would only fail when a fragment is injected.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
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
      .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    /**
     * A fragment whose class is not a key in the map finds no factory through this injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds a fresh presenter on each call, using whatever Retrofit the provider returns at that
     * moment.
     */
    private MessageFansPresenter getMessageFansPresenter() {
      return new MessageFansPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(MessageCommentActivity activity) {
      injectMessageCommentActivity(activity);
    }

    @CanIgnoreReturnValue
    private MessageCommentActivity injectMessageCommentActivity(MessageCommentActivity instance) {
      // Base-class fields are injected before the activity's own fields, so the base ones are
      // already set when the subclass ones are assigned.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      // The qualifier calls the enclosing component's method. Without it, Java would bind the call
      // to this class's own getDispatchingAndroidInjectorOfFragment and use the per-activity
      // fragment map instead.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      MessageCommentActivity_MembersInjector.injectCommentPresenter(instance, getMessageFansPresenter());
      // This is a second get() call. It returns the same StrategyLog as the base-class injection
      // above only if that provider caches its value.
      MessageCommentActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Builder for one CommentDetailActivity injection. It has the same rules as the builder above:
   * the seed must be set, and it must not be null.
   */
  final class CommentDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.Builder {
    private CommentDetailActivity seedInstance;

    private CommentDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CommentDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentDetailActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless, like the other subcomponents. It shares the fragment map layout with the two
   * sibling classes, so their entries must be kept in step.
   */
  final class CommentDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent {
    private CommentDetailActivitySubcomponentImpl(CommentDetailActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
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
      .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds a new CommentPresenter per injection, backed by the Retrofit the provider returns at
     * call time.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(CommentDetailActivity activity) {
      injectCommentDetailActivity(activity);
    }

    @CanIgnoreReturnValue
    private CommentDetailActivity injectCommentDetailActivity(CommentDetailActivity instance) {
      // The order matches the other subcomponents: the support fragment injector first, then the
      // enclosing component's injector, then the mission presenter and the StrategyLog.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // Activity-specific fields follow the base-class ones. The presenter is created here rather
      // than taken from a provider.
      CommentDetailActivity_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      CommentDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  /**
   * Builder for one FlutterFansActivity injection. build() throws IllegalStateException until a
   * non-null seed is supplied.
   */
  final class FlutterFansActivitySubcomponentBuilder extends InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.Builder {
    private FlutterFansActivity seedInstance;

    private FlutterFansActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FlutterFansActivity.class.getCanonicalName() + " must be set");
      }
      return new FlutterFansActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FlutterFansActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  /**
   * Stateless subcomponent. Its fragment map repeats the same 14 entries as the other two.
   */
  final class FlutterFansActivitySubcomponentImpl implements InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent {
    private FlutterFansActivitySubcomponentImpl(FlutterFansActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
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
      .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(FlutterFansActivity activity) {
      injectFlutterFansActivity(activity);
    }

    @CanIgnoreReturnValue
    private FlutterFansActivity injectFlutterFansActivity(FlutterFansActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // This activity receives a NetworkService instead of a presenter, and it gets no second
      // StrategyLog injection of its own.
      FlutterFansActivity_MembersInjector.injectService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }
}
