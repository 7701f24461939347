/*
 * Bridges the host app and the capture plugin. The host calls invoke with a method name and a JSON
 * string; invoke matches the name exactly and hands the string to a handler. Most handlers read
 * the JSON with opt* defaults and forward the values to Capture, UgcFileManager, PostVideoManager,
 * MusicPlayManager or the remote muxer listener. Query handlers answer through InvokeCallback with
 * code 0 and a string: a path, a JSON object or "1"/"0". The static mInvokeListener, set by
 * "register" and cleared by "unregister", is the shared channel that callHostListner uses to push
 * events back to the host. Most handlers print and swallow exceptions, so a failed call usually
 * produces no callback at all.
 */
package com.baidu.capture;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.plugin.api.IPluginInvoker;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.ugc.Capture;
import com.baidu.ugc.PluginListenerManager;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcMessageEvents;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.DuFaceItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.feature.guide.FirstlyShootGuideConfig;
import com.baidu.ugc.media.MetadataRetriever;
import com.baidu.ugc.post.PostVideoManager;
import com.baidu.ugc.post.remoteproccess.RemoteMuxerClient;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MusicPlayManager;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.VideoClipper;

import common.executor.ThreadPool;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与宿主通信类
 */
public class PluginInvoker implements IPluginInvoker {
    /**
     * Draft folder that checkVideo(String) uses for its scratch clip; it is looked up lazily on
     * the first check and then reused for the life of this instance.
     */
    private File mFolder;
    /**
     * End point of the trial cut that checkVideo(String) asks VideoClipper for, starting at 0; 5 *
     * 100 * 1000 = 500000, in whatever unit clipVideo takes.
     */
    private static final int CUT_CURATION = 5 * 100 * 1000;
    /**
     * Lower bound in checkVideo(String): 3 * 1000 = 3000, in the unit
     * MetadataRetriever.extractFileDuration returns; a duration of exactly 3000 is already
     * rejected because the test is <=.
     */
    private static final int SHORT_VIDEO_MIN_TIME_LONG = 3 * 1000;
    /**
     * Upper bound: 10 * 60 * 1000 = 600000; a duration of exactly 600000 still passes, while
     * 600001 is rejected.
     */
    private static final int SHORT_VIDEO_MAX_TIME_LONG = 10 * 60 * 1000;
    /**
     * File name of the scratch output the trial clip writes inside mFolder; it is deleted once the
     * clipper reports back or setup throws.
     */
    private static final String CFG_CHECK_FILE_NAME = "checking.mp4";
    /**
     * Method names reported to the host by getMethodList; the constructor creates it empty, and as
     * a TreeSet it keeps any entries in sorted order.
     */
    private Set<String> set;

