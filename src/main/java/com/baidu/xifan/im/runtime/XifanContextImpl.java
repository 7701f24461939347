/*
 * Bridges IM code into the app. Page launches go through ARouter routes or MyUtils, and image
 * options and the head url come from XifanApplication and MyUtils. The two network calls run on
 * the io scheduler and deliver to their callback on the Android main thread. The start*Activity
 * methods report success as a boolean by catching any exception, while the other launchers let
 * exceptions propagate. getUserInfo answers failure with null and doFollowUser with -1, whether
 * the network service is missing, the response is empty or the request errors, and each may post
 * EventBus events on success.
 */
package com.baidu.xifan.im.runtime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.sumeru.universalimageloader.core.DisplayImageOptions;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.ubc.XifanUbcUtils;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.im.callback.IFollowCallback;
import com.baidu.xifan.im.callback.IUserInfoCallback;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.message.im.IMSessionRefreshEvent;
import com.baidu.xifan.ui.message.im.RemarkManager;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.MainNetworkServiceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Service
@Singleton
public class XifanContextImpl implements IXifanContext {
    @Override
    public boolean startUserInfoActivity(Context context, String authId) {
        // The context argument is unused; false is returned only if opening the personal center
        // throws, and the exception is printed rather than passed on.
        try {
            MyUtils.startPersonalCenterActivity(authId);
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean startMyInfoActivity(Context context) {
        try {
            // Same as startUserInfoActivity but for the logged-in user's own auth id.
            MyUtils.startPersonalCenterActivity(MyUtils.getUserAuthId());
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean startWebActivity(Context context, String url) {
        try {
            // Navigation here is called without a context, unlike the page launchers below, which
            // pass one.
            ARouter.getInstance()
                    .build("/route/browser")
                    .withString("url", url)
                    .navigation();
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public DisplayImageOptions getImageOptionsUser() {
        return XifanApplication.getImageOptionsUser();
    }

    @Override
    public DisplayImageOptions getImageOptions4My() {
        return XifanApplication.getImageOptions4My();
    }

    @Override
    public DisplayImageOptions getImageOptions4Image() {
        return XifanApplication.getImageOptions4Image();
    }

    @Override
    public String getUserHeadUrl() {
        return MyUtils.getUserHeadUrl();
    }

    @Override
    public void getPhotoByUrl(String url, IMPluginManager.IpluginGetBitmapListener listener) {
        NetImgUtils.getInstance(XifanApplication.getContext()).getPhotoByUrl(url, listener);
    }

    @Override
    public void getUserInfo(String uid, IUserInfoCallback listener) {
        NetworkService service = MainNetworkServiceProvider.get();
        // Without a network service the callback still fires, synchronously and with null, so the
        // caller gets an answer even on this path.
        if (null == service) {
            listener.onUserInfo(null);
            return;
        }

        CompositeDisposable disposable = new CompositeDisposable();
        // subscribeOn runs the request on the io scheduler; observeOn moves both the success and
        // error handlers onto the main thread, so the callback may touch views.
        Disposable disposable1 = service.getLoginUserInfo(uid, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A missing response at any level is reported as null, the same as a network
                    // error.
                    if (response == null || response.feedData == null || response.feedData.userinfo == null) {
                        listener.onUserInfo(null);
                        return;
                    }

                    // The caller is answered before the cache work below runs.
                    listener.onUserInfo(response.feedData.userinfo);
                    // 更新 ChatUserInfo 表
                    if (!TextUtils.isEmpty(IMUtils.api_decode_uid(uid))) {
                        UserBean userinfo = response.feedData.userinfo;
                        if (RemarkManager.getInstance().updateCache(userinfo)) {
                            EventBus.get().post(new IMSessionRefreshEvent());
                        }
                    }
                }, e -> listener.onUserInfo(null));
        disposable.add(disposable1);
    }

    @Override
    public void doFollowUser(UserBean bean, int follow, IFollowCallback listener) {
        NetworkService service = MainNetworkServiceProvider.get();
        // -1 is the failure value that IFollowCallback defines.
        if (null == service) {
            listener.onResult(-1);
            return;
        }

        CompositeDisposable disposable = new CompositeDisposable();
        // follow is 1 to follow or 0 to unfollow, as the interface states; the bean's authId, type
        // and thirdId identify the target, and the fixed string "xifan_fans" is the last argument.
        Disposable disposable1 = service.postFollowOper(bean.authId, follow, bean.type, bean.thirdId,
                "xifan_fans").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(followResponse -> {
                    if (followResponse != null && followResponse.getData() != null) {
                        // The listener runs before the event is posted, so a listener that writes
                        // the new state into this same bean has it visible to FollowSuccessEvent
                        // subscribers.
                        listener.onResult(followResponse.getData().getFollowState());
                        EventBus.get().post(new FollowSuccessEvent(bean));
                    }
                    else {
                        listener.onResult(-1);
                    }

                }, e -> listener.onResult(-1));
        disposable.add(disposable1);
    }

    @Override
    public void startImmersePage(Context context, String nid) {
        ARouter.getInstance().build("/route/immerse")
                .withString("cardFrom", "")
                .withString("nid", nid)
                .navigation(context);
    }

    @Override
    public void startPoiPage(Context context, String poiId) {
        ARouter.getInstance()
                .build("/route/poi/detail")
                .withString("key_poi_id", poiId)
                .navigation(context);
    }

    @Override
    public void startTopicPage(Context context, String topicId) {
        ARouter.getInstance()
                .build("/route/topic/detail")
                .withString("key_topic_id", topicId)
                .navigation(context);
    }

    @Override
    public void startUserHomePage(Context context, String authId) {
        ARouter.getInstance().build("/route/personal_center")
                .withString("auth_id", authId).navigation(context);
    }

    @Override
    public void displayRoundImage(Context context, ImageView view, String defaultUrl,
            @DimenRes int cornerRadius) {
        // Only XifanNetImgView instances are loaded, and any other ImageView is left as it is; the
        // dark logo serves as placeholder, and cornerRadius is a dimension resource id, not
        // pixels.
        Drawable drawable = PlaceHolderDrawable.darkPictureLogo(context);
        if (view instanceof XifanNetImgView) {
            NetImgUtils.getInstance(XifanApplication.getContext())
                    .displayRoundImage(defaultUrl, (XifanNetImgView) view, drawable, cornerRadius);
        }
    }

    @Override
    public void sendAssistItemShow(List<Pair<Long, Integer>> assistVidList) {
        XifanUbcUtils.getInstance().sendAssistItemShow(assistVidList);
    }

    @Override
    public void sendAssistItemClickEvent(long nid, int position) {
        XifanUbcUtils.getInstance().sendAssistItemClickEvent(nid, position);
    }
}
