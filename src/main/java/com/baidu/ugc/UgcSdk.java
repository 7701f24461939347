/*
 * Serves as the single entry point to a video capture, edit and publish flow. It holds the
 * certificate bytes, application context, host callbacks and a StartData launch config parsed from
 * JSON. Each launch method stores the StartData and starts a screen with FLAG_ACTIVITY_NEW_TASK,
 * and most refuse while a publish is in progress. init wraps the host report sink in an adapter
 * that remaps event codes, and initContext gives the media processor its resources, paths and
 * encoder limits. onResult sends finished output to the publish screen, with a login step first
 * when there is no session; both inits must run before launching, since launches return early on
 * nulls.
 */
package com.baidu.ugc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.api.IReport;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.AlbumGuideEntity;
import com.baidu.ugc.bean.DuArConfig;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.filter.effect.EffectManager;
import com.baidu.ugc.network.HttpManager;
import com.baidu.ugc.post.PostVideoManager;
import com.baidu.ugc.publish.activity.PublishVideoActivity;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcPublishPreviewAcitivty;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.activity.VideoClipActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.JavaTypesHelper;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MediaCodecInfoUtils;
import com.baidu.ugc.utils.StringUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton reached through getInstance; release() drops it, and the next
 * getInstance builds a blank instance while the static fields keep their values.
 */
public class UgcSdk {

    /**
     * Static, so it outlives release(); getFrontCamera compares it with FRONT_CAMERA and
     * BACK_CAMERA, and any other value, including null, falls through to the stored preference.
     */
    public static String mSchemeCameraDirection;
    public String mCreatorCenterStatus;
    public static final String FRONT_CAMERA = "0";
    public static final String BACK_CAMERA = "1";
    private static final String TAG = "UgcSdk";

    /**
     * Opaque string kept only through setParams and getParams; nothing here parses it.
     */
    private String jsonParams;

    /**
     * Precedence: a StartData with sourceType 0 always forces the back camera, then the scheme
     * direction decides, then the saved preference. Example: sourceType 1 with scheme "0" gives
     * true; sourceType 0 with scheme "0" gives false.
     */
    public boolean getFrontCamera() {
        if (mStartData != null && mStartData.sourceType == 0) {
            return false;
        } else if (TextUtils.equals(mSchemeCameraDirection, FRONT_CAMERA)) {
            return true;
        } else if (TextUtils.equals(mSchemeCameraDirection, BACK_CAMERA)) {
            return false;
        } else {
            return UgcSharedPreferences.isFrontCamera();
        }
    }

    /**
     * Falls back to 0 when no StartData exists, the same source type that makes setDurations
     * choose the longer maximum.
     */
    public int getSourceType() {
        return mStartData != null ? mStartData.sourceType : 0;
    }

    public void setParams(String params) {
        jsonParams = params;
    }

    public String getParams() {
        return jsonParams;
    }

    /**
     * Serializable result of a capture or edit, passed to onResult, which reads outputVideoPath
     * and photoDataList to decide whether there is anything to publish.
     */
    public static class ResultData implements Serializable {

        private static final long serialVersionUID = 4168698601975684152L;

        public String videoPath;
        public String outputVideoPath;
        public FilterValue mFilterValue;
        public ArrayList<MultiMediaData> photoDataList;
        public String mVideoTransPath1;
        public String mVideoTransPath2;
        public long videoDuration;
        public long musicStartTime;
        public String musicPath;

        public String transMusicPath;
        public int uploadVideoType;
        public String jsonParams;
        public boolean onlyPreview;
        public boolean isNeedSaveLocal;
        public String localImageListKey;
        public VideoEffectData videoEffectData;
        public AEffectEntity photoAEffectEntity;

        /**
         * Holds only four fields and is used for debug logging; org.json's put with a null value
         * removes the key, so a null outputVideoPath or jsonParams is simply absent from the text.
         */
        public String toJSON() {
            JSONObject json = new JSONObject();
            try {
                json.put("output_video_path", outputVideoPath);
                json.put("upload_video_type", uploadVideoType);
                json.put("json_params", jsonParams);
                json.put("onlyPreview", onlyPreview);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json.toString();
        }

    }

    /**
     * Launch configuration read by the screens through getStartData; parseJSON fills most fields,
     * and the constructor plus field initializers give the defaults kept when a key is missing.
     */
    public static class StartData {

        /**
         * Both lists are rebuilt from the raw JSON strings on every call to getCountDown and
         * getCameraBtns rather than cached.
         */
        public ArrayList<String> mCountDown;
        public ArrayList<String> mCameraBtns;
        public TopicSelect topicSelect;
        public String adExtInfo;
        public String camerabtns;
        public String delayTimes;
        public String musicPageUrl; // 音乐选择页面打开地址
        public String topicPageUrl; // 话题选择页面打开地址
        public boolean isHideAlbum; // 是否隐藏相册
        /**
         * parseJSON passes this default back as the fallback, so a missing is_na_music keeps true;
         * isPreMixMode is never read from JSON here.
         */
        public boolean isNaMusic = true;
        public boolean isPreMixMode = true;

        public String mPreTab; // 上一个页面tab
        public String mPreLoc; // 上一个页面位置

        public int sourceType;
        public int minDuration;
        public int maxDuration;

        public String coverIconUrl;
        public String coverText;
        public String coverTailText;
        public String jumpUrl;

        public String mPublishHint;
        public boolean isFollowTimePermSwitch = false;
        public int syncShowWhere;
        public int syncFollowShowTimes;
        public int syncIndexShowTimes;
        public int topWindowDuration;
        public int permissionTestType = 0;
        public String publishBtnTxt;
        private String recordMusicPanelTabs;
        private String previewMusicPanelTabs;

        public boolean isBaiduAR = false;
        /**
         * Static and non-final, so changing them alters the fallback of every later setDurations
         * call; they are applied only when a parsed bound is zero or negative.
         */
        public static int MIN_DURATION = 3;
        public static int SHORT_VIDEO_MAX_DURATION = 20;
        public static int UGC_VIDEO_MAX_DURATION = 300;

        public String downgradeText;
        public int firstlyShootTest;
        public int firstlyShootCaptureNum;
        public int firstlyShootCaptureSwitch;
        public String firstlyShootCapturetxt;
        public String firstlyShootGiveUpText;
        public int firstlyShootGiveUpTextSwitch;
        public int firstlyShootPreviewSwitch;
        public String firstlyShootPreviewTxt;
        public int firstlyShootPreviewNum;
        public int firstlyShootPublishSwitch;
        public String firstlyShootPublishTxt;
        public int firstlyShootPublishNum;
        public int firstlyShootHasPublishedSwitch;
        public String firstlyShootHasPublishedTxt;