    /**
     * invoke compares these strings exactly and case-sensitively, so each value is part of the
     * contract with the host; changing one breaks the matching host call.
     */
    private static final String METHOD_NAME_INIT = "init";
    private static final String METHOD_NAME_GET_PRIVATE_CAPTURE_ROOT_CHILD_DIR =
            "getPrivateCaptureRootChildDir";
    private static final String METHOD_NAME_GET_DRAFT_FILE_NAME = "getDraftFileName";
    private static final String METHOD_NAME_GET_DETAIL_DRAFT_FILE_PATH = "getDetailDraftFilePath";
    private static final String METHOD_NAME_REGISTER = "register";
    private static final String METHOD_NAME_UN_REGISTER = "unregister";
    private static final String METHOD_NAME_STOP_MUSIC = "stopMusic";
    private static final String METHOD_NAME_PLAY_NO_LOOP = "playNoLoop";
    private static final String METHOD_NAME_RELEASE_MUSIC = "releaseMusic";
    private static final String METHOD_NAME_GET_POP_LIMIT = "getPopLimit";
    private static final String METHOD_NAME_IS_PUBLISH_VIDEO = "isPublishVideo";
    private static final String METHOD_NAME_START_CAPTURE = "startCaptureActivity";
    private static final String METHOD_NAME_ON_SELECT_VIDEO_FROM_ALBUM = "onSelectVideoFromAlbum";
    private static final String METHOD_NAME_AUTHORITY_UPDATE_CONFIG = "authorityUpdateConfig";
    private static final String METHOD_NAME_SET_AUTHORITY_ALBUM_RESULT = "setAuthorityAlbumResult";
    private static final String METHOD_NAME_OPEN_APPDETAIL_PAGE = "openAppDetailPage";
    private static final String METHOD_NAME_FINISH_ALL_ACTIVITY = "finishAllActivity";
    private static final String METHOD_NAME_START_DRAF_LIST_ACTIVITY = "startDrafListActivity";
    private static final String METHOD_NAME_GET_PUBLISHED_FILE = "getPublishedFile";
    private static final String METHOD_NAME_GET_DRAFT_CHILD_FILE = "getDraftChildFile";
    private static final String METHOD_NAME_SET_DRAFT_FILE_PATH = "setDraftFilePath";
    private static final String METHOD_NAME_ON_LIGIN_CHANGED = "onLiginChanged";
    private static final String METHOD_NAME_SET_TDATA = "setData";
    private static final String METHOD_NAME_INIT_POST_MANAGER = "initPostManager";
    private static final String METHOD_NAME_RELEASE_OF_POST_MANAGER = "releaseOfPostManager";
    private static final String METHOD_NAME_GET_PUBLISH_PROGRESS_ENTITY =
            "getPublishProgressEntity";
    private static final String METHOD_NAME_RETRY_OF_POST_MANAGER = "retryOfPostManager";
    private static final String METHOD_NAME_SET_FOLLOW_SYNC_ICON_CLOSE_TIMES =
            "setFollowSyncIconCloseTimes";
    private static final String METHOD_NAME_CHECK_VIDEO = "checkVideo";
    private static final String METHOD_NAME_SET_INDEX_SYNC_ICON_CLOSE_TIMES =
            "setIndexSyncIconCloseTimes";
    private static final String METHOD_NAME_CLEAR_PUBLISHED_FOLDER = "clearPublishedFolder";
    private static final String METHOD_NAME_UPDATE_DRAFT_ID = "updateDraftwithUserId";
    private static final String METHOD_NAME_START_PREVIEW = "startPreviewActivity";
    private static final String METHOD_NAME_UPDATE_TOPIC = "updateTopic";
    private static final String METHOD_NAME_QUERY_BY_DRAFT_NAME_AND_USER_ID =
            "queryByDraftNameAndUserId";
    private static final String METHOD_NAME_LATEST_DRAFT = "getLatestDraft";
    private static final String METHOD_NAME_GET_CURRENT_EDIT_DRAFT = "getCurrentEditDraft";
    private static final String METHOD_NAME_UPDATE_DRAFT_BEAN_AND_DB = "updateDraftBeanAndDB";
    /**
     * Holds the same string as METHOD_NAME_QUERY_BY_DRAFT_NAME_AND_USER_ID; this is the constant
     * invoke tests.
     */
    private static final String METHOD_NAME_QUERY_DRAFT_BY_NAME_ID =
            "queryByDraftNameAndUserId";
    private static final String METHOD_NAME_INSERT_DRAFT_BACKUP = "insertDbDraftBackUp";
    private static final String METHOD_NAME_START_CLIP = "startClipActivity";
    private static final String METHOD_NAME_INIT_START_DATA = "initStartData";
    private static final String METHOD_NAME_SET_ASYNC_PUBLISH = "setAsyncPublish";
    private static final String METHOD_NAME_MUXER_LISTENER_STATUS = "onMuxerStatus";

    private static final String METHOD_NAME_REVERT_BACK_UP = "revertBackUp";
    private static final String METHOD_NAME_IS_INITIALIZED = "isInitialized";
    private static final String METHOD_NAME_RESET_FIRST_SHOOT_GUIDE_HTTP_STATUS =
            "resetFirstlyShootGuideHttpStatus";
    private static final String METHOD_NAME_LOGIN_FOR_FIRST_SHOOT_GUIDE = "loginForFirstlyShootGuide";

    /**
     * Result text sent with code -1 when invoke gets an empty method name.
     */
    public static final String INVOKE_FAILED = "调用失败";
    public static final String INVOKE_SUCCESS = "调用成功";

    private static final String METHOD_NAME_ON_CONVERT_PROGRESS = "onConvertProgress";
    private static final String METHOD_NAME_ON_CONVERT_ABORTED = "onConvertAborted";
    private static final String METHOD_NAME_ON_CONVERT_FAILED = "onConvertFailed";
    private static final String METHOD_NAME_ON_CONVERT_SUCCESS = "onConvertSuccess";

    // 宿主注册监听MSG_TYPE类型
    public static final int PUBLISHMANAGER_LISTENER = 0x65;
    public static final int DB_UPDATE_CALLBACK_LISTENER = 0x66;
    public static final int VIDEO_UPLOAD_LINKAGE_LISTENER = 0x67;
    public static final int VIDEO_UPLOAD_PROGRESS_LISTENER = 0x68;
    public static final int START_MUX_VIDEO_LISTENER = 0x69;
    public static final int ABORT_MUX_VIDEO_LISTENER = 0x6a;
    /**
     * Listener ids passed as methodId to callHostListner, which sends them under "methodid"; 0x6c
     * is declared before 0x6b, so check values rather than position when adding a new id.
     */
    public static final int AR_DATA_INIT_FAIL = 0x6c; // 特效资源初始化失败
    public static final int START_REVERT_VIDEO_LISTENER = 0x6b; // 还原备份
    // 状态
    public static final int STATUS_FAIL = 0x0;
    /**
     * Values of the "status" field read by updateMuxVideoStatus; a missing field reads as 0
     * through optInt, which is STATUS_FAIL.
     */
    public static final int STATUS_SUC = 0x1;
    public static final int STATUS_PROGRESS = 0x2;
    public static final int STATUS_ABORT = 0x3;

