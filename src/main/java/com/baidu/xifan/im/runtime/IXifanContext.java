package com.baidu.xifan.im.runtime;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.util.Pair;
import android.widget.ImageView;

import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.sumeru.universalimageloader.core.DisplayImageOptions;
import com.baidu.xifan.im.callback.IFollowCallback;
import com.baidu.xifan.im.callback.IUserInfoCallback;
import com.baidu.xifan.model.UserBean;

import java.util.List;

/**
 * Operations the IM screens call back into the host app for. Get an instance through
 * XifanBaseRuntime.getXifanContext(). In the shown implementation, the boolean start* methods
 * return false when launching throws, and the void start* methods report nothing. Async results
 * reach their callbacks on the main thread, except when no network service exists: then the
 * callback fires at once on the caller's thread, with -1 or null.
 */
public interface IXifanContext {
    /**
     * 进入用户信息页
     *
     * @param context 上下文
     * @param authId  用户
     * @return 是否调用成功
     */
    boolean startUserInfoActivity(Context context, String authId);

    /**
     * 进入个人信息页
     *
     * @param context 上下文
     * @return 是否调用成功
     */
    boolean startMyInfoActivity(Context context);

    /**
     * 进入 web 页面
     *
     * @param context 上下文
     * @param url     web 页面地址
     * @return 是否调用成功
     */
    boolean startWebActivity(Context context, String url);

    /**
     * 获取用户头像配置
     *
     * @return 头像配置
     */
    DisplayImageOptions getImageOptionsUser();

    /**
     * 获取拍摄配置
     *
     * @return 拍摄配置
     */
    DisplayImageOptions getImageOptions4My();

    /**
     * 获取图片配置
     *
     * @return 图片配置
     */
    DisplayImageOptions getImageOptions4Image();

    /**
     * 获取头像
     *
     * @return 用户头像url
     */
    String getUserHeadUrl();

    /**
     * 获取 Bitmap
     *
     * @param url      图片地址
     * @param listener 回调
     */
    void getPhotoByUrl(String url, IMPluginManager.IpluginGetBitmapListener listener);

    /**
     * 获取用户信息
     *
     * @param uid 用户 id
     */
    void getUserInfo(String uid, IUserInfoCallback listener);

    /**
     * 关注/取消关注
     *
     * @param bean     关注用户
     * @param follow   1 为关注，0 为取消关注
     * @param listener 关注结果回调
     */
    void doFollowUser(UserBean bean, int follow, IFollowCallback listener);

    /**
     * 进入单沉浸页
     *
     * @param context
     * @param nid
     */
    void startImmersePage(Context context, String nid);

    /**
     * 进入 POI 页
     *
     * @param context
     * @param poiId
     */
    void startPoiPage(Context context, String poiId);

    /**
     * 进入话题页
     *
     * @param context
     * @param topicId
     */
    void startTopicPage(Context context, String topicId);

    /**
     * 进入用户主页
     *
     * @param context
     * @param authId
     */
    void startUserHomePage(Context context, String authId);

    /**
     * 设置圆形IM，仅供IM调用
     */
    void displayRoundImage(Context context, ImageView view, String defaultUrl, @DimenRes int cornerRadius);

    /**
     * Assist 组件PDAU统计
     *
     * @param assistVidList list_id , item_pos
     */
    void sendAssistItemShow(List<Pair<Long, Integer>> assistVidList);

    /**
     * Assist 组件点击PDAU
     *
     * @param nid      周边Nid
     * @param position Vid的位置
     */
    void sendAssistItemClickEvent(long nid, int position);
}
