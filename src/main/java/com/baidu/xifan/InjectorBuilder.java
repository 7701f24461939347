/*
 * Lists every activity and fragment type that gets its @Inject members filled through
 * dagger-android, with one abstract method per type. For each @ContributesAndroidInjector method,
 * dagger-android adds to this module's includes a companion module named InjectorBuilder_ plus the
 * capitalised method name, and that companion declares a subcomponent for the returned type. A
 * component that installs InjectorBuilder therefore gains every entry. When an instance asks to be
 * injected, the dispatching injector looks up its exact class in the activity or fragment factory
 * map, builds a fresh subcomponent seeded with that instance, and fills its members from the
 * parent component's bindings.
 */
package com.baidu.xifan;

import com.baidu.xifan.core.share.ShareWeiboActivity;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.chosen.ChannelFragment;
import com.baidu.xifan.ui.chosen.ChosenFragment;
import com.baidu.xifan.ui.chosen.NaviFragment;
import com.baidu.xifan.ui.citylist.CitiesActivity;
import com.baidu.xifan.ui.citylist.CityListActivity;
import com.baidu.xifan.ui.comment.CommentDetailActivity;
import com.baidu.xifan.ui.comment.CommentListActivity;
import com.baidu.xifan.ui.detail.CardDetailActivity;
import com.baidu.xifan.ui.detail.CardDetailFragment;
import com.baidu.xifan.ui.developer.DebugEnvironment;
import com.baidu.xifan.ui.developer.DebugInformation;
import com.baidu.xifan.ui.developer.DebugSettings;
import com.baidu.xifan.ui.developer.DevActivity;
import com.baidu.xifan.ui.gallery.ImageDetailActivity;
import com.baidu.xifan.ui.immerse.ImmerseActivity;
import com.baidu.xifan.ui.immerse.ImmerseFragment;
import com.baidu.xifan.ui.launcher.LabelSetListActivity;
import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;
import com.baidu.xifan.ui.login.LoginActivity;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.message.comment.MessageCommentActivity;
import com.baidu.xifan.ui.message.fans.FlutterFansActivity;
import com.baidu.xifan.ui.message.fans.MessageFansActivity;
import com.baidu.xifan.ui.message.im.MessageAggregateState;
import com.baidu.xifan.ui.message.like.MessageLikeActivity;
import com.baidu.xifan.ui.my.LightBrowserActivity;
import com.baidu.xifan.ui.my.MyAttentionListActivity;
import com.baidu.xifan.ui.my.MyBirthdayActivity;
import com.baidu.xifan.ui.my.MyCollectListFragment;
import com.baidu.xifan.ui.my.MyEditInfoActivity;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.my.MySettingActivity;
import com.baidu.xifan.ui.my.NotifySettingActivity;
import com.baidu.xifan.ui.personalcenter.PersonalCenterActivity;
import com.baidu.xifan.ui.poi.PoiChooseActivity;
import com.baidu.xifan.ui.poi.PoiDetailActivity;
import com.baidu.xifan.ui.poi.PoiDetailFragment;
import com.baidu.xifan.ui.poi.PoiMapActivity;
import com.baidu.xifan.ui.publish.PublishActivity;
import com.baidu.xifan.ui.router.PushDispatchActivity;
import com.baidu.xifan.ui.router.SchemeInterceptorActivity;
import com.baidu.xifan.ui.search.SearchActivity;
import com.baidu.xifan.ui.search.SearchMorePoiActivity;
import com.baidu.xifan.ui.search.SearchMoreUserActivity;
import com.baidu.xifan.ui.topic.TopicDetailActivity;
import com.baidu.xifan.ui.topic.TopicDetailFragment;
import com.baidu.xifan.ui.topic.TopicListActivity;
import com.baidu.xifan.ui.video.VideoDetailActivity;
import com.baidu.xifan.wxapi.WXEntryActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The activities and fragments that get their members injected: each method names one, and
 * dagger-android's processor made the module InjectorBuilder_Contribute&lt;Name&gt; that holds its
 * subcomponent (checked in beside this file).
 */
@Module
public abstract class InjectorBuilder {

    /**
     * Each method must stay abstract and take no parameters, and Dagger never calls it. Only the
     * return type matters for injection, because it becomes both the map key and the
     * subcomponent's target. The method name only fixes the companion module's class name, here
     * InjectorBuilder_ContributeAttentionFragment.
     */
    @ContributesAndroidInjector
    abstract AttentionFragment contributeAttentionFragment();

    /**
     * The map is looked up by the instance's exact runtime class, so a subclass of
     * CardDetailActivity is not covered by this entry and needs a method of its own; without one,
     * asking to inject it fails with an IllegalArgumentException.
     */
    @ContributesAndroidInjector
    abstract CardDetailActivity contributeCardDetailActivity();

    /**
     * The activity and the fragment get separate subcomponents that are siblings under the
     * installing component, so neither one can see the instance seeded into the other.
     */
    @ContributesAndroidInjector
    abstract CardDetailFragment contributeCardDetailFragment();

    /**
     * ImmerseActivity, the return type, is what gets injected. The name
     * contributeCardVideoActivity only yields the companion module
     * InjectorBuilder_ContributeCardVideoActivity, so renaming the method renames that class as
     * well.
     */
    @ContributesAndroidInjector
    abstract ImmerseActivity contributeCardVideoActivity();

    /**
     * Likewise, ImmerseFragment is injected here and InjectorBuilder_ContributeCardVideoFragment
     * holds its subcomponent, which goes into the support-fragment map.
     */
    @ContributesAndroidInjector
    abstract ImmerseFragment contributeCardVideoFragment();

    @ContributesAndroidInjector
    abstract ChannelFragment contributeChannelFragment();