    /**
     * The method-name set starts empty here and nothing else in this class adds to it.
     */
    public PluginInvoker() {
        set = new TreeSet<>();
    }

    /**
     * Static, so every PluginInvoker instance and the static callHostListner share it; a newer
     * "register" replaces the older listener.
     */
    public static InvokeListener mInvokeListener;

    @Override
    public Set<String> getMethodList() {
        return set;
    }

    @Override
    public void invoke(Context context, String pluginId, String methodName, String param,
                InvokeCallback callback, InvokeListener[] listener) {
        // TextUtils.isEmpty treats null and "" alike; this is the one place that reports failure
        // to the callback, with code -1.
        if (TextUtils.isEmpty(methodName)) {
            if (callback != null) {
                callback.onResult(-1, INVOKE_FAILED);
            }
            return;
        }

        // "init" is accepted but does nothing; a name that matches no branch also falls through
        // silently, without any callback.
        if (METHOD_NAME_INIT.equals(methodName)) {

        } else if (METHOD_NAME_SET_TDATA.equals(methodName)) {
            setData(param);

        } else if (METHOD_NAME_START_CAPTURE.equals(methodName)) {
            // 启动拍摄页面
            startCaptureActivity(param);
        } else if (METHOD_NAME_REVERT_BACK_UP.equals(methodName)) {
            revertBackUp();
        } else if (METHOD_NAME_AUTHORITY_UPDATE_CONFIG.equals(methodName)) {
            authorityUpdateConfig();
        } else if (METHOD_NAME_SET_AUTHORITY_ALBUM_RESULT.equals(methodName)) {
            setAuthorityAlbumResult(param);
        } else if (METHOD_NAME_OPEN_APPDETAIL_PAGE.equals(methodName)) {
            openAppDetailPage(context);
        } else if (METHOD_NAME_FINISH_ALL_ACTIVITY.equals(methodName)) {
            finishAllActivity();
        } else if (METHOD_NAME_START_DRAF_LIST_ACTIVITY.equals(methodName)) {
            startDrafListActivity(context, param);
        } else if (METHOD_NAME_GET_PUBLISHED_FILE.equals(methodName)) {
            getPublishedFile(param, callback);
        } else if (METHOD_NAME_GET_DRAFT_CHILD_FILE.equals(methodName)) {
            getDraftChildFile(param, callback);
        } else if (METHOD_NAME_SET_DRAFT_FILE_PATH.equals(methodName)) {
            setDraftFilePath(param);
        } else if (METHOD_NAME_GET_POP_LIMIT.equals(methodName)) {
            getPopLimit(callback);
        } else if (METHOD_NAME_ON_LIGIN_CHANGED.equals(methodName)) {
            onLiginChanged(param);
        } else if (METHOD_NAME_ON_SELECT_VIDEO_FROM_ALBUM.equals(methodName)) {
            onSelectVideoFromAlbum(context);
        } else if (METHOD_NAME_CLEAR_PUBLISHED_FOLDER.equals(methodName)) {
            clearPublishedFolder();
        } else if (METHOD_NAME_UPDATE_DRAFT_ID.equals(methodName)) {
            updateDraftwithUserId(context, param);
        } else if (METHOD_NAME_UPDATE_TOPIC.equals(methodName)) {
            updateSelectTopic(param);
        } else if (METHOD_NAME_START_PREVIEW.equals(methodName)) {
            startPreviewActivity(param);
        } else if (METHOD_NAME_START_CLIP.equals(methodName)) {
            startVideoClipActivity(param);
        } else if (METHOD_NAME_LATEST_DRAFT.equals(methodName)) {
            getLatestDraft(param, callback);
        } else if (METHOD_NAME_INSERT_DRAFT_BACKUP.equals(methodName)) {
            insertDbDraftBackUp(param);
        } else if (METHOD_NAME_REGISTER.equals(methodName)) {
            // Only the first array element is kept, replacing any listener registered earlier.
            if (listener != null) {
                mInvokeListener = listener[0];
            }
        } else if (METHOD_NAME_UN_REGISTER.equals(methodName)) {
            mInvokeListener = null;
        } else if (METHOD_NAME_UPDATE_DRAFT_BEAN_AND_DB.equals(methodName)) {
            updateDraftBeanAndDB(param);

        } else if (METHOD_NAME_GET_CURRENT_EDIT_DRAFT.equals(methodName)) {

            getCurrentEditDraft(callback);
        } else if (METHOD_NAME_QUERY_DRAFT_BY_NAME_ID.equals(methodName)) {
            queryByDraftNameAndUserId(param);
        } else if (METHOD_NAME_IS_INITIALIZED.equals(methodName)) {
            isInitialized(callback);
        } else if (METHOD_NAME_GET_DETAIL_DRAFT_FILE_PATH.equals(methodName)) {
            getDetailDraftFilePath(param, callback);
        } else if (METHOD_NAME_GET_DRAFT_FILE_NAME.equals(methodName)) {
            getDraftFileName(callback);
        } else if (METHOD_NAME_GET_PRIVATE_CAPTURE_ROOT_CHILD_DIR.equals(methodName)) {
            getPrivateCaptureRootChildDir(param, callback);
        } else if (METHOD_NAME_INIT_POST_MANAGER.equals(methodName)) {
            initPostManager(param);
        } else if (METHOD_NAME_RELEASE_OF_POST_MANAGER.equals(methodName)) {
            releaseOfPostManager();
        } else if (METHOD_NAME_GET_PUBLISH_PROGRESS_ENTITY.equals(methodName)) {
            getPublishProgressEntity(callback);
        } else if (METHOD_NAME_SET_FOLLOW_SYNC_ICON_CLOSE_TIMES.equals(methodName)) {
            setFollowSyncIconCloseTimes();
        } else if (METHOD_NAME_RETRY_OF_POST_MANAGER.equals(methodName)) {
            retryOfPostManager();
        } else if (METHOD_NAME_IS_PUBLISH_VIDEO.equals(methodName)) {
            isPublishVideo(callback);
        } else if (METHOD_NAME_SET_INDEX_SYNC_ICON_CLOSE_TIMES.equals(methodName)) {
            setIndexSyncIconCloseTimes();
        } else if (METHOD_NAME_CHECK_VIDEO.equals(methodName)) {
            checkVideo(callback);
        } else if (METHOD_NAME_INIT_START_DATA.equals(methodName)) {
            initStartData(param);
        } else if (METHOD_NAME_STOP_MUSIC.equals(methodName)) {
            stopMusic();
        } else if (METHOD_NAME_RELEASE_MUSIC.equals(methodName)) {
            releaseMusic();
        } else if (METHOD_NAME_PLAY_NO_LOOP.equals(methodName)) {
            playNoLoop(param);
        } else if (METHOD_NAME_SET_ASYNC_PUBLISH.equals(methodName)) {
            setAsyncPublish(param);
        } else if (METHOD_NAME_MUXER_LISTENER_STATUS.equals(methodName)) {
            updateMuxVideoStatus(param);
        } else if (METHOD_NAME_ON_CONVERT_SUCCESS.equals(methodName)) {
            onConvertSuccess();
        } else if (METHOD_NAME_ON_CONVERT_FAILED.equals(methodName)) {
            onConvertFailed();
        } else if (METHOD_NAME_ON_CONVERT_PROGRESS.equals(methodName)) {
            onConvertProgress(param);
        } else if (METHOD_NAME_ON_CONVERT_ABORTED.equals(methodName)) {
            onConvertAborted();
        } else if (METHOD_NAME_RESET_FIRST_SHOOT_GUIDE_HTTP_STATUS.equals(methodName)) {
            resetFirstlyShootGuideHttpStatus();
        } else if (METHOD_NAME_LOGIN_FOR_FIRST_SHOOT_GUIDE.equals(methodName)) {
        }
    }

