package com.baidu.xifan.core.di;
import android.content.Context;

import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.xifan.InjectorBuilder_ContributeAttentionFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChannelFragment;
import com.baidu.xifan.InjectorBuilder_ContributeChosenFragment;
import com.baidu.xifan.InjectorBuilder_ContributeCitiesActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCityListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCommentDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCommentListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDebugEnvironment;
import com.baidu.xifan.InjectorBuilder_ContributeDebugInformation;
import com.baidu.xifan.InjectorBuilder_ContributeDebugSettings;
import com.baidu.xifan.InjectorBuilder_ContributeDemoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDeveloperActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDiscoverFragment;
import com.baidu.xifan.InjectorBuilder_ContributeFlutterFansActivity;
import com.baidu.xifan.InjectorBuilder_ContributeHomeActivity;
import com.baidu.xifan.InjectorBuilder_ContributeImageDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeLabelSetPersonalInfoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeLightBrowserActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMessageAggregateState;
import com.baidu.xifan.InjectorBuilder_ContributeMessageCommentActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMessageFansActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMessageLikeActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyAttentionListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyBirthdayActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyCollectListFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMyEditInfoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMyFragment;
import com.baidu.xifan.InjectorBuilder_ContributeMySettingActivity;
import com.baidu.xifan.InjectorBuilder_ContributeNaviFragment;
import com.baidu.xifan.InjectorBuilder_ContributePersonalCenterActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributePoiMapActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiSugActivity;
import com.baidu.xifan.InjectorBuilder_ContributePublishActivity;
import com.baidu.xifan.InjectorBuilder_ContributePushDispatchActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSchemeInterceptorActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSearchActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMorePoiActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSearchMoreUserActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSettingNotifyActivity;
import com.baidu.xifan.InjectorBuilder_ContributeShareWeiboActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeTopicDetailFragment;
import com.baidu.xifan.InjectorBuilder_ContributeTopicListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeVideoDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeWXEntryActivity;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.network.NetworkModule;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.room.NoteDatabase;
import com.baidu.xifan.ui.immerse.GuideManager;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.publish.biz.PublishService;
import com.baidu.xifan.ui.topic.TopicService;
import com.baidu.xifan.util.DeviceUtils;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements ApplicationComponent by holding one Provider per binding. The subcomponent builder
 * providers come first, then application-wide objects such as networking, logging, storage and
 * location. No field is assigned where it is declared, so every provider stays null until
 * initialize runs.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Field names follow the subcomponent type, not the contributing class. For example,
   * ContributeCardVideoFragment pairs with immerseFragmentSubcomponentBuilderProvider and
   * ContributeDemoActivity with loginActivitySubcomponentBuilderProvider. Search by the
   * subcomponent type when adding or removing an entry.
   */
  private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder>
      chosenFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder>
      topicDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.Builder>
      imageDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.Builder>
      cardDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.Builder>
      immerseActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent.Builder>
      notifySettingActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent.Builder>
      commentListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.Builder>
      publishActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.Builder>
      poiDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent.Builder>
      searchMorePoiActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder>
      attentionFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent.Builder>
      shareWeiboActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder>
      myFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.Builder>
      poiMapActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent.Builder>
      topicDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent.Builder>
      topicListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.Builder>
      devActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder>
      naviFragmentSubcomponentBuilderProvider;

  /**
   * Service providers are interleaved with the subcomponent builder providers. Declaration order
   * has no effect because no field has an initializer; only the order in which fields are assigned
   * matters.
   */
  private Provider<PublishService> providePublishServiceProvider;

  private Provider<InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent.Builder>
      pushDispatchActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.Builder>
      commentDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLabelSetPersonalInfoActivity.LabelSetPersonalInfoActivitySubcomponent.Builder>
      labelSetPersonalInfoActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent.Builder>
      mySettingActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder>
      channelFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
      poiDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.Builder>
      citiesActivitySubcomponentBuilderProvider;

  private Provider<TopicService> provideTopicServiceProvider;

  private Provider<InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.Builder>
      messageCommentActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent.Builder>
      labelSetListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.Builder>
      messageAggregateStateSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.Builder>
      myAttentionListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.Builder>
      myBirthdayActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent.Builder>
      messageFansActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent.Builder>
      myEditInfoActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.Builder>
      cityListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder>
      myCollectListFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent.Builder>
      personalCenterActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder>
      cardDetailFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder>
      messageFragmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent.Builder>
      videoDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent.Builder>
      searchMoreUserActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent.Builder>
      schemeInterceptorActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.Builder>
      messageLikeActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.Builder>
      poiChooseActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.Builder>
      lightBrowserActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.Builder>
      flutterFansActivitySubcomponentBuilderProvider;

  private Provider<MissionPresenter> missionPresenterProvider;

  private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
      debugSettingsSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent.Builder>
      wXEntryActivitySubcomponentBuilderProvider;

  private Provider<GuideManager> guideManagerProvider;

  private Provider<Context> provideApplicationContextProvider;

  private Provider<HttpUrl> provideBaseUrlProvider;

  private Provider<Scheduler> provideDefaultSchedulerProvider;

  private Provider<DeviceUtils> provideDeviceUtilsProvider;

  private Provider<Bus> provideEventBusProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<IWXAPI> provideIWXAPIProvider;

  private Provider<NetworkService> provideNetworkServiceProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<SharedPrefsWrapper> provideSharedPreferencesProvider;

  private Provider<LogHelper> providerLogHelperProvider;

  private Provider<NoteDatabase> providerNoteDataBaseProvider;

  private Provider<StrategyLog> providerStrategyLogProvider;

  private Provider<ThunderLog> providerThunderLogProvider;

  private Provider<LocationManager> providetLocationManagerProvider;

  /**
   * This constructor is private, so the only way to reach it is through Builder.create. By then
   * applicationModule has been checked and networkModule has been filled in, so both are non-null
   * when initialize reads them.
   */
  private DaggerApplicationComponent(DaggerApplicationComponent.Builder builder) {
    // initialize runs before the constructor returns. A caller of create therefore never receives
    // a component whose providers are still null.
    initialize(builder);
  }

  /**
   * Returns a new, unconfigured builder on each call. Callers only see the
   * ApplicationComponent.Builder interface because the concrete class is package-private.
   */
  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  /**
   * Holds module instances until create is called. Calling module more than once overwrites the
   * earlier value, so the last one wins.
   */
  static final class Builder implements ApplicationComponent.Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    /**
     * Private, so builders can only be obtained through builder().
     */
    private Builder() {}

    @Override
    public ApplicationComponent create() {
      // The application module is required; the network module falls back to a default instance.
      if (applicationModule == null) {
        // The message uses the canonical name of ApplicationModule in this package, giving
        // "com.baidu.xifan.core.di.ApplicationModule must be set".
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // The default is stored on the builder itself. A second create on the same builder reuses
      // this NetworkModule instance instead of making another.
      if (networkModule == null) {
        networkModule = new NetworkModule();
      }
      // Every call builds a separate component. Components made from one builder share its module
      // instances.
      return new DaggerApplicationComponent(this);
    }

    @Override
    public DaggerApplicationComponent.Builder module(ApplicationModule module) {
      // A null module fails here with a NullPointerException, not later in create with an
      // IllegalStateException. This keeps the failure next to the call that passed the null.
      applicationModule = Preconditions.checkNotNull(module);
      // Returns the same builder so calls can be chained, as in builder().module(m).create().
      return this;
    }
  }
}