    @ContributesAndroidInjector
    abstract ChosenFragment contributeChosenFragment();

    @ContributesAndroidInjector
    abstract CitiesActivity contributeCitiesActivity();

    @ContributesAndroidInjector
    abstract CityListActivity contributeCityListActivity();

    @ContributesAndroidInjector
    abstract CommentDetailActivity contributeCommentDetailActivity();

    @ContributesAndroidInjector
    abstract CommentListActivity contributeCommentListActivity();

    /**
     * DebugEnvironment, DebugInformation and DebugSettings are android.support.v4.app.Fragment
     * types, so their builders go into the support-fragment map rather than the activity map.
     */
    @ContributesAndroidInjector
    abstract DebugEnvironment contributeDebugEnvironment();

    @ContributesAndroidInjector
    abstract DebugInformation contributeDebugInformation();

    @ContributesAndroidInjector
    abstract DebugSettings contributeDebugSettings();

    /**
     * LoginActivity is the injected type, and its companion module is
     * InjectorBuilder_ContributeDemoActivity.
     */
    @ContributesAndroidInjector
    abstract LoginActivity contributeDemoActivity();

    @ContributesAndroidInjector
    abstract DevActivity contributeDeveloperActivity();

    /**
     * MessageFragment is the injected type; its subcomponent sits inside
     * InjectorBuilder_ContributeDiscoverFragment.
     */
    @ContributesAndroidInjector
    abstract MessageFragment contributeDiscoverFragment();

    @ContributesAndroidInjector
    abstract FlutterFansActivity contributeFlutterFansActivity();

    /**
     * MainActivity is in this package, so it needs no import; the method name yields
     * InjectorBuilder_ContributeHomeActivity.
     */
    @ContributesAndroidInjector
    abstract MainActivity contributeHomeActivity();

    @ContributesAndroidInjector
    abstract ImageDetailActivity contributeImageDetailActivity();

    @ContributesAndroidInjector
    abstract LabelSetListActivity contributeLabelSetListActivity();

    @ContributesAndroidInjector
    abstract LabelSetPersonalInfoActivity contributeLabelSetPersonalInfoActivity();

    @ContributesAndroidInjector
    abstract LightBrowserActivity contributeLightBrowserActivity();

    @ContributesAndroidInjector
    abstract MessageAggregateState contributeMessageAggregateState();

    @ContributesAndroidInjector
    abstract MessageCommentActivity contributeMessageCommentActivity();

    @ContributesAndroidInjector
    abstract MessageFansActivity contributeMessageFansActivity();

    @ContributesAndroidInjector
    abstract MessageLikeActivity contributeMessageLikeActivity();

    @ContributesAndroidInjector
    abstract MyAttentionListActivity contributeMyAttentionListActivity();

    @ContributesAndroidInjector
    abstract MyBirthdayActivity contributeMyBirthdayActivity();

    @ContributesAndroidInjector
    abstract MyCollectListFragment contributeMyCollectListFragment();

    @ContributesAndroidInjector
    abstract MyEditInfoActivity contributeMyEditInfoActivity();

    @ContributesAndroidInjector
    abstract MyFragment contributeMyFragment();

    @ContributesAndroidInjector
    abstract MySettingActivity contributeMySettingActivity();

    @ContributesAndroidInjector
    abstract NaviFragment contributeNaviFragment();

    @ContributesAndroidInjector
    abstract PersonalCenterActivity contributePersonalCenterActivity();

    @ContributesAndroidInjector
    abstract PoiDetailActivity contributePoiDetailActivity();

    @ContributesAndroidInjector
    abstract PoiDetailFragment contributePoiDetailFragment();

    @ContributesAndroidInjector
    abstract PoiMapActivity contributePoiMapActivity();

    /**
     * PoiChooseActivity is the type that gets injected, while the companion module's name follows
     * contributePoiSugActivity.
     */
    @ContributesAndroidInjector
    abstract PoiChooseActivity contributePoiSugActivity();

    @ContributesAndroidInjector
    abstract PublishActivity contributePublishActivity();

    @ContributesAndroidInjector
    abstract PushDispatchActivity contributePushDispatchActivity();

    @ContributesAndroidInjector
    abstract SchemeInterceptorActivity contributeSchemeInterceptorActivity();

    /**
     * Each returned type may appear only once. A second method returning, say, SearchActivity
     * would put two factories under the same map key, and Dagger rejects that when it builds the
     * component.
     */
    @ContributesAndroidInjector
    abstract SearchActivity contributeSearchActivity();

    @ContributesAndroidInjector
    abstract SearchMorePoiActivity contributeSearchMorePoiActivity();

    @ContributesAndroidInjector
    abstract SearchMoreUserActivity contributeSearchMoreUserActivity();

    /**
     * NotifySettingActivity is the injected type, whatever the method is called.
     */
    @ContributesAndroidInjector
    abstract NotifySettingActivity contributeSettingNotifyActivity();

    @ContributesAndroidInjector
    abstract ShareWeiboActivity contributeShareWeiboActivity();

    @ContributesAndroidInjector
    abstract TopicDetailActivity contributeTopicDetailActivity();

    @ContributesAndroidInjector
    abstract TopicDetailFragment contributeTopicDetailFragment();

    @ContributesAndroidInjector
    abstract TopicListActivity contributeTopicListActivity();

    @ContributesAndroidInjector
    abstract VideoDetailActivity contributeVideoDetailActivity();

    /**
     * If a method is removed while its type still asks to be injected, no factory is left under
     * that class and the injection fails at run time.
     */
    @ContributesAndroidInjector
    abstract WXEntryActivity contributeWXEntryActivity();
}