    /**
     * Stores the AR brand type the host sends, so that later capture starts can read it.
     */
    private void setData(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // Falling back to the current brand type means a param without "arType" sets the same
            // value again instead of setting 0.
            int arType = object.optInt("arType", ArSettings.getArBrandType());
            ArSettings.setArBrandType("setData", arType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the clip page for a given video path, checking the video first when it comes from an
     * outer album upload.
     */
    private void startVideoClipActivity(String param) {
        try {
            JSONObject object = new JSONObject(param);
            final String path = object.optString("path");
            final String data = object.optString("updateData");
            final boolean isOuterAlbumUpload = object.optBoolean("isOuterAlbumUpload", false);
            // Three cases: with no updateData and no outer flag, the page opens at once with the
            // path alone; with the outer flag, the video is checked first; with updateData but no
            // outer flag, neither branch runs and nothing opens.
            if (TextUtils.isEmpty(data) && !isOuterAlbumUpload) {
                Capture.startVideoClipActivity(path);
            } else if (isOuterAlbumUpload) {
                // checkVideo(String) blocks while a trial clip runs, so it runs on an IO pool
                // thread, and the page start is posted through SafeHandler only when the check
                // returns true.
                ThreadPool.io().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (checkVideo(path)) {
                            UgcSdk.getInstance().isCertificateDataInitialized();
                            SafeHandler.getInst().post(new Runnable() {
                                @Override
                                public void run() {
                                    Capture.startVideoClipActivity(path, data);
                                }
                            });
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "1" or "0" for Capture.isInitialized; with a null callback nothing is queried.
     */
    public static void isInitialized(InvokeCallback callback) {
        if (callback != null) {
            try {
                boolean initialized = Capture.isInitialized();
                callback.onResult(0, initialized ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void queryByDraftNameAndUserId(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // Both keys default to "" when missing, and those empty strings are passed on as they
            // are.
            Capture.queryByDraftNameAndUserId(object.optString("draftName"), object.optString
                    ("userId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void getCurrentEditDraft(InvokeCallback callback) {
        if (callback != null) {
            try {
                // The current edit draft is serialised with toJson; any exception on the way
                // leaves the callback uncalled.
                JSONObject data = Capture.getCurrentEditDraft().toJson();
                callback.onResult(0, data.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateDraftBeanAndDB(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // "isSync" defaults to false when missing.
            Capture.updateDraftBeanAndDB(object.optString("videoDraftBeanJsonString"), object
                    .optBoolean("isSync"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入草稿备份
     */
    public static void insertDbDraftBackUp(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // Reads the same two keys as updateDraftBeanAndDB but hands them to the backup insert.
            Capture.insertDbDraftBackUp(object.optString("videoDraftBeanJsonString"), object
                    .optBoolean("isSync"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The String parameter, despite its name, is the argument for Capture.getLatestDraft; when no
     * draft comes back the reply is "{}".
     */
    public static void getLatestDraft(String callback, InvokeCallback backCallback) {
        VideoDraftBean videoDraftBean = Capture.getLatestDraft(callback);
        JSONObject data = (videoDraftBean == null) ? new JSONObject() : videoDraftBean.toJson();
        backCallback.onResult(0, data.toString());
    }

    public static void startPreviewActivity(String param) {
        try {
            JSONObject object = new JSONObject(param);
            Capture.startPreviewActivity(object.optString("preTab"), object.optString("preLoc"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the capture page in one of four modes, chosen by which fields the JSON carries.
     */
    public static void startCaptureActivity(String param) {
        try {
            boolean isOuterAlbumUpload;
            JSONObject object = new JSONObject(param);
            // The "isHideAlbum" value is what gets passed as the isOuterAlbumUpload argument to
            // every Capture.startCaptureActivity overload below.
            isOuterAlbumUpload = object.optBoolean("isHideAlbum");
            String publishHint = object.optString("publishHint");
            String preTab = object.optString("preTab");
            String preLoc = object.optString("preLoc");
            String selectTopic = object.optString("topic");
            TopicSelect topicSelect = new TopicSelect();
            // The topic is parsed even when empty; only the first branch passes this parsed
            // object, while the others pass the raw selectTopic string.
            topicSelect.parse(selectTopic);
            boolean isFollow = object.optBoolean("isFollow");
            int form = object.optInt("form");
            String musicData = object.optString("musicData");
            String faceItem = object.optString("faceItem");
            String hePaiVideoPath = object.optString("hePaiVideoPath");
            String hePaiType = object.optString("hePaiType");
            String hePaiVid = object.optString("hePaiVid");
            // Set before the branches because the face-item branch reads getArBrandType; a missing
            // "arType" sets 0 here, unlike setData, which keeps the current value.
            ArSettings.setArBrandType("startCaptureAct", object.optInt("arType"));
            String publishBtnTxt = object.optString("publishBtnTxt");
            String adExtInfo = object.optString("adExtInfo");

            // Branch order: music without a face item, then music with a face item, then a hePai
            // video path, then a plain start. A face item sent without music is therefore ignored,
            // and the call falls to the later checks.
            if (!TextUtils.isEmpty(musicData) && TextUtils.isEmpty(faceItem)) {
                Capture.startCaptureActivity(isFollow, musicData, isOuterAlbumUpload, publishHint,
                        preTab, topicSelect, publishBtnTxt, adExtInfo);
            } else if (!TextUtils.isEmpty(musicData) && !TextUtils.isEmpty(faceItem)) {
                MusicData md = MusicData.parse(musicData);
                FuFaceItem fi;
                // Brand type 1 picks DuFaceItem, which the assignment shows is a FuFaceItem
                // subtype; any other value parses into a plain FuFaceItem.
                if (ArSettings.getArBrandType() == 1) {
                    fi = new DuFaceItem();
                } else {
                    fi = new FuFaceItem();
                }
                // Malformed faceItem JSON throws here, lands in the catch, and no activity is
                // started.
                fi.parse(new JSONObject(faceItem));
                Capture.startCaptureActivity(isOuterAlbumUpload, publishHint, preTab, preLoc, form,
                        selectTopic, md, fi, publishBtnTxt, adExtInfo);
            } else if (!TextUtils.isEmpty(hePaiVideoPath)) {
                Capture.startCaptureActivity(isOuterAlbumUpload, publishHint, preTab, preLoc, form,
                        hePaiVideoPath, hePaiType, hePaiVid, publishBtnTxt, adExtInfo);
            } else {
                Capture.startCaptureActivity(isOuterAlbumUpload, publishHint, preTab, preLoc,
                        selectTopic, publishBtnTxt, adExtInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin delegate to Capture; as in most handlers here, an exception is printed and swallowed,
     * so the host cannot tell a failure from a success.
     */
    public void revertBackUp() {
        try {
            Capture.revertBackUp();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void authorityUpdateConfig() {
        try {
            Capture.authorityUpdateConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAuthorityAlbumResult(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // A missing "result" reads as false.
            boolean result = object.optBoolean("result");
            Capture.setAuthorityAlbumResult(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAppDetailPage(Context context) {
        try {
            Capture.openAppDetailPage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishAllActivity() {
        try {
            Capture.finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "uid" is passed on as presubid.
     */
    public void startDrafListActivity(Context context, String param) {
        try {
            JSONObject object = new JSONObject(param);
            String presubid = object.optString("uid");
            String updateData = object.optString("updateData");
            // The update data is refreshed before the draft list opens, so the page starts with
            // the new value.
            UgcStartDataManager.refreshUpdateData(updateData);
            Capture.startDrafListActivity(context, presubid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with Capture's published-file string for "vid", which is "" when the key is missing.
     */
    public void getPublishedFile(String param, InvokeCallback callback) {
        if (callback != null) {
            try {
                JSONObject object = new JSONObject(param);
                String vid = object.optString("vid");
                String publishedFile = Capture.getPublishedFile(vid);
                callback.onResult(0, publishedFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies with the absolute path of the draft child file named by "fileName"; if parsing
     * fails, nothing is sent.
     */
    public void getDraftChildFile(String param, InvokeCallback callback) {
        if (callback != null) {
            try {
                JSONObject object = new JSONObject(param);
                String fileName = object.optString("fileName");
                File result = UgcFileManager.getDraftChildFile(fileName);
                callback.onResult(0, result.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setDraftFilePath(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // The "name" key carries the path handed to Capture.
            String path = object.optString("name");
            Capture.setDraftFilePath(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "" + popLimit turns the int into its decimal text, so a limit of 3 is sent as "3".
     */
    public void getPopLimit(InvokeCallback callback) {
        if (callback != null) {
            try {
                int popLimit = Capture.getPopLimit();
                callback.onResult(0, "" + popLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLiginChanged(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // A missing "login" key is treated as logged out (false).
            boolean isLogin = object.optBoolean("login");
            Capture.onLiginChanged(isLogin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSelectVideoFromAlbum(Context context) {
        try {
            Capture.onSelectVideoFromAlbum(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearPublishedFolder() {
        try {
            Capture.clearPublishedFolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateDraftwithUserId(Context context, String param) {
        try {
            JSONObject object = new JSONObject(param);
            // The "id" key is forwarded as the user id for the drafts.
            String id = object.optString("id");
            Capture.updateDraftwithUserId(context, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing "id" or "name" keys are each passed on as "".
     */
    public static void updateSelectTopic(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String id = object.optString("id");
            String name = object.optString("name");
            Capture.updateSelectTopic(id, name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves "fileName" one level inside the current draft folder, whereas getDraftChildFile
     * resolves the name directly; for example "cover.jpg" becomes <current draft
     * folder>/cover.jpg.
     */
    public static void getDetailDraftFilePath(String param, InvokeCallback callback) {
        if (callback != null) {
            try {
                JSONObject object = new JSONObject(param);
                String fileName = object.optString("fileName");
                File draftChildFile =
                        UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName());
                File detailDraftFilePath = new File(draftChildFile, fileName);
                callback.onResult(0, detailDraftFilePath.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies with the current draft file name that getDetailDraftFilePath also builds on.
     */
    public static void getDraftFileName(InvokeCallback callback) {
        if (callback != null) {
            try {
                String draftFileName = UgcFileManager.getDraftFileName();
                callback.onResult(0, draftFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replies with the absolute path of the child directory "dirName" under the private capture
     * root.
     */
    public static void getPrivateCaptureRootChildDir(String param, InvokeCallback callback) {
        if (callback != null) {
            try {
                JSONObject object = new JSONObject(param);
                String dirName = object.optString("dirName");
                File privateCaptureRootChildDir =
                        UgcFileManager.getPrivateCaptureRootChildDir(dirName);
                callback.onResult(0, privateCaptureRootChildDir.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The "uid" value is handed to the PostVideoManager singleton; releaseOfPostManager and
     * retryOfPostManager act on that same instance.
     */
    public void initPostManager(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String uid = object.optString("uid");
            PostVideoManager.getInstance().initPostManager(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseOfPostManager() {
        try {
            PostVideoManager.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies with the publish progress entity serialised through toJson and toString.
     */
    public void getPublishProgressEntity(InvokeCallback callback) {
        if (callback != null) {
            try {
                callback.onResult(0,
                        PostVideoManager.getInstance().getPublishProgressEntity().toJson().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setFollowSyncIconCloseTimes() {
        try {
            PostVideoManager.getInstance().setFollowSyncIconCloseTimes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void retryOfPostManager() {
        try {
            PostVideoManager.getInstance().retry();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "1" or "0" from PostVideoManager.isPublishVideo.
     */
    public void isPublishVideo(InvokeCallback callback) {
        if (callback != null) {
            try {
                boolean isVideo = PostVideoManager.getInstance().isPublishVideo();
                callback.onResult(0, isVideo ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setIndexSyncIconCloseTimes() {
        try {
            PostVideoManager.getInstance().setIndexSyncIconCloseTimes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Host-facing overload: it replies with the same isPublishVideo flag as isPublishVideo and
     * does not inspect a file; the private checkVideo(String) overload is the one that validates a
     * video.
     */
    public void checkVideo(InvokeCallback callback) {
        if (callback != null) {
            try {
                boolean isVideo = PostVideoManager.getInstance().isPublishVideo();
                callback.onResult(0, isVideo ? "1" : "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates a local video for the clip page: the duration must be above the minimum and not
     * above the maximum, and a trial clip of the first CUT_CURATION must succeed. Runs
     * synchronously and blocks the calling thread until the clipper reports back.
     */
    private boolean checkVideo(String path) {
        // The folder lookup runs before the empty-path test, so even an empty path triggers it.
        if (mFolder == null) {
            mFolder = UgcFileManager.getDraftChildFile(UgcFileManager.getDraftFileName());
        }
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Example: 3000 is rejected as too short, 3001 and 600000 pass this step, and 600001 is
        // rejected as too long.
        long duration = MetadataRetriever.extractFileDuration(path);
        if (duration <= SHORT_VIDEO_MIN_TIME_LONG) {
            // The toast is posted through SafeHandler rather than shown from the calling pool
            // thread; the method returns false right away without waiting for it.
            SafeHandler.getInst().post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToastMessage(R.string.ugc_video_duration_so_short);
                }
            });
            return false;
        }
        if (duration > SHORT_VIDEO_MAX_TIME_LONG) {
            SafeHandler.getInst().post(new Runnable() {
                @Override
                public void run() {
                    MToast.showToastMessage(R.string.ugc_video_duration_so_long);

                }
            });
            return false;
        }

        final File file = new File(mFolder, CFG_CHECK_FILE_NAME);
        try {
            // A latch with count 1, released once by onFinish; the one-element array lets the
            // anonymous listener hand its result back to this frame.
            final CountDownLatch semaphore = new CountDownLatch(1);
            final boolean[] succ = { false };
            VideoClipper videoClipper = new VideoClipper();
            videoClipper.setInputVideoPath(path);
            videoClipper.setOutputVideoPath(file.getAbsolutePath());

            videoClipper.setOnVideoCutFinishListener(new VideoClipper.OnVideoCutFinishListener() {
                @Override
                public void onFinish(boolean result, String outputPath) {
                    // The scratch file is deleted in the finish callback whatever the result, so
                    // only the success flag is kept.
                    FileUtils.deleteAllFiles(file);
                    succ[0] = result;
                    semaphore.countDown();
                }
            });
            videoClipper.clipVideo(0, CUT_CURATION);
            // 保证同步处理
            try {
                // Waits for onFinish; if the wait is interrupted, the exception is ignored and
                // succ[0] is returned, which is still false unless onFinish has already run.
                semaphore.await();
            } catch (Exception ignored) {
            }
            return succ[0];
        } catch (Exception e) {
            // Any exception during setup or clipVideo deletes the scratch output and reports the
            // video as invalid.
            FileUtils.deleteAllFiles(file);
            return false;
        }
    }

    /**
     * Builds the UgcSdk start data from the host's JSON before a capture flow begins.
     */
    public void initStartData(String param) {
        try {
            JSONObject object = new JSONObject(param);
            String updateData = object.optString("updateData");
            boolean isHideAlbum = object.optBoolean("isHideAlbum");
            String publishHint = object.optString("publishHint");
            String preTab = object.optString("preTab");
            String preLoc = object.optString("preLoc");
            int form = object.optInt("form");
            String topicSelect = object.optString("topicSelect");
            String publishBtnTxt = object.optString("publishBtnTxt");
            String adExtInfo = object.optString("adExtInfo");
            // The camera direction and creator-center status go into UgcSdk directly, before the
            // start-data object is built.
            UgcSdk.mSchemeCameraDirection = object.optString("schemeCameraDirection");
            String showInCameraEntrance = object.optString("showInCameraEntrance");
            UgcSdk.getInstance().setCreatorCenterStatus(showInCameraEntrance);
            // The core fields go through UgcStartDataManager as a string and are parsed back into
            // StartData; topic, button text and ad info are then set directly on the parsed
            // object.
            String startData = UgcStartDataManager.structureStartData(isHideAlbum, publishHint,
                    preTab, preLoc, form, Capture.mAsyncUpload, updateData);
            UgcSdk.StartData target = UgcSdk.StartData.parseJSON(startData);
            // optString returns "" rather than null for a missing key, so this test always passes
            // and a TopicSelect is parsed and set every time.
            if (topicSelect != null) {
                TopicSelect tss = new TopicSelect();
                tss.parse(topicSelect);
                target.topicSelect = tss;
            }
            target.publishBtnTxt = publishBtnTxt;
            target.adExtInfo = adExtInfo;
            UgcSdk.getInstance().setStartData(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopMusic() {
        try {
            // Stops only while playback is PLAYING; releaseMusic calls stop whatever the state.
            if (MusicPlayManager.getInstance().getPlayStatus() == MusicPlayManager.PlayStatus.PLAYING) {
                MusicPlayManager.getInstance().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void releaseMusic() {
        try {
            MusicPlayManager.getInstance().stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void playNoLoop(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // A missing "url" is passed to the player as "".
            String url = object.optString("url");
            MusicPlayManager.getInstance().playNoLoop(url, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAsyncPublish(String param) {
        try {
            JSONObject object = new JSONObject(param);
            // The value stays a string and is passed to Capture.setAsyncPublish unparsed.
            String asyncUpload = object.optString("asyncUpload");
            Capture.setAsyncPublish(asyncUpload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays muxer status reports from the host to the RemoteMuxerClient's inner listener; nothing
     * happens if either the client or its listener is null.
     */
    public void updateMuxVideoStatus(String param) {
        try {
            JSONObject object = new JSONObject(param);
            int status = object.optInt("status");
            if (PluginListenerManager.mRemoteMuxerClient != null) {
                RemoteMuxerClient.InnerMuxerListener listener =
                        PluginListenerManager.mRemoteMuxerClient.getInnerMuxerListener();

                if (listener != null) {
                    // Example: {"status":2,"progress":40} calls onMuxerProgress(40); a missing
                    // status reads as 0 and calls onMuxerFail with "" if "errorInfo" is also
                    // missing; any value outside 0 to 3 is ignored.
                    switch (status) {
                        case STATUS_FAIL:
                            String errInfo = object.optString("errorInfo");
                            listener.onMuxerFail(errInfo);
                            break;
                        case STATUS_PROGRESS:
                            listener.onMuxerProgress(object.optInt("progress"));
                            break;
                        case STATUS_SUC:
                            String path = object.optString("path");
                            listener.onMuxerSuccess(path);
                            break;
                        case STATUS_ABORT:
                            listener.onMuxerAbort();
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onConvertSuccess() {

    }

    public void onConvertFailed() {

    }

    public void onConvertProgress(String progress) {

    }

    public void onConvertAborted() {

    }

    /**
     * Sends an event to the registered host listener as JSON; for example, methodId 0x69 with
     * param "x" produces {"methodid":105,"param":"x"}. With no listener registered, the call is
     * dropped.
     */
    public static void callHostListner(int methodId, String param) {
        if (mInvokeListener != null) {
            JSONObject callBack = new JSONObject();
            try {
                callBack.put("methodid", methodId);
                callBack.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mInvokeListener.onExecute(callBack.toString());
        }
    }

    public static void resetFirstlyShootGuideHttpStatus() {
        // Delegates straight to FirstlyShootGuideConfig, with no exception handling around the
        // call.
        FirstlyShootGuideConfig.resetFirstlyShootGuideHttpStatus();
    }

    /**
     * Handles the result of a login started from the first-shoot guide: it broadcasts the outcome
     * on EventBus and, after a successful login with tag 1, attaches the user to the current
     * draft, reports certain business types, and updates the draft's resume page.
     */
    public static void loginForFirstlyShootGuide(Context context, String param) {

        boolean isLoginThirdPlatformSucceed = false;
        int loginFrom = 0;
        String businessType = null;
        // If the JSON cannot be parsed, the defaults stay in place: not logged in, tag 0, and
        // businessType null.
        try {
            JSONObject object = new JSONObject(param);
            isLoginThirdPlatformSucceed = object.optBoolean("isLogin");
            loginFrom = object.optInt("tag");
            businessType = object.optString("businessType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String status = isLoginThirdPlatformSucceed ? "login_success" :
                "login_error";
        // Posted on every call, success or not, with the tag as the event type and "login_success"
        // or "login_error" as the object.
        EventBus.getDefault().post(
                new UgcMessageEvents().setType(loginFrom).setObj(status));
        // Draft handling runs only when login succeeded and the tag is 1.
        if (isLoginThirdPlatformSucceed && loginFrom == 1) {

            VideoDraftBean videoDraftBean = DraftManager.getInstance().getCurrentEditDraft();
            // The user id is stamped on the draft before it is passed to
            // updateDraftVisibleResumePage below.
            videoDraftBean.setUserID(DraftManager.getInstance().getUserId());

            MToast.showToastMessage(R.string.ugc_draft_save_toast);
            // Only these two business types send a click report; "collection_music_login" maps to
            // publish source "collection", and "guide_action_draft_box_login" maps to "draft_box".
            if ("collection_music_login".equals(businessType)
                    || "guide_action_draft_box_login".equals(businessType)) {
                String publishSource = "";
                if ("collection_music_login".equals(businessType)) {
                    publishSource = "collection";
                } else if ("guide_action_draft_box_login".equals(businessType)) {
                    publishSource = "draft_box";
                }
                // The report uses the mPreLoc of the current UgcSdk start data, so initStartData
                // must have set it first.
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(
                        "get_diamonds_login",
                        "video_preview", null,
                        publishSource, null, null,
                        UgcSdk.getInstance().getStartData().mPreLoc, null);
            }

            // Receives the same draft object that just had its user id set, with true as the last
            // argument.
            DraftManager.getInstance().updateDraftVisibleResumePage(context, videoDraftBean, true);
        }
    }
}
