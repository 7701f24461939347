/*
 * Static entry point that a host app calls to set up the capture SDK and to open its recording,
 * preview, clipping and draft screens. init must run first: it stores the context, configures
 * Fresco, registers the proxy and seeds UgcSdk with default start data, which getSelectToppic,
 * getPopLimit and onSelectVideoFromAlbum later read. Each launcher builds a JSON parameter string
 * through UgcStartDataManager and parses it into a StartData. It then puts caller values such as
 * topic, button text and ad info on top and hands the object, and usually the string, to UgcSdk.
 * The draft, permission and file methods pass straight through to their managers.
 */
package com.baidu.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.AppContext;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.feature.authority.AuthorityConfigUpdateManager;
import com.baidu.ugc.feature.authority.AuthoritySharedPreferences;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.publish.Authpack;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.ui.activity.DraftListActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

public class Capture {
    /**
     * Set by the first init call and never cleared here, so every later init call returns at once,
     * even with a different context or proxy.
     */
    public static boolean sInited = false;
    private static boolean sFrescoInited = false;
    /**
     * Passed as the last argument to structureStartData by init and every launcher except the
     * album-upload clip launcher, which passes "1"; setAsyncPublish only affects start data built
     * after it is called.
     */
    public static String mAsyncUpload = "0";// 是否开启异步发布

    public static void setAsyncPublish(String asyncUpload) {
        mAsyncUpload = asyncUpload;
    }

