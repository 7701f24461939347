/*
 * Holds the entry settings for the capture flow and forwards capture, draft, publish and muxing
 * requests to CapturePlugin. It is a lazily created singleton. Callers set the hint, tab,
 * location, topic, button text, ad info and update data through setters before calling
 * initStartData or a startCaptureActivity overload; those methods read the fields at call time.
 * Start data for pop limit, top-window duration and sync display is rebuilt from the same fields
 * and parsed on every query. Muxer results go to the plugin as small JSON status strings.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture;

import android.app.Activity;
import android.content.Context;

import com.baidu.minivideo.plugin.capture.bean.FaceItem;
import com.baidu.minivideo.plugin.capture.bean.MusicData;
import com.baidu.minivideo.plugin.capture.db.UgcSharedPreferences;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.ugc.Capture;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.videocapture.minivideo.plugin.capture.ReportProvided;
import com.baidu.xifan.ui.videocapture.minivideo.plugin.capture.UgcPoxy;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.config.ArBrandConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍摄入口管理类
 */
public class CaptureManager {

    public static boolean DEBUG = false;

    /**
     * Static and public, so it is one value shared by all callers rather than per instance;
     * initStartData forwards whatever it holds at that moment.
     */
    public static String mSchemeCameraDirection;

    private static final String TAG = "CaptureManagerTag";

    /**
     * Entry settings read by the start and start-data methods when they run. They stay null, false
     * or 0 until their setters are called.
     */
    private String mPublishHint;
    private String mPreTab;
    private boolean isHideAlbum = false;
    private String mPreLoc;
    private String mAdExtInfo;
    private String mPublishBtnTxt;
    private String mShowInCameraEntrance;
    private String mUpdateData;
    private int mOpenCaptureSource;
    /**
     * volatile so that threads reading it outside the lock in getInstance see a fully built
     * instance.
     */
    private static volatile CaptureManager sInstance;
    /**
     * Null means no topic was chosen; the start calls then pass null in place of the topic's JSON.
     */
    private TopicSelect mTopicSelect = null;

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists. The inner
     * check keeps two racing threads from building two managers.
     */
    public static CaptureManager getInstance() {
        if (sInstance == null) {
            synchronized (CaptureManager.class) {
                if (sInstance == null) {
                    sInstance = new CaptureManager();
                }
            }
        }
        return sInstance;
    }

    private CaptureManager() {
    }

    /**
     * Registers a new UgcPoxy with Capture under the application context. Through that proxy the
     * SDK obtains its callback, reporter and asset streams.
     */
    public void init() {
        Capture.init(XifanApplication.getContext(),new UgcPoxy());
    }

    public ReportProvided report() {
        return ReportProvided.getInstance();
    }

    public void setHideAlbum(boolean hideAlbum) {
        isHideAlbum = hideAlbum;
    }

    public void setmPublishHint(String publishHint) {
        mPublishHint = publishHint;
    }

    public void setPreTab(String preTab) {
        mPreTab = preTab;
    }

    public void setPreLoc(String preLoc) {
        mPreLoc = preLoc;
    }

    public void setTopicSelect(TopicSelect topicSelect) {
        this.mTopicSelect = topicSelect;
    }

    public void setOpenCaptureSource(int sourceCode) {
        mOpenCaptureSource = sourceCode;
    }

    public int getOpenCaptureSource() {
        return mOpenCaptureSource;
    }

    public String getPublishBtnTxt() {
        return mPublishBtnTxt;
    }

    public void setPublishBtnTxt(String txt_publish_btn) {
        this.mPublishBtnTxt = txt_publish_btn;
    }

    public String getAdExtInfo() {
        return mAdExtInfo;
    }

    public void setAdExtInfo(String adExtInfo) {
        this.mAdExtInfo = adExtInfo;
    }


    public void setShowInCameraEntrance(String showInCameraEntrance) {
        this.mShowInCameraEntrance = showInCameraEntrance;
    }

    public void setUpdateData(String data) {
        this.mUpdateData = data;
    }

