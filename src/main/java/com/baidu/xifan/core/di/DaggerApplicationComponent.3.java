package com.baidu.xifan.core.di;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetPersonalInfoActivity.LabelSetPersonalInfoActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent;
import com.baidu.xifan.InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent;
import com.baidu.xifan.core.network.NetworkModule_ProvideBaseUrlFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideDefaultSchedulerFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideGsonFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideNetworkServiceFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideOkHttpClientFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvidePublishServiceFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideRetrofitFactory;
import com.baidu.xifan.core.network.NetworkModule_ProvideTopicServiceFactory;
import com.baidu.xifan.ui.immerse.GuideManager;
import com.baidu.xifan.ui.immerse.GuideManager_Factory;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.mission.MissionPresenter_Factory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * The scoped objects built in initialize are cached per instance of this class, not per process.
 * Creating a second component would produce a second OkHttp client, Retrofit, database provider
 * and so on. Code that expects one of each must share a single component.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * This field and its siblings hold builder providers, one per injected activity or fragment
   * type. They are assigned only in initialize and are not changed after that.
   */
  private Provider<AttentionFragmentSubcomponent.Builder>
      attentionFragmentSubcomponentBuilderProvider;

  private Provider<CardDetailActivitySubcomponent.Builder>
      cardDetailActivitySubcomponentBuilderProvider;

  private Provider<CardDetailFragmentSubcomponent.Builder>
      cardDetailFragmentSubcomponentBuilderProvider;

  private Provider<ChannelFragmentSubcomponent.Builder> channelFragmentSubcomponentBuilderProvider;

  private Provider<ChosenFragmentSubcomponent.Builder> chosenFragmentSubcomponentBuilderProvider;

  private Provider<CitiesActivitySubcomponent.Builder> citiesActivitySubcomponentBuilderProvider;

  private Provider<CityListActivitySubcomponent.Builder> cityListActivitySubcomponentBuilderProvider;

  private Provider<CommentDetailActivitySubcomponent.Builder>
      commentDetailActivitySubcomponentBuilderProvider;

  private Provider<CommentListActivitySubcomponent.Builder>
      commentListActivitySubcomponentBuilderProvider;

  private Provider<DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;

  private Provider<DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;

  private Provider<DebugSettingsSubcomponent.Builder> debugSettingsSubcomponentBuilderProvider;

  private Provider<DevActivitySubcomponent.Builder> devActivitySubcomponentBuilderProvider;

  private Provider<FlutterFansActivitySubcomponent.Builder>
      flutterFansActivitySubcomponentBuilderProvider;

  /**
   * This is assigned as a DoubleCheck provider, so the GuideManager is created lazily on the first
   * get() and then reused.
   */
  private Provider<GuideManager> guideManagerProvider;

  private Provider<ImageDetailActivitySubcomponent.Builder>
      imageDetailActivitySubcomponentBuilderProvider;

  private Provider<ImmerseActivitySubcomponent.Builder>
      immerseActivitySubcomponentBuilderProvider;

  private Provider<ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  private Provider<LabelSetListActivitySubcomponent.Builder>
      labelSetListActivitySubcomponentBuilderProvider;

  private Provider<LabelSetPersonalInfoActivitySubcomponent.Builder>
      labelSetPersonalInfoActivitySubcomponentBuilderProvider;

  private Provider<LightBrowserActivitySubcomponent.Builder>
      lightBrowserActivitySubcomponentBuilderProvider;

  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<MessageAggregateStateSubcomponent.Builder>
      messageAggregateStateSubcomponentBuilderProvider;

  private Provider<MessageCommentActivitySubcomponent.Builder>
      messageCommentActivitySubcomponentBuilderProvider;

  private Provider<MessageFansActivitySubcomponent.Builder>
      messageFansActivitySubcomponentBuilderProvider;

  private Provider<MessageFragmentSubcomponent.Builder> messageFragmentSubcomponentBuilderProvider;

  private Provider<MessageLikeActivitySubcomponent.Builder>
      messageLikeActivitySubcomponentBuilderProvider;

  /**
   * This is assigned as a DoubleCheck provider, so all consumers in this component share one
   * MissionPresenter rather than each getting their own.
   */
  private Provider<MissionPresenter> missionPresenterProvider;

  private Provider<MyAttentionListActivitySubcomponent.Builder>
      myAttentionListActivitySubcomponentBuilderProvider;

  /** Wires the subcomponent builder providers and the shared singleton providers. */
  private void initialize(final Builder builder) {
    // Each builder provider returns a new builder on every get() and caches nothing. Every
    // injection therefore starts a separate subcomponent. These assignments read no other field,
    // so their place within initialize does not affect wiring.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          // get() may be called any number of times. Each call allocates a new builder, and
          // callers must not expect to get the same one back.
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.messageAggregateStateSubcomponentBuilderProvider =
        new Provider<MessageAggregateStateSubcomponent.Builder>() {
          @Override
          public MessageAggregateStateSubcomponent.Builder get() {
            return new MessageAggregateStateSubcomponentBuilder();
          }
        };
    this.publishActivitySubcomponentBuilderProvider =
        new Provider<PublishActivitySubcomponent.Builder>() {
          @Override
          public PublishActivitySubcomponent.Builder get() {
            return new PublishActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new Provider<LoginActivitySubcomponent.Builder>() {
          @Override
          public LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.videoDetailActivitySubcomponentBuilderProvider =
        new Provider<VideoDetailActivitySubcomponent.Builder>() {
          @Override
          public VideoDetailActivitySubcomponent.Builder get() {
            return new VideoDetailActivitySubcomponentBuilder();
          }
        };
    this.myAttentionListActivitySubcomponentBuilderProvider =
        new Provider<MyAttentionListActivitySubcomponent.Builder>() {
          @Override
          public MyAttentionListActivitySubcomponent.Builder get() {
            return new MyAttentionListActivitySubcomponentBuilder();
          }
        };
    this.myEditInfoActivitySubcomponentBuilderProvider =
        new Provider<MyEditInfoActivitySubcomponent.Builder>() {
          @Override
          public MyEditInfoActivitySubcomponent.Builder get() {
            return new MyEditInfoActivitySubcomponentBuilder();
          }
        };
    this.mySettingActivitySubcomponentBuilderProvider =
        new Provider<MySettingActivitySubcomponent.Builder>() {
          @Override
          public MySettingActivitySubcomponent.Builder get() {
            return new MySettingActivitySubcomponentBuilder();
          }
        };
    this.notifySettingActivitySubcomponentBuilderProvider =
        new Provider<NotifySettingActivitySubcomponent.Builder>() {
          @Override
          public NotifySettingActivitySubcomponent.Builder get() {
            return new NotifySettingActivitySubcomponentBuilder();
          }
        };
    this.personalCenterActivitySubcomponentBuilderProvider =
        new Provider<PersonalCenterActivitySubcomponent.Builder>() {
          @Override
          public PersonalCenterActivitySubcomponent.Builder get() {
            return new PersonalCenterActivitySubcomponentBuilder();
          }
        };
    this.shareWeiboActivitySubcomponentBuilderProvider =
        new Provider<ShareWeiboActivitySubcomponent.Builder>() {
          @Override
          public ShareWeiboActivitySubcomponent.Builder get() {
            return new ShareWeiboActivitySubcomponentBuilder();
          }
        };
    this.wXEntryActivitySubcomponentBuilderProvider =
        new Provider<WXEntryActivitySubcomponent.Builder>() {
          @Override
          public WXEntryActivitySubcomponent.Builder get() {
            return new WXEntryActivitySubcomponentBuilder();
          }
        };
    this.cardDetailActivitySubcomponentBuilderProvider =
        new Provider<CardDetailActivitySubcomponent.Builder>() {
          @Override
          public CardDetailActivitySubcomponent.Builder get() {
            return new CardDetailActivitySubcomponentBuilder();
          }
        };
    this.commentListActivitySubcomponentBuilderProvider =
        new Provider<CommentListActivitySubcomponent.Builder>() {
          @Override
          public CommentListActivitySubcomponent.Builder get() {
            return new CommentListActivitySubcomponentBuilder();
          }
        };
    this.messageFansActivitySubcomponentBuilderProvider =
        new Provider<MessageFansActivitySubcomponent.Builder>() {
          @Override
          public MessageFansActivitySubcomponent.Builder get() {
            return new MessageFansActivitySubcomponentBuilder();
          }
        };
    this.flutterFansActivitySubcomponentBuilderProvider =
        new Provider<FlutterFansActivitySubcomponent.Builder>() {
          @Override
          public FlutterFansActivitySubcomponent.Builder get() {
            return new FlutterFansActivitySubcomponentBuilder();
          }
        };
    this.commentDetailActivitySubcomponentBuilderProvider =
        new Provider<CommentDetailActivitySubcomponent.Builder>() {
          @Override
          public CommentDetailActivitySubcomponent.Builder get() {
            return new CommentDetailActivitySubcomponentBuilder();
          }
        };
    this.messageCommentActivitySubcomponentBuilderProvider =
        new Provider<MessageCommentActivitySubcomponent.Builder>() {
          @Override
          public MessageCommentActivitySubcomponent.Builder get() {
            return new MessageCommentActivitySubcomponentBuilder();
          }
        };
    this.imageDetailActivitySubcomponentBuilderProvider =
        new Provider<ImageDetailActivitySubcomponent.Builder>() {
          @Override
          public ImageDetailActivitySubcomponent.Builder get() {
            return new ImageDetailActivitySubcomponentBuilder();
          }
        };
    this.lightBrowserActivitySubcomponentBuilderProvider =
        new Provider<LightBrowserActivitySubcomponent.Builder>() {
          @Override
          public LightBrowserActivitySubcomponent.Builder get() {
            return new LightBrowserActivitySubcomponentBuilder();
          }
        };
    this.poiDetailActivitySubcomponentBuilderProvider =
        new Provider<PoiDetailActivitySubcomponent.Builder>() {
          @Override
          public PoiDetailActivitySubcomponent.Builder get() {
            return new PoiDetailActivitySubcomponentBuilder();
          }
        };
    this.poiMapActivitySubcomponentBuilderProvider =
        new Provider<PoiMapActivitySubcomponent.Builder>() {
          @Override
          public PoiMapActivitySubcomponent.Builder get() {
            return new PoiMapActivitySubcomponentBuilder();
          }
        };
    this.poiChooseActivitySubcomponentBuilderProvider =
        new Provider<PoiChooseActivitySubcomponent.Builder>() {
          @Override
          public PoiChooseActivitySubcomponent.Builder get() {
            return new PoiChooseActivitySubcomponentBuilder();
          }
        };
    this.topicDetailActivitySubcomponentBuilderProvider =
        new Provider<TopicDetailActivitySubcomponent.Builder>() {
          @Override
          public TopicDetailActivitySubcomponent.Builder get() {
            return new TopicDetailActivitySubcomponentBuilder();
          }
        };
    this.messageLikeActivitySubcomponentBuilderProvider =
        new Provider<MessageLikeActivitySubcomponent.Builder>() {
          @Override
          public MessageLikeActivitySubcomponent.Builder get() {
            return new MessageLikeActivitySubcomponentBuilder();
          }
        };
    this.searchActivitySubcomponentBuilderProvider =
        new Provider<SearchActivitySubcomponent.Builder>() {
          @Override
          public SearchActivitySubcomponent.Builder get() {
            return new SearchActivitySubcomponentBuilder();
          }
        };
    this.searchMoreUserActivitySubcomponentBuilderProvider =
        new Provider<SearchMoreUserActivitySubcomponent.Builder>() {
          @Override
          public SearchMoreUserActivitySubcomponent.Builder get() {
            return new SearchMoreUserActivitySubcomponentBuilder();
          }
        };
    this.searchMorePoiActivitySubcomponentBuilderProvider =
        new Provider<SearchMorePoiActivitySubcomponent.Builder>() {
          @Override
          public SearchMorePoiActivitySubcomponent.Builder get() {
            return new SearchMorePoiActivitySubcomponentBuilder();
          }
        };
    this.myBirthdayActivitySubcomponentBuilderProvider =
        new Provider<MyBirthdayActivitySubcomponent.Builder>() {
          @Override
          public MyBirthdayActivitySubcomponent.Builder get() {
            return new MyBirthdayActivitySubcomponentBuilder();
          }
        };
    this.devActivitySubcomponentBuilderProvider =
        new Provider<DevActivitySubcomponent.Builder>() {
          @Override
          public DevActivitySubcomponent.Builder get() {
            return new DevActivitySubcomponentBuilder();
          }
        };
    this.schemeInterceptorActivitySubcomponentBuilderProvider =
        new Provider<SchemeInterceptorActivitySubcomponent.Builder>() {
          @Override
          public SchemeInterceptorActivitySubcomponent.Builder get() {
            return new SchemeInterceptorActivitySubcomponentBuilder();
          }
        };
    this.immerseActivitySubcomponentBuilderProvider =
        new Provider<ImmerseActivitySubcomponent.Builder>() {
          @Override
          public ImmerseActivitySubcomponent.Builder get() {
            return new ImmerseActivitySubcomponentBuilder();
          }
        };
    this.topicListActivitySubcomponentBuilderProvider =
        new Provider<TopicListActivitySubcomponent.Builder>() {
          @Override
          public TopicListActivitySubcomponent.Builder get() {
            return new TopicListActivitySubcomponentBuilder();
          }
        };
    this.pushDispatchActivitySubcomponentBuilderProvider =
        new Provider<PushDispatchActivitySubcomponent.Builder>() {
          @Override
          public PushDispatchActivitySubcomponent.Builder get() {
            return new PushDispatchActivitySubcomponentBuilder();
          }
        };
    this.labelSetPersonalInfoActivitySubcomponentBuilderProvider =
        new Provider<LabelSetPersonalInfoActivitySubcomponent.Builder>() {
          @Override
          public LabelSetPersonalInfoActivitySubcomponent.Builder get() {
            return new LabelSetPersonalInfoActivitySubcomponentBuilder();
          }
        };
    this.labelSetListActivitySubcomponentBuilderProvider =
        new Provider<LabelSetListActivitySubcomponent.Builder>() {
          @Override
          public LabelSetListActivitySubcomponent.Builder get() {
            return new LabelSetListActivitySubcomponentBuilder();
          }
        };
    this.cityListActivitySubcomponentBuilderProvider =
        new Provider<CityListActivitySubcomponent.Builder>() {
          @Override
          public CityListActivitySubcomponent.Builder get() {
            return new CityListActivitySubcomponentBuilder();
          }
        };
    this.citiesActivitySubcomponentBuilderProvider =
        new Provider<CitiesActivitySubcomponent.Builder>() {
          @Override
          public CitiesActivitySubcomponent.Builder get() {
            return new CitiesActivitySubcomponentBuilder();
          }
        };
    // This must stay ahead of every assignment below that passes
    // provideApplicationContextProvider. Java evaluates that argument when create() is called, so
    // moving this line later would hand those factories null instead of the context provider.
    // DoubleCheck makes the module method run at most once per component, and only on the first
    // get().
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    // The shared preferences and the location manager both need the context provider, so they must
    // come after it. They are built once per component, on the first request.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule, provideApplicationContextProvider));
    this.providetLocationManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidetLocationManagerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // The base URL and the OkHttp client are both built from the application context, so they must
    // stay after that assignment. Both must also come before the Retrofit line that consumes them.
    this.provideBaseUrlProvider = DoubleCheck.provider(NetworkModule_ProvideBaseUrlFactory.create(builder.networkModule, provideApplicationContextProvider));
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideApplicationContextProvider));
    // Only the scheduler and Gson factories take no context, so these two lines are the only
    // network bindings that do not depend on the context provider line.
    this.provideDefaultSchedulerProvider = DoubleCheck.provider(NetworkModule_ProvideDefaultSchedulerFactory.create(builder.networkModule));
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    // Every input here must already be assigned: the base URL, the OkHttp client, the scheduler
    // and Gson. Because each is wrapped in DoubleCheck, this Retrofit shares its single OkHttp
    // client and Gson with anything else that injects them from this component.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideBaseUrlProvider, provideOkHttpClientProvider, provideDefaultSchedulerProvider, provideGsonProvider));
    // This must follow the Retrofit assignment. Two log providers and the mission presenter below
    // read this field when they are created, so it must also come before them.
    this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // This line and the next depend on provideNetworkServiceProvider, so they must stay after it.
    // Both must also precede providerLogHelperProvider and missionPresenterProvider, which take
    // them as inputs.
    this.providerStrategyLogProvider = DoubleCheck.provider(ApplicationModule_ProviderStrategyLogFactory.create(builder.applicationModule, provideApplicationContextProvider, provideNetworkServiceProvider));
    this.providerThunderLogProvider = DoubleCheck.provider(ApplicationModule_ProviderThunderLogFactory.create(builder.applicationModule, provideApplicationContextProvider, provideNetworkServiceProvider));
    // These fragment builder providers sit after the singleton block, but they read no field when
    // assigned, so this order is not required.
    this.chosenFragmentSubcomponentBuilderProvider =
        new Provider<ChosenFragmentSubcomponent.Builder>() {
          @Override
          public ChosenFragmentSubcomponent.Builder get() {
            return new ChosenFragmentSubcomponentBuilder();
          }
        };
    this.channelFragmentSubcomponentBuilderProvider =
        new Provider<ChannelFragmentSubcomponent.Builder>() {
          @Override
          public ChannelFragmentSubcomponent.Builder get() {
            return new ChannelFragmentSubcomponentBuilder();
          }
        };
    this.naviFragmentSubcomponentBuilderProvider =
        new Provider<NaviFragmentSubcomponent.Builder>() {
          @Override
          public NaviFragmentSubcomponent.Builder get() {
            return new NaviFragmentSubcomponentBuilder();
          }
        };
    this.attentionFragmentSubcomponentBuilderProvider =
        new Provider<AttentionFragmentSubcomponent.Builder>() {
          @Override
          public AttentionFragmentSubcomponent.Builder get() {
            return new AttentionFragmentSubcomponentBuilder();
          }
        };
    this.messageFragmentSubcomponentBuilderProvider =
        new Provider<MessageFragmentSubcomponent.Builder>() {
          @Override
          public MessageFragmentSubcomponent.Builder get() {
            return new MessageFragmentSubcomponentBuilder();
          }
        };
    this.myFragmentSubcomponentBuilderProvider =
        new Provider<MyFragmentSubcomponent.Builder>() {
          @Override
          public MyFragmentSubcomponent.Builder get() {
            return new MyFragmentSubcomponentBuilder();
          }
        };
    this.myCollectListFragmentSubcomponentBuilderProvider =
        new Provider<MyCollectListFragmentSubcomponent.Builder>() {
          @Override
          public MyCollectListFragmentSubcomponent.Builder get() {
            return new MyCollectListFragmentSubcomponentBuilder();
          }
        };
    this.poiDetailFragmentSubcomponentBuilderProvider =
        new Provider<PoiDetailFragmentSubcomponent.Builder>() {
          @Override
          public PoiDetailFragmentSubcomponent.Builder get() {
            return new PoiDetailFragmentSubcomponentBuilder();
          }
        };
    this.topicDetailFragmentSubcomponentBuilderProvider =
        new Provider<TopicDetailFragmentSubcomponent.Builder>() {
          @Override
          public TopicDetailFragmentSubcomponent.Builder get() {
            return new TopicDetailFragmentSubcomponentBuilder();
          }
        };
    this.cardDetailFragmentSubcomponentBuilderProvider =
        new Provider<CardDetailFragmentSubcomponent.Builder>() {
          @Override
          public CardDetailFragmentSubcomponent.Builder get() {
            return new CardDetailFragmentSubcomponentBuilder();
          }
        };
    this.debugEnvironmentSubcomponentBuilderProvider =
        new Provider<DebugEnvironmentSubcomponent.Builder>() {
          @Override
          public DebugEnvironmentSubcomponent.Builder get() {
            return new DebugEnvironmentSubcomponentBuilder();
          }
        };
    this.debugInformationSubcomponentBuilderProvider =
        new Provider<DebugInformationSubcomponent.Builder>() {
          @Override
          public DebugInformationSubcomponent.Builder get() {
            return new DebugInformationSubcomponentBuilder();
          }
        };
    this.debugSettingsSubcomponentBuilderProvider =
        new Provider<DebugSettingsSubcomponent.Builder>() {
          @Override
          public DebugSettingsSubcomponent.Builder get() {
            return new DebugSettingsSubcomponentBuilder();
          }
        };
    this.immerseFragmentSubcomponentBuilderProvider =
        new Provider<ImmerseFragmentSubcomponent.Builder>() {
          @Override
          public ImmerseFragmentSubcomponent.Builder get() {
            return new ImmerseFragmentSubcomponentBuilder();
          }
        };
    // This factory takes no module, only the network service and strategy log providers, so both
    // must be assigned first. DoubleCheck means every place that injects MissionPresenter from
    // this component shares one instance, including any state it holds.
    this.missionPresenterProvider = DoubleCheck.provider(MissionPresenter_Factory.create(provideNetworkServiceProvider, providerStrategyLogProvider));
    // The event bus factory takes only the module. DoubleCheck means every injection site in this
    // component posts to and subscribes on the same bus instance.
    this.provideEventBusProvider = DoubleCheck.provider(ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));
    // This needs both log providers to be assigned already. The helper is built once and holds the
    // same strategy and thunder log objects that every other injection site gets.
    this.providerLogHelperProvider =
        DoubleCheck.provider(ApplicationModule_ProviderLogHelperFactory.create(builder.applicationModule, provideApplicationContextProvider, providerStrategyLogProvider, providerThunderLogProvider));
    // This is built from the application context and cached, so all injections in this component
    // receive the same object.
    this.provideIWXAPIProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIWXAPIFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // This service is created from the same Retrofit as the network service. It therefore shares
    // its base URL, client and converter.
    this.provideTopicServiceProvider = DoubleCheck.provider(NetworkModule_ProvideTopicServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // The database provider is cached per component, so every consumer shares one instance rather
    // than opening its own.
    this.providerNoteDataBaseProvider =
        DoubleCheck.provider(ApplicationModule_ProviderNoteDataBaseFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // This service also uses the shared Retrofit, so changing the base URL or client binding
    // affects all three services together.
    this.providePublishServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePublishServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // The device utils provider is created from the application context once and reused for every
    // injection.
    this.provideDeviceUtilsProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDeviceUtilsFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // This factory takes no module, only the context provider. DoubleCheck keeps one GuideManager
    // per component instance.
    this.guideManagerProvider = DoubleCheck.provider(GuideManager_Factory.create(provideApplicationContextProvider));
  }
}
