/*
 * Builds the app-wide object graph and hands out per-screen injectors. Builder.create checks the
 * modules and calls initialize. initialize fills one DoubleCheck-wrapped provider per shared
 * service, so each service is made once per component, plus one builder provider per injectable
 * activity or support fragment. inject(XifanApplication) stores an activity injector keyed by 38
 * activity classes. When a screen asks to be injected, that injector finds its exact class, gets a
 * new builder, seeds it, builds a subcomponent and calls its inject. Subcomponents build
 * presenters fresh each time, take services from the outer fields, and give each screen a
 * support-fragment injector keyed by 14 fragment classes.
 */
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
import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.core.share.ShareWeiboActivity;
import com.baidu.xifan.ui.citylist.CitiesActivity;
import com.baidu.xifan.ui.citylist.CityListActivity;
import com.baidu.xifan.ui.comment.CommentDetailActivity;
import com.baidu.xifan.ui.comment.CommentListActivity;
import com.baidu.xifan.ui.detail.CardDetailActivity;
import com.baidu.xifan.ui.developer.DevActivity;
import com.baidu.xifan.ui.gallery.ImageDetailActivity;
import com.baidu.xifan.ui.immerse.ImmerseActivity;
import com.baidu.xifan.ui.launcher.LabelSetListActivity;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity;
import com.baidu.xifan.ui.message.fans.MessageFansActivity;
import com.baidu.xifan.ui.message.im.MessageAggregateState;
import com.baidu.xifan.ui.message.like.MessageLikeActivity;
import com.baidu.xifan.ui.my.LightBrowserActivity;
import com.baidu.xifan.ui.my.MyAttentionListActivity;
import com.baidu.xifan.ui.my.MyBirthdayActivity;
import com.baidu.xifan.ui.my.MyEditInfoActivity;
import com.baidu.xifan.ui.my.MySettingActivity;
import com.baidu.xifan.ui.my.NotifySettingActivity;
import com.baidu.xifan.ui.personalcenter.PersonalCenterActivity;
import com.baidu.xifan.ui.poi.PoiChooseActivity;
import com.baidu.xifan.ui.poi.PoiDetailActivity;
import com.baidu.xifan.ui.poi.PoiMapActivity;
import com.baidu.xifan.ui.publish.PublishActivity;
import com.baidu.xifan.ui.router.PushDispatchActivity;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity;
import com.baidu.xifan.ui.search.SearchActivity;
import com.baidu.xifan.ui.search.SearchMorePoiActivity;
import com.baidu.xifan.ui.search.SearchMoreUserActivity;
import com.baidu.xifan.ui.topic.TopicDetailActivity;
import com.baidu.xifan.ui.topic.TopicListActivity;
import com.baidu.xifan.ui.video.VideoDetailActivity;
import com.baidu.xifan.wxapi.WXEntryActivity;
import com.google.common.collect.ImmutableMap;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import java.util.Map;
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
import com.baidu.xifan.ui.immerse.GuideManager_Factory;
import com.baidu.xifan.ui.mission.MissionPresenter_Factory;
import dagger.internal.DoubleCheck;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.XifanApplication_MembersInjector;
import com.baidu.xifan.core.base.BaseDaggerFragment_MembersInjector;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.detail.CardDetailPresenter;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugInformation_MembersInjector;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.developer.DebugSettings_MembersInjector;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.immerse.ImmerseFragment_MembersInjector;
import com.baidu.xifan.ui.immerse.IntervalPresenter;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import dagger.android.DaggerApplication_MembersInjector;
import com.baidu.xifan.core.base.BaseCardListFragment_MembersInjector;
import com.baidu.xifan.ui.comment.CommentPublishPresenter;
import com.baidu.xifan.ui.detail.CardDetailFragment_MembersInjector;
import com.baidu.xifan.ui.developer.DebugEnvironment_MembersInjector;
import com.baidu.xifan.ui.developer.DevPresenter_Factory;
import com.baidu.xifan.ui.topic.TopicDetailFragment_MembersInjector;
import com.baidu.xifan.ui.topic.TopicNotesPresenter;
import com.baidu.xifan.ui.my.MyCollectListFragment_MembersInjector;
import com.baidu.xifan.ui.my.MyCollectListPresenter;
import com.baidu.xifan.ui.my.MyFragment_MembersInjector;
import com.baidu.xifan.ui.my.MyPresenter;
import com.baidu.xifan.ui.poi.PoiDetailFragment_MembersInjector;
import com.baidu.xifan.ui.poi.PoiNotesPresenter;
import com.baidu.xifan.ui.attention.AttentionFragment_MembersInjector;
import com.baidu.xifan.ui.attention.AttentionPresenter;
import com.baidu.xifan.ui.message.MessageFragment_MembersInjector;
import com.baidu.xifan.ui.publish.biz.PublishImagePresenter_Factory;
import com.baidu.xifan.ui.publish.biz.PublishVideoPresenter;
import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.ui.chosen.ChannelFragment_MembersInjector;
import com.baidu.xifan.ui.chosen.ChannelPresenter;
import com.baidu.xifan.ui.chosen.ChannelPresenter_Factory;
import com.baidu.xifan.ui.chosen.ChosenFragment_MembersInjector;
import com.baidu.xifan.ui.citylist.CitiesActivity_MembersInjector;
import com.baidu.xifan.ui.citylist.CityListPresenter;
import com.baidu.xifan.ui.citylist.CityListActivity_MembersInjector;
import com.baidu.xifan.ui.launcher.LabelListPresenter;
import com.baidu.xifan.ui.launcher.LabelSetListActivity_MembersInjector;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity_MembersInjector;
import com.baidu.xifan.ui.immerse.ImmerseActivity_MembersInjector;
import com.baidu.xifan.ui.router.PushDispatchActivity_MembersInjector;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicListActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicListPresenter;
import com.baidu.xifan.ui.my.MyBirthdayActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyEditInfoPresenter;
import com.baidu.xifan.ui.search.SearchMorePoiActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMorePoiPresenter;
import com.baidu.xifan.ui.search.SearchMorePoiPresenter_Factory;
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.message.like.MessageLikeActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMoreUserActivity_MembersInjector;
import com.baidu.xifan.ui.search.SearchMoreUserPresenter;
import com.baidu.xifan.ui.search.SearchMoreUserPresenter_Factory;
import com.baidu.xifan.ui.search.SearchPresenter;
import com.baidu.xifan.ui.search.SearchPresenter_Factory;
import com.baidu.xifan.ui.poi.PoiChooseActivity_MembersInjector;
import com.baidu.xifan.ui.poi.PoiMapActivity_MembersInjector;
import com.baidu.xifan.ui.topic.TopicDetailActivity_MembersInjector;
import com.baidu.xifan.ui.gallery.ImageDetailActivity_MembersInjector;
import com.baidu.xifan.ui.poi.PoiDetailActivity_MembersInjector;
import com.baidu.xifan.ui.comment.CommentDetailActivity_MembersInjector;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity_MembersInjector;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity_MembersInjector;
import com.baidu.xifan.ui.comment.CommentListActivity_MembersInjector;
import com.baidu.xifan.ui.detail.CardDetailActivity_MembersInjector;
import com.baidu.xifan.ui.message.fans.MessageFansActivity_MembersInjector;
import com.baidu.xifan.core.share.ShareWeiboActivity_MembersInjector;
import com.baidu.xifan.wxapi.WXEntryActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyEditInfoActivity_MembersInjector;
import com.baidu.xifan.ui.my.NotifySettingActivity_MembersInjector;
import com.baidu.xifan.ui.my.NotifySettingPresenter;
import com.baidu.xifan.ui.login.LoginActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyAttentionListActivity_MembersInjector;
import com.baidu.xifan.ui.my.MyAttentionListPresenter;
import com.baidu.xifan.MainActivity_MembersInjector;
import com.baidu.xifan.ui.message.MessagePresenter;
import com.baidu.xifan.ui.message.im.MessageAggregateState_MembersInjector;