    /***
     * 初始化起步数据
     */
    public void initStartData() {
        // Sends the current field values in one positional call, with the topic serialized to a
        // JSON string. Setters called afterwards change only later calls.
        CapturePlugin.initStartData(isHideAlbum, mPublishHint, mPreTab,
                mPreLoc, 1, mTopicSelect != null ? mTopicSelect.toJson().toString() : null,
                mPublishBtnTxt, mAdExtInfo, mSchemeCameraDirection, mShowInCameraEntrance, mUpdateData);
    }

    /***
     * 帖子发布页入口拍摄,包含音乐，贴纸，单独的拍摄相册等一起
     *
     * @param musicData   音乐
     * @param faceItem    贴纸
     */
    public void startCaptureActivity(MusicData musicData, FaceItem faceItem) {
        // Music and face item are serialized to JSON, and a null face item becomes null. The three
        // nulls fill the slots that the path, cmd and micID overload supplies.
        CapturePlugin.startCaptureActivity(isHideAlbum, mPublishHint, mPreTab, mPreLoc, 1,
                mTopicSelect != null ? mTopicSelect.toJson().toString() : null,
                MusicData.toJSON(musicData),
                faceItem != null ? faceItem.toJson().toString() : null, null, null, null,
                ArBrandConfig.getArBrandType(), mPublishBtnTxt, mAdExtInfo);
    }

    public void startVideoClipActivity(String filePath) {
        CapturePlugin.startVideoClipActivity(filePath);
    }

    public void startVideoClipActivity(String filePath, String sublevel) {
        CapturePlugin.startVideoClipActivity(filePath, sublevel);
    }

    public void startArSetting(String source) {
        CapturePlugin.startVideoClipActivity(source);
    }