    /**
     * Only the first call takes effect because of the sInited guard.
     */
    public static void init(Context context, IPoxy poxy) {
        if (sInited) {
            return;
        }
        AppContext.set(context);
        sInited = true;
        UgcSdk.getInstance().initContext(context);
        initFresco(context);
        setPoxy(poxy);
        UgcSdk.getInstance().setCacheDir(UgcFileManager.getBaiDuUgcCacheFile().getAbsolutePath());
        // 初始化 params
        String params = UgcStartDataManager.structureStartData(false, "", "", "", 0, mAsyncUpload);
        // Default start data: no login, empty page fields and a fifth argument of 0. The capture
        // launchers pass 1 there and the preview launcher passes 2.
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(params);
        // Seeding start data here lets getSelectToppic, getPopLimit and onSelectVideoFromAlbum
        // read values before any screen has been launched.
        UgcSdk.getInstance().setStartData(mStartData);
        UgcSdk.getInstance().getIPoxy().isSoloader(ArSettings.getArBrandType());// 初始化 AR动态库so
        com.baidu.minivideo.plugin.capture.Application.set(context);// 初始化 Application
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, so a 720x1280 bitmap takes
     * 1,843,200 bytes rather than 3,686,400. Any Throwable is printed and swallowed, so init goes
     * on even if Fresco setup fails.
     */
    private static void initFresco(Context context) {
        try {
            ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setBitmapsConfig(Bitmap.Config.RGB_565).build();
            Fresco.initialize(context, config);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Re-registers UgcSdk with the value from Authpack.a() and the given proxy; being public, it
     * can also be called after init to swap the proxy.
     */
    public static void setPoxy(IPoxy poxy) {
        UgcSdk.getInstance().init(Authpack.a(), poxy);
    }

    /**
     * 启动录制页
     *
     * @param needLogin              是否需要登录
     * @param pretab                 跳转前页面
     * @param mPageLoc               跳转前页面位置
     * @param mEntranceLoc           所属Tab
     * @param mCameraFacingValue     打开的默认摄像头
     * @param mRecommendTopicJsonStr 默认选中的话题
     * @param musicData              音乐数据
     * @param fufaceItem             FUface对象
     * @param publishBtnTxt          发布按钮文案
     * @param adExtInfo              广告附加信息
     */
    public static void startCaptureActivity(boolean needLogin, String pretab, String mPageLoc, String mEntranceLoc, int mCameraFacingValue,
                                            String mRecommendTopicJsonStr, MusicData musicData, FuFaceItem fufaceItem, String publishBtnTxt,
                                            String adExtInfo) {
        // The fifth argument is fixed at 1 here; the mCameraFacingValue parameter does not reach
        // structureStartData in this overload.
        String params = UgcStartDataManager.structureStartData(needLogin, pretab, mPageLoc, mEntranceLoc, 1, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(params);
        // When topic JSON is given, it is parsed into a new TopicSelect that replaces the one
        // produced by parsing the start data.
        if (mRecommendTopicJsonStr != null) {
            TopicSelect topicSelect = new TopicSelect();
            topicSelect.parse(mRecommendTopicJsonStr);
            mStartData.topicSelect = topicSelect;
        }
        // The button text and ad info from the caller overwrite whatever the parsed start data
        // held. setParams receives the raw JSON string alongside the parsed object.
        if (mStartData != null) {
            mStartData.publishBtnTxt = publishBtnTxt;
            mStartData.adExtInfo = adExtInfo;
            UgcSdk.getInstance().setParams(params);
            // This overload also forwards the music data and the face item to the screen.
            UgcSdk.getInstance().startActivity(mStartData, musicData, fufaceItem);
        }
    }

    /**
     * Same flow as the previous overload, but here params is topic JSON rather than a start-data
     * string, and the activity is started without music or face data.
     */
    public static void startCaptureActivity(boolean needLogin, String pretab, String mPageLoc, String mEntranceLoc, String
            params, String publishBtnTxt, String adExtInfo) {
        String parstr = UgcStartDataManager.structureStartData(needLogin, pretab, mPageLoc, mEntranceLoc, 1, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(parstr);
        if (params != null) {
            TopicSelect topicSelect = new TopicSelect();
            topicSelect.parse(params);
            mStartData.topicSelect = topicSelect;
        }
        if (mStartData != null) {
            mStartData.publishBtnTxt = publishBtnTxt;
            mStartData.adExtInfo = adExtInfo;
            UgcSdk.getInstance().setParams(parstr);
            UgcSdk.getInstance().startActivity(mStartData);
        }
    }

    /**
     * isMusicMerge fills the first slot of structureStartData and the literal "video_music_merge"
     * the fourth. needLogin and pretab are not passed to structureStartData here and go straight
     * to startActivity instead.
     */
    public static void startCaptureActivity(boolean needLogin, String pretab, boolean isMusicMerge, String mPageLoc, String mEntranceLoc, TopicSelect topicSelect, String publishBtnTxt, String adExtInfo) {
        String parstr = UgcStartDataManager.structureStartData(isMusicMerge, mPageLoc, mEntranceLoc, "video_music_merge", 1, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(parstr);
        // A null topic keeps whatever topicSelect came from parsing the start data.
        if (topicSelect != null) {
            mStartData.topicSelect = topicSelect;
        }
        if (mStartData != null) {
            mStartData.publishBtnTxt = publishBtnTxt;
            mStartData.adExtInfo = adExtInfo;
            UgcSdk.getInstance().setParams(parstr);
            UgcSdk.getInstance().startActivity(mStartData, needLogin, pretab);
        }
    }

    /**
     * Passes mCameraFacingValue to structureStartData instead of a fixed 1. The topic JSON is not
     * parsed here and goes to startActivity together with preTabName and preLoc.
     */
    public static void startCaptureActivity(boolean needLogin, String pretab, String mPageLoc, String mEntranceLoc, int mCameraFacingValue,
                                            String mRecommendTopicJsonStr, String preTabName, String preLoc, String publishBtnTxt, String adExtInfo) {
        String paramsString = UgcStartDataManager.structureStartData(needLogin, pretab, mPageLoc, mEntranceLoc, mCameraFacingValue, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(paramsString);
        if (mStartData != null) {
            mStartData.publishBtnTxt = publishBtnTxt;
            mStartData.adExtInfo = adExtInfo;
            UgcSdk.getInstance().setParams(paramsString);
            UgcSdk.getInstance().startActivity(mStartData, mRecommendTopicJsonStr, preTabName, preLoc);
        }
    }

    /**
     * Changes the TopicSelect held by the current start data in place, so later getSelectToppic
     * calls see it. selected follows the name: a null or "" name gives false, "abc" gives true.
     */
    public static void updateSelectTopic(String topicId, String topicName) {
        TopicSelect topicSelect = getSelectToppic();
        topicSelect.id = topicId;
        topicSelect.name = topicName;
        topicSelect.selected = !TextUtils.isEmpty(topicSelect.name);
    }

    /**
     * pageTab and pageLoc fill the third and fourth slots of structureStartData, with 2 as the
     * fifth argument, and the edit screen is opened with an empty second argument.
     */
    public static void startPreviewActivity(String pageTab, String pageLoc) {
        String params = UgcStartDataManager.structureStartData(false, "", pageTab, pageLoc, 2, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(params);
        if (mStartData != null) {
            UgcSdk.getInstance().setParams(params);
            UgcSdk.getInstance().startEditActivity(mStartData, "");
        }
    }

    /**
     * Uses the seven-argument structureStartData overload, which also takes preTab, with
     * "outer_album_upload" as the fourth field and async upload forced to "1". Unlike the other
     * launchers, it does not call setParams.
     */
    public static void startVideoClipActivity(String followJson, String preTab) {

        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(UgcStartDataManager.structureStartData(false, "", "", "outer_album_upload", 1, "1", preTab));
        if (mStartData != null) {
            // The pre-tab is read back from the parsed start data rather than from the preTab
            // argument.
            UgcSdk.getInstance().startVideoClipActivityWithData(mStartData, mStartData.mPreTab, followJson, 1, false);
        }
    }

    /**
     * Unlike the other clip launcher, this one uses mAsyncUpload, calls setParams and passes the
     * literal "video_album" where that overload passes the parsed pre-tab.
     */
    public static void startVideoClipActivity(String preTab) {
        String parstr = UgcStartDataManager.structureStartData(false, "", "", "", 1, mAsyncUpload);
        UgcSdk.StartData mStartData = UgcSdk.StartData.parseJSON(parstr);
        if (mStartData != null) {
            UgcSdk.getInstance().setParams(parstr);
            UgcSdk.getInstance().startVideoClipActivityWithData(mStartData, "video_album", preTab, 1, false);
        }
    }

    public static VideoDraftBean getLatestDraft(String userId) {
        return DraftManager.getInstance().getLatestDraft(userId);
    }

    public static boolean isInitialized() {
        return UgcSdk.getInstance().isInitialized();
    }

    /**
     * Reads from UgcSdk's current start data, which init seeds.
     */
    public static TopicSelect getSelectToppic() {
        return UgcSdk.getInstance().getStartData().topicSelect;
    }

    /**
     * Parses the draft JSON into a fresh VideoDraftBean before handing it to DraftManager.
     * updateDraftBeanAndDB and updateDraftVisibleResumePage follow the same parse-then-delegate
     * pattern.
     */
    public static void insertDbDraftBackUp(String draft, boolean backup) {
        VideoDraftBean videoDraftBean = new VideoDraftBean();
        videoDraftBean.parse(draft);
        DraftManager.getInstance().insertDbDraftBackUp(videoDraftBean, backup);
    }

    public static void queryByDraftNameAndUserId(String draftName, String userId) {
        DraftManager.getInstance().queryByDraftNameAndUserId(draftName, userId);
    }

    public static VideoDraftBean getCurrentEditDraft() {
        return DraftManager.getInstance().getCurrentEditDraft();
    }

    public static void updateDraftBeanAndDB(String draft, boolean executerHotFix) {
        VideoDraftBean videoDraftBean = new VideoDraftBean();
        videoDraftBean.parse(draft);
        DraftManager.getInstance().updateDraftBeanAndDB(videoDraftBean, executerHotFix);
    }

    public static void updateDraftVisibleResumePage(Context context, String draft, boolean visibleResumePage) {
        VideoDraftBean videoDraftBean = new VideoDraftBean();
        videoDraftBean.parse(draft);
        DraftManager.getInstance().updateDraftVisibleResumePage(context, videoDraftBean, visibleResumePage);
    }

    public static void revertBackUp() {
        DraftManager.getInstance().revertBackUp();
    }

    public static void authorityUpdateConfig() {
        AuthorityConfigUpdateManager.get().updateConfig();
    }

    public static void setAuthorityAlbumResult(boolean granted) {
        AuthoritySharedPreferences.setAuthorityAlbumResult(granted);
    }

    public static void openAppDetailPage(Context context) {
        PermissionSettingUtils.openAppDetailPage(context);
    }

    public static void finishAllActivity() {
        UgcSdk.getInstance().finishAllActivity();
    }

    public static void startDrafListActivity(Context context, String userId) {
        Intent intent = new Intent(context, DraftListActivity.class);
        // A null userId becomes an empty string, so the extra is always present.
        intent.putExtra("userId", userId == null ? "" : userId);
        // NEW_TASK is set for every context here, whereas onSelectVideoFromAlbum adds it only for
        // a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getPublishedFile(String publishedPath) {
        File publishedFile = FileUtils.getPublishedFile(publishedPath);
        // Returns null when FileUtils yields no file, otherwise that file's absolute path.
        return publishedFile != null ? publishedFile.getAbsolutePath() : null;
    }

    public static void setDraftFilePath(String path) {
        UgcFileManager.setDraftFilePath(path);
    }

    /**
     * Read from the current start data, so the value reflects the last start data UgcSdk holds.
     */
    public static int getPopLimit() {
        return UgcSdk.getInstance().getStartData().popLimit;
    }

    public static void onLiginChanged(boolean isLogin) {
        UgcSdk.getInstance().onLiginChanged(isLogin);
    }

    public static void onSelectVideoFromAlbum(Context mContext) {
        String pageLoc = "video_record";
        Intent intent = new Intent(mContext, UgcVideoCaptureActivity.class);
        // pageLoc is the constant "video_record", so this check always passes and the extras are
        // always attached; preloc is copied from the current start data.
        if (!TextUtils.isEmpty(pageLoc)) {
            Bundle bundle = new Bundle();
            bundle.putString("pretab", "video_record");
            bundle.putString("preloc", UgcSdk.getInstance().getStartData().mPreLoc);
            intent.putExtras(bundle);
        }
        // 非 Activity 的 context 启动需要新任务栈
        if (!(mContext instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    public static String getUserId() {
        return DraftManager.getInstance().getUserId();
    }

    public static void clearPublishedFolder() {
        FileUtils.clearPublishedFolder();
    }

    /**
     * Assigns userId to the current edit draft, then sends it through JSON to
     * updateDraftVisibleResumePage. That method parses a fresh bean and saves it with
     * visibleResumePage set to true.
     */
    public static void updateDraftwithUserId(Context context, String userId) {
        VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
        draftBean.setUserID(userId);
        updateDraftVisibleResumePage(context, draftBean.toJson().toString(), true);
    }
}
