package com.baidu.xifan.core.di;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import com.baidu.xifan.InjectorBuilder_ContributeCardDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCardVideoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCitiesActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCityListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCommentDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributeCommentListActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDemoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeDeveloperActivity;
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
import com.baidu.xifan.InjectorBuilder_ContributeMyEditInfoActivity;
import com.baidu.xifan.InjectorBuilder_ContributeMySettingActivity;
import com.baidu.xifan.InjectorBuilder_ContributePersonalCenterActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiDetailActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiMapActivity;
import com.baidu.xifan.InjectorBuilder_ContributePoiSugActivity;
import com.baidu.xifan.InjectorBuilder_ContributePublishActivity;
import com.baidu.xifan.InjectorBuilder_ContributeSettingNotifyActivity;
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

import javax.inject.Provider;

/**
 * The unchecked and rawtypes warnings come from the raw Provider casts in the activity map. Those
 * casts are what let differently typed builder providers share one map value type.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerApplicationComponent implements ApplicationComponent {

  // Each field below holds a provider for one activity's subcomponent builder. Fields are named
  // after the target activity, not after the InjectorBuilder class, and the two names do not
  // always agree: this one serves MainActivity through ContributeHomeActivity.
  private Provider<InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.Builder> publishActivitySubcomponentBuilderProvider;

  // This provider is keyed to LoginActivity in the map, even though it is declared through
  // ContributeDemoActivity.
  private Provider<InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.Builder> myAttentionListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent.Builder> myEditInfoActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent.Builder> mySettingActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent.Builder> notifySettingActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent.Builder> personalCenterActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.Builder> cardDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent.Builder> commentListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent.Builder> messageFansActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.Builder> flutterFansActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.Builder> commentDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.Builder> messageCommentActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.Builder> imageDetailActivitySubcomponentBuilderProvider;

  // MessageAggregateState sits in a map typed Class<? extends Activity>, so it must extend
  // Activity for this to compile.
  private Provider<InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.Builder> messageAggregateStateSubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.Builder> lightBrowserActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.Builder> poiDetailActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.Builder> poiMapActivitySubcomponentBuilderProvider;

  // This provider is keyed to PoiChooseActivity, reached through ContributePoiSugActivity.
  private Provider<InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.Builder> poiChooseActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.Builder> messageLikeActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.Builder> myBirthdayActivitySubcomponentBuilderProvider;

  // This provider is keyed to DevActivity, reached through ContributeDeveloperActivity.
  private Provider<InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.Builder> devActivitySubcomponentBuilderProvider;

  // This provider is keyed to ImmerseActivity, reached through ContributeCardVideoActivity.
  private Provider<InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.Builder> immerseActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLabelSetPersonalInfoActivity.LabelSetPersonalInfoActivitySubcomponent.Builder> labelSetPersonalInfoActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent.Builder> labelSetListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.Builder> cityListActivitySubcomponentBuilderProvider;

  private Provider<InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.Builder> citiesActivitySubcomponentBuilderProvider;

  @SuppressWarnings("unchecked")
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>> getMapOfClassOfAndProviderOfFactoryOf() {
    // Each key is the activity's runtime class and each value supplies that activity's
    // subcomponent builder. The raw (Provider) casts are needed because a Provider of a concrete
    // Builder is not a Provider<AndroidInjector.Factory<? extends Activity>> under Java's
    // invariant generics. The expected size of 38 matches the 38 put calls, so adding or removing
    // an activity should update both. Guava's build() throws IllegalArgumentException if the same
    // class is put twice.
    return ImmutableMap.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>builderWithExpectedSize(38).put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider).put(MessageAggregateState.class, (Provider) messageAggregateStateSubcomponentBuilderProvider).put(PublishActivity.class, (Provider) publishActivitySubcomponentBuilderProvider).put(LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider).put(VideoDetailActivity.class, (Provider) videoDetailActivitySubcomponentBuilderProvider).put(MyAttentionListActivity.class, (Provider) myAttentionListActivitySubcomponentBuilderProvider).put(MyEditInfoActivity.class, (Provider) myEditInfoActivitySubcomponentBuilderProvider).put(MySettingActivity.class, (Provider) mySettingActivitySubcomponentBuilderProvider).put(NotifySettingActivity.class, (Provider) notifySettingActivitySubcomponentBuilderProvider).put(PersonalCenterActivity.class, (Provider) personalCenterActivitySubcomponentBuilderProvider).put(ShareWeiboActivity.class, (Provider) shareWeiboActivitySubcomponentBuilderProvider).put(WXEntryActivity.class, (Provider) wXEntryActivitySubcomponentBuilderProvider).put(CardDetailActivity.class, (Provider) cardDetailActivitySubcomponentBuilderProvider).put(CommentListActivity.class, (Provider) commentListActivitySubcomponentBuilderProvider).put(MessageFansActivity.class, (Provider) messageFansActivitySubcomponentBuilderProvider).put(FlutterFansActivity.class, (Provider) flutterFansActivitySubcomponentBuilderProvider).put(CommentDetailActivity.class, (Provider) commentDetailActivitySubcomponentBuilderProvider).put(MessageCommentActivity.class, (Provider) messageCommentActivitySubcomponentBuilderProvider).put(ImageDetailActivity.class, (Provider) imageDetailActivitySubcomponentBuilderProvider).put(LightBrowserActivity.class, (Provider) lightBrowserActivitySubcomponentBuilderProvider).put(PoiDetailActivity.class, (Provider) poiDetailActivitySubcomponentBuilderProvider).put(PoiMapActivity.class, (Provider) poiMapActivitySubcomponentBuilderProvider).put(PoiChooseActivity.class, (Provider) poiChooseActivitySubcomponentBuilderProvider).put(TopicDetailActivity.class, (Provider) topicDetailActivitySubcomponentBuilderProvider).put(MessageLikeActivity.class, (Provider) messageLikeActivitySubcomponentBuilderProvider).put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilderProvider).put(SearchMoreUserActivity.class, (Provider) searchMoreUserActivitySubcomponentBuilderProvider).put(SearchMorePoiActivity.class, (Provider) searchMorePoiActivitySubcomponentBuilderProvider).put(MyBirthdayActivity.class, (Provider) myBirthdayActivitySubcomponentBuilderProvider).put(DevActivity.class, (Provider) devActivitySubcomponentBuilderProvider).put(SchemeInterceptorActivity.class, (Provider) schemeInterceptorActivitySubcomponentBuilderProvider).put(ImmerseActivity.class, (Provider) immerseActivitySubcomponentBuilderProvider).put(TopicListActivity.class, (Provider) topicListActivitySubcomponentBuilderProvider).put(PushDispatchActivity.class, (Provider) pushDispatchActivitySubcomponentBuilderProvider).put(LabelSetPersonalInfoActivity.class, (Provider) labelSetPersonalInfoActivitySubcomponentBuilderProvider).put(LabelSetListActivity.class, (Provider) labelSetListActivitySubcomponentBuilderProvider).put(CityListActivity.class, (Provider) cityListActivitySubcomponentBuilderProvider).put(CitiesActivity.class, (Provider) citiesActivitySubcomponentBuilderProvider).build();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    // A new map and injector are built on every call, so callers do not share one instance.
    // Injecting an Activity whose class is not a key in the map throws IllegalArgumentException
    // rather than silently skipping it. Subclasses are not matched through their parent's entry.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf());
  }

  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver(
      ) {
    // The map is empty, so no BroadcastReceiver can be injected through this injector. Any inject
    // call made through it throws.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>of());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    // This covers android.app.Fragment, the framework class, not the support-library Fragment. Its
    // map is empty, so injecting any Fragment through it throws.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>of());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    // The Service map is empty, so every Service injection request through this injector throws.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>of());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider(
      ) {
    // The ContentProvider map is empty, so every ContentProvider injection request through this
    // injector throws.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(ImmutableMap.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>of());
  }
}