    public void getLatestDraft(String userId, InvokeCallback invokeCallback) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.getLatestDraft(userId, invokeCallback);
        }
    }

    /**
     * Passes the caller's mSubLevel argument where the other overloads pass mPreLoc, and sends
     * null for topic, music and face item.
     */
    public void startCaptureActivity(String path, String mSubLevel, String cmd, String micID) {
        CapturePlugin.startCaptureActivity(isHideAlbum, mPublishHint, mPreTab, mSubLevel, 1,
                null, null, null, path, cmd, micID, ArBrandConfig.getArBrandType(), mPublishBtnTxt, mAdExtInfo);
    }

    /**
     * Passes the TopicSelect object itself rather than its JSON string, together with the music
     * item.
     */
    public void startCaptureActivity(boolean isFromCutVideo, MusicData item) {
        CapturePlugin.startCaptureActivity(isFromCutVideo, item, isHideAlbum, mPublishHint, mPreTab,
                mTopicSelect != null ? mTopicSelect : null,
                ArBrandConfig.getArBrandType(), mPublishBtnTxt, mAdExtInfo);
    }


    public void startPreviewActivity(String mSubLevel, String itemJson) {
        CapturePlugin.startPreviewActivity(mSubLevel, itemJson);
    }

    public void updateSelectTopic(String topicName, String topicId) {
        CapturePlugin.updateSelectTopic(topicName, topicId);
    }

    /**
     * Returns true unconditionally, so every guard in this class that checks it lets the
     * CapturePlugin call through.
     */
    public boolean isCapturePluginInstalled() {
        return true;
    }

    public void revertBackUp() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.revertBackUp();
        }
    }

    public void authorityUpdateConfig() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.authorityUpdateConfig();
        }
    }


    public void setAuthorityAlbumResult(boolean isSuc) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.setAuthorityAlbumResult(isSuc);
        }
    }

    public void openAppDetailPage(Context context) {
        PermissionSettingUtils.openAppDetailPage(context);
    }

    public void insertDbDraftBackUp(String draftName, boolean isSave) {
        CapturePlugin.insertDbDraftBackUp(draftName, isSave);
    }

    // 通过名字和 UserId 来查找指定的数据
    public void queryByDraftNameAndUserId(String draftId, String userId) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.queryByDraftNameAndUserId(draftId, userId);
        }
    }

    public void startCapture(Activity activity, String topicId, boolean b, boolean b1) {
    }

    public void finishAllActivity() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.finishAllActivity();
        }
    }

    public void setCaptureData(String first, String second, String third) {
    }

    /**
     * Forwards the update data stored by setUpdateData together with the context and sub id.
     */
    public void startDrafListActivity(Context context, String fromSubId) {
        CapturePlugin.startDrafListActivity(context, fromSubId, mUpdateData);
    }

    /**
     * Wall-clock time of the previous getSoloaderDiffTime call; 0 means it has not been called
     * yet.
     */
    private static long sStartSoloaderTime = 0L;

    /**
     * Returns the milliseconds since the previous call and restarts the clock. For example, the
     * first call returns 0 and records the time; a call 300 ms later returns 300 and records the
     * new time.
     */
    private static long getSoloaderDiffTime(){
        long sDiffTime = 0L;
        if (sStartSoloaderTime > 0) {
            sDiffTime = System.currentTimeMillis() - sStartSoloaderTime;
        }
        sStartSoloaderTime = System.currentTimeMillis();
        return sDiffTime;
    }

    public void getPublishedFile(String fileData, InvokeCallback invokeCallback) {
        CapturePlugin.getPublishedFile(fileData, invokeCallback);
    }

    public void getDraftChildFile(String draftname, InvokeCallback invokeCallback) {
        CapturePlugin.getDraftChildFile(draftname, invokeCallback);
    }

    public void setDraftFilePath(String draftPath) {
        CapturePlugin.setDraftFilePath(draftPath);
    }

    public int getPopLimit() {
        // Builds the start-data JSON from the hide-album flag, hint, tab and location plus a
        // constant argument, then parses it. Each call repeats the build and parse.
        String structureStartData = UgcStartDataManager.structureStartData(isHideAlbum, mPublishHint, mPreTab, mPreLoc, 1);
        UgcSdk.StartData startData = UgcSdk.StartData.parseJSON(structureStartData);
        return startData.popLimit;
    }

    /**
     * Each call builds a fresh StartData from the current field values, so later setter calls
     * change later results.
     */
    public UgcSdk.StartData getStartData() {
        String structureStartData = UgcStartDataManager.structureStartData(isHideAlbum, mPublishHint, mPreTab, mPreLoc, 1);
        UgcSdk.StartData startData = UgcSdk.StartData.parseJSON(structureStartData);
        return startData;
    }

    /**
     * Falls back to 5 when no start data is available. It reaches the start data through the
     * singleton, which is this same object because the constructor is private.
     */
    public int getSyncTopWindowDuration() {
        final int topWindowDuration = 5;
        UgcSdk.StartData startData = CaptureManager.getInstance().getStartData();
        if (startData != null) {
            return startData.topWindowDuration;
        }
        return topWindowDuration;
    }

    public void onLiginChanged(boolean isLogin) {
        CapturePlugin.onLiginChanged(isLogin);
    }

    public void updateDraftwithUserId(Context context, String userId) {
        CapturePlugin.updateDraftwithUserId(context, userId);
    }

    public void clearPublishedFolder() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.clearPublishedFolder();
        }
    }

    public void getDetailDraftFilePath(String userId, InvokeCallback invokeCallback) {
        CapturePlugin.getDetailDraftFilePath(userId, invokeCallback);
    }

    public void getDraftFileName(InvokeCallback invokeCallback) {
        CapturePlugin.getDraftFileName(invokeCallback);
    }

    public void getPrivateCaptureRootChildDir(String prefixName, InvokeCallback invokeCallback) {
        CapturePlugin.getPrivateCaptureRootChildDir(prefixName, invokeCallback);
    }

    /**
     * The syncShowWhere values that isSyncShowHome treats as showing on the home feed.
     */
    private static final int SYNC_SHOW_WHERE_PUBLISH_MAIN = 1;
    private static final int SYNC_SHOW_WHERE_MAIN_AND_FOLLOW = 3;

    /**
     * Defaults to 3 (SYNC_SHOW_WHERE_MAIN_AND_FOLLOW) when the start data is null.
     */
    public int getSyncShowWhere() {
        UgcSdk.StartData startData = getStartData();
        if (startData != null) {
            return startData.syncShowWhere;
        }
        return SYNC_SHOW_WHERE_MAIN_AND_FOLLOW;
    }

    public boolean isSyncShowHome() {
        // True only for 1 or 3; a parsed value of 2, for example, gives false. Each
        // getSyncShowWhere call rebuilds and parses the start data, so this can happen twice per
        // call.
        return getSyncShowWhere() == SYNC_SHOW_WHERE_MAIN_AND_FOLLOW || getSyncShowWhere()==SYNC_SHOW_WHERE_PUBLISH_MAIN;
    }

    public void initPostManager(String dataString) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.initPostManager(dataString);
        }
    }

    public void releaseOfPostManager() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.releaseOfPostManager();
        }
    }

    public void getPublishProgressEntity(InvokeCallback invokeCallback) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.getPublishProgressEntity(invokeCallback);
        }
    }

    public void setFollowSyncIconCloseTimes() {
        if (isCapturePluginInstalled()) {
            CapturePlugin.setFollowSyncIconCloseTimes();
        }
    }

    public void retryOfPostManager() {
        CapturePlugin.retryOfPostManager();
    }

    public void isPublishVideo(InvokeCallback callback) {
        if (isCapturePluginInstalled()) {
            CapturePlugin.isPublishVideo(callback);
        }
    }

    public void setIndexSyncIconCloseTimes() {
        CapturePlugin.setIndexSyncIconCloseTimes();
    }

    public void checkVideo(InvokeCallback callback) {
        CapturePlugin.checkVideo(callback);
    }

    public void stopMusic() {
        CapturePlugin.stopMusic();
    }


    public void setAsyncPublish(String bdUgcSwitch) {
        CapturePlugin.setAsyncPublish(bdUgcSwitch);
    }

    public void onMuxerFail() {
        // Each muxer status is a JSON string with a status key. A JSONException is printed and the
        // object is still sent, possibly without that key.
        JSONObject object = new JSONObject();
        try {
            object.put("status", CapturePlugin.STATUS_FAIL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CapturePlugin.onMuxerStatus(object.toString());
    }

    public void onMuxerSuccess(String path){
        JSONObject object = new JSONObject();
        try {
            object.put("status", CapturePlugin.STATUS_SUC);
            // org.json drops a key whose value is null, so a null path yields a message with only
            // the status.
            object.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CapturePlugin.onMuxerStatus(object.toString());
    }

    public void onMuxerProgress(int progress){
        JSONObject object = new JSONObject();
        try {
            object.put("status", CapturePlugin.STATUS_PROGRESS);
            // For progress 42 the message carries status STATUS_PROGRESS and "progress": 42.
            object.put("progress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CapturePlugin.onMuxerStatus(object.toString());
    }

    public void onMuxerAbort() {
        JSONObject object = new JSONObject();
        try {
            object.put("status", CapturePlugin.STATUS_ABORT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CapturePlugin.onMuxerStatus(object.toString());
    }

    public void onConvertSuccess() {
        CapturePlugin.onConvertSuccess();
    }

    public void onConvertFailed() {
        CapturePlugin.onConvertFailed();
    }

    public void onConvertProgress(int progress) {
        CapturePlugin.onConvertProgress(progress);
    }

    public void onConvertAborted() {
        CapturePlugin.onConvertAborted();
    }



    public void resetFirstlyShootGuideHttpStatus() {
        CapturePlugin.resetFirstlyShootGuideHttpStatus();
    }

    public void loginForFirstlyShootGuide(boolean isSuc, int deltaTime, final String from) {
        CapturePlugin.loginForFirstlyShootGuide(isSuc, deltaTime, from);
    }

    /**
     * Merges the stored capture config with the sync publish config. For example, a stored config
     * {"a":1} and publish config "x" give {"a":1,"videoPublishAsync":"x"}; the publish config is
     * added as a string value, not parsed. If the capture config fails to parse, the exception is
     * swallowed and "" is returned.
     */
    public String getMergedUpdateData() {
        String sData = "";
        String mOldData = UgcSharedPreferences.getCaptureConfig();
        String mNewData = UgcSharedPreferences.getSyncVideoPublishConfig();
        try {
            JSONObject dataObject = new JSONObject(mOldData);
            dataObject.put("videoPublishAsync", mNewData);
            sData = dataObject.toString();
        } catch (JSONException e) {
        }
        return sData;
    }

}