/**
 * The rawtypes and unchecked suppressions cover the (Provider) casts in every class-to-builder
 * map. Each cast stores a provider of one concrete subcomponent builder as a provider of a generic
 * AndroidInjector.Factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Each of these builder providers is the value for its fragment class in every child-fragment
     * map. The field-to-class pairing there decides which subcomponent builds for which fragment.
     */
  // Every builder provider here appears in the fragment map of each subcomponent. Adding a
  // fragment type means adding a field here and an entry in every copy of that map.
  // Each builder provider below is a value in the per-activity fragment maps, keyed by the
  // fragment class it handles, so a new fragment binding needs a field here and an entry in every
  // map.
  private Provider<InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder>
      chosenFragmentSubcomponentBuilderProvider;
  // The value for ImmerseFragment.class. Its subcomponent builds a new CardDetailPresenter,
  // CommentPresenter, IntervalPresenter and ShareManager for each fragment, and adds the shared
  // bus and GuideManager.
  private Provider<InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.Builder>
      immerseFragmentSubcomponentBuilderProvider;

  // The value for TopicDetailFragment.class. Its subcomponent fills the BaseCardListFragment
  // members first and then TopicDetailFragment's own, creating two separate ShareManager objects
  // for the two share-manager fields.
  private Provider<InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder>
      topicDetailFragmentSubcomponentBuilderProvider;

  // The value for ImageDetailActivity.class in the activity map. Its subcomponent adds only a
  // StrategyLog on top of the four BaseDaggerActivity members.
  private Provider<InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.Builder>
      imageDetailActivitySubcomponentBuilderProvider;
  // The value for LoginActivity.class in the activity map, although the builder type is declared
  // under the demo-activity contributor. Its subcomponent adds the shared NetworkService.
  private Provider<InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.Builder>
      loginActivitySubcomponentBuilderProvider;

  // The value for CardDetailActivity.class. Beyond the base activity members, its subcomponent
  // sets only a StrategyLog field.
  private Provider<InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.Builder>
      cardDetailActivitySubcomponentBuilderProvider;
  // The value for ImmerseActivity.class. Its subcomponent adds the shared event bus and
  // StrategyLog; the fragment of the same name is served by a different provider.
  private Provider<InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.Builder>
      immerseActivitySubcomponentBuilderProvider;

  // The value for NotifySettingActivity.class. Each injection builds a new NotifySettingPresenter
  // over the shared NetworkService.
  private Provider<InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent.Builder>
      notifySettingActivitySubcomponentBuilderProvider;

  // The value for CommentListActivity.class. Its subcomponent gives the activity a new
  // CommentPresenter built directly on Retrofit, plus the StrategyLog.
  private Provider<InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent.Builder>
      commentListActivitySubcomponentBuilderProvider;

  // The value for PublishActivity.class. Its subcomponent sets only the four BaseDaggerActivity
  // members.
  private Provider<InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.Builder>
      publishActivitySubcomponentBuilderProvider;

  // The value for PoiDetailActivity.class. Apart from the base members it receives only the
  // StrategyLog.
  private Provider<InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.Builder>
      poiDetailActivitySubcomponentBuilderProvider;

  // The value for SearchMorePoiActivity.class. Its subcomponent creates a SearchMorePoiPresenter
  // through that presenter's factory and also hands over the raw NetworkService.
  private Provider<InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent.Builder>
      searchMorePoiActivitySubcomponentBuilderProvider;

  // The value for SearchActivity.class. Its subcomponent sets a new SearchPresenter, the
  // NetworkService, the LogHelper and the StrategyLog.
  private Provider<InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent.Builder>
      searchActivitySubcomponentBuilderProvider;
  /**
   * This field and its siblings hold builder providers, one per injected activity or fragment
   * type. They are assigned only in initialize and are not changed after that.
   */
  // Each fragment builder provider is placed in every fragment map below. A new fragment type
  // needs both a field here and a put in each of those maps.
  private Provider<InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder>
      attentionFragmentSubcomponentBuilderProvider;

  // The value for ShareWeiboActivity.class. Each injection builds its own ShareManager.
  private Provider<InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent.Builder>
      shareWeiboActivitySubcomponentBuilderProvider;

  // The value for MyFragment.class. The subcomponent adds a new MyPresenter and ShareManager, the
  // NetworkService and the StrategyLog; it has no card-list layer.
  private Provider<InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder>
      myFragmentSubcomponentBuilderProvider;

  // The value for PoiMapActivity.class. It receives a new ShareManager and the shared
  // NetworkService.
  private Provider<InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.Builder>
      poiMapActivitySubcomponentBuilderProvider;

  // The value for TopicDetailActivity.class. Only the StrategyLog is added to the base members.
  private Provider<InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent.Builder>
      topicDetailActivitySubcomponentBuilderProvider;

  // The value for TopicListActivity.class. Its TopicListPresenter is built on TopicService rather
  // than on NetworkService.
  private Provider<InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent.Builder>
      topicListActivitySubcomponentBuilderProvider;
  // The value for DevActivity.class. Its subcomponent sets only the four BaseDaggerActivity
  // members.
  private Provider<InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.Builder>
      devActivitySubcomponentBuilderProvider;

  // The value for NaviFragment.class. Its subcomponent sets only the three BaseDaggerFragment
  // members.
  private Provider<InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder>
      naviFragmentSubcomponentBuilderProvider;

  // A single PublishService built from the shared Retrofit. In this class it is read only when an
  // AttentionFragment builds its PublishVideoPresenter.
  private Provider<PublishService> providePublishServiceProvider;

  // The value for PushDispatchActivity.class. Its subcomponent sets just a ThunderLog and none of
  // the BaseDaggerActivity members.
  private Provider<InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent.Builder>
      pushDispatchActivitySubcomponentBuilderProvider;

  // The value for CommentDetailActivity.class. It receives a new Retrofit-backed CommentPresenter
  // and the StrategyLog.
  private Provider<InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.Builder>
      commentDetailActivitySubcomponentBuilderProvider;

  // The value for LabelSetPersonalInfoActivity.class. The ThunderLog is its only extra member.
  private Provider<InjectorBuilder_ContributeLabelSetPersonalInfoActivity.LabelSetPersonalInfoActivitySubcomponent.Builder>
      labelSetPersonalInfoActivitySubcomponentBuilderProvider;

  // The value for MySettingActivity.class. Only the base activity members are set.
  private Provider<InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent.Builder>
      mySettingActivitySubcomponentBuilderProvider;

  // The value for ChannelFragment.class. Its ChannelPresenter is built from NetworkService, the
  // note database and LocationManager, and the fragment also gets LocationManager directly.
  private Provider<InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder>
      channelFragmentSubcomponentBuilderProvider;

  // The value for PoiDetailFragment.class. The subcomponent fills the card-list layer, then a
  // PoiNotesPresenter and a second ShareManager.
  private Provider<InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder>
      poiDetailFragmentSubcomponentBuilderProvider;

  // The value for CitiesActivity.class. It gets a new CityListPresenter, LocationManager and the
  // bus.
  private Provider<InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.Builder>
      citiesActivitySubcomponentBuilderProvider;

  // A single TopicService on the shared Retrofit. Its only reader here is TopicListPresenter.
  private Provider<TopicService> provideTopicServiceProvider;

  // The value for MessageCommentActivity.class. Its comment presenter is a MessageFansPresenter
  // built on Retrofit.
  private Provider<InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.Builder>
      messageCommentActivitySubcomponentBuilderProvider;

  // The value for LabelSetListActivity.class. It gets a new LabelListPresenter and the ThunderLog.
  private Provider<InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent.Builder>
      labelSetListActivitySubcomponentBuilderProvider;
  // The value for MessageAggregateState.class, which sits in the activity map. Its subcomponent
  // injects only a NetworkService and no base members.
  private Provider<InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.Builder>
      messageAggregateStateSubcomponentBuilderProvider;

  // The value for MyAttentionListActivity.class. It gets a new MyAttentionListPresenter and the
  // NetworkService.
  private Provider<InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.Builder>
      myAttentionListActivitySubcomponentBuilderProvider;

  // The value for MyBirthdayActivity.class. Its presenter field receives a MyEditInfoPresenter.
  private Provider<InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.Builder>
      myBirthdayActivitySubcomponentBuilderProvider;

  // The value for MessageFansActivity.class. It gets a MessageFansPresenter, the NetworkService
  // and the StrategyLog.
  private Provider<InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent.Builder>
      messageFansActivitySubcomponentBuilderProvider;

  // The value for MyEditInfoActivity.class. It gets a new MyEditInfoPresenter and the StrategyLog.
  private Provider<InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent.Builder>
      myEditInfoActivitySubcomponentBuilderProvider;

  // The value for CityListActivity.class. Its injection matches the Cities screen: a presenter,
  // LocationManager and the bus.
  private Provider<InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.Builder>
      cityListActivitySubcomponentBuilderProvider;

  // The value for MyCollectListFragment.class. It gets a new MyCollectListPresenter and the
  // NetworkService.
  private Provider<InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder>
      myCollectListFragmentSubcomponentBuilderProvider;

  // The value for PersonalCenterActivity.class. Only the base activity members are set.
  private Provider<InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent.Builder>
      personalCenterActivitySubcomponentBuilderProvider;

  // The value for CardDetailFragment.class. Its subcomponent sets three layers of members: base
  // fragment, card list, then card detail.
  private Provider<InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder>
      cardDetailFragmentSubcomponentBuilderProvider;
  // The value for MessageFragment.class, though the builder type is declared under the
  // discover-fragment contributor. It gets the NetworkService and StrategyLog.
  private Provider<InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder>
      messageFragmentSubcomponentBuilderProvider;

  // The value for VideoDetailActivity.class. Only the base activity members are set.
  private Provider<InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent.Builder>
      videoDetailActivitySubcomponentBuilderProvider;

  // The value for SearchMoreUserActivity.class. It gets a factory-made SearchMoreUserPresenter and
  // the NetworkService.
  private Provider<InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent.Builder>
      searchMoreUserActivitySubcomponentBuilderProvider;

  // The value for SchemeInterceptorActivity.class. The base strategyLog field and the activity's
  // own mLog both receive the same StrategyLog object.
  private Provider<InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent.Builder>
      schemeInterceptorActivitySubcomponentBuilderProvider;

  // The value for MessageLikeActivity.class. Its like presenter is a MessageFansPresenter.
  private Provider<InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.Builder>
      messageLikeActivitySubcomponentBuilderProvider;
  // The value for PoiChooseActivity.class, under the POI-suggestion contributor. It adds
  // LocationManager.
  private Provider<InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.Builder>
      poiChooseActivitySubcomponentBuilderProvider;
  // The value for MainActivity.class. Its subcomponent sets more members than any other activity
  // here: a MessagePresenter, LocationManager, bus, both logs, LogHelper and NetworkService.
  private Provider<InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.Builder>
      mainActivitySubcomponentBuilderProvider;

  // The value for LightBrowserActivity.class. Only the base activity members are set.
  private Provider<InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.Builder>
      lightBrowserActivitySubcomponentBuilderProvider;

  // The value for FlutterFansActivity.class. The NetworkService is its only extra member.
  private Provider<InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.Builder>
      flutterFansActivitySubcomponentBuilderProvider;
  // One MissionPresenter per component. Every activity injected through BaseDaggerActivity members
  // receives this same object.
  private Provider<MissionPresenter> missionPresenterProvider;

  // The value for DebugEnvironment.class. Its subcomponent hands the fragment a new DevPresenter.
  private Provider<InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder>
      debugEnvironmentSubcomponentBuilderProvider;

  // The value for DebugSettings.class. It receives the shared SharedPrefsWrapper.
  private Provider<InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder>
      debugSettingsSubcomponentBuilderProvider;

  // The value for DebugInformation.class. It receives the shared DeviceUtils.
  private Provider<InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder>
      debugInformationSubcomponentBuilderProvider;

  // The value for WXEntryActivity.class. Each injection builds its own ShareManager.
  private Provider<InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent.Builder>
      wXEntryActivitySubcomponentBuilderProvider;
  // One GuideManager built from the context. It is read only while injecting an ImmerseFragment.
  private Provider<GuideManager> guideManagerProvider;
  /**
   * Subcomponents read these fields when they inject, not when they are created. Each field must
   * therefore hold a provider before the first inject call reaches it.
   */
  // Subcomponents read these provider fields each time they inject, not when they are built. Every
  // field they use must be assigned before the first inject, or that call throws
  // NullPointerException.
  private Provider<Context> provideApplicationContextProvider;

  // The base URL for Retrofit. Nothing else in this class reads it.
  private Provider<HttpUrl> provideBaseUrlProvider;

  // The default Rx scheduler. It feeds only the Retrofit factory.
  private Provider<Scheduler> provideDefaultSchedulerProvider;

  // The DeviceUtils instance, read only by DebugInformation.
  private Provider<DeviceUtils> provideDeviceUtilsProvider;
  // One Otto bus shared by every screen that receives it: ImmerseFragment, ChosenFragment, the two
  // city screens, ImmerseActivity and MainActivity.
  private Provider<Bus> provideEventBusProvider;

  // The Gson instance. It is used only to build Retrofit.
  private Provider<Gson> provideGsonProvider;

  // The IWXAPI instance. It reaches screens only inside the ShareManager objects the subcomponents
  // build.
  private Provider<IWXAPI> provideIWXAPIProvider;

  // The NetworkService shared by the application, most presenters and many screens. It is built
  // from Retrofit on first use.
  private Provider<NetworkService> provideNetworkServiceProvider;

  // The OkHttp client. In this class it feeds only Retrofit.
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  // One Retrofit per component. NetworkService, TopicService, PublishService and the comment,
  // message and fans presenters all sit on it.
  private Provider<Retrofit> provideRetrofitProvider;

  // The SharedPrefsWrapper. The application and DebugSettings read it.
  private Provider<SharedPrefsWrapper> provideSharedPreferencesProvider;

  // The LogHelper. SearchActivity and MainActivity read it.
  private Provider<LogHelper> providerLogHelperProvider;

  // The note database. Only ChannelPresenter construction reads it.
  private Provider<NoteDatabase> providerNoteDataBaseProvider;
  // The StrategyLog, the most widely injected value here. Every base fragment and base activity
  // member set includes it.
  private Provider<StrategyLog> providerStrategyLogProvider;

  // The ThunderLog, set on every BaseDaggerFragment and on a few activities.
  private Provider<ThunderLog> providerThunderLogProvider;

  // One LocationManager shared by the application and every screen or presenter that asks for one.
  private Provider<LocationManager> providetLocationManagerProvider;

  // Private, so the only way in is Builder.create. create has already checked the application
  // module and filled the network module by the time this runs.
  private DaggerApplicationComponent(DaggerApplicationComponent.Builder builder) {
    // initialize assigns every provider field before the constructor returns.
    initialize(builder);
  }

  // Returns a new, empty builder on each call. module must be called on it before create, or
  // create throws.
  public static ApplicationComponent.Builder builder() {
    return new DaggerApplicationComponent.Builder();
  }

  // Collects the two modules. Only the application module can be supplied from outside, through
  // module.
  static final class Builder implements ApplicationComponent.Builder {
    /**
     * Stays null until module is called, and create refuses to build without it.
     */
    private ApplicationModule applicationModule;

    /**
     * Builder offers no setter for this field, so it stays null until create fills it with a new
     * NetworkModule.
     */
    private NetworkModule networkModule;

    private Builder() {}

    /**
     * Calling create twice on one builder yields two components that share the same module
     * instances, because the second call finds networkModule already set.
     */
    @Override
    public ApplicationComponent create() {
      // The application module is required; the network module falls back to a default instance.
      if (applicationModule == null) {
        // Calling create without module throws with the message
        // "com.baidu.xifan.core.di.ApplicationModule must be set", since ApplicationModule is in
        // this package.
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        // With no setter for the field, this branch always runs on a builder's first create.
        networkModule = new NetworkModule();
      }
      // The constructor hands this builder to initialize, which reads both module fields from it.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Returns the builder itself so calls can be chained. A second call replaces the stored
     * module.
     */
    @Override
    public DaggerApplicationComponent.Builder module(ApplicationModule module) {
      // Preconditions.checkNotNull throws NullPointerException on a null module, so create's check
      // only fires when module was never called.
      applicationModule = Preconditions.checkNotNull(module);
      return this;
    }
  }

  // Builds the map from activity class to builder provider that drives activity injection. A new
  // map is built on each call, but its values are the long-lived provider fields.
  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Holds 38 entries, matching the size given to the builder. Guava's build throws
    // IllegalArgumentException on a repeated key, so each activity class can appear only once.
    // Lookup is by exact runtime class: a subclass of SearchActivity with no entry of its own
    // finds nothing.
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(38).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(MessageAggregateState.class, (Provider) messageAggregateStateSubcomponentBuilderProvider).put(PublishActivity.class, (Provider) publishActivitySubcomponentBuilderProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider).put(VideoDetailActivity.class, (Provider) videoDetailActivitySubcomponentBuilderProvider).put(MyAttentionListActivity.class, (Provider) myAttentionListActivitySubcomponentBuilderProvider).put(MyEditInfoActivity.class, (Provider) myEditInfoActivitySubcomponentBuilderProvider).put(MySettingActivity.class, (Provider) mySettingActivitySubcomponentBuilderProvider).put(NotifySettingActivity.class, (Provider) notifySettingActivitySubcomponentBuilderProvider).put(PersonalCenterActivity.class, (Provider) personalCenterActivitySubcomponentBuilderProvider).put(ShareWeiboActivity.class, (Provider) shareWeiboActivitySubcomponentBuilderProvider).put(WXEntryActivity.class, (Provider) wXEntryActivitySubcomponentBuilderProvider).put(CardDetailActivity.class, (Provider) cardDetailActivitySubcomponentBuilderProvider).put(CommentListActivity.class, (Provider) commentListActivitySubcomponentBuilderProvider).put(MessageFansActivity.class, (Provider) messageFansActivitySubcomponentBuilderProvider).put(FlutterFansActivity.class, (Provider) flutterFansActivitySubcomponentBuilderProvider).put(CommentDetailActivity.class, (Provider) commentDetailActivitySubcomponentBuilderProvider).put(MessageCommentActivity.class, (Provider) messageCommentActivitySubcomponentBuilderProvider).put(ImageDetailActivity.class, (Provider) imageDetailActivitySubcomponentBuilderProvider).put(LightBrowserActivity.class, (Provider) lightBrowserActivitySubcomponentBuilderProvider).put(PoiDetailActivity.class, (Provider) poiDetailActivitySubcomponentBuilderProvider).put(PoiMapActivity.class, (Provider) poiMapActivitySubcomponentBuilderProvider).put(PoiChooseActivity.class, (Provider) poiChooseActivitySubcomponentBuilderProvider).put(TopicDetailActivity.class, (Provider) topicDetailActivitySubcomponentBuilderProvider).put(MessageLikeActivity.class, (Provider) messageLikeActivitySubcomponentBuilderProvider).put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider).put(SearchMoreUserActivity.class, (Provider) searchMoreUserActivitySubcomponentBuilderProvider).put(SearchMorePoiActivity.class, (Provider) searchMorePoiActivitySubcomponentBuilderProvider).put(MyBirthdayActivity.class, (Provider) myBirthdayActivitySubcomponentBuilderProvider).put(DevActivity.class, (Provider) devActivitySubcomponentBuilderProvider).put(SchemeInterceptorActivity.class, (Provider) schemeInterceptorActivitySubcomponentBuilderProvider).put(ImmerseActivity.class, (Provider) immerseActivitySubcomponentBuilderProvider).put(TopicListActivity.class, (Provider) topicListActivitySubcomponentBuilderProvider).put(PushDispatchActivity.class, (Provider) pushDispatchActivitySubcomponentBuilderProvider).put(LabelSetPersonalInfoActivity.class, (Provider) labelSetPersonalInfoActivitySubcomponentBuilderProvider).put(LabelSetListActivity.class, (Provider) labelSetListActivitySubcomponentBuilderProvider).put(CityListActivity.class, (Provider) cityListActivitySubcomponentBuilderProvider).put(CitiesActivity.class, (Provider) citiesActivitySubcomponentBuilderProvider).build();
  }

  // Wraps the activity map in a dispatching injector. Only injectXifanApplication calls it, so its
  // map is built once per application injection.
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // Given an activity, the injector takes that class's provider and calls get for a new builder.
    // AndroidInjector.Builder.create then seeds and builds it, and inject runs on the resulting
    // subcomponent.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  // Receivers have no entries, so the injector built here holds an empty map.
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver(
      ) {
    // With an empty map, maybeInject finds no factory for any receiver and returns false, and
    // inject would throw IllegalArgumentException.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of());
  }

  // Built anew on every call. The application receives one copy, and every activity subcomponent
  // receives its own copy as its framework-fragment injector.
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // The map is empty, so no android.app.Fragment class has a factory and framework fragments
    // cannot be injected through this injector.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
  }

  // Services, like receivers, have no entries.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of());
  }

  // Content providers get the same empty map as services and receivers.
  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider(
      ) {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>of());
  }

  /** Wires the subcomponent builder providers and the shared singleton providers. */
  private void initialize(final Builder builder) {
    // An anonymous provider whose get makes a new MainActivitySubcomponentBuilder every time.
    // Nothing is cached, so when MainActivity is recreated the activity injector builds a new
    // subcomponent for the new instance.
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            // The builder is an inner class. It, and the subcomponent it builds, reach this
            // component's provider fields through the enclosing instance.
            return new MainActivitySubcomponentBuilder();
          }
        };
    // MessageAggregateState is keyed in the Activity map, so it is injected through the same
    // activity injector as the screens.
    this.messageAggregateStateSubcomponentBuilderProvider =
        new Provider<MessageAggregateStateSubcomponent.Builder>() {
          @Override
          public MessageAggregateStateSubcomponent.Builder get() {
            return new MessageAggregateStateSubcomponentBuilder();
          }
        };
    // Like every builder provider here, this one reads no other field when assigned. The order of
    // these activity assignments among themselves therefore does not matter.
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
    // The last of the 38 activity builder providers. After this, initialize moves on to the shared
    // services, whose order does matter.
    this.citiesActivitySubcomponentBuilderProvider =
        new Provider<CitiesActivitySubcomponent.Builder>() {
          @Override
          public CitiesActivitySubcomponent.Builder get() {
            return new CitiesActivitySubcomponentBuilder();
          }
        };
    // The application context comes first because most later factories take this field's current
    // value as an argument. Assigned later, those factories would be handed null.
    this.provideApplicationContextProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationContextFactory.create(builder.applicationModule));
    // DoubleCheck makes the SharedPrefsWrapper once and returns that same object on every later
    // get, from any thread.
    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // One LocationManager for the whole component. The application, MainActivity, the city screens
    // and the channel and chosen fragments all receive this object.
    this.providetLocationManagerProvider =
        DoubleCheck.provider(ApplicationModule_ProvidetLocationManagerFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // The base URL, OkHttp client, scheduler and Gson must all be assigned before Retrofit,
    // because the Retrofit factory captures their current values.
    this.provideBaseUrlProvider = DoubleCheck.provider(NetworkModule_ProvideBaseUrlFactory.create(builder.networkModule, provideApplicationContextProvider));
    // The client is built from the application context on its first get.
    this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule, provideApplicationContextProvider));
    // This factory takes only the module and no other provider.
    this.provideDefaultSchedulerProvider = DoubleCheck.provider(NetworkModule_ProvideDefaultSchedulerFactory.create(builder.networkModule));
    // Gson likewise depends on nothing else in the graph.
    this.provideGsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));
    // Takes the four providers assigned just above. The Retrofit is built on the first get and
    // then shared by the three services and by every presenter built directly on Retrofit.
    this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(builder.networkModule, provideBaseUrlProvider, provideOkHttpClientProvider, provideDefaultSchedulerProvider, provideGsonProvider));
    // NetworkService is created from the shared Retrofit the first time anything asks for it. The
    // application's own injection asks for it.
    this.provideNetworkServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // The strategy log depends on the NetworkService provider, so it must follow the
    // NetworkService assignment.
    this.providerStrategyLogProvider = DoubleCheck.provider(ApplicationModule_ProviderStrategyLogFactory.create(builder.applicationModule, provideApplicationContextProvider, provideNetworkServiceProvider));
    // Has the same inputs as the strategy log. Both logs must exist before the LogHelper provider
    // further down captures them.
    this.providerThunderLogProvider = DoubleCheck.provider(ApplicationModule_ProviderThunderLogFactory.create(builder.applicationModule, provideApplicationContextProvider, provideNetworkServiceProvider));
    // The fragment builder providers start here. Like the activity ones they read no fields until
    // a fragment is injected, so their place among the services is free.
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
    // The fourteenth fragment builder provider. Every child-fragment map lists exactly these
    // fourteen.
    this.immerseFragmentSubcomponentBuilderProvider =
        new Provider<ImmerseFragmentSubcomponent.Builder>() {
          @Override
          public ImmerseFragmentSubcomponent.Builder get() {
            return new ImmerseFragmentSubcomponentBuilder();
          }
        };
    // MissionPresenter is built through its own factory rather than a module, from NetworkService
    // and the strategy log, both assigned above.
    this.missionPresenterProvider = DoubleCheck.provider(MissionPresenter_Factory.create(provideNetworkServiceProvider, providerStrategyLogProvider));
    // One event bus per component, so every screen that posts or subscribes uses the same Bus.
    this.provideEventBusProvider = DoubleCheck.provider(ApplicationModule_ProvideEventBusFactory.create(builder.applicationModule));
    // Needs the context and both logs, all assigned earlier in this method.
    this.providerLogHelperProvider =
        DoubleCheck.provider(ApplicationModule_ProviderLogHelperFactory.create(builder.applicationModule, provideApplicationContextProvider, providerStrategyLogProvider, providerThunderLogProvider));
    // The IWXAPI instance is shared, and each ShareManager the subcomponents build wraps this same
    // object.
    this.provideIWXAPIProvider =
        DoubleCheck.provider(ApplicationModule_ProvideIWXAPIFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // Another Retrofit-backed service, read only by TopicListPresenter.
    this.provideTopicServiceProvider = DoubleCheck.provider(NetworkModule_ProvideTopicServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // Made once on first get. ChannelPresenter is its only consumer here.
    this.providerNoteDataBaseProvider =
        DoubleCheck.provider(ApplicationModule_ProviderNoteDataBaseFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // Read only when an AttentionFragment builds its PublishVideoPresenter.
    this.providePublishServiceProvider = DoubleCheck.provider(NetworkModule_ProvidePublishServiceFactory.create(builder.networkModule, provideRetrofitProvider));
    // Read only by DebugInformation.
    this.provideDeviceUtilsProvider =
        DoubleCheck.provider(ApplicationModule_ProvideDeviceUtilsFactory.create(builder.applicationModule, provideApplicationContextProvider));
    // Built by the GuideManager factory from the context alone. It is last because nothing in this
    // method depends on it.
    this.guideManagerProvider = DoubleCheck.provider(GuideManager_Factory.create(provideApplicationContextProvider));
  }

    /**
     * 为应用注入各个 Android 组件的注入器及其成员依赖
     */
    @Override
    public void inject(XifanApplication application) {
        // Delegates to the helper that fills the application's fields in a fixed order.
        injectXifanApplication(application);
    }

    // Sets the five dispatching injectors first, then marks injection done, then sets the
    // application's own fields. The gets that follow create the preferences, LocationManager, both
    // logs and NetworkService, and through them Retrofit, OkHttp, the base URL, scheduler and
    // Gson.
    @CanIgnoreReturnValue
    private XifanApplication injectXifanApplication(XifanApplication instance) {
        // The only non-empty injector the application receives. Every activity is injected through
        // it.
        DaggerApplication_MembersInjector.injectActivityInjector(instance,
                getDispatchingAndroidInjectorOfActivity());
        // The receiver, framework-fragment, service and content-provider injectors all wrap empty
        // maps.
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance,
                getDispatchingAndroidInjectorOfBroadcastReceiver());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance,
                getDispatchingAndroidInjectorOfFragment());
        DaggerApplication_MembersInjector.injectServiceInjector(instance,
                getDispatchingAndroidInjectorOfService());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance,
                getDispatchingAndroidInjectorOfContentProvider());
        // Calls the application's setInjected, the hook dagger.android's DaggerApplication uses to
        // record that members injection has happened.
        DaggerApplication_MembersInjector.injectSetInjected(instance);

        // Receives the shared SharedPrefsWrapper, the same object DebugSettings later gets.
        XifanApplication_MembersInjector.injectLeakCanaryPreference(instance,
                provideSharedPreferencesProvider.get());
        // The first get here creates the LocationManager from the application context.
        XifanApplication_MembersInjector.injectLocationManager(
                instance, providetLocationManagerProvider.get());
        // The strategy log's factory was given the NetworkService provider, so asking for the log
        // here also leads to NetworkService being built.
        XifanApplication_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
        // Receives the same ThunderLog that every BaseDaggerFragment later gets.
        XifanApplication_MembersInjector.injectMThunderLog(
                instance, providerThunderLogProvider.get());
        // The same NetworkService object that every subcomponent later hands to its screen.
        XifanApplication_MembersInjector.injectNetworkService(
                instance, provideNetworkServiceProvider.get());
        // Returning the instance only serves chaining; the public inject ignores it.
        return instance;
    }

    /**
     * ImmerseFragment 的子组件实现，为其注入依赖
     */
    final class ImmerseFragmentSubcomponentImpl implements InjectorBuilder_ContributeCardVideoFragment
            .ImmerseFragmentSubcomponent {
        /**
         * Takes the builder only so the builder can construct it. The subcomponent keeps no state,
         * and every value comes from the enclosing component's fields.
         */
        private ImmerseFragmentSubcomponentImpl(ImmerseFragmentSubcomponentBuilder builder) {
        }

        /**
         * 子 Fragment 类型到其子组件 Builder 的映射
         */
        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // Keys and values are the same in every subcomponent's copy of this map. A support
            // fragment whose class is missing cannot be injected as a child of this fragment.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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
         * Built on each call. The result becomes the fragment's child-fragment injector, through
         * which its nested support fragments are injected.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * A new CardDetailPresenter per call, built on the single shared NetworkService.
         */
        private CardDetailPresenter getCardDetailPresenter() {
            return new CardDetailPresenter(provideNetworkServiceProvider.get());
        }

        /**
         * Built directly on the shared Retrofit rather than on NetworkService.
         */
        private CommentPresenter getCommentPresenter() {
            return new CommentPresenter(provideRetrofitProvider.get());
        }

        /**
         * A new ShareManager per call. The context, IWXAPI and strategy log inside it are the
         * component-wide singletons.
         */
        private ShareManager getShareManager() {
            return new ShareManager(
                    provideApplicationContextProvider.get(),
                    provideIWXAPIProvider.get(),
                    providerStrategyLogProvider.get()
            );
        }

        /**
         * Reached from the dispatching injector after create has seeded and built this
         * subcomponent.
         */
        @Override
        public void inject(ImmerseFragment instance) {
            injectImmerseFragment(instance);
        }

        /**
         * Base-class members are set first, then ImmerseFragment's own. The logs, NetworkService,
         * bus and GuideManager come from DoubleCheck providers and are shared; the presenters and
         * ShareManager are new.
         */
        @CanIgnoreReturnValue
        private ImmerseFragment injectImmerseFragment(ImmerseFragment instance) {
            // Passes a new fragment injector, so nested fragments dispatch through the 14-entry
            // map above.
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            // mLog here and mStrategyLog further down are set to the same StrategyLog object.
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());

            ImmerseFragment_MembersInjector.injectMPresenter(instance, getCardDetailPresenter());
            ImmerseFragment_MembersInjector.injectMCommentPresenter(instance, getCommentPresenter());
            // IntervalPresenter is constructed directly with no arguments, so each ImmerseFragment
            // gets its own.
            ImmerseFragment_MembersInjector.injectMIntervalPresenter(instance, new IntervalPresenter());
            ImmerseFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
            ImmerseFragment_MembersInjector.injectMStrategyLog(instance, providerStrategyLogProvider.get());
            // A ShareManager no other screen shares, built by the getter above.
            ImmerseFragment_MembersInjector.injectMShareManager(instance, getShareManager());
            ImmerseFragment_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
            // Only ImmerseFragment receives the GuideManager.
            ImmerseFragment_MembersInjector.injectMGuideManager(instance, guideManagerProvider.get());
            return instance;
        }
    }

    /**
     * 上面声明的子组件的 Builder
     */
    final class ImmerseFragmentSubcomponentBuilder extends InjectorBuilder_ContributeCardVideoFragment
            .ImmerseFragmentSubcomponent.Builder {
        /**
         * Filled by seedInstance, which AndroidInjector.Builder.create calls just before build.
         * The dispatching injector always goes through create, so build sees the fragment being
         * injected.
         */
        private ImmerseFragment seedInstance;

        private ImmerseFragmentSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent build() {
            // Catches a direct build call made without seeding.
            if (seedInstance == null) {
                // For example, the message reads "com.baidu.xifan.ui.immerse.ImmerseFragment must
                // be set".
                throw new IllegalStateException(ImmerseFragment.class
                        .getCanonicalName() + " must be set");
            }
            // The subcomponent receives the builder but not the seed; the same fragment reaches it
            // again through inject.
            return new ImmerseFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ImmerseFragment instance) {
            // Preconditions.checkNotNull throws NullPointerException if the fragment is null, so
            // build's own check only catches a missing seedInstance call.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }


    // Injects the DebugSettings support fragment with the three BaseDaggerFragment members and the
    // shared SharedPrefsWrapper.
    final class DebugSettingsSubcomponentImpl implements InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent {
        /**
         * Keeps no state; the builder argument is not read.
         */
        private DebugSettingsSubcomponentImpl(DebugSettingsSubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen entries include DebugSettings itself, so a DebugSettings nested inside
            // another DebugSettings can also be injected.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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
         * One new injector per inject call.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory
                    .<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DebugSettings instance) {
            injectDebugSettings(instance);
        }

        /**
         * Base members first, then the preferences wrapper. Only the fragment injector is built
         * fresh.
         */
        @CanIgnoreReturnValue
        private DebugSettings injectDebugSettings(DebugSettings instance) {
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());
            // The same wrapper object the application received as its leak-canary preference.
            DebugSettings_MembersInjector.injectMSharedPrefsWrapper(instance,
                    provideSharedPreferencesProvider.get());
            return instance;
        }
    }

    final class DebugSettingsSubcomponentBuilder extends
            InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.Builder {
        /**
         * Holds the fragment passed to seedInstance until build checks it.
         */
        private DebugSettings seedInstance;

        private DebugSettingsSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent build() {
            // Throws when build runs before seedInstance.
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.developer.DebugSettings must be set".
                throw new IllegalStateException(DebugSettings.class
                        .getCanonicalName() + " must be set");
            }
            return new DebugSettingsSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DebugSettings instance) {
            // A null fragment fails here with NullPointerException instead of reaching build.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    // Injects DebugInformation with the base fragment members and the shared DeviceUtils.
    final class DebugInformationSubcomponentImpl implements
            InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent {
        private DebugInformationSubcomponentImpl(DebugInformationSubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // The same fourteen keys as every other child-fragment map, each mapped to the outer
            // builder provider read at call time.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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
         * Each inject gets its own injector over a new map.
         */
        private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory
                    .<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DebugInformation instance) {
            injectDebugInformation(instance);
        }

        /**
         * Nothing here is built fresh except the fragment injector.
         */
        @CanIgnoreReturnValue
        private DebugInformation injectDebugInformation(DebugInformation instance) {
            BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
                    getDispatchingAndroidInjectorOfFragment());
            BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
            BaseDaggerFragment_MembersInjector.injectMThunderLog(instance,
                    providerThunderLogProvider.get());
            // DeviceUtils is made once from the application context on first request.
            // DebugInformation is its only reader.
            DebugInformation_MembersInjector.injectMDeviceUtils(instance, provideDeviceUtilsProvider.get());
            return instance;
        }
    }

    final class DebugInformationSubcomponentBuilder extends
            InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.Builder {
        /**
         * Set by seedInstance, checked by build.
         */
        private DebugInformation seedInstance;

        private DebugInformationSubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.developer.DebugInformation must be set".
                throw new IllegalStateException(DebugInformation.class
                        .getCanonicalName() + " must be set");
            }
            return new DebugInformationSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DebugInformation instance) {
            // Rejects a null fragment with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  // Injects DebugEnvironment with the base fragment members and a DevPresenter.
  final class DebugEnvironmentSubcomponentImpl
      implements InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent {
    private DebugEnvironmentSubcomponentImpl(DebugEnvironmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Built again on every call. The values are the outer builder providers, read when this
      // method runs.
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

    /**
     * Returns an injector whose lookups use the fourteen-entry map above.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(DebugEnvironment debugEnvironment) {
      injectDebugEnvironment(debugEnvironment);
    }

    /**
     * Only the shared logs are reused between inject calls; the injector and presenter are new
     * each time.
     */
    @CanIgnoreReturnValue
    private DebugEnvironment injectDebugEnvironment(DebugEnvironment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // DevPresenter comes from its factory's no-argument creator, so each DebugEnvironment gets a
      // new one built from nothing in this graph.
      DebugEnvironment_MembersInjector.injectMPresenter(instance, DevPresenter_Factory.newDevPresenter());
      return instance;
    }
  }

  final class DebugEnvironmentSubcomponentBuilder
      extends InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.Builder {
    private DebugEnvironment seedInstance;

    private DebugEnvironmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.developer.DebugEnvironment must be set".
        throw new IllegalStateException(DebugEnvironment.class.getCanonicalName() + " must be set");
      }
      return new DebugEnvironmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(DebugEnvironment instance) {
      // A null fragment throws NullPointerException here.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects CardDetailFragment in three layers: BaseDaggerFragment, then BaseCardListFragment,
  // then CardDetailFragment itself.
  final class CardDetailFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent {
    private CardDetailFragmentSubcomponentImpl(CardDetailFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // Lists the same fourteen fragment classes, CardDetailFragment among them.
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

    /**
     * A new ShareManager per call; this fragment calls it once.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    /**
     * The comment-list presenter sits directly on Retrofit.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    /**
     * The comment-publish presenter also sits on Retrofit, and a new one is made per inject.
     */
    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    /**
     * The card-detail presenter, unlike the two comment presenters, is built on NetworkService.
     */
    private CardDetailPresenter getCardDetailPresenter() {
      return new CardDetailPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(CardDetailFragment cardDetailFragment) {
      injectCardDetailFragment(cardDetailFragment);
    }

    /**
     * The injector, presenters and ShareManager are new per call. NetworkService and the strategy
     * log are shared, and each goes to both a base-class field and a subclass field.
     */
    @CanIgnoreReturnValue
    private CardDetailFragment injectCardDetailFragment(CardDetailFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      // The same NetworkService object as the one set in mNetworkService further down.
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // A different CardDetailPresenter object from the one any ImmerseFragment holds, since each
      // getter call builds its own.
      CardDetailFragment_MembersInjector.injectMPresenter(instance, getCardDetailPresenter());
      CardDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      // The same StrategyLog as the base-class mLog and strategyLog fields.
      CardDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class CardDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.Builder {
    /**
     * Holds the seeded fragment for build's null check.
     */
    private CardDetailFragment seedInstance;

    private CardDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.detail.CardDetailFragment must be set".
        throw new IllegalStateException(CardDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new CardDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CardDetailFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects TopicDetailFragment through the same three layers as the card-detail fragment, with a
  // TopicNotesPresenter in the last layer.
  final class TopicDetailFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent {
    private TopicDetailFragmentSubcomponentImpl(TopicDetailFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // A fresh copy of the fourteen-entry child map for this fragment's nested fragments.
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

    /**
     * Called twice per inject, once per share-manager field, so the fragment holds two distinct
     * ShareManager objects.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    /**
     * A new TopicNotesPresenter over the shared NetworkService.
     */
    private TopicNotesPresenter getTopicNotesPresenter() {
      return new TopicNotesPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(TopicDetailFragment topicDetailFragment) {
      injectTopicDetailFragment(topicDetailFragment);
    }

    /**
     * Each get below reaches a DoubleCheck provider, while each getter call creates a new object.
     */
    @CanIgnoreReturnValue
    private TopicDetailFragment injectTopicDetailFragment(TopicDetailFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The first ShareManager, for the BaseCardListFragment field.
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // The second getShareManager call: a separate ShareManager for TopicDetailFragment's own
      // field.
      TopicDetailFragment_MembersInjector.injectShareManager(instance, getShareManager());
      TopicDetailFragment_MembersInjector.injectMTopicNotesPresenter(instance, getTopicNotesPresenter());
      TopicDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      // The same StrategyLog object already set twice in the base layers.
      TopicDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class TopicDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.Builder {
    private TopicDetailFragment seedInstance;

    private TopicDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.topic.TopicDetailFragment must be set".
        throw new IllegalStateException(TopicDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new TopicDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builder for the PoiDetailFragment subcomponent defined further down. The provider makes a new
  // builder per injection, so each builder serves one fragment.
  final class PoiDetailFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.Builder {
    private PoiDetailFragment seedInstance;

    private PoiDetailFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.poi.PoiDetailFragment must be set".
        throw new IllegalStateException(PoiDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new PoiDetailFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiDetailFragment instance) {
      // A null fragment throws NullPointerException here.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builder for the MyCollectListFragment subcomponent, obtained anew for each injection.
  final class MyCollectListFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.Builder {
    private MyCollectListFragment seedInstance;

    private MyCollectListFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.my.MyCollectListFragment must be set".
        throw new IllegalStateException(MyCollectListFragment.class.getCanonicalName() + " must be set");
      }
      return new MyCollectListFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyCollectListFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MyFragment with the base members, a new MyPresenter and ShareManager, and the shared
  // NetworkService and strategy log. There is no card-list layer.
  final class MyFragmentSubcomponentImpl implements InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent {
    private MyFragmentSubcomponentImpl(MyFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The same fourteen keys in one long chain. A missing key would leave that child fragment
      // without a factory inside MyFragment.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new MyPresenter over the shared NetworkService.
     */
    private MyPresenter getMyPresenter() {
      return new MyPresenter(provideNetworkServiceProvider.get());
    }

    /**
     * A new ShareManager for this fragment alone.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    @Override
    public void inject(MyFragment fragment) {
      injectMyFragment(fragment);
    }

    /**
     * Base members first, then MyFragment's four fields.
     */
    @CanIgnoreReturnValue
    private MyFragment injectMyFragment(MyFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The presenter is built fresh here and not shared with any other screen.
      MyFragment_MembersInjector.injectMyPresenter(instance, getMyPresenter());
      MyFragment_MembersInjector.injectMShareManager(instance, getShareManager());
      MyFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      // The same StrategyLog as the mLog set in the base layer.
      MyFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects PoiDetailFragment through the base, card-list and POI layers, mirroring the
  // topic-detail fragment.
  final class PoiDetailFragmentSubcomponentImpl implements InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent {
    private PoiDetailFragmentSubcomponentImpl(PoiDetailFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The fourteen-entry map again, built for this fragment's nested fragments.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Called twice during one inject, giving two ShareManager objects.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    private CommentPublishPresenter getCommentPublishPresenter() {
      return new CommentPublishPresenter(provideRetrofitProvider.get());
    }

    /**
     * A new PoiNotesPresenter over the shared NetworkService.
     */
    private PoiNotesPresenter getPoiNotesPresenter() {
      return new PoiNotesPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(PoiDetailFragment fragment) {
      injectPoiDetailFragment(fragment);
    }

    /**
     * The NetworkService and strategy log each land in two fields; the presenters and
     * ShareManagers are new objects.
     */
    @CanIgnoreReturnValue
    private PoiDetailFragment injectPoiDetailFragment(PoiDetailFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The card-list layer's ShareManager.
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // A second, separate ShareManager for PoiDetailFragment's own field.
      PoiDetailFragment_MembersInjector.injectShareManager(instance, getShareManager());
      PoiDetailFragment_MembersInjector.injectMPoiNotesPresenter(instance, getPoiNotesPresenter());
      PoiDetailFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      // Same StrategyLog object as in the base layers.
      PoiDetailFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects MyCollectListFragment with the base members, a new MyCollectListPresenter and the
  // NetworkService. The fragment gets no log field of its own.
  final class MyCollectListFragmentSubcomponentImpl implements InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent {
    private MyCollectListFragmentSubcomponentImpl(MyCollectListFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The same fourteen keys, each mapped to an outer builder provider.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new presenter over the shared NetworkService.
     */
    private MyCollectListPresenter getMyCollectListPresenter() {
      return new MyCollectListPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(MyCollectListFragment fragment) {
      injectMyCollectListFragment(fragment);
    }

    /**
     * Three base members, then two own members.
     */
    @CanIgnoreReturnValue
    private MyCollectListFragment injectMyCollectListFragment(MyCollectListFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // Each injection gets its own presenter.
      MyCollectListFragment_MembersInjector.injectPresenter(instance, getMyCollectListPresenter());
      MyCollectListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  final class MyFragmentSubcomponentBuilder extends InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.Builder {
    /**
     * Set by seedInstance before build runs.
     */
    private MyFragment seedInstance;

    private MyFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.my.MyFragment must be set".
        throw new IllegalStateException(MyFragment.class.getCanonicalName() + " must be set");
      }
      return new MyFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Builder for the MessageFragment subcomponent, declared under the discover-fragment
  // contributor.
  final class MessageFragmentSubcomponentBuilder extends InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.Builder {
    private MessageFragment seedInstance;

    private MessageFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.MessageFragment must be set".
        throw new IllegalStateException(MessageFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFragment instance) {
      // A null fragment throws NullPointerException here.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MessageFragment with the base members, the NetworkService and the strategy log. No
  // presenter is built.
  final class MessageFragmentSubcomponentImpl implements InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent {
    private MessageFragmentSubcomponentImpl(MessageFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry child map for fragments nested in MessageFragment.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MessageFragment fragment) {
      injectMessageFragment(fragment);
    }

    /**
     * Only the fragment injector is new; every other value is shared.
     */
    @CanIgnoreReturnValue
    private MessageFragment injectMessageFragment(MessageFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The same NetworkService object every other screen receives.
      MessageFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      MessageFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Builder for the AttentionFragment subcomponent.
  final class AttentionFragmentSubcomponentBuilder extends InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.Builder {
    private AttentionFragment seedInstance;

    private AttentionFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.attention.AttentionFragment must be set".
        throw new IllegalStateException(AttentionFragment.class.getCanonicalName() + " must be set");
      }
      return new AttentionFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(AttentionFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects AttentionFragment with the most members of any fragment here: the card-list layer plus
  // attention, image-publish and video-publish presenters.
  final class AttentionFragmentSubcomponentImpl implements InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent {
    private AttentionFragmentSubcomponentImpl(AttentionFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry child map, AttentionFragment included.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider).build();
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

    /**
     * A new AttentionPresenter over NetworkService.
     */
    private AttentionPresenter getAttentionPresenter() {
      return new AttentionPresenter(provideNetworkServiceProvider.get());
    }

    /**
     * The one place in this class that reads the PublishService provider.
     */
    private PublishVideoPresenter getPublishVideoPresenter() {
      return new PublishVideoPresenter(providePublishServiceProvider.get());
    }

    @Override
    public void inject(AttentionFragment fragment) {
      injectAttentionFragment(fragment);
    }

    /**
     * Base layer, card-list layer, then AttentionFragment's four fields, in that order.
     */
    @CanIgnoreReturnValue
    private AttentionFragment injectAttentionFragment(AttentionFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      BaseCardListFragment_MembersInjector.injectShareManager(instance, getShareManager());
      BaseCardListFragment_MembersInjector.injectMService(instance, provideNetworkServiceProvider.get());
      BaseCardListFragment_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      BaseCardListFragment_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      BaseCardListFragment_MembersInjector.injectCommentPublishPresenter(instance, getCommentPublishPresenter());
      // A presenter object held by this fragment alone.
      AttentionFragment_MembersInjector.injectMAttentionPresenter(instance, getAttentionPresenter());
      // The image-publish presenter comes from its factory's no-argument creator, so it takes
      // nothing from this graph.
      AttentionFragment_MembersInjector.injectMPublishImagePresenter(instance, PublishImagePresenter_Factory.newPublishImagePresenter());
      // The video-publish presenter sits on the shared PublishService.
      AttentionFragment_MembersInjector.injectMPublishVideoPresenter(instance, getPublishVideoPresenter());
      // The same NetworkService already set in the card-list layer's mService.
      AttentionFragment_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  // Builder for the NaviFragment subcomponent.
  final class NaviFragmentSubcomponentBuilder extends InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.Builder {
    private NaviFragment seedInstance;

    private NaviFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.chosen.NaviFragment must be set".
        throw new IllegalStateException(NaviFragment.class.getCanonicalName() + " must be set");
      }
      return new NaviFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NaviFragment instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects NaviFragment with only the three BaseDaggerFragment members.
  final class NaviFragmentSubcomponentImpl implements InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent {
    private NaviFragmentSubcomponentImpl(NaviFragmentSubcomponentBuilder builder) {

    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry map, so NaviFragment's children can still be injected.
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
      // The child injector is the only value built fresh for this fragment.
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      return instance;
    }
  }

  // Injects ChannelFragment with the base members, a ChannelPresenter and LocationManager.
  final class ChannelFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent {
    private ChannelFragmentSubcomponentImpl(ChannelFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry map for fragments nested in ChannelFragment.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Builds the presenter through its factory from three shared values. The note database and
     * LocationManager are created on first use if nothing asked for them earlier.
     */
    private ChannelPresenter getChannelPresenter() {
      return ChannelPresenter_Factory.newChannelPresenter(
          provideNetworkServiceProvider.get(),
          providerNoteDataBaseProvider.get(),
          providetLocationManagerProvider.get());
    }

    @Override
    public void inject(ChannelFragment channelFragment) {
      injectChannelFragment(channelFragment);
    }

    /**
     * Base members first, then the presenter and the location manager.
     */
    @CanIgnoreReturnValue
    private ChannelFragment injectChannelFragment(ChannelFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // Each ChannelFragment gets its own presenter.
      ChannelFragment_MembersInjector.injectMPresenter(instance, getChannelPresenter());
      // The same LocationManager object the presenter was given.
      ChannelFragment_MembersInjector.injectMLocationManager(
          instance, providetLocationManagerProvider.get());
      return instance;
    }
  }

  final class ChannelFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.Builder {
    /**
     * Holds the seeded fragment for build's null check.
     */
    private ChannelFragment seedInstance;

    private ChannelFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.chosen.ChannelFragment must be set".
        throw new IllegalStateException(
            ChannelFragment.class.getCanonicalName() + " must be set");
      }
      return new ChannelFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChannelFragment fragment) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  // Injects ChosenFragment with the base members plus LocationManager, both logs again and the
  // bus.
  final class ChosenFragmentSubcomponentImpl
      implements InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent {
    private ChosenFragmentSubcomponentImpl(ChosenFragmentSubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry child map, which includes ChannelFragment and NaviFragment as possible
      // children.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(ChosenFragment chosenFragment) {
      injectChosenFragment(chosenFragment);
    }

    /**
     * The base fields mLog and mThunderLog and ChosenFragment's own mLog and thunderLog end up
     * holding the same two objects. No presenter is built here.
     */
    @CanIgnoreReturnValue
    private ChosenFragment injectChosenFragment(ChosenFragment instance) {
      BaseDaggerFragment_MembersInjector.injectChildFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      BaseDaggerFragment_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      // The LocationManager shared with ChannelFragment and the rest of the app.
      ChosenFragment_MembersInjector.injectMLocationManager(
          instance, providetLocationManagerProvider.get());
      ChosenFragment_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      ChosenFragment_MembersInjector.injectThunderLog(instance, providerThunderLogProvider.get());
      // The bus shared with ImmerseFragment, MainActivity and the other subscribers.
      ChosenFragment_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  final class ChosenFragmentSubcomponentBuilder
      extends InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.Builder {
    /**
     * Filled by seedInstance before build runs.
     */
    private ChosenFragment seedInstance;

    private ChosenFragmentSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.chosen.ChosenFragment must be set".
        throw new IllegalStateException(ChosenFragment.class.getCanonicalName() + " must be set");
      }
      return new ChosenFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ChosenFragment fragment) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(fragment);
    }
  }

  // Injects CitiesActivity with the four BaseDaggerActivity members and a CityListPresenter,
  // LocationManager and the bus.
  final class CitiesActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent {
    private CitiesActivitySubcomponentImpl(CitiesActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The activity's support-fragment map, with the same fourteen entries as the fragment maps.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
              Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class,
              (Provider) myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class,
              (Provider) topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * A new injector per inject, stored as the activity's support-fragment injector.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment>
        getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new CityListPresenter. CityListActivity builds its own separate object of the same type.
     */
    private CityListPresenter getCityListPresenter() {
      return new CityListPresenter(
          provideNetworkServiceProvider.get(), providetLocationManagerProvider.get());
    }

    @Override
    public void inject(CitiesActivity citiesActivity) {
      injectCitiesActivity(citiesActivity);
    }

    /**
     * Base activity members first, then CitiesActivity's own three.
     */
    @CanIgnoreReturnValue
    private CitiesActivity injectCitiesActivity(CitiesActivity instance) {
      // The support-fragment injector comes from this subcomponent's map.
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      // The framework fragment injector comes from the outer component.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      // The MissionPresenter is a singleton, so every BaseDaggerActivity receives the same one.
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      // The same StrategyLog object the fragments receive.
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The presenter object belongs to this activity alone.
      CitiesActivity_MembersInjector.injectPresenter(instance, getCityListPresenter());
      // Same LocationManager the presenter holds.
      CitiesActivity_MembersInjector.injectLocationManager(
          instance, providetLocationManagerProvider.get());
      // The component-wide bus.
      CitiesActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  final class CitiesActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity for build's null check.
     */
    private CitiesActivity seedInstance;

    private CitiesActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.citylist.CitiesActivity must be set".
        throw new IllegalStateException(CitiesActivity.class.getCanonicalName() + " must be set");
      }
      return new CitiesActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CitiesActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects CityListActivity with the same member set as CitiesActivity: base members, a
  // CityListPresenter, LocationManager and the bus.
  final class CityListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent {
    private CityListActivitySubcomponentImpl(CityListActivitySubcomponentBuilder builder) {}

    // Each subcomponent builder acts as the injector factory of its support fragment.
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new injector over a new map on each inject.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * Built from two shared services; a new presenter per activity.
     */
    private CityListPresenter getCityListPresenter() {
      return new CityListPresenter(
          provideNetworkServiceProvider.get(), providetLocationManagerProvider.get());
    }

    @Override
    public void inject(CityListActivity activity) {
      injectCityListActivity(activity);
    }

    /**
     * The four base members first, then three own members.
     */
    @CanIgnoreReturnValue
    private CityListActivity injectCityListActivity(CityListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      // The framework-fragment injector from the outer component wraps an empty map.
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      // The shared MissionPresenter.
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      // The presenter is new for this activity.
      CityListActivity_MembersInjector.injectPresenter(instance, getCityListPresenter());
      CityListActivity_MembersInjector.injectLocationManager(instance,
          providetLocationManagerProvider.get());
      // The shared bus.
      CityListActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
      return instance;
    }
  }

  final class CityListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private CityListActivity seedInstance;

    private CityListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.citylist.CityListActivity must be set".
        throw new IllegalStateException(CityListActivity.class.getCanonicalName() + " must be set");
      }
      return new CityListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CityListActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects LabelSetListActivity with the base members, a LabelListPresenter and the ThunderLog.
  final class LabelSetListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent {
    private LabelSetListActivitySubcomponentImpl(LabelSetListActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new LabelListPresenter over NetworkService.
     */
    private LabelListPresenter getLabelListPresenter() {
      return new LabelListPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(LabelSetListActivity activity) {
      injectLabelSetListActivity(activity);
    }

    /**
     * Base members, then the presenter and thunder log.
     */
    @CanIgnoreReturnValue
    private LabelSetListActivity injectLabelSetListActivity(LabelSetListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      // The presenter is made fresh for this activity.
      LabelSetListActivity_MembersInjector.injectPresenter(instance, getLabelListPresenter());
      // The ThunderLog shared with every fragment's base members.
      LabelSetListActivity_MembersInjector.injectThunderLog(instance,
          providerThunderLogProvider.get());
      return instance;
    }
  }

  final class LabelSetListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent
          .Builder {
    /**
     * Filled by seedInstance.
     */
    private LabelSetListActivity seedInstance;

    private LabelSetListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.launcher.LabelSetListActivity must be set".
        throw new IllegalStateException(
            LabelSetListActivity.class.getCanonicalName() + " must be set");
      }
      return new LabelSetListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LabelSetListActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects LabelSetPersonalInfoActivity with the base members and the ThunderLog.
  final class LabelSetPersonalInfoActivitySubcomponentImpl
      implements InjectorBuilder_ContributeLabelSetPersonalInfoActivity
      .LabelSetPersonalInfoActivitySubcomponent {
    private LabelSetPersonalInfoActivitySubcomponentImpl(
        LabelSetPersonalInfoActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The same fourteen entries, for fragments this activity hosts.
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
      return DispatchingAndroidInjector_Factory.<android.support.v4.app.Fragment>newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(LabelSetPersonalInfoActivity activity) {
      injectLabelSetPersonalInfoActivity(activity);
    }

    /**
     * Only the support-fragment injector is new; every other value is shared.
     */
    @CanIgnoreReturnValue
    private LabelSetPersonalInfoActivity injectLabelSetPersonalInfoActivity(
        LabelSetPersonalInfoActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance,
          DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance,
          missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance,
          providerStrategyLogProvider.get());
      // The component-wide ThunderLog.
      LabelSetPersonalInfoActivity_MembersInjector.injectThunderLog(instance,
          providerThunderLogProvider.get());
      return instance;
    }
  }

  final class LabelSetPersonalInfoActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeLabelSetPersonalInfoActivity
          .LabelSetPersonalInfoActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private LabelSetPersonalInfoActivity seedInstance;

    private LabelSetPersonalInfoActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeLabelSetPersonalInfoActivity
        .LabelSetPersonalInfoActivitySubcomponent
        build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity must be
        // set".
        throw new IllegalStateException(
            LabelSetPersonalInfoActivity.class.getCanonicalName() + " must be set");
      }
      return new LabelSetPersonalInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LabelSetPersonalInfoActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // One of two activity-map entries whose subcomponent sets no BaseDaggerActivity members;
  // MessageAggregateState is the other. It therefore builds no fragment map.
  final class PushDispatchActivitySubcomponentImpl
      implements InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent {
    private PushDispatchActivitySubcomponentImpl(
        PushDispatchActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PushDispatchActivity activity) {
      injectPushDispatchActivity(activity);
    }

    /**
     * A single member, with no injector or presenter built.
     */
    @CanIgnoreReturnValue
    private PushDispatchActivity injectPushDispatchActivity(PushDispatchActivity instance) {
      // The component-wide ThunderLog.
      PushDispatchActivity_MembersInjector.injectMThunderLog(instance, providerThunderLogProvider.get());
      return instance;
    }
  }

  // Injects TopicListActivity with the base members and a TopicListPresenter.
  final class TopicListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent {
    private TopicListActivitySubcomponentImpl(
        TopicListActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    /**
     * Built on TopicService, the only presenter here that uses it.
     */
    private TopicListPresenter getTopicListPresenter() {
      return new TopicListPresenter(provideTopicServiceProvider.get());
    }

    @Override
    public void inject(TopicListActivity activity) {
      injectTopicListActivity(activity);
    }

    /**
     * Base members, then the presenter.
     */
    @CanIgnoreReturnValue
    private TopicListActivity injectTopicListActivity(TopicListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // A new presenter per activity.
      TopicListActivity_MembersInjector.injectMTopicListPresenter(instance, getTopicListPresenter());
      return instance;
    }
  }

  // Injects ImmerseActivity with the base members, the bus and the StrategyLog.
  final class ImmerseActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent {
    private ImmerseActivitySubcomponentImpl(ImmerseActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map, which includes ImmerseFragment.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    @Override
    public void inject(ImmerseActivity activity) {
      injectImmerseActivity(activity);
    }

    /**
     * Every value here is shared except the support-fragment injector.
     */
    @CanIgnoreReturnValue
    private ImmerseActivity injectImmerseActivity(ImmerseActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The bus shared with ImmerseFragment.
      ImmerseActivity_MembersInjector.injectMBus(instance, provideEventBusProvider.get());
      // The same StrategyLog already set in the base member.
      ImmerseActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects SchemeInterceptorActivity with the base members and its own log field.
  final class SchemeInterceptorActivitySubcomponentImpl
      implements InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent {
    private SchemeInterceptorActivitySubcomponentImpl(
        SchemeInterceptorActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    @Override
    public void inject(SchemeInterceptorActivity activity) {
      injectSchemeInterceptorActivity(activity);
    }

    /**
     * Nothing beyond the fragment injector is built fresh.
     */
    @CanIgnoreReturnValue
    private SchemeInterceptorActivity injectSchemeInterceptorActivity(
        SchemeInterceptorActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // mLog receives the same StrategyLog as the base strategyLog field.
      SchemeInterceptorActivity_MembersInjector.injectMLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class PushDispatchActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private PushDispatchActivity seedInstance;

    private PushDispatchActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.router.PushDispatchActivity must be set".
        throw new IllegalStateException(PushDispatchActivity.class.getCanonicalName() + " must be set");
      }
      return new PushDispatchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PushDispatchActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class TopicListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent.Builder {
    /**
     * Filled by seedInstance.
     */
    private TopicListActivity seedInstance;

    private TopicListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.topic.TopicListActivity must be set".
        throw new IllegalStateException(TopicListActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicListActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class ImmerseActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private ImmerseActivity seedInstance;

    private ImmerseActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.immerse.ImmerseActivity must be set".
        throw new IllegalStateException(ImmerseActivity.class.getCanonicalName() + " must be set");
      }
      return new ImmerseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ImmerseActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class SchemeInterceptorActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent.Builder {
    /**
     * Filled by seedInstance.
     */
    private SchemeInterceptorActivity seedInstance;

    private SchemeInterceptorActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.router.SchemeInterceptorActivity must be set".
        throw new IllegalStateException(SchemeInterceptorActivity.class.getCanonicalName() + " must be set");
      }
      return new SchemeInterceptorActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SchemeInterceptorActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

    // Injects DevActivity with the four base activity members only.
    final class DevActivitySubcomponentImpl
            implements InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent {
        private DevActivitySubcomponentImpl(DevActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map, which includes the three debug fragments.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
                            14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(DevActivity activity) {
            injectDevActivity(activity);
        }

        /**
         * Four base members; no presenter is built.
         */
        @CanIgnoreReturnValue
        private DevActivity injectDevActivity(DevActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            // The qualified outer reference names the same field other subcomponents reach
            // unqualified.
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class DevActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private DevActivity seedInstance;

        private DevActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.developer.DevActivity must be set".
                throw new IllegalStateException(DevActivity.class.getCanonicalName() + " must be set");
            }
            return new DevActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(DevActivity instance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    // Injects MyBirthdayActivity with the base members and a MyEditInfoPresenter.
    final class MyBirthdayActivitySubcomponentImpl
            implements InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent {
        private MyBirthdayActivitySubcomponentImpl(MyBirthdayActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap
                    .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(
                            14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Builds a MyEditInfoPresenter, the same presenter type MyEditInfoActivity receives, as a
         * new object for this activity.
         */
        private MyEditInfoPresenter getMyEditInfoPresenter() {
            return new MyEditInfoPresenter(
                DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
        }

        @Override
        public void inject(MyBirthdayActivity activity) {
            injectMyBirthdayActivity(activity);
        }

        /**
         * Base members first, then the presenter.
         */
        @CanIgnoreReturnValue
        private MyBirthdayActivity injectMyBirthdayActivity(MyBirthdayActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // The presenter field receives the MyEditInfoPresenter built above.
            MyBirthdayActivity_MembersInjector.injectPresenter(instance, getMyEditInfoPresenter());
            return instance;
        }
    }

    final class MyBirthdayActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private MyBirthdayActivity seedInstance;

        private MyBirthdayActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent build() {
            if (this.seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.my.MyBirthdayActivity must be set".
                throw new IllegalStateException(
                    MyBirthdayActivity.class.getCanonicalName() + " must be set");
            }
            return new MyBirthdayActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyBirthdayActivity instance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

    // Injects SearchMorePoiActivity with the base members, a presenter and the NetworkService.
    final class SearchMorePoiActivitySubcomponentImpl
            implements InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent {
        private SearchMorePoiActivitySubcomponentImpl(
                SearchMorePoiActivitySubcomponentBuilder builder) {
        }

        private Map
                <Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>,
                            Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
                            builderWithExpectedSize(14)
                    .put(ChosenFragment.class, (Provider) chosenFragmentSubcomponentBuilderProvider)
                    .put(ChannelFragment.class,
                (Provider) channelFragmentSubcomponentBuilderProvider)
                    .put(NaviFragment.class, (Provider) naviFragmentSubcomponentBuilderProvider)
                    .put(AttentionFragment.class,
                (Provider) attentionFragmentSubcomponentBuilderProvider)
                    .put(MessageFragment.class,
                (Provider) messageFragmentSubcomponentBuilderProvider)
                    .put(MyFragment.class, (Provider) myFragmentSubcomponentBuilderProvider)
                    .put(MyCollectListFragment.class,
                (Provider) myCollectListFragmentSubcomponentBuilderProvider)
                    .put(PoiDetailFragment.class,
                (Provider) poiDetailFragmentSubcomponentBuilderProvider)
                    .put(TopicDetailFragment.class,
                (Provider) topicDetailFragmentSubcomponentBuilderProvider)
                    .put(CardDetailFragment.class,
                (Provider) cardDetailFragmentSubcomponentBuilderProvider)
                    .put(DebugEnvironment.class,
                (Provider) debugEnvironmentSubcomponentBuilderProvider)
                    .put(DebugInformation.class,
                (Provider) debugInformationSubcomponentBuilderProvider)
                    .put(DebugSettings.class, (Provider) debugSettingsSubcomponentBuilderProvider)
                    .put(ImmerseFragment.class,
                (Provider) immerseFragmentSubcomponentBuilderProvider)
                    .build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                    getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * Created through the presenter's factory with the shared NetworkService.
         */
        private SearchMorePoiPresenter getSearchMorePoiPresenter() {
            return SearchMorePoiPresenter_Factory.newSearchMorePoiPresenter(
                    DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
        }

        @Override
        public void inject(SearchMorePoiActivity activity) {
            injectSearchMorePoiActivity(activity);
        }

        /**
         * Base members, then the presenter and the service.
         */
        @CanIgnoreReturnValue
        private SearchMorePoiActivity injectSearchMorePoiActivity(SearchMorePoiActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                    instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                    instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                    instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                    instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // A presenter object belonging to this activity alone.
            SearchMorePoiActivity_MembersInjector.injectMPresenter(instance, getSearchMorePoiPresenter()); 
            // The same NetworkService the presenter was built with.
            SearchMorePoiActivity_MembersInjector.injectMService(
                instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());  
            return instance;
        }
    }

    final class SearchMorePoiActivitySubcomponentBuilder
            extends InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private SearchMorePoiActivity seedInstance;

        private SearchMorePoiActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent build() {
            if (this.seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.search.SearchMorePoiActivity must be set".
                throw new IllegalStateException(
                        SearchMorePoiActivity.class.getCanonicalName() + " must be set");
            }
            return new SearchMorePoiActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchMorePoiActivity instance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(instance);
        }
    }

  // Injects SearchActivity with the base members, a SearchPresenter, NetworkService, LogHelper and
  // StrategyLog. Its helpers are declared after the inject method.
  final class SearchActivitySubcomponentImpl implements InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent {
    private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchActivity activity) {
      injectSearchActivity(activity);
    }

    /**
     * Base members first, then four own members.
     */
    @CanIgnoreReturnValue
    private SearchActivity injectSearchActivity(SearchActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A new SearchPresenter per activity.
      SearchActivity_MembersInjector.injectMSearchPresenter(instance, getSearchPresenter());
      SearchActivity_MembersInjector.injectMService(instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      // The LogHelper singleton, built from the context and both logs; MainActivity receives the
      // same object.
      SearchActivity_MembersInjector.injectMLogHelper(instance, DaggerApplicationComponent.this.providerLogHelperProvider.get());
      // The same StrategyLog as the base strategyLog field.
      SearchActivity_MembersInjector.injectMLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    /**
     * Created through the presenter's factory with the shared NetworkService.
     */
    private SearchPresenter getSearchPresenter() {
      return SearchPresenter_Factory.newSearchPresenter(DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
    }

    /**
     * A new injector per inject over the map built below.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    // Subcomponent builder providers are widened to the injector-factory type with raw casts.
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen entries, read through the qualified outer reference.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  final class SearchActivitySubcomponentBuilder extends InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private SearchActivity seedInstance;

    private SearchActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.search.SearchActivity must be set".
        throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchActivity activity) {
      // Rejects null with NullPointerException.
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects MessageLikeActivity with the base members, a presenter and the StrategyLog.
  final class MessageLikeActivitySubcomponentImpl implements InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent {
    private MessageLikeActivitySubcomponentImpl(MessageLikeActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(MessageLikeActivity activity) {
      injectMessageLikeActivity(activity);
    }

    /**
     * Base members, then the like presenter and the log.
     */
    @CanIgnoreReturnValue
    private MessageLikeActivity injectMessageLikeActivity(MessageLikeActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // The like-presenter field receives a MessageFansPresenter.
      MessageLikeActivity_MembersInjector.injectLikePresenter(instance, getMessageFansPresenter());
      MessageLikeActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    /**
     * A new MessageFansPresenter built directly on Retrofit.
     */
    private MessageFansPresenter getMessageFansPresenter() {
      return new MessageFansPresenter(DaggerApplicationComponent.this.provideRetrofitProvider.get());
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen entries, read through the outer reference.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  final class MessageLikeActivitySubcomponentBuilder extends InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private MessageLikeActivity seedInstance;

    private MessageLikeActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.like.MessageLikeActivity must be set".
        throw new IllegalStateException(MessageLikeActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageLikeActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageLikeActivity activity) {
      // Rejects null with NullPointerException.
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects SearchMoreUserActivity with the base members, a presenter and the NetworkService.
  final class SearchMoreUserActivitySubcomponentImpl implements InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent {
    private SearchMoreUserActivitySubcomponentImpl(SearchMoreUserActivitySubcomponentBuilder builder) {
    }

    @Override
    public void inject(SearchMoreUserActivity activity) {
      injectSearchMoreUserActivity(activity);
    }

    /**
     * Base members first, then the presenter and the service.
     */
    @CanIgnoreReturnValue
    private SearchMoreUserActivity injectSearchMoreUserActivity(SearchMoreUserActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A presenter object belonging to this activity alone.
      SearchMoreUserActivity_MembersInjector.injectMPresenter(instance, getSearchMoreUserPresenter());
      SearchMoreUserActivity_MembersInjector.injectMService(instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }

    /**
     * Built through the presenter's factory from the shared NetworkService.
     */
    private SearchMoreUserPresenter getSearchMoreUserPresenter() {
      return SearchMoreUserPresenter_Factory.newSearchMoreUserPresenter(DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider).put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider).put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider).put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider).put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider).put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider).put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider).put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider).put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider).put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider).put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider).put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider).put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider).put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider).build();
    }
  }

  final class SearchMoreUserActivitySubcomponentBuilder extends InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private SearchMoreUserActivity seedInstance;

    private SearchMoreUserActivitySubcomponentBuilder() {
    }

    @Override
    public InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.search.SearchMoreUserActivity must be set".
        throw new IllegalStateException(SearchMoreUserActivity.class.getCanonicalName() + " must be set");
      }
      return new SearchMoreUserActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SearchMoreUserActivity activity) {
      // Rejects null with NullPointerException.
      seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Builder for the PoiChooseActivity subcomponent, declared under the POI-suggestion contributor.
  final class PoiChooseActivitySubcomponentBuilder extends InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.Builder {
    private PoiChooseActivity seedInstance;

    private PoiChooseActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.poi.PoiChooseActivity must be set".
        throw new IllegalStateException(PoiChooseActivity.class.getCanonicalName() + " must be set");
      }
      return new PoiChooseActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiChooseActivity seedInstance) {
      // The parameter shares the field's name, so this. selects the field.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  // Builder for the PoiMapActivity subcomponent.
  final class PoiMapActivitySubcomponentBuilder extends InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.Builder {
    private PoiMapActivity seedInstance;

    private PoiMapActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.poi.PoiMapActivity must be set".
        throw new IllegalStateException(PoiMapActivity.class.getCanonicalName() + " must be set");
      }
      return new PoiMapActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PoiMapActivity seedInstance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  // Builder for the TopicDetailActivity subcomponent.
  final class TopicDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent.Builder {
    private TopicDetailActivity seedInstance;

    private TopicDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.topic.TopicDetailActivity must be set".
        throw new IllegalStateException(TopicDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new TopicDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(TopicDetailActivity seedInstance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(seedInstance);
    }
  }

  // Injects PoiChooseActivity with the base members and LocationManager.
  final class PoiChooseActivitySubcomponentImpl implements InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent {

    private PoiChooseActivitySubcomponentImpl(PoiChooseActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    @Override
    public void inject(PoiChooseActivity activity) {
      injectPoiChooseActivity(activity);
    }

    /**
     * Base members, then the location manager.
     */
    @CanIgnoreReturnValue
    private PoiChooseActivity injectPoiChooseActivity(PoiChooseActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The LocationManager shared app-wide.
      PoiChooseActivity_MembersInjector.injectLocationManager(instance, DaggerApplicationComponent.this.providetLocationManagerProvider.get());
      return instance;
    }
  }

  // Injects PoiMapActivity with the base members, a ShareManager and the NetworkService.
  final class PoiMapActivitySubcomponentImpl implements InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent {

    private PoiMapActivitySubcomponentImpl(PoiMapActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    /**
     * A new ShareManager for this activity.
     */
    private ShareManager getShareManager() {
      return new ShareManager(provideApplicationContextProvider.get(), provideIWXAPIProvider.get(), providerStrategyLogProvider.get());
    }

    @Override
    public void inject(PoiMapActivity activity) {
      injectPoiMapActivity(activity);
    }

    /**
     * Base members first, then the two own members.
     */
    @CanIgnoreReturnValue
    private PoiMapActivity injectPoiMapActivity(PoiMapActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The ShareManager built just above, held only by this activity.
      PoiMapActivity_MembersInjector.injectShareManager(instance, getShareManager());
      // The shared NetworkService.
      PoiMapActivity_MembersInjector.injectMNetworkService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  // Injects TopicDetailActivity with the base members and the StrategyLog.
  final class TopicDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent {

    private TopicDetailActivitySubcomponentImpl(TopicDetailActivitySubcomponentBuilder builder) {
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry map, which lets a TopicDetailFragment hosted here be injected.
      return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14)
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

    @Override
    public void inject(TopicDetailActivity activity) {
      injectTopicDetailActivity(activity);
    }

    /**
     * Every value is shared except the support-fragment injector.
     */
    @CanIgnoreReturnValue
    private TopicDetailActivity injectTopicDetailActivity(TopicDetailActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The same StrategyLog again, for the activity's own field.
      TopicDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

    // Injects PoiDetailActivity with the base members and the StrategyLog.
    final class PoiDetailActivitySubcomponentImpl
        implements InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent {
        private PoiDetailActivitySubcomponentImpl(PoiDetailActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry map, so a hosted PoiDetailFragment can be injected.
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(PoiDetailActivity activity) {
            injectPoiDetailActivity(activity);
        }

        /**
         * Only the fragment injector is built fresh.
         */
        @CanIgnoreReturnValue
        private PoiDetailActivity injectPoiDetailActivity(PoiDetailActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // The activity's own log field gets the shared StrategyLog.
            PoiDetailActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class PoiDetailActivitySubcomponentBuilder
        extends InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private PoiDetailActivity seedInstance;

        private PoiDetailActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.poi.PoiDetailActivity must be set".
                throw new IllegalStateException(PoiDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new PoiDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PoiDetailActivity seedInstance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

    // Injects LightBrowserActivity with the four base activity members only.
    final class LightBrowserActivitySubcomponentImpl
        implements InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent {
        private LightBrowserActivitySubcomponentImpl(LightBrowserActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(LightBrowserActivity activity) {
            injectLightBrowserActivity(activity);
        }

        /**
         * Four base members; nothing else.
         */
        @CanIgnoreReturnValue
        private LightBrowserActivity injectLightBrowserActivity(LightBrowserActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class LightBrowserActivitySubcomponentBuilder
        extends InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private LightBrowserActivity seedInstance;

        private LightBrowserActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.my.LightBrowserActivity must be set".
                throw new IllegalStateException(LightBrowserActivity.class.getCanonicalName() + " must be set");
            }
            return new LightBrowserActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LightBrowserActivity seedInstance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

    // Injects ImageDetailActivity with the base members and the StrategyLog.
    final class ImageDetailActivitySubcomponentImpl
        implements InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent {
        private ImageDetailActivitySubcomponentImpl(ImageDetailActivitySubcomponentBuilder builder) {}

        private Map<
                Class<? extends android.support.v4.app.Fragment>,
                Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap
                .<Class<? extends android.support.v4.app.Fragment>,
                    Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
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

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
                getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(ImageDetailActivity activity) {
            injectImageDetailActivity(activity);
        }

        /**
         * Base members, then the log field.
         */
        @CanIgnoreReturnValue
        private ImageDetailActivity injectImageDetailActivity(ImageDetailActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
                instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
                instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(
                instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            // The same StrategyLog as the base member.
            ImageDetailActivity_MembersInjector.injectStrategyLog(
                instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class ImageDetailActivitySubcomponentBuilder
        extends InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private ImageDetailActivity seedInstance;

        private ImageDetailActivitySubcomponentBuilder() {}

        @Override
        public InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.gallery.ImageDetailActivity must be set".
                throw new IllegalStateException(ImageDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new ImageDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ImageDetailActivity seedInstance) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(seedInstance);
        }
    }

  // Builder for the MessageCommentActivity subcomponent.
  final class MessageCommentActivitySubcomponentBuilder extends InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.Builder {
    private MessageCommentActivity seedInstance;

    private MessageCommentActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.comment.MessageCommentActivity must be
        // set".
        throw new IllegalStateException(MessageCommentActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageCommentActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageCommentActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MessageCommentActivity with the base members, a presenter and the StrategyLog.
  final class MessageCommentActivitySubcomponentImpl implements InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent {
    private MessageCommentActivitySubcomponentImpl(MessageCommentActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new MessageFansPresenter on the shared Retrofit.
     */
    private MessageFansPresenter getMessageFansPresenter() {
      return new MessageFansPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(MessageCommentActivity activity) {
      injectMessageCommentActivity(activity);
    }

    /**
     * Base members, then the comment presenter and the log.
     */
    @CanIgnoreReturnValue
    private MessageCommentActivity injectMessageCommentActivity(MessageCommentActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The comment-presenter field receives a MessageFansPresenter.
      MessageCommentActivity_MembersInjector.injectCommentPresenter(instance, getMessageFansPresenter());
      MessageCommentActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class CommentDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private CommentDetailActivity seedInstance;

    private CommentDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.comment.CommentDetailActivity must be set".
        throw new IllegalStateException(CommentDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentDetailActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects CommentDetailActivity with the base members, a CommentPresenter and the StrategyLog.
  final class CommentDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent {
    private CommentDetailActivitySubcomponentImpl(CommentDetailActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new CommentPresenter built directly on Retrofit.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(CommentDetailActivity activity) {
      injectCommentDetailActivity(activity);
    }

    /**
     * Base members, then the presenter and the log.
     */
    @CanIgnoreReturnValue
    private CommentDetailActivity injectCommentDetailActivity(CommentDetailActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The presenter object belongs to this activity alone.
      CommentDetailActivity_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      CommentDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class FlutterFansActivitySubcomponentBuilder extends InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private FlutterFansActivity seedInstance;

    private FlutterFansActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.fans.FlutterFansActivity must be set".
        throw new IllegalStateException(FlutterFansActivity.class.getCanonicalName() + " must be set");
      }
      return new FlutterFansActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FlutterFansActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects FlutterFansActivity with the base members and the NetworkService.
  final class FlutterFansActivitySubcomponentImpl implements InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent {
    private FlutterFansActivitySubcomponentImpl(FlutterFansActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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

    /**
     * No presenter is built; only the fragment injector is new.
     */
    @CanIgnoreReturnValue
    private FlutterFansActivity injectFlutterFansActivity(FlutterFansActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The shared NetworkService, set on the service field.
      FlutterFansActivity_MembersInjector.injectService(instance, provideNetworkServiceProvider.get());
      return instance;
    }
  }

  final class CardDetailActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private CardDetailActivity seedInstance;

    private CardDetailActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.detail.CardDetailActivity must be set".
        throw new IllegalStateException(CardDetailActivity.class.getCanonicalName() + " must be set");
      }
      return new CardDetailActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CardDetailActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class MessageFansActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent
          .Builder {
    /**
     * Holds the seeded activity.
     */
    private MessageFansActivity seedInstance;

    private MessageFansActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.fans.MessageFansActivity must be set".
        throw new IllegalStateException(MessageFansActivity.class.getCanonicalName() + " must be set");
      }
      return new MessageFansActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageFansActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  final class CommentListActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent
          .Builder {
    /**
     * Holds the seeded activity.
     */
    private CommentListActivity seedInstance;

    private CommentListActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.comment.CommentListActivity must be set".
        throw new IllegalStateException(CommentListActivity.class.getCanonicalName() + " must be set");
      }
      return new CommentListActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(CommentListActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects CardDetailActivity with the base members and the StrategyLog.
  final class CardDetailActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent {
    private CardDetailActivitySubcomponentImpl(CardDetailActivitySubcomponentBuilder builder) {}

    /**
     * The method-level suppression covers the raw (Provider) casts in the map below, which the
     * class-level suppression already covers as well.
     */
    @SuppressWarnings("unchecked")
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry map, so a CardDetailFragment hosted here can be injected.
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

    @Override
    public void inject(CardDetailActivity activity) {
      injectCardDetailActivity(activity);
    }

    /**
     * Only the support-fragment injector is built fresh.
     */
    @CanIgnoreReturnValue
    private CardDetailActivity injectCardDetailActivity(CardDetailActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The activity's own log field gets the shared StrategyLog.
      CardDetailActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects MessageFansActivity with the base members, a MessageFansPresenter, the NetworkService
  // and the StrategyLog.
  final class MessageFansActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent {
    private MessageFansActivitySubcomponentImpl(MessageFansActivitySubcomponentBuilder builder) {}

    @SuppressWarnings("unchecked")
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new presenter on the shared Retrofit.
     */
    private MessageFansPresenter getMessageFansPresenter() {
      return new MessageFansPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(MessageFansActivity activity) {
      injectMessageFansActivity(activity);
    }

    /**
     * Base members, then three own members.
     */
    @CanIgnoreReturnValue
    private MessageFansActivity injectMessageFansActivity(MessageFansActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The presenter object held by this activity alone.
      MessageFansActivity_MembersInjector.injectMessageFansPresenter(instance, getMessageFansPresenter());
      // The NetworkService, passed in addition to the Retrofit-based presenter.
      MessageFansActivity_MembersInjector.injectService(instance, provideNetworkServiceProvider.get());
      MessageFansActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects CommentListActivity with the base members, a CommentPresenter and the StrategyLog.
  final class CommentListActivitySubcomponentImpl
      implements InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent {
    private CommentListActivitySubcomponentImpl(CommentListActivitySubcomponentBuilder builder) {}

    @SuppressWarnings("unchecked")
    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new CommentPresenter on Retrofit.
     */
    private CommentPresenter getCommentPresenter() {
      return new CommentPresenter(provideRetrofitProvider.get());
    }

    @Override
    public void inject(CommentListActivity activity) {
      injectCommentListActivity(activity);
    }

    /**
     * Base members, then the presenter and the log.
     */
    @CanIgnoreReturnValue
    private CommentListActivity injectCommentListActivity(CommentListActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      // The presenter object belongs to this activity alone.
      CommentListActivity_MembersInjector.injectCommentPresenter(instance, getCommentPresenter());
      CommentListActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Injects WXEntryActivity with the base members and a ShareManager.
  final class WXEntryActivitySubcomponentImpl
      implements InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent {
    private WXEntryActivitySubcomponentImpl(WXEntryActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen entries, read through the outer reference.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new ShareManager around the shared context, IWXAPI and StrategyLog.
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
     * Base members, then the share manager.
     */
    @CanIgnoreReturnValue
    private WXEntryActivity injectWXEntryActivity(WXEntryActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // The field named shareableManager receives the ShareManager built above.
      WXEntryActivity_MembersInjector.injectShareableManager(instance, getShareManager());
      return instance;
    }
  }

  final class WXEntryActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private WXEntryActivity seedInstance;

    private WXEntryActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.wxapi.WXEntryActivity must be set".
        throw new IllegalStateException(WXEntryActivity.class.getCanonicalName() + " must be set");
      }
      return new WXEntryActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WXEntryActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects ShareWeiboActivity with the base members and a ShareManager.
  final class ShareWeiboActivitySubcomponentImpl
      implements InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent {
    private ShareWeiboActivitySubcomponentImpl(ShareWeiboActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    /**
     * A new ShareManager on each call, built from three shared values.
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
     * Base members, then the share manager.
     */
    @CanIgnoreReturnValue
    private ShareWeiboActivity injectShareWeiboActivity(ShareWeiboActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // This ShareManager is not shared with WXEntryActivity or any fragment.
      ShareWeiboActivity_MembersInjector.injectShareManager(instance, getShareManager());
      return instance;
    }
  }

  final class ShareWeiboActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent.Builder {
    /**
     * Holds the seeded activity.
     */
    private ShareWeiboActivity seedInstance;

    private ShareWeiboActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.core.share.ShareWeiboActivity must be set".
        throw new IllegalStateException(
            ShareWeiboActivity.class.getCanonicalName() + " must be set");
      }
      return new ShareWeiboActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ShareWeiboActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Injects PersonalCenterActivity with the four base activity members only.
  final class PersonalCenterActivitySubcomponentImpl
      implements InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent {
    private PersonalCenterActivitySubcomponentImpl(
        PersonalCenterActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(ChosenFragment.class, (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(ChannelFragment.class, (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(NaviFragment.class, (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(AttentionFragment.class, (Provider) DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(MessageFragment.class, (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(MyFragment.class, (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(MyCollectListFragment.class, (Provider) DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(PoiDetailFragment.class, (Provider) DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(TopicDetailFragment.class, (Provider) DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(CardDetailFragment.class, (Provider) DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(DebugEnvironment.class, (Provider) DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(DebugInformation.class, (Provider) DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(DebugSettings.class, (Provider) DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(ImmerseFragment.class, (Provider) DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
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
     * Four base members and nothing more.
     */
    @CanIgnoreReturnValue
    private PersonalCenterActivity injectPersonalCenterActivity(PersonalCenterActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }
  }

  final class PersonalCenterActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent
          .Builder {
    /**
     * Holds the seeded activity.
     */
    private PersonalCenterActivity seedInstance;

    private PersonalCenterActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.personalcenter.PersonalCenterActivity must be
        // set".
        throw new IllegalStateException(
            PersonalCenterActivity.class.getCanonicalName() + " must be set");
      }
      return new PersonalCenterActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PersonalCenterActivity activity) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(activity);
    }
  }

  // Builder for the MyEditInfoActivity subcomponent.
  final class MyEditInfoActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent
      .Builder {
    private MyEditInfoActivity seedInstance;

    private MyEditInfoActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.my.MyEditInfoActivity must be set".
        throw new IllegalStateException(MyEditInfoActivity.class.getCanonicalName()
            + " must be set");
      }
      return new MyEditInfoActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MyEditInfoActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MyEditInfoActivity with the base members, a MyEditInfoPresenter and the StrategyLog.
  final class MyEditInfoActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent {
    private MyEditInfoActivitySubcomponentImpl(MyEditInfoActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new MyEditInfoPresenter over NetworkService.
     */
    private MyEditInfoPresenter getMyEditInfoPresenter() {
      return new MyEditInfoPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(MyEditInfoActivity instance) {
      injectMyEditInfoActivity(instance);
    }

    /**
     * Base members, then the presenter and the log.
     */
    @CanIgnoreReturnValue
    private MyEditInfoActivity injectMyEditInfoActivity(MyEditInfoActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance,
          getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      // A presenter object separate from the one MyBirthdayActivity gets.
      MyEditInfoActivity_MembersInjector.injectPresenter(
          instance, getMyEditInfoPresenter());
      // The same StrategyLog as the base member.
      MyEditInfoActivity_MembersInjector.injectStrategyLog(
          instance, providerStrategyLogProvider.get());
      return instance;
    }
  }

  // Builder for the MySettingActivity subcomponent.
  final class MySettingActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent
      .Builder {
    private MySettingActivity seedInstance;

    private MySettingActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.my.MySettingActivity must be set".
        throw new IllegalStateException(MySettingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new MySettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MySettingActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MySettingActivity with the four base activity members only.
  final class MySettingActivitySubcomponentImpl
      implements InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent {
    private MySettingActivitySubcomponentImpl(MySettingActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * Nothing here is specific to this activity beyond its type.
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

  // Builder for the NotifySettingActivity subcomponent, declared under the setting-notify
  // contributor.
  final class NotifySettingActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent
      .Builder {
    private NotifySettingActivity seedInstance;

    private NotifySettingActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.my.NotifySettingActivity must be set".
        throw new IllegalStateException(NotifySettingActivity.class.getCanonicalName()
            + " must be set");
      }
      return new NotifySettingActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(NotifySettingActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects NotifySettingActivity with the base members and a NotifySettingPresenter.
  final class NotifySettingActivitySubcomponentImpl
      implements InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent {
    private NotifySettingActivitySubcomponentImpl(NotifySettingActivitySubcomponentBuilder builder) {}

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen-entry support-fragment map.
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
     * A new NotifySettingPresenter over NetworkService.
     */
    private NotifySettingPresenter getNotifySettingPresenter() {
      return new NotifySettingPresenter(provideNetworkServiceProvider.get());
    }

    @Override
    public void inject(NotifySettingActivity instance) {
      injectNotifySettingActivity(instance);
    }

    /**
     * Base members, then the presenter.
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
      // The presenter object belongs to this activity alone.
      NotifySettingActivity_MembersInjector.injectMPresenter(
          instance, getNotifySettingPresenter());

      return instance;
    }
  }

    // Injects MyAttentionListActivity with the base members, a MyAttentionListPresenter and the
    // NetworkService.
    final class MyAttentionListActivitySubcomponentImpl implements InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent {
        /**
         * The fully qualified builder type names the same nested builder class declared further
         * down.
         */
        private MyAttentionListActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.MyAttentionListActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen entries, with each raw cast wrapped in extra parentheses; the map is
            // the same as elsewhere.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        /**
         * A new presenter over the shared NetworkService.
         */
        private MyAttentionListPresenter getMyAttentionListPresenter() {
            // The cast leaves the value unchanged, since the field is already a Provider of
            // NetworkService.
            return new MyAttentionListPresenter(((NetworkService) (provideNetworkServiceProvider.get())));
        }

        @Override
        public void inject(MyAttentionListActivity activity) {
            injectMyAttentionListActivity(activity);
        }

        /**
         * Base members, then the presenter and the service.
         */
        @CanIgnoreReturnValue
        private MyAttentionListActivity injectMyAttentionListActivity(MyAttentionListActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            // The presenter object held by this activity alone.
            MyAttentionListActivity_MembersInjector.injectPresenter(instance, getMyAttentionListPresenter());
            // The same NetworkService the presenter was built with.
            MyAttentionListActivity_MembersInjector.injectService(instance, ((NetworkService) (provideNetworkServiceProvider.get())));
            return instance;
        }
    }

    final class MyAttentionListActivitySubcomponentBuilder extends InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private MyAttentionListActivity seedInstance;

        private MyAttentionListActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.my.MyAttentionListActivity must be set".
                throw new IllegalStateException(MyAttentionListActivity.class.getCanonicalName() + " must be set");
            }
            return new MyAttentionListActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MyAttentionListActivity activity) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    // Injects VideoDetailActivity with the four base activity members only.
    final class VideoDetailActivitySubcomponentImpl implements InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent {
        private VideoDetailActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.VideoDetailActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(VideoDetailActivity activity) {
            injectVideoDetailActivity(activity);
        }

        /**
         * Four base members; no presenter.
         */
        @CanIgnoreReturnValue
        private VideoDetailActivity injectVideoDetailActivity(VideoDetailActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            return instance;
        }
    }

    final class VideoDetailActivitySubcomponentBuilder extends InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private VideoDetailActivity seedInstance;

        private VideoDetailActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.video.VideoDetailActivity must be set".
                throw new IllegalStateException(VideoDetailActivity.class.getCanonicalName() + " must be set");
            }
            return new VideoDetailActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(VideoDetailActivity activity) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

    // Injects LoginActivity with the base members and the NetworkService.
    final class LoginActivitySubcomponentImpl implements InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent {
        private LoginActivitySubcomponentImpl(com.baidu.xifan.core.di.DaggerApplicationComponent.LoginActivitySubcomponentBuilder builder) {
        }

        private Map<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>> getMapOfClassOfAndProviderOfFactoryOf() {
            // The fourteen-entry support-fragment map.
            return ImmutableMap.<Class<? extends android.support.v4.app.Fragment>, javax.inject.Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>builderWithExpectedSize(14).put(ChosenFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)))
                    .put(ChannelFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)))
                    .put(NaviFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)))
                    .put(AttentionFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)))
                    .put(MessageFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)))
                    .put(MyFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)))
                    .put(MyCollectListFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)))
                    .put(PoiDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)))
                    .put(TopicDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)))
                    .put(CardDetailFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)))
                    .put(DebugEnvironment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)))
                    .put(DebugInformation.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)))
                    .put(DebugSettings.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)))
                    .put(ImmerseFragment.class, ((Provider) (com.baidu.xifan.core.di.DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider))).build();
        }

        private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
        }

        @Override
        public void inject(LoginActivity activity) {
            injectLoginActivity(activity);
        }

        /**
         * Base members, then the service.
         */
        @CanIgnoreReturnValue
        private LoginActivity injectLoginActivity(LoginActivity instance) {
            BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
            BaseDaggerActivity_MembersInjector.injectMissionPresenter(instance, missionPresenterProvider.get());
            BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, providerStrategyLogProvider.get());
            // The cast to NetworkService leaves the shared object unchanged.
            LoginActivity_MembersInjector.injectService(instance, ((NetworkService) (provideNetworkServiceProvider.get())));
            return instance;
        }
    }

    final class LoginActivitySubcomponentBuilder extends InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.Builder {
        /**
         * Holds the seeded activity.
         */
        private LoginActivity seedInstance;

        private LoginActivitySubcomponentBuilder() {
        }

        @Override
        public InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent build() {
            if (seedInstance == null) {
                // The message reads "com.baidu.xifan.ui.login.LoginActivity must be set".
                throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
            }
            return new LoginActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(LoginActivity activity) {
            // Rejects null with NullPointerException.
            this.seedInstance = Preconditions.checkNotNull(activity);
        }
    }

  // Builder for the PublishActivity subcomponent.
  final class PublishActivitySubcomponentBuilder
      extends InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.Builder {
    private PublishActivity seedInstance;

    private PublishActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.publish.PublishActivity must be set".
        throw new IllegalStateException(
            PublishActivity.class.getCanonicalName() + " must be set");
      }
      return new PublishActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(PublishActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects PublishActivity with the four base activity members only. The helpers follow inject in
  // this class.
  final class PublishActivitySubcomponentImpl
      implements InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent {
    private PublishActivitySubcomponentImpl(PublishActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(PublishActivity activity) {
      injectPublishActivity(activity);
    }

    /**
     * Four base members; the support-fragment injector is the only new object.
     */
    @CanIgnoreReturnValue
    private PublishActivity injectPublishActivity(PublishActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      return instance;
    }

    /**
     * A new injector over the map built below.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen entries, read through the outer reference.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(
              ChosenFragment.class,
              (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(
              ChannelFragment.class,
              (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(
              NaviFragment.class,
              (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(
              AttentionFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(
              MessageFragment.class,
              (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(
              MyFragment.class,
              (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(
              MyCollectListFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(
              PoiDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(
              TopicDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(
              CardDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(
              DebugEnvironment.class,
              (Provider)
                  DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(
              DebugInformation.class,
              (Provider)
                  DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(
              DebugSettings.class,
              (Provider)
                  DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(
              ImmerseFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }
  }

  final class MainActivitySubcomponentBuilder
      extends InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.Builder {
    /**
     * Holds the seeded MainActivity.
     */
    private MainActivity seedInstance;

    private MainActivitySubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.MainActivity must be set".
        throw new IllegalStateException(
            MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MainActivity with the base members and seven own members. Only the MessagePresenter
  // and the fragment injector are built new.
  final class MainActivitySubcomponentImpl
      implements InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent {
    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * The four base members come first, then MainActivity's own, in the order shown.
     */
    @CanIgnoreReturnValue
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerApplicationComponent.this.getDispatchingAndroidInjectorOfFragment());
      BaseDaggerActivity_MembersInjector.injectMissionPresenter(
          instance, DaggerApplicationComponent.this.missionPresenterProvider.get());
      BaseDaggerActivity_MembersInjector.injectStrategyLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // A new MessagePresenter built on Retrofit.
      MainActivity_MembersInjector.injectMessagePresenter(instance, getMessagePresenter());
      // The shared LocationManager, the same one the application holds.
      MainActivity_MembersInjector.injectLocationManager(
          instance, DaggerApplicationComponent.this.providetLocationManagerProvider.get());
      // The same Bus that ChosenFragment and ImmerseFragment receive.
      MainActivity_MembersInjector.injectBus(
          instance, DaggerApplicationComponent.this.provideEventBusProvider.get());
      // The same StrategyLog as the base strategyLog field.
      MainActivity_MembersInjector.injectMLog(
          instance, DaggerApplicationComponent.this.providerStrategyLogProvider.get());
      // The shared ThunderLog.
      MainActivity_MembersInjector.injectMThunderLog(
          instance, DaggerApplicationComponent.this.providerThunderLogProvider.get());
      // The LogHelper singleton, also given to SearchActivity.
      MainActivity_MembersInjector.injectMLogHelper(
          instance, DaggerApplicationComponent.this.providerLogHelperProvider.get());
      // The shared NetworkService.
      MainActivity_MembersInjector.injectMService(
          instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }

    /**
     * The support-fragment injector handed to MainActivity, which covers every fragment class in
     * the map.
     */
    private DispatchingAndroidInjector<android.support.v4.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    private Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      // The fourteen entries, read through the outer reference.
      return ImmutableMap
          .<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>
              builderWithExpectedSize(14)
          .put(
              ChosenFragment.class,
              (Provider) DaggerApplicationComponent.this.chosenFragmentSubcomponentBuilderProvider)
          .put(
              ChannelFragment.class,
              (Provider) DaggerApplicationComponent.this.channelFragmentSubcomponentBuilderProvider)
          .put(
              NaviFragment.class,
              (Provider) DaggerApplicationComponent.this.naviFragmentSubcomponentBuilderProvider)
          .put(
              AttentionFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.attentionFragmentSubcomponentBuilderProvider)
          .put(
              MessageFragment.class,
              (Provider) DaggerApplicationComponent.this.messageFragmentSubcomponentBuilderProvider)
          .put(
              MyFragment.class,
              (Provider) DaggerApplicationComponent.this.myFragmentSubcomponentBuilderProvider)
          .put(
              MyCollectListFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.myCollectListFragmentSubcomponentBuilderProvider)
          .put(
              PoiDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.poiDetailFragmentSubcomponentBuilderProvider)
          .put(
              TopicDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.topicDetailFragmentSubcomponentBuilderProvider)
          .put(
              CardDetailFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.cardDetailFragmentSubcomponentBuilderProvider)
          .put(
              DebugEnvironment.class,
              (Provider)
                  DaggerApplicationComponent.this.debugEnvironmentSubcomponentBuilderProvider)
          .put(
              DebugInformation.class,
              (Provider)
                  DaggerApplicationComponent.this.debugInformationSubcomponentBuilderProvider)
          .put(
              DebugSettings.class,
              (Provider)
                  DaggerApplicationComponent.this.debugSettingsSubcomponentBuilderProvider)
          .put(
              ImmerseFragment.class,
              (Provider)
                  DaggerApplicationComponent.this.immerseFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Builds the presenter directly on Retrofit rather than on NetworkService.
     */
    private MessagePresenter getMessagePresenter() {
      return new MessagePresenter(DaggerApplicationComponent.this.provideRetrofitProvider.get());
    }
  }

  final class MessageAggregateStateSubcomponentBuilder
      extends InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.Builder {
    /**
     * Holds the seeded object.
     */
    private MessageAggregateState seedInstance;

    private MessageAggregateStateSubcomponentBuilder() {}

    @Override
    public InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent build() {
      if (seedInstance == null) {
        // The message reads "com.baidu.xifan.ui.message.im.MessageAggregateState must be set".
        throw new IllegalStateException(
            MessageAggregateState.class.getCanonicalName() + " must be set");
      }
      return new MessageAggregateStateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MessageAggregateState instance) {
      // Rejects null with NullPointerException.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  // Injects MessageAggregateState with a single member: the shared NetworkService.
  final class MessageAggregateStateSubcomponentImpl
      implements InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent {
    private MessageAggregateStateSubcomponentImpl(
        MessageAggregateStateSubcomponentBuilder builder) {}

    @Override
    public void inject(MessageAggregateState state) {
      injectMessageAggregateState(state);
    }

    /**
     * No fragment injector, presenter or log is set here.
     */
    @CanIgnoreReturnValue
    private MessageAggregateState injectMessageAggregateState(MessageAggregateState instance) {
      // The same NetworkService object every other screen receives.
      MessageAggregateState_MembersInjector.injectMService(
          instance, DaggerApplicationComponent.this.provideNetworkServiceProvider.get());
      return instance;
    }
  }
}