        public int popLimit = 0; // 首拍弹窗显示次数
        /**
         * Created up front so parseAlbumGuide can fill it in place, and callers get an empty
         * entity when photo_movie is absent.
         */
        public AlbumGuideEntity albumGuideEntity = new AlbumGuideEntity();

        public String videoCdnAccelerateDomain;
        public String imageCdnAccelerateDomain;

        /**
         * Helpers run first, then direct fields; each helper catches its own errors, so null is
         * returned only when jsonStr is not a JSON object. Missing string keys become "" through
         * optString, not null, and missing ints become 0 unless a default is given.
         */
        public static StartData parseJSON(String jsonStr) {
            try {
                StartData data = new StartData();
                JSONObject json = new JSONObject(jsonStr);
                // Must run first among the helpers because it sets sourceType, which picks the
                // maximum duration fallback.
                setDurations(json, data);
                setCoverTip(json, data);
                // Also persists popLimit to shared preferences, so parsing a config has a lasting
                // side effect.
                parseShootDisplayLimit(json, data);
                parseSyncPublish(json, data);
                parseAlbumGuide(json, data);
                data.camerabtns = json.optString("camerabtns");
                data.delayTimes = json.optString("delaytime");
                data.musicPageUrl = json.optString("music_pageurl");
                data.topicPageUrl = json.optString("topic_pageurl");
                data.isHideAlbum = json.optBoolean("hide_album");
                data.mPublishHint = json.optString("publish_hint");
                data.mPreTab = json.optString("pre_tab");
                data.mPreLoc = json.optString("pre_loc");
                // Passing the current value as default keeps the true set by the field initializer
                // when the key is missing.
                data.isNaMusic = json.optBoolean("is_na_music", data.isNaMusic);
                data.isFollowTimePermSwitch = json
                        .optBoolean("is_follow_time_perm_switch");
                data.permissionTestType = json.optInt("permission_type_test");
                data.downgradeText = json.optString("downgrade_text");

                data.firstlyShootTest = json.optInt("first_shoot_test");
                data.firstlyShootCaptureSwitch = json
                        .optInt("first_capture_guide_switch");
                data.firstlyShootCapturetxt = json
                        .optString("first_capture_guide_txt");
                // The capture and preview guide counts default to 1 when absent, while
                // first_publish_guide_num below defaults to 0.
                data.firstlyShootCaptureNum = json
                        .optInt("first_capture_guide_num", 1);
                data.firstlyShootGiveUpTextSwitch = json
                        .optInt("first_capture_giveup_text_switch");
                data.firstlyShootGiveUpText = json
                        .optString("first_capture_giveup_text");
                data.firstlyShootPreviewSwitch = json
                        .optInt("first_preview_guide_switch");
                data.firstlyShootPreviewTxt = json
                        .optString("first_preview_guide_txt");
                data.firstlyShootPreviewNum = json.optInt(
                        "first_preview_guide_num", 1);
                data.firstlyShootPublishSwitch = json
                        .optInt("first_publish_guide_switch");
                data.firstlyShootPublishTxt = json
                        .optString("first_publish_guide_txt");
                data.firstlyShootPublishNum = json
                        .optInt("first_publish_guide_num");
                // Defaults to 1, so the has-published text switch is on unless the config sets it.
                data.firstlyShootHasPublishedSwitch = json
                        .optInt("has_publish_video_txt_switch", 1);
                data.firstlyShootHasPublishedTxt = json
                        .optString("has_publish_video_txt");
                // Kept as raw text; the isHide tab methods only look for the substrings "music"
                // and "volume" in it.
                data.recordMusicPanelTabs = json
                        .optString("record_panel_tabs");
                data.previewMusicPanelTabs = json
                        .optString("preview_panel_tabs");
                data.videoCdnAccelerateDomain = json
                        .optString("video_cdn_accelerate_domain");
                data.imageCdnAccelerateDomain = json
                        .optString("image_cdn_accelerate_domain");
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Parses camerabtns as a JSON array each call and returns a new list, or null when the
         * string is empty or not an array. optString turns non-string elements into their text, so
         * "[\"a\",1]" gives ["a","1"].
         */
        public ArrayList<String> getCameraBtns() {
            if (!TextUtils.isEmpty(camerabtns)) {
                mCameraBtns = new ArrayList<String>();
                try {
                    JSONArray jsonArray = new JSONArray(camerabtns);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String value = jsonArray.optString(i);
                        mCameraBtns.add(value);
                    }
                    // On a parse failure mCameraBtns is left as the fresh empty list while the
                    // method still returns null.
                    return mCameraBtns;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Same steps as getCameraBtns, applied to the delaytime string.
         */
        public ArrayList<String> getCountDown() {
            if (!TextUtils.isEmpty(delayTimes)) {
                mCountDown = new ArrayList<String>();
                try {
                    JSONArray jsonArray = new JSONArray(delayTimes);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String value = jsonArray.optString(i);
                        mCountDown.add(value);
                    }
                    return mCountDown;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * A missing or empty tab string hides the tab; otherwise it is hidden unless the text
         * contains "music". Example: "volume" hides music, "music,volume" shows it.
         */
        public boolean isHideMusicTabsInRecord() {
            if (TextUtils.isEmpty(recordMusicPanelTabs)) {
                return true;
            } else {
                return !recordMusicPanelTabs.contains("music");
            }
        }

        /**
         * Same rule as the music check, looking for "volume" in the record tab string.
         */
        public boolean isHideVolumeTabsInRecord() {
            if (TextUtils.isEmpty(recordMusicPanelTabs)) {
                return true;
            } else {
                return !recordMusicPanelTabs.contains("volume");
            }
        }

        /**
         * Same rule, applied to the preview tab string.
         */
        public boolean isHideMusicTabsInPreview() {
            if (TextUtils.isEmpty(previewMusicPanelTabs)) {
                return true;
            } else {
                return !previewMusicPanelTabs.contains("music");
            }
        }

        /**
         * Same rule for the volume tab in the preview tab string.
         */
        public boolean isHideVolumeTabsInPreview() {
            if (TextUtils.isEmpty(previewMusicPanelTabs)) {
                return true;
            } else {
                return !previewMusicPanelTabs.contains("volume");
            }
        }

        /**
         * A TopicSelect always exists, so code reading topicSelect does not need a null check.
         */
        public StartData() {
            topicSelect = new TopicSelect();
        }
    }

    /**
     * Reads source_type, then "duration" through optString, which yields the text of a nested
     * object too, so both an embedded object and a JSON string work. min and max go through
     * Integer.parseInt; a missing or non-numeric value throws, is printed, and leaves that bound
     * 0.
     */
    private static void setDurations(JSONObject data, StartData startData) {
        try {
            startData.sourceType = data.optInt("source_type");
            String durationStr = data.optString("duration");
            if (!TextUtils.isEmpty(durationStr)) {
                JSONObject jsonObject = new JSONObject(durationStr);
                if (jsonObject != null) {
                    String min = jsonObject.optString("min");
                    String max = jsonObject.optString("max");
                    startData.minDuration = Integer.parseInt(min);
                    startData.maxDuration = Integer.parseInt(max);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Replaces both bounds if either is not positive. Example: {"min":"5","max":"0"} with
        // source_type 0 ends as min MIN_DURATION and max UGC_VIDEO_MAX_DURATION (3 and 300 by
        // default); source_type 1 gets max 20. Nothing checks that min is below max.
        if (startData.minDuration <= 0 || startData.maxDuration <= 0) {
            startData.minDuration = StartData.MIN_DURATION;
            if (startData.sourceType == 0)
                startData.maxDuration = StartData.UGC_VIDEO_MAX_DURATION;
            else {
                startData.maxDuration = StartData.SHORT_VIDEO_MAX_DURATION;
            }
        }
    }

    /**
     * Only when shootvideo4cash is an object is winDisplayTimes (0 if missing) copied into
     * popLimit and persisted; otherwise popLimit stays 0 and the preference is left alone.
     */
    private static void parseShootDisplayLimit(JSONObject jsonObject,
                                               StartData startData) {
        try {
            JSONObject jsonShoot = jsonObject.optJSONObject("shootvideo4cash");
            if (jsonShoot != null) {
                startData.popLimit = jsonShoot.optInt("winDisplayTimes");
                UgcSharedPreferences.setShootDisplayLimit(startData.popLimit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is read as text, so numbers and numeric strings both work, and goes to
     * JavaTypesHelper.toInt with 3, 2, 2 and 5, the same numbers the sync getters return when no
     * StartData exists.
     */
    private static void parseSyncPublish(JSONObject jsonObject,
                                         StartData startData) {
        startData.syncShowWhere = JavaTypesHelper.toInt(
                jsonObject.optString("sync_show_where"), 3);
        startData.syncFollowShowTimes = JavaTypesHelper.toInt(
                jsonObject.optString("follow_show_times"), 2);
        startData.syncIndexShowTimes = JavaTypesHelper.toInt(
                jsonObject.optString("index_show_times"), 2);
        startData.topWindowDuration = JavaTypesHelper.toInt(
                jsonObject.optString("top_window_show_duration"), 5);
    }

    /**
     * Acts only when photo_movie.new_user_guide is an object, handing its JSON text to
     * AlbumGuideEntity.parse; any failure leaves the preallocated entity as it was.
     */
    private static void parseAlbumGuide(JSONObject jsonObject,
                                        StartData startData) {
        try {
            JSONObject jsonPhoto = jsonObject.optJSONObject("photo_movie");
            if (jsonPhoto != null) {
                JSONObject jsonAlbum = jsonPhoto
                        .optJSONObject("new_user_guide");
                if (jsonAlbum != null) {
                    startData.albumGuideEntity.parse(jsonAlbum.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When cover_clarity_tip is absent the four cover fields stay null; when it is present,
     * missing keys become "".
     */
    private static void setCoverTip(JSONObject jsonObject, StartData startData) {
        try {
            JSONObject jsonObj = jsonObject.optJSONObject("cover_clarity_tip");
            if (jsonObj != null) {
                startData.coverIconUrl = jsonObj.optString("image_url");
                startData.coverText = jsonObj.optString("middle_text");
                startData.coverTailText = jsonObj.optString("tail_text");
                startData.jumpUrl = jsonObj.optString("jump_url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile UgcSdk instance = null;
    /**
     * Static cache for getEncodeMaxSize, shared by every instance and kept across release().
     */
    private static Point mMaxSupportSize = null;

    /**
     * Checks once without the lock for speed and again under it, so two threads racing on first
     * use still create only one instance.
     */
    public static UgcSdk getInstance() {
        if (instance == null) {
            synchronized (UgcSdk.class) {
                if (instance == null) {
                    instance = new UgcSdk();
                }
            }
        }
        return instance;
    }

    private IPoxy mIPoxy;
    /**
     * Host sink that the adapter in init forwards remapped events to; while it is null those
     * events are dropped.
     */
    IReport mReportTransform;
    private UgcSdkCallback mUgcSdkCallback;
    /**
     * The adapter built in init, also registered with MediaProcessorSdk; setUgcSdkReportCallback
     * can replace it here, but not in MediaProcessorSdk.
     */
    private IReport mUgcSdkReportCallback;

    /**
     * Set once by setmSDKCertificateData; mCertificateDataLock wakes threads blocked in
     * isCertificateDataInitialized when it arrives.
     */
    private byte[] mSDKCertificateData;
    private final Object mCertificateDataLock = new Object();
    private String mCacheDir;
    private Context mContext;
    private StartData mStartData;
    private OnLoginCallback mOnLoginCallback;

    private int mOpenCaptureSource;
    /**
     * Static switch that gates the log lines in onResult.
     */
    public static boolean DEBUG;

    /**
     * Order matters: the proxy is stored before it is asked for the callback, and iPoxy must be
     * non-null. Passing null as the report transform means the adapter forwards nothing unless
     * mReportTransform is assigned later.
     */
    public void init(final byte[] sdkCertificateData, IPoxy iPoxy) {
        setmSDKCertificateData(sdkCertificateData);
        setIPoxy(iPoxy);
        UgcSdkCallback ugcSdkCallback = iPoxy.initUgcSdkCallback();
        init(ugcSdkCallback, null);
    }

    /**
     * Each call builds a new adapter, with a fresh mixture timer, and registers it with
     * MediaProcessorSdk, replacing the one registered before.
     */
    public void init(UgcSdkCallback callback, IReport reportTransform) {
        mUgcSdkCallback = callback;
        mReportTransform = reportTransform;
        mUgcSdkReportCallback = new IReport() {
            // Set by code 3 and read by code 4, so code 4 measures the milliseconds since the
            // latest code 3 on this adapter.
            private long startMixtureTime;

            @Override
            public void doReport(int what, String tabStr, String tagStr,
                                 String loc, String pretab, String pretag, String prevpos,
                                 String ai_filter, String isAr, String isAudioChanger,
                                 LinkedList<Pair<String, Object>> pairList) {
                // the action replaces prevpos and the message replaces isAr in the forwarded report
                String action = prevpos;
                String otherMsg = isAr;

                // Collapses internal codes into two forwarded codes, 53 for progress and success
                // events and 24 for error events, while naming the action. Codes not listed here,
                // such as 8 or 25, pass through with their own code and the caller's prevpos.
                // Codes 10 and 11 both send "camera_open", so only 53 against 24 tells them apart.
                switch (what) {
                    case -1:
                        action = "dev_check_error";
                        what = 24;
                        break;
                    case 1:
                        action = "start_record";
                        what = 53;
                        break;
                    case 2:
                        action = "start_preview";
                        what = 53;
                        break;
                    case 3:
                        action = "start_mixtrue";
                        startMixtureTime = System.currentTimeMillis();
                        what = 53;
                        break;
                    case 4:
                        action = "end_mixtrue";
                        // The unqualified call resolves to this adapter's own
                        // sendPublishPerformance below, not to mReportTransform.
                        sendPublishPerformance("perf_mixture",
                                System.currentTimeMillis() - startMixtureTime);
                        what = 53;
                        break;
                    case 5:
                        action = "start_localization";
                        what = 53;
                        break;
                    case 6:
                        action = "end_localization";
                        what = 53;
                        break;
                    case 7:
                        action = "error_mixtrue";
                        what = 24;
                        break;
                    case 10:
                        action = "camera_open";
                        what = 53;
                        break;
                    case 11:
                        action = "camera_open";
                        what = 24;
                        break;
                    case 12:
                        action = "record";
                        what = 24;
                        break;
                    case 13:
                        action = "camera_record_start";
                        what = 53;
                        break;
                    case 14:
                        action = "camera_record_pause";
                        what = 53;
                        break;
                    case 15:
                        action = "camera_record_complete";
                        what = 53;
                        break;
                    case 16:
                        action = "preview_success";
                        what = 53;
                        break;
                    case 17:
                        action = "preview_error";
                        what = 24;
                        break;
                    case 18:
                        action = "video_clip";
                        what = 24;
                        break;
                    case 19:
                    case 20:
                        action = "transcoder";
                        what = 24;
                        break;
                    case 21:
                    // These keep the caller's prevpos as the action and only force the code to 24.
                    case 22:
                    case 23:
                    case 24:
                        what = 24;
                        break;
                    // 29 is folded into 53 and both keep the caller's action.
                    case 29:
                    case 53:
                        what = 53;
                        break;
                    case 30:
                        action = "transcoder";
                        // The only case that also overrides the message slot, with a fixed text.
                        otherMsg = "发布转码启动失败";
                        what = 24;
                        break;
                    case 50:
                        action = "video_album";
                        what = 24;
                        break;
                    case 51:
                        action = "video_album_edit";
                        what = 53;
                        break;
                    case 52:
                        action = "video_clip";
                        what = 53;
                        break;
                }
                // Only the action and message slots change; all other arguments are passed through
                // untouched.
                if (mReportTransform != null) {
                    mReportTransform.doReport(what, tabStr, tagStr, loc,
                            pretab, pretag, action, ai_filter, otherMsg,
                            isAudioChanger, pairList);
                }
            }

            // This and every override below has an empty body, so only the eleven-argument
            // doReport reaches mReportTransform; click and key reports made through
            // getUgcSdkReportCallback, such as those in onResult, do nothing unless
            // setUgcSdkReportCallback installs another sink.
            @Override
            public void sendSyncPublishCostTime(String cost, long videoSize,
                                                String value, String thumbnail) {

            }

            @Override
            public void doClickReport(String k, String tabStr, String tagStr,
                                      String loc, String pretab, String pretag, String prevpos,
                                      List<AbstractMap.SimpleEntry<String, String>> pairList) {

            }

            @Override
            public void doOtherKeyReport(String action, String item,
                                         String tab, String ext, String tag, String currentTab,
                                         String index, String loc,
                                         List<AbstractMap.SimpleEntry<String, String>> extParams) {

            }

            @Override
            public void resetTabTag(Context mContext, String pageTab,
                                    String pageTag, String extJson, String pageLoc) {

            }

            @Override
            public void doReport(int typeKey, String key) {

            }

            @Override
            public void doReport(int what, String key, String value,
                                 String value2, String tabStr, String tagStr, String loc) {

            }

            @Override
            public void sendPublishStabilityLogForSucc(String key,
                                                       String publishIdForSucc, String startPublishFrame,
                                                       String resultMixCost, String publishBytesForSucc,
                                                       String testType, String partNum, String partSize) {

            }

            @Override
            public void sendPublishPerformance(String key, long cost) {

            }

            @Override
            public void sendPublishPerformanceBySteps(String key, long cost,
                                                      boolean containsBitrateParams, boolean containsBdCamera,
                                                      String allStepCostInfo) {

            }

            @Override
            public void doReport(int what, Activity activity, String tabStr,
                                 String tagStr, String loc, String pretab, String action) {

            }
        };
        // Gives the media pipeline the same adapter, so its reports are remapped the same way.
        MediaProcessorSdk.getInstance().setUgcSdkReportCallback(
                mUgcSdkReportCallback);
    }

    /**
     * Keeps the application context, which is safe for a long-lived singleton to hold, and is why
     * launches need FLAG_ACTIVITY_NEW_TASK. A null context changes nothing, and every call
     * registers a new MediaProcessorSdk callback.
     */
    public void initContext(final Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            MediaProcessorSdk.getInstance().initContext(mContext);
            MediaProcessorSdk
                    .getInstance()
                    .setMediaProcessorSdkCallBack(
                            new MediaProcessorSdkCallBack() {

                                @Override
                                public InputStream getResInputStream(String type) {
                                    // Only "face_beautification" maps to a resource, fetched
                                    // through the proxy, so initIPoxy or init must have set it or
                                    // this dereferences null; every other type yields null.
                                    if ("face_beautification".equals(type)) {
                                        return getInstance()
                                                .getIPoxy()
                                                .getResInputStream(
                                                        "face_beautification.mp3");
                                    }
                                    return null;
                                }

                                @Override
                                public String getMixVideoAudioAbsolutePath() {
                                    return UgcFileManager
                                            .getMixVideoAudioAbsolutePath();
                                }

                                @Override
                                public File generateAudioTranstFile() {
                                    return UgcFileManager.generateAudioTranstFile();
                                }

                                @Override
                                public boolean isAr() {

                                    // True only for AR brand type 1.
                                    return ArSettings.getArBrandType() == 1;
                                }

                                @Override
                                public DuArConfig getDuArConfig() {
                                    // Built fresh on each call, so it picks up the AR filter
                                    // folder as ArSettings reports it at that moment.
                                    return new DuArConfig("YOUR_AR_APP_ID",
                                            "YOUR_AR_APP_KEY",
                                            "", ArSettings.getArFilterFolder());
                                }

                                @Override
                                public void startRevertVideo(String mergedFile,
                                                             String output, String musicFile, String music) {
                                    PluginListenerManager.startRevertVideo(mergedFile,
                                            output, musicFile, music);
                                }

                                @Override
                                public int checkCertificate(String key) {
                                    // Uses MyApplication's context rather than mContext, so it
                                    // works even before initContext.
                                    return EffectManager.checkCertificate(
                                            MyApplication.getContext(), key);
                                }

                                @Override
                                public boolean checkCertificateValid(int result) {
                                    return EffectManager
                                            .checkCertificateValid(result);
                                }

                                // Looks in three places: the static cache, then the saved
                                // preference, then a probe of the H.264 encoder on API 21 and
                                // above (0x0 below). A probe whose area is under Config's maximum
                                // area is raised to that maximum, and the result is saved.
                                // Example: a 640x480 probe (307,200) against a 1280x720 limit
                                // (921,600) becomes 1280x720.
                                @Override
                                public Point getEncodeMaxSize() {
                                    if (mMaxSupportSize == null) {
                                        mMaxSupportSize = UgcSharedPreferences
                                                .getEncodeSupportMaxSize();
                                    }

                                    if (mMaxSupportSize == null) {
                                        if (Build.VERSION.SDK_INT >= 21) {
                                            mMaxSupportSize = MediaCodecInfoUtils
                                                    .getEncodeMaxSize("video/avc");
                                        } else {
                                            mMaxSupportSize = new Point(0, 0);
                                        }
                                        // Compares areas, not sides, so a probe with a larger area
                                        // but a different shape is kept as probed.
                                        if (mMaxSupportSize.x
                                                * mMaxSupportSize.y < Config
                                                .getMaxWith()
                                                * Config.getMaxHeight()) {
                                            mMaxSupportSize.x = Config
                                                    .getMaxWith();
                                            mMaxSupportSize.y = Config
                                                    .getMaxHeight();
                                        }
                                        // Once saved, the value is reused on later runs without
                                        // probing the encoder again.
                                        UgcSharedPreferences
                                                .setEncodeSupportMaxSize(mMaxSupportSize);
                                    }
                                    return mMaxSupportSize;
                                }

                                @Override
                                public long getMiniRecordSdCardSize() {
                                    // 50 × 1024 × 1024, that is 52,428,800.
                                    return 50 * 1024 * 1024;
                                }
                            });

        }
    }

    /**
     * Needs both the certificate and a StartData; the clip and preview launchers check it, so a
     * config must be set by a capture launch, resumeInitData or setStartData first.
     */
    public boolean isInitialized() {
        return mSDKCertificateData != null && mStartData != null;
    }

    public boolean isInitedSdkCertificate() {
        return mSDKCertificateData != null;
    }

    public boolean isInitedStartData() {
        return mStartData != null;
    }

    /**
     * Sets the certificate and the toast layout but no callbacks, so the launchers that check
     * mUgcSdkCallback still return early until init with a callback runs.
     */
    public void init(final byte[] sdkCertificateData) {

        setmSDKCertificateData(sdkCertificateData);
        MToast.setCustomToastRes(R.layout.ugc_capture_simple_toast,
                R.id.ugc_capture_toast_text);

    }

    public void initIPoxy(IPoxy iPoxy) {
        setIPoxy(iPoxy);
    }

    /**
     * 鉴权数据，
     */
    public void setmSDKCertificateData(byte[] mSDKCertificateData) {
        // The first value wins and later calls are ignored. A null argument leaves the field null,
        // yet waiters are still woken and find it null.
        if (this.mSDKCertificateData == null) {
            this.mSDKCertificateData = mSDKCertificateData;
            try {
                // notifyAll must be called while holding the lock; it wakes every thread blocked
                // in isCertificateDataInitialized.
                synchronized (mCertificateDataLock) {
                    mCertificateDataLock.notifyAll();
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Blocks a background caller for at most 1000 ms until the certificate arrives, returning
     * nothing either way, so callers should check isInitedSdkCertificate afterwards. mContext must
     * be set, and the main-thread check keeps the UI from stalling.
     */
    public void isCertificateDataInitialized() {

        if (Thread.currentThread() == mContext.getMainLooper().getThread()) {
            throw new RuntimeException("can not been call in main thread!");
        }
        if (mSDKCertificateData == null) {
            try {
                synchronized (mCertificateDataLock) {
                    mCertificateDataLock.wait(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Also forwards the directory to MediaProcessorSdk, so both use the same cache location.
     */
    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
        MediaProcessorSdk.getInstance().setCacheDir(cacheDir);
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public byte[] getSDKCertificateData() {
        return mSDKCertificateData;
    }

    public StartData getStartData() {
        return mStartData;
    }

    public void setOpenCaptureSource(int source) {
        mOpenCaptureSource = source;
    }

    public int getOpenCaptureSource() {
        return mOpenCaptureSource;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Stores the context exactly as given, unlike initContext, which takes the application context
     * and registers the media callbacks.
     */
    public void setContext(Context context) {
        mContext = context;
    }

    public IPoxy getIPoxy() {
        return mIPoxy;
    }

    public void setIPoxy(IPoxy iPoxy) {
        mIPoxy = iPoxy;
    }

    /**
     * 启动相机界面
     */
    public void startActivity(StartData data) {
        // The lightest launch: it needs only a context and data, not the callbacks, and does not
        // release the mini player as the other capture launches do.
        if (mContext == null || data == null) {
            return;
        }

        // Checked before mStartData is replaced, so a refused launch keeps the previous config.
        if (checkPublishVideo()) {
            return;
        }

        mStartData = data;
        Intent intent = new Intent(mContext, UgcVideoCaptureActivity.class);
        // Starting an activity from a non-Activity context such as the application context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pretab", mStartData.mPreTab);
        mContext.startActivity(intent);
    }

    /**
     * Restores a config without launching anything, for example to satisfy isInitialized again.
     */
    public void resumeInitData(StartData data) {
        mStartData = data;
    }

    public void startActivity(StartData data, boolean isFollow,
                              String musicpath) {

        // Also requires both callbacks, because releaseMiniVideoPlayer below runs on
        // mUgcSdkCallback.
        if (mContext == null || data == null || mUgcSdkCallback == null
                || mUgcSdkReportCallback == null) {
            return;
        }

        if (checkPublishVideo()) {
            return;
        }
        // Releases the host's player before the capture screen starts.
        mUgcSdkCallback.releaseMiniVideoPlayer();
        mStartData = data;
        Intent intent = new Intent(mContext, UgcVideoCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pretab", mStartData.mPreTab);
        intent.putExtra("isFollow", isFollow);
        intent.putExtra("music_path", musicpath);
        mContext.startActivity(intent);
    }

    /**
     * 百度AR启动相机界面
     */
    public void startActivity(StartData data, MusicData musicData,
                              FuFaceItem bdARStickerData) {

        // bdARStickerData must be non-null because its toJson is called unconditionally; the music
        // is passed as the text from MusicData.toJSON.
        if (mContext == null || data == null || mUgcSdkCallback == null
                || mUgcSdkReportCallback == null) {
            return;
        }
        if (checkPublishVideo()) {
            return;
        }
        mUgcSdkCallback.releaseMiniVideoPlayer();
        mStartData = data;
        Intent intent = new Intent(mContext, UgcVideoCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pretab", mStartData.mPreTab);
        intent.putExtra("musicData", MusicData.toJSON(musicData));
        intent.putExtra("faceitem", bdARStickerData.toJson().toString());
        mContext.startActivity(intent);

    }

    public void startActivity(StartData data, String videoPath, String type,
                              String vid) {

        // Same checks as the other capture launches; the path, type and vid go in as the three
        // "hepai_" extras read by the capture screen.
        if (mContext == null || data == null || mUgcSdkCallback == null
                || mUgcSdkReportCallback == null) {
            return;
        }
        if (checkPublishVideo()) {
            return;
        }
        mUgcSdkCallback.releaseMiniVideoPlayer();
        mStartData = data;
        Intent intent = new Intent(mContext, UgcVideoCaptureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pretab", mStartData.mPreTab);
        intent.putExtra("hepai_video_path", videoPath);
        intent.putExtra("hepai_type", type);
        intent.putExtra("hepai_vid", vid);
        mContext.startActivity(intent);
    }

    // 启动编辑
    public void startEditActivity(StartData data, String preloc) {

        // Opens the preview and edit screen directly; the pretab extra comes from the preloc
        // argument, not from StartData.mPreTab.
        if (mContext == null || data == null || mUgcSdkCallback == null
                || mUgcSdkReportCallback == null) {
            return;
        }

        if (checkPublishVideo()) {
            return;
        }
        mStartData = data;
        Intent intent = new Intent(mContext, UgcVideoPreviewActivity.class);
        intent.putExtra("pretab", preloc);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Shows a toast and returns true while PostVideoManager reports a publish in progress, and
     * every launch that calls it then aborts.
     */
    private boolean checkPublishVideo() {
        if (PostVideoManager.getInstance().isPublishVideo()) {
            MToast.showToastMessage(R.string.video_is_publish);
            return true;
        }
        return false;
    }

    /**
     * 裁剪视频
     */
    public boolean startVideoClipActivity(String tabStr, String path,
                                          int sourceType, boolean isShowCaptureIcon) {
        // Launches through Application.get() rather than mContext, and returns true once the
        // launch is requested.
        if (!isInitialized() || TextUtils.isEmpty(path)) {
            return false;
        }
        VideoClipActivity.launchActivity(Application.get(), tabStr, path,
                sourceType, isShowCaptureIcon, null);
        return true;
    }

    public boolean startVideoClipActivityWithData(StartData data,
                                                  String tabStr, String path, int sourceType,
                                                  boolean isShowCaptureIcon) {
        // Stores the config but runs no publish check and no path check, so an empty path is still
        // launched.
        if (mContext == null || data == null || mUgcSdkCallback == null
                || mUgcSdkReportCallback == null) {
            return false;
        }
        mStartData = data;
        VideoClipActivity.launchActivity(Application.get(), tabStr, path,
                sourceType, isShowCaptureIcon, null);
        return true;
    }

    /**
     * 经过sdk处理的视频预览
     */
    public boolean startVideoPreviewActivity(Context preContext, String tabStr,
                                             String path, int uploadVideoType, boolean isNeedSaveLocal,
                                             boolean isFollow, String musicPath) {

        // Starts from the caller's preContext, with every optional argument of launchActivity
        // passed as null.
        if (!isInitialized() || TextUtils.isEmpty(path)) {
            return false;
        }

        UgcVideoPreviewActivity.launchActivity(preContext,
                UgcVideoPreviewActivity.class, tabStr, null, path,
                uploadVideoType, isNeedSaveLocal, null, isFollow, null, null,
                musicPath, null, null);
        return true;
    }

    public void startVideoPreviewActivity(String tabStr, String path, String musicPageUrl,
                                          boolean isSyncShow, UgcSdkCallback ugcSdkCallback,
                                          boolean isFollow, String musicPath) {
        // Passing isInitialized already guarantees a StartData, which is then given the music page
        // URL.
        if (!isInitialized() || TextUtils.isEmpty(musicPageUrl)
                || ugcSdkCallback == null) {
            return;
        }

        if (mStartData == null) {
            mStartData = new StartData();
        }
        mStartData.musicPageUrl = musicPageUrl;
        // Replaces the SDK-wide callback, so every later launch and login uses this one too.
        mUgcSdkCallback = ugcSdkCallback;
        // Opens the publish preview screen with upload video type fixed at 1 and isSyncShow in the
        // slot other launchers use for isNeedSaveLocal.
        UgcVideoPreviewActivity.launchActivity(mContext,
                UgcPublishPreviewAcitivty.class, tabStr, null, path,
                1,
                isSyncShow, null, isFollow, null, null, musicPath, null, null);
    }

    /**
     * 退出所有界面
     */
    public void finishAllActivity() {
        // Closes every activity registered through addActivity in the BaseActivity registry.
        BaseActivity.finisAll();
    }

    public void addActivity(Activity activity) {
        BaseActivity.addActivity(activity);
    }

    public void removeActivity(Activity activity) {
        BaseActivity.removeActivity(activity);
    }

    /**
     * 是否已登陆
     */

    public static boolean isLogin() {
        // Logged in only when the account manager says so and the "uid" session value is
        // non-empty; an IllegalStateException from the account manager counts as logged out.
        try {

            if (SapiAccountManager.getInstance().isLogin()
                    && !TextUtils.isEmpty(SapiAccountManager.getInstance()
                    .getSession("uid"))) {
                return true;
            } else {
                return false;
            }
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static final int REPORT_TYPE_LOGIN_FROM_DRAFT = 1;

    public static final int JUMP_PUBLISH_SUCCESS = 0;
    public static final int JUMP_DRAFT_SAVE = 1;
    public static final int JUMP_FOLLOW = 2;

    /**
     * 主页发布按钮入口
     */
    public final static int HOME_PAGE_PUBLISHER_BTN = 0;
    /**
     * 话题页发布入口
     */
    public final static int TOPIC_PAGE_PUBLISHER_BTN = 1;

    public final static int TYPE_LOGIN_FROM_MUSIC = 2;
    public final static int TYPE_LOGIN_FROM_STATUS_ERROR_DIALOG = 3;
    public final static int TYPE_LOGIN_FROM_PUBLISH_BTN = 4;
    public final static int TYPE_LOGIN_FROM_SAVE_DRAFT_BTN = 5;

    /**
     * Alias for onResult, the way result screens hand back their output.
     */
    public void setResult(Context context, int result, ResultData resultData) {
        onResult(context, result, resultData);
    }

    /**
     * Static fields such as mSchemeCameraDirection, DEBUG and mMaxSupportSize are not reset.
     */
    public static void release() {
        HttpManager.release();
        instance = null;
    }

    public String getCreatorCenterStatus() {
        return mCreatorCenterStatus;
    }

    public void setCreatorCenterStatus(String creatorCenterStatus) {
        mCreatorCenterStatus = creatorCenterStatus;
    }

    public String getUserAgent() {
        // Reads the user agent from common.network.HttpManager, a different class from the
        // HttpManager imported and released here.
        return common.network.HttpManager.HTTP_CONTENT_USER_AGENT;
    }

    public UgcSdkCallback getUgcSdkCallback() {
        return mUgcSdkCallback;
    }

    public void toLogin(final Context mContext2, final int fromWhere,
                        String toPublishData) {
        // mUgcSdkCallback must be set, or this throws.
        mUgcSdkCallback.toLogin(mContext2, fromWhere, toPublishData);
    }

    public IReport getUgcSdkReportCallback() {
        return mUgcSdkReportCallback;
    }

    public void setUgcSdkCallback(UgcSdkCallback mUgcSdkCallback) {
        this.mUgcSdkCallback = mUgcSdkCallback;
    }

    public void setUgcSdkReportCallback(IReport mUgcSdkReportCallback) {
        this.mUgcSdkReportCallback = mUgcSdkReportCallback;
    }

    public void setStartData(StartData mStartData) {
        this.mStartData = mStartData;
    }

    /**
     * Returns 3 when no config exists, the same default parseSyncPublish uses.
     */
    public int getSyncShowWhere() {
        if (mStartData != null) {
            return mStartData.syncShowWhere;
        }
        return 3;
    }

    public boolean isSyncShowHome() {
        // True for 1 or 3, so the default of 3 counts as showing on home.
        return (getSyncShowWhere() == 3 || getSyncShowWhere() == 1);
    }

    public int getSyncFollowShowTimes() {
        if (mStartData != null) {
            return mStartData.syncFollowShowTimes;
        }
        return 2;
    }

    public int getSyncIndexShowTimes() {
        if (mStartData != null) {
            return mStartData.syncIndexShowTimes;
        }
        return 2;
    }

    public int getSyncTopWindowDuration() {
        if (mStartData != null) {
            return mStartData.topWindowDuration;
        }
        return 5;
    }

    public String getDowngradeText() {
        // Falls back to the bundled string when there is no config or StringUtils.isNull reports
        // the text as null.
        if (mStartData == null || StringUtils.isNull(mStartData.downgradeText)) {
            return Application.get().getString(R.string.down_grade_default_text);
        }
        return mStartData.downgradeText;
    }

    /**
     * Only one pending callback exists at a time, kept in mOnLoginCallback and set by onResult.
     */
    interface OnLoginCallback {
        public void onLogin(boolean isLogin);
    }

    /**
     * The host reports login changes here; with nothing pending it does nothing, and a false value
     * leaves any pending callback waiting.
     */
    public void onLiginChanged(boolean isLogin) {
        if (mOnLoginCallback != null) {
            mOnLoginCallback.onLogin(isLogin);
        }
    }

    /**
     * Publishes only when result is 0, data is non-null and there is an output path or a non-empty
     * photo list. Results -1 and 1 close every registered activity; anything else, including 0
     * with no output, does nothing. Example: result 0 with an empty path and an empty photo list
     * is ignored.
     */
    public void onResult(final Context preContext, int result,
                         final ResultData data) {
        if (DEBUG) {
            Log.d(TAG, "onResult code = " + result);
        }
        if (result == 0 && data != null
                && (!TextUtils.isEmpty(data.outputVideoPath)
                || (data.photoDataList != null && data.photoDataList.size() > 0))) {
            if (DEBUG) {
                Log.d(TAG, "onResult data = " + data.toJSON());
            }

            // Every branch reads getStartData().mPreLoc, so a StartData must already be set.
            if (!getInstance().isLogin()) {
                List<AbstractMap.SimpleEntry<String, String>> extParams = new ArrayList<>();
                extParams.add(new AbstractMap.SimpleEntry<String, String>(
                        "type", "unlogin"));
                getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("next",
                                "video_preview",
                                null, null,
                                UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                                UgcVideoPreviewActivity.UGC_PAGE_PRE_TAG,
                                getInstance().getStartData().mPreLoc,
                                extParams);
                // 登录
                getInstance()
                        .getUgcSdkReportCallback()
                        .doOtherKeyReport(
                                "display",
                                "login_box",
                                "video_preview",
                                null,
                                "shoot",
                                UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                                null,
                                getInstance().getStartData().mPreLoc,
                                null);
                // The callback is installed before login() is called, so a login that completes
                // synchronously is still caught. It clears itself on the first login=true event,
                // so it runs at most once.
                mOnLoginCallback = new OnLoginCallback() {

                    @Override
                    public void onLogin(boolean isLogin) {
                        // A false event keeps the callback waiting, so a later successful login
                        // still publishes.
                        if (isLogin) {
                            mOnLoginCallback = null;
                            getInstance().getUgcSdkReportCallback()
                                    .doClickReport(
                                            "login_success",
                                            "video_preview",
                                            null,
                                            "shoot",
                                            UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                                            null,
                                            getInstance().getStartData().mPreLoc,
                                            null);
                            // Stamps the current edit draft with the now-known user id and saves
                            // it before the publish screen opens.
                            VideoDraftBean bean = DraftManager.getInstance()
                                    .getCurrentEditDraft();
                            if (bean != null) {
                                bean.setUserID(DraftManager.getInstance()
                                        .getUserId());
                                DraftManager.getInstance()
                                        .updateDraftBeanAndDB(bean, false);
                            }
                            enterToPublishActivity(preContext, data);
                        }

                    }
                };
                // Requires mUgcSdkCallback; publishing then waits for onLiginChanged(true).
                getInstance().getUgcSdkCallback().login(preContext);
            } else {
                List<AbstractMap.SimpleEntry<String, String>> extParams = new ArrayList<>();
                extParams.add(new AbstractMap.SimpleEntry<String, String>(
                        "type", "login"));
                getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("next",
                                "video_preview",
                                null,
                                null,
                                UgcVideoPreviewActivity.UGC_PAGE_PRE_TAB,
                                null,
                                getInstance().getStartData().mPreLoc,
                                extParams);
                // Logged-in users go straight to publishing after the click report.
                enterToPublishActivity(preContext, data);
            }
        } else if (result == -1) {
            getInstance().finishAllActivity();
        } else if (result == 1) {
            getInstance().finishAllActivity();
        }

    }

    /**
     * Copies the result into a Bundle for the publish screen; Gson writes a null photo list or
     * effect entity as the text "null". StartData must be set for preloc.
     */
    public void enterToPublishActivity(Context preContext, ResultData data) {
        Bundle bundle = new Bundle();
        bundle.putString("pretab", "video_preview");
        bundle.putString("preloc", getInstance().getStartData().mPreLoc);
        bundle.putString("path", data.outputVideoPath);
        bundle.putInt("upload_video_type", data.uploadVideoType);
        bundle.putString("effectdata",
                VideoEffectData.toJson(data.videoEffectData));
        bundle.putBoolean("is_need_save_local", data.isNeedSaveLocal);
        bundle.putString("music_path", data.musicPath);
        bundle.putString("local_image_list_key", data.localImageListKey);
        bundle.putString("photo_list",
                new Gson().toJson(data.photoDataList));
        bundle.putString("photo_effect_data",
                new Gson().toJson(data.photoAEffectEntity));

        Intent intent = new Intent(preContext, PublishVideoActivity.class);

        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Started from the real activity behind preContext; NEW_TASK is added in case that context
        // is not an activity.
        BaseActivity.toRealActivity(preContext).startActivity(intent);

    }

    /**
     * 相机是否可用
     */
    public static boolean cameraIsCanUse() {
        // Counts the camera usable only if open, getParameters and setParameters all succeed.
        // Camera.open returns null when there is no back-facing camera, and the following call
        // then throws, which gives false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }

        if (mCamera != null) {
            try {
                // A failed release is printed and the earlier result is still returned.
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                return isCanUse;
            }
        }
        return isCanUse;
    }

    /**
     * 录音是否可用
     */
    public static boolean hasAudioPermission() {

        // Records 8 kHz mono 16-bit PCM into a buffer twice the minimum size; any failure to
        // create or start the recorder means no permission.
        final int SAMPLE_RATE = 8000;
        final int FRAME_TEST_COUNT_NORMAL = 10000;
        final int MAX_NORMAL_TRAME = 9999;
        int frameCount = 0;

        int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSizeInBytes = minBufferSize * 2;

        AudioRecord audioRecord = null;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
            audioRecord.startRecording();
        } catch (Exception e) {
            if (audioRecord != null) {
                audioRecord.release();
            }
            return false;
        }

        if (audioRecord == null) {
            return false;
        }
        try {
            byte[] byteData = new byte[minBufferSize];
            // 9999 lies outside the byte range, so it marks that no byte has been seen yet and the
            // first byte only seeds the comparison.
            int lastGood = MAX_NORMAL_TRAME;
            // Returns true as soon as any byte differs from the one before it; a stream of
            // identical bytes, such as silence delivered as zeros, counts as no audio. It stops
            // after more than 10000 bytes: with a 640-byte buffer, after the 16th read (10,240).
            do {
                audioRecord.read(byteData, 0, minBufferSize);
                for (byte b : byteData) {
                    if (lastGood != MAX_NORMAL_TRAME) {
                        if (lastGood != b) {
                            return true;
                        }
                    }
                    lastGood = b;

                    ++frameCount;
                }

                if (frameCount > FRAME_TEST_COUNT_NORMAL) {
                    break;
                }

            } while (true);
        } finally {
            // Stop errors are ignored so release always runs, freeing the microphone on every exit
            // path, including the early true.
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                }
                audioRecord.release();
            }
        }
        return false;
    }

    /**
     * 判断vivo双摄权限
     */
    public static boolean isVivoHasCameraPermission() {
        // Reads the camera's private mHasPermission field by reflection. Where the field is
        // missing or the camera fails to open, the exception is printed and the result stays true,
        // so false comes only from the field holding false.
        boolean isCanUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Class<?> classType = mCamera.getClass();
            Field fieldHasPermission = classType
                    .getDeclaredField("mHasPermission");
            fieldHasPermission.setAccessible(true);
            isCanUse = (Boolean) fieldHasPermission.get(mCamera);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                // A release failure returns true regardless of the field value.
                return true;
            }
        }
        return isCanUse;
    }


    /**
     * These three getters return UgcStartDataManager constants and do not depend on the current
     * StartData.
     */
    public String getMinPhotoTimeLimit(){
        return UgcStartDataManager.MIN_TIME_PHOTO_LIMIT;
    }

    public String getMaxPhotoTimeLimit(){
        return UgcStartDataManager.MAX_TIME_PHOTO_LIMIT;
    }

    public String getPhotoTitle(){
        return UgcStartDataManager.PHOTO_TITLE;
    }
}
