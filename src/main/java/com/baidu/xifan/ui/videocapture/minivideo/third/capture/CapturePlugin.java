/*
 * Forwards capture-feature requests from the host app to the plugin with id "com.baidu.capture".
 * Most wrappers pack their arguments into a JSONObject, turn it into a string, and call a named
 * plugin method through PluginLoaderHelper2 with the source tag "2". A few send the raw argument
 * or a null payload instead. Methods that return data take an InvokeCallback and pass the plugin's
 * result code and string back to the caller. One PluginSenderImpl, created when the class loads
 * and shared by all callers, registers and unregisters a delegate listener through PluginInvoker
 * directly. No wrapper checks whether initPlugin has run, so callers that depend on it must order
 * the calls themselves.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture;

import android.content.Context;

import com.baidu.minivideo.plugin.capture.bean.MusicData;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.InvokeListener;
import com.baidu.searchbox.plugin.api.PluginInvoker;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.videocapture.minivideo.app.feature.aps.plugin.PluginLoaderHelper2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static except getPopLimit, so almost every call goes through the class itself
 * rather than an instance.
 */
public class CapturePlugin {


    /**
     * Every plugin call in this class passes this as its source tag, including register and
     * unregister. Changing it changes the caller tag for every method at once.
     */
    public static final String PLUGIN_FROM_CAPTURE = "2";
    /**
     * Used both for the PluginLoaderHelper2.get lookups and for the direct PluginInvoker calls in
     * PluginSenderImpl, so both paths reach the same plugin only while they share this id.
     */
    public static final String CAPTURE_PLUGIN_ID = "com.baidu.capture";

    private static final boolean LOAD_PRE_PLUGIN = false;//是否自动加载插件

    /**
     * Each constant's value is the method name handed to invoke. Renaming a constant is harmless,
     * but editing its string value changes which plugin entry point a wrapper reaches.
     */
    private static final String METHOD_NAME_INIT = "init";//初始化插件
    /**
     * Both startCaptureActivity overloads use this one method name, even though they send
     * different key sets.
     */
    private static final String METHOD_NAME_START_CAPTURE = "startCaptureActivity";//打开采集页
    private static final String METHOD_NAME_SE_TDATA = "setData";//设置 ar 类型
    private static final String METHOD_NAME_START_PREVIEW = "startPreviewActivity";//打开预览页
    private static final String METHOD_NAME_START_CLIP = "startClipActivity";//打开剪裁页
    private static final String METHOD_NAME_START_DRAF_LIST_ACTIVITY = "startDrafListActivity";//打开草稿列表页
    private static final String METHOD_NAME_LATEST_DRAFT = "getLatestDraft";//获取最新的草稿
    private static final String METHOD_NAME_UPDATE_TOPIC = "updateTopic";//更新话题
    private static final String METHOD_NAME_INSERT_DRAFT_BACKUP = "insertDbDraftBackUp";//插入草稿
    private static final String METHOD_NAME_QUERY_BY_DRAFT_NAME_AND_USER_ID = "queryByDraftNameAndUserId";//查询草稿
    private static final String METHOD_NAME_UPDATE_DRAFT_ID = "updateDraftwithUserId";//更新草稿
    private static final String METHOD_NAME_REVERT_BACK_UP = "revertBackUp";//还原
    private static final String METHOD_NAME_AUTHORITY_UPDATE_CONFIG = "authorityUpdateConfig";//拉取权限配置
    private static final String METHOD_NAME_MUXER_LISTENER_STATUS = "onMuxerStatus";//合成状态
    private static final String METHOD_NAME_SET_AUTHORITY_ALBUM_RESULT = "setAuthorityAlbumResult";//设置做了权限提示的标志位
    private static final String METHOD_NAME_OPEN_APPDETAIL_PAGE = "openAppDetailPage";//打开系统设置页面
    private static final String METHOD_NAME_FINISH_ALL_ACTIVITY = "finishAllActivity";//结束所有的activity
    private static final String METHOD_NAME_GET_PUBLISHED_FILE = "getPublishedFile";//获取发送成功的作品列表
    private static final String METHOD_NAME_GET_DRAFT_CHILD_FILE = "getDraftChildFile";//获取草稿箱作品列表
    private static final String METHOD_NAME_SET_DRAFT_FILE_PATH = "setDraftFilePath";//保存草稿箱作品
    private static final String METHOD_NAME_GET_POP_LIMIT = "getPopLimit";//弹窗获取
    private static final String METHOD_NAME_ON_LIGIN_CHANGED = "onLiginChanged";//登陆状态改变
    private static final String METHOD_NAME_ON_SELECT_VIDEO_FROM_ALBUM = "onSelectVideoFromAlbum";//公用相册页
    private static final String METHOD_NAME_CLEAR_PUBLISHED_FOLDER = "clearPublishedFolder";//清除作品箱作品
    /**
     * Used only by PluginSenderImpl.register, which goes through PluginInvoker rather than
     * PluginLoaderHelper2.
     */
    private static final String METHOD_NAME_REGISTER = "register";//注册消息
    private static final String METHOD_NAME_UN_REGISTER = "unregister";//取消注册
    private static final String METHOD_NAME_IS_INITIALIZED= "isInitialized";// 是否初始化
    private static final String METHOD_NAME_GET_CURRENT_EDIT_DRAFT= "getCurrentEditDraft";// 获取当前编辑的草稿
    private static final String METHOD_NAME_UPDATE_DRAFT_BEAN_AND_DB= "updateDraftBeanAndDB";// 保存编辑草稿
    private static final String METHOD_NAME_RESET_FIRST_SHOOT_GUIDE_HTTP_STATUS= "resetFirstlyShootGuideHttpStatus";// 重置网络请求成功状态
    private static final String METHOD_NAME_LOGIN_FOR_FIRST_SHOOT_GUIDE= "loginForFirstlyShootGuide";// 首次拍摄引导登陆
    private static final String METHOD_NAME_GET_DETAIL_DRAFT_FILE_PATH= "getDetailDraftFilePath";// 引导获取草稿路径
    private static final String METHOD_NAME_GET_DRAFT_FILE_NAME= "getDraftFileName";// 获取草稿文件名
    private static final String METHOD_NAME_GET_PRIVATE_CAPTURE_ROOT_CHILD_DIR= "getPrivateCaptureRootChildDir";// 获取视频采集子路径
    private static final String METHOD_NAME_INIT_POST_MANAGER= "initPostManager";// 初始化视频发布
    private static final String METHOD_NAME_RELEASE_OF_POST_MANAGER= "releaseOfPostManager";// 释放视频发布
    private static final String METHOD_NAME_GET_PUBLISH_PROGRESS_ENTITY= "getPublishProgressEntity";// 获取发布进度
    private static final String METHOD_NAME_SET_FOLLOW_SYNC_ICON_CLOSE_TIMES= "setFollowSyncIconCloseTimes";// 设置关注点击次数
    private static final String METHOD_NAME_IS_PUBLISH_VIDEO= "isPublishVideo";// 是否发布视频
    private static final String METHOD_NAME_SET_INDEX_SYNC_ICON_CLOSE_TIMES= "setIndexSyncIconCloseTimes";// 设置推荐点击次数
    private static final String METHOD_NAME_CHECK_VIDEO= "checkVideo";// 检查合成成功的视频
    private static final String METHOD_NAME_INIT_START_DATA= "initStartData";// 初始化启动数据
    private static final String METHOD_NAME_RETRY_OF_POST_MANAGER= "retryOfPostManager";// 重试视频发布
    private static final String METHOD_NAME_SET_ASYNC_PUBLISH= "setAsyncPublish";// 设置异步发布
    private static final String METHOD_NAME_STOP_MUSIC= "stopMusic";// 停止音乐
    private static final String METHOD_NAME_RELEASE_MUSIC= "releaseMusic";// 释放音乐
    private static final String METHOD_NAME_PLAY_NO_LOOP= "playNoLoop";// 播放音乐
    private static final String METHOD_NAME_ON_CONVERT_SUCCESS= "onConvertSuccess";// 视频转换成功
    private static final String METHOD_NAME_ON_CONVERT_FAILED= "onConvertFailed";// 视频转换失败
    private static final String METHOD_NAME_ON_CONVERT_PROGRESS= "onConvertProgress";// 视频转换进度
    private static final String METHOD_NAME_ON_CONVERT_ABORTED= "onConvertAborted";// 取消视频转换


    /**
     * One sender shared by all callers of this class, so a registration made from one place
     * replaces the listener held for every other place.
     */
    private static PluginSenderImpl sPluginSender;
    //状态：成功
    public static int STATUS_SUC = 1;
    //状态：失败
    public static int STATUS_FAIL = 0;
    //状态：进度
    public static int STATUS_PROGRESS = 2;
    //状态：终止
    public static int STATUS_ABORT = 3;

    static {
        // Created eagerly when the class loads, so registerDelegateListener and
        // removeDelegateListener never find the sender null.
        sPluginSender = new PluginSenderImpl();
    }

    public static void initPlugin() {
        // Sends "init" with a null payload and no callback. Nothing here waits for or records
        // completion; callers that need the state can query it through isInitialized.
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_INIT, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * In this overload, topic, musicData and faceItem arrive as strings and are stored as plain
     * string values. They are not parsed or nested as JSON objects.
     */
    public static void startCaptureActivity(boolean isHideAlbum, String publishHint, String preTab, String preLoc, int form, String topic, String musicData, String faceItem, String hePaiVideoPath, String hePaiType, String hePaiVid, int arType, String publishBtnTxt, String adExtInfo) {
        JSONObject obj = new JSONObject();
        // If put throws, filling stops at the failing key. The invoke sits outside this try, so
        // the partly built object is still sent.
        try {
            obj.put("isHideAlbum", isHideAlbum);
            // JSONObject.put with a null value removes the key, so passing publishHint=null leaves
            // no "publishHint" key at all rather than a JSON null. The same holds for every String
            // argument in this class.
            obj.put("publishHint", publishHint);
            obj.put("preTab", preTab);
            obj.put("preLoc", preLoc);
            // Ints are stored as JSON numbers, e.g. form=1 becomes "form":1 and arType=2 becomes
            // "arType":2.
            obj.put("form", form);
            obj.put("topic", topic);
            obj.put("musicData", musicData);
            obj.put("faceItem", faceItem);
            obj.put("hePaiVideoPath", hePaiVideoPath);
            obj.put("hePaiType", hePaiType);
            obj.put("hePaiVid", hePaiVid);
            obj.put("arType", arType);
            obj.put("publishBtnTxt", publishBtnTxt);
            obj.put("adExtInfo", adExtInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The plugin receives one serialized string such as
        // {"isHideAlbum":false,"form":1,"arType":2}, not the JSONObject itself.
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_CAPTURE, PLUGIN_FROM_CAPTURE, value);

    }

    /**
     * Sends only the AR type, e.g. setData(3) sends {"arType":3} under the method name "setData".
     */
    public static void setData(int arType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("arType", arType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SE_TDATA, PLUGIN_FROM_CAPTURE, value);

    }



    /**
     * This overload converts typed MusicData and TopicSelect here and adds isFollow, which the
     * string-based overload never sends. It has no preLoc, form, faceItem or hePai fields, so the
     * plugin gets none of those keys from this path.
     */
    public static void startCaptureActivity(boolean isFollow, MusicData musicData, boolean isHideAlbum, String publishHint, String preTab, TopicSelect topic, int arType, String publishBtnTxt, String adExtInfo) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isFollow", isFollow);
            // MusicData.toJSON performs the conversion, so how a null musicData is handled is
            // decided there, not in this method.
            obj.put("musicData", MusicData.toJSON(musicData));
            obj.put("isHideAlbum", isHideAlbum);
            obj.put("publishHint", publishHint);
            obj.put("preTab", preTab);
            obj.put("arType", arType);
            // A null topic leaves the "topic" key out entirely instead of sending an empty value.
            if (topic != null) {
                // The topic is stored as a string of JSON text, not as a nested object, so the
                // serialized payload carries it as an escaped string under "topic".
                obj.put("topic", topic.toJson().toString());
            }
            obj.put("publishBtnTxt", publishBtnTxt);
            obj.put("adExtInfo", adExtInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_CAPTURE, PLUGIN_FROM_CAPTURE, value);

    }


    /**
     * Sends only the source tab and location. A null preLoc drops that key, leaving for example
     * {"preTab":"x"}.
     */
    public static void startPreviewActivity(String preTab, String preLoc) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("preTab", preTab);
            obj.put("preLoc", preLoc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_PREVIEW, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * This two-argument overload also sets isOuterAlbumUpload to true. The one-argument overload
     * never sends that key, so the flag tells the plugin which entry was used.
     */
    public static void startVideoClipActivity(String path, String updateData) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("path", path);
            obj.put("updateData", updateData);
            obj.put("isOuterAlbumUpload", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_CLIP, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * Path only. With a null path the plugin receives "{}".
     */
    public static void startVideoClipActivity(String path) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("path", path);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_CLIP, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * The uid is passed raw as the payload, not wrapped in JSON like most wrappers here. The
     * callback must be non-null, because the relay calls it without a check when the plugin
     * answers.
     */
    public static void getLatestDraft(String uid, final InvokeCallback callback) {
        // The anonymous callback only passes resultCode and result through unchanged. Every
        // callback-taking method here uses this same relay, except isInitialized, which hands the
        // caller's callback to invoke directly.
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_LATEST_DRAFT, PLUGIN_FROM_CAPTURE, uid, new InvokeCallback() {
            @Override
            public void onResult(int resultCode, String result) {
                callback.onResult(resultCode, result);
            }
        });
    }

    /**
     * Sends the selected topic as separate "id" and "name" string keys. If either is null, that
     * key is absent.
     */
    public static void updateSelectTopic(String id, String name) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_UPDATE_TOPIC, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * The draft bean is expected as JSON text and stored as a string value, while isSync is stored
     * as a JSON boolean.
     */
    public static void insertDbDraftBackUp(String videoDraftBeanJsonString, boolean isSync) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoDraftBeanJsonString", videoDraftBeanJsonString);
            obj.put("isSync", isSync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_INSERT_DRAFT_BACKUP, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * draftId is sent under "draftName" and uid under "userId", so the plugin-side key names
     * differ from the parameter names.
     */
    public static void queryByDraftNameAndUserId(String draftId, String uid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("draftName", draftId);
            obj.put("userId", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_QUERY_BY_DRAFT_NAME_AND_USER_ID, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * The uid is sent under the key "id", next to the "context" entry.
     */
    public static void updateDraftwithUserId(Context context, String uid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("context", context);
            obj.put("id", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_UPDATE_DRAFT_ID, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * No payload and no callback, so the caller cannot learn whether the revert happened.
     */
    public static void revertBackUp() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_REVERT_BACK_UP, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Sends the request with a null payload. Any configuration fetched is not returned through
     * this method.
     */
    public static void authorityUpdateConfig() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_AUTHORITY_UPDATE_CONFIG, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * A single boolean, e.g. setAuthorityAlbumResult(true) sends {"result":true}.
     */
    public static void setAuthorityAlbumResult(boolean result) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SET_AUTHORITY_ALBUM_RESULT, PLUGIN_FROM_CAPTURE, value);
    }

    public static void openAppDetailPage(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("context", context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_OPEN_APPDETAIL_PAGE, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * No payload and no result, so this call cannot tell the caller which activities were closed.
     */
    public static void finishAllActivity() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_FINISH_ALL_ACTIVITY, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Sends "updateData", "context" and "uid" together. A null updateData or uid simply omits that
     * key.
     */
    public static void startDrafListActivity(Context context, String uid, String updateData) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("updateData", updateData);
            obj.put("context", context);
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_START_DRAF_LIST_ACTIVITY, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * updateData is sent under the key "vid". The outer catch covers both building and invoking,
     * and prints and swallows any exception, in which case the caller's callback is never called.
     */
    public static void getPublishedFile(String updateData, final InvokeCallback invokeCallback) {
        try {
            JSONObject obj = new JSONObject();
            try {
                obj.put("vid", updateData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String value = obj.toString();
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_PUBLISHED_FILE, PLUGIN_FROM_CAPTURE, value, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    invokeCallback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid is sent under the key "fileName". As in getPublishedFile, a thrown exception is
     * swallowed and the callback then never fires.
     */
    public static void getDraftChildFile(String uid, final InvokeCallback invokeCallback) {
        try {
            JSONObject obj = new JSONObject();
            try {
                obj.put("fileName", uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String value = obj.toString();
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_DRAFT_CHILD_FILE, PLUGIN_FROM_CAPTURE, value, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    invokeCallback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The argument goes under "name". There is no callback, so the caller gets no confirmation
     * that the path was stored.
     */
    public static void setDraftFilePath(String name) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SET_DRAFT_FILE_PATH, PLUGIN_FROM_CAPTURE, value);
    }


    /**
     * Unlike the other wrappers this is an instance method, so callers need a CapturePlugin
     * object. It sends a null payload and relays the result through the callback.
     */
    public void getPopLimit(final InvokeCallback callback) {
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_POP_LIMIT, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The login flag is sent under "login", e.g. onLiginChanged(true) sends {"login":true}.
     */
    public static void onLiginChanged(boolean b) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("login", b);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_LIGIN_CHANGED, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * Sends a payload whose only entry is "context". No result comes back to the caller.
     */
    public static void onSelectVideoFromAlbum(Context context) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("context", context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_SELECT_VIDEO_FROM_ALBUM, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * No payload and no callback.
     */
    public static void clearPublishedFolder() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_CLEAR_PUBLISHED_FOLDER, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Goes through the shared sender, which keeps only the most recently registered listener.
     */
    public static void registerDelegateListener(InvokeListener listener) {
        sPluginSender.register(listener);
    }

    /**
     * The listener argument is never read, so the request sent is identical whichever listener is
     * passed.
     */
    public static void removeDelegateListener(InvokeListener listener) {
        sPluginSender.unregister();
    }

    /**
     * 插件是否初始化
     *
     * @param callback 结果回调
     */
    public static void isInitialized(InvokeCallback callback) {
        // The callback goes to invoke as is, with no relay and no try-catch. An exception from the
        // lookup or invoke therefore reaches the caller, unlike the guarded getters.
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_IS_INITIALIZED, PLUGIN_FROM_CAPTURE, null, callback);
    }

    /**
     * 获取当前编辑的草稿
     *
     * @param callback 结果回调
     */

    public static void getCurrentEditDraft(final InvokeCallback callback) {
        // Exceptions from the lookup or invoke are printed and swallowed, leaving the callback
        // uncalled.
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_CURRENT_EDIT_DRAFT, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * uid is sent under "videoDraftBeanJsonString", the same key insertDbDraftBackUp uses, with
     * isSync beside it. Only the plugin method name differs between the two.
     */
    public static void updateDraftBeanAndDB(String uid, boolean isSync) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("videoDraftBeanJsonString", uid);
            obj.put("isSync", isSync);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_UPDATE_DRAFT_BEAN_AND_DB, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * 重置首次拍摄引导的网络请求状态
     */
    public static void resetFirstlyShootGuideHttpStatus() {

        try {
            // Uses the four-argument invoke with an explicit null callback, so nothing is reported
            // back. A thrown exception is printed and swallowed.
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_RESET_FIRST_SHOOT_GUIDE_HTTP_STATUS, PLUGIN_FROM_CAPTURE, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs isLogin, tag and businessType, e.g. tag=5 gives "tag":5. A null businessType drops
     * that key.
     */
    public static void loginForFirstlyShootGuide(boolean isLogin, int tag, String businessType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isLogin", isLogin);
            obj.put("tag", tag);
            obj.put("businessType", businessType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        // Only the invoke is guarded here. The JSON is built before this try, under its own
        // JSONException catch.
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_LOGIN_FOR_FIRST_SHOOT_GUIDE, PLUGIN_FROM_CAPTURE, value, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * filePath goes under "fileName", the same key getDraftChildFile uses, and the result is
     * relayed through the callback.
     */
    public static void getDetailDraftFilePath(String filePath, final InvokeCallback callback) {
        try {
            JSONObject obj = new JSONObject();
            try {
                obj.put("fileName", filePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String value = obj.toString();
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_DETAIL_DRAFT_FILE_PATH, PLUGIN_FROM_CAPTURE, value, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends a null payload. The file name comes back only as the result string in the callback.
     */
    public static void getDraftFileName(final InvokeCallback callback) {
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_DRAFT_FILE_NAME, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is sent under "dirName".
     */
    public static void getPrivateCaptureRootChildDir(String filePath, final InvokeCallback callback) {
        // Any exception while building or invoking is printed and swallowed, so the caller's
        // callback may never be called.
        try {
            JSONObject obj = new JSONObject();
            try {
                obj.put("dirName", filePath);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String value = obj.toString();
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_PRIVATE_CAPTURE_ROOT_CHILD_DIR, PLUGIN_FROM_CAPTURE, value, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the uid under "uid". releaseOfPostManager and retryOfPostManager, the other
     * post-manager calls, send no payload.
     */
    public static void initPostManager(String uid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_INIT_POST_MANAGER, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * No payload and no callback. Nothing in this class tracks whether a matching initPostManager
     * call was made first.
     */
    public static void releaseOfPostManager() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_RELEASE_OF_POST_MANAGER, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Sends a null payload. The progress entity arrives only as the relayed result string.
     */
    public static void getPublishProgressEntity(final InvokeCallback callback) {
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_GET_PUBLISH_PROGRESS_ENTITY, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No payload. This class keeps no count, so any counting is done on the plugin side of the
     * call.
     */
    public static void setFollowSyncIconCloseTimes() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SET_FOLLOW_SYNC_ICON_CLOSE_TIMES, PLUGIN_FROM_CAPTURE, null);
    }


    /**
     * No payload and no callback, so the outcome of the retry is not reported here.
     */
    public static void retryOfPostManager() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_RETRY_OF_POST_MANAGER, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Sends a null payload, and the answer comes back only through the relayed callback.
     */
    public static void isPublishVideo(final InvokeCallback callback) {
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_IS_PUBLISH_VIDEO, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as setFollowSyncIconCloseTimes: no payload, no result, and no count held here.
     */
    public static void setIndexSyncIconCloseTimes() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SET_INDEX_SYNC_ICON_CLOSE_TIMES, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * Sends a null payload. The check result reaches the caller only as the relayed result code
     * and string.
     */
    public static void checkVideo(final InvokeCallback callback) {
        try {
            PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_CHECK_VIDEO, PLUGIN_FROM_CAPTURE, null, new InvokeCallback() {
                @Override
                public void onResult(int resultCode, String result) {
                    callback.onResult(resultCode, result);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Carries the startup fields of the string-based startCaptureActivity overload, minus
     * musicData, faceItem, the hePai fields and arType. It adds updateData, schemeCameraDirection
     * and showInCameraEntrance, where the last two are sent as strings rather than booleans.
     */
    public static void initStartData(boolean isHideAlbum, String publishHint, String preTab, String preLoc, int form, String topic, String publishBtnTxt, String adExtInfo,
                                     String schemeCameraDirection, String showInCameraEntrance,
                                     String updateData) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("updateData", updateData);
            obj.put("isHideAlbum", isHideAlbum);
            obj.put("publishHint", publishHint);
            obj.put("preTab", preTab);
            obj.put("preLoc", preLoc);
            obj.put("form", form);
            obj.put("topic", topic);
            obj.put("publishBtnTxt", publishBtnTxt);
            obj.put("adExtInfo", adExtInfo);
            obj.put("schemeCameraDirection", schemeCameraDirection);
            obj.put("showInCameraEntrance", showInCameraEntrance);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_INIT_START_DATA, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * val is passed through unchanged as the payload with no JSON wrapping, so the caller must
     * already supply it in the format the plugin expects.
     */
    public static void onMuxerStatus(String val) {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_MUXER_LISTENER_STATUS, PLUGIN_FROM_CAPTURE, val);
    }

    /**
     * No payload. stopMusic and releaseMusic differ only in the plugin method name they send.
     */
    public static void stopMusic() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_STOP_MUSIC, PLUGIN_FROM_CAPTURE, null);
    }

    public static void releaseMusic() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_RELEASE_MUSIC, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * The URL goes under "url", e.g. {"url":"..."}. A null url sends "{}".
     */
    public static void playNoLoop(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();

        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_PLAY_NO_LOOP, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * The argument is sent as a string under "asyncUpload", not as a boolean.
     */
    public static void setAsyncPublish(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("asyncUpload", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_SET_ASYNC_PUBLISH, PLUGIN_FROM_CAPTURE, value);
    }

    /**
     * Success, failure and abort send no payload. Only onConvertProgress carries data.
     */
    public static void onConvertSuccess() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_CONVERT_SUCCESS, PLUGIN_FROM_CAPTURE, null);
    }

    public static void onConvertFailed() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_CONVERT_FAILED, PLUGIN_FROM_CAPTURE, null);
    }

    /**
     * The progress value goes under "progress", e.g. 42 gives {"progress":42}. There is no range
     * check here, so values below 0 or above 100 pass through unchanged.
     */
    public static void onConvertProgress(int progress) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("progress", progress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String value = obj.toString();
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_CONVERT_PROGRESS, PLUGIN_FROM_CAPTURE, value);
    }

    public static void onConvertAborted() {
        PluginLoaderHelper2.get(CAPTURE_PLUGIN_ID).invoke(METHOD_NAME_ON_CONVERT_ABORTED, PLUGIN_FROM_CAPTURE, null);
    }


    /**
     * Holds the delegate listener and reaches the plugin through PluginInvoker with the
     * application context, rather than through PluginLoaderHelper2 like the other calls.
     */
    static class PluginSenderImpl {

        /**
         * Kept as an array because it is handed to invokePlugin as the listener argument. It holds
         * at most one entry.
         */
        private InvokeListener[] mListener;

        public PluginSenderImpl() {}

        public void register(InvokeListener listener) {
            // A fresh one-element array is created on each call, so a second register drops this
            // class's reference to the first listener.
            mListener = new InvokeListener[1];
            mListener[0] = listener;
            // Uses XifanApplication's context, so callers need not pass a Context. Payload and
            // callback are null, and the listener array is the only data sent.
            PluginInvoker.invokePlugin(XifanApplication.getContext(), CAPTURE_PLUGIN_ID, METHOD_NAME_REGISTER, PLUGIN_FROM_CAPTURE, null, null, mListener);
        }

        public void unregister() {
            // Passes null for the listener array, so the request does not say which listener to
            // remove.
            PluginInvoker.invokePlugin(XifanApplication.getContext(), CAPTURE_PLUGIN_ID, METHOD_NAME_UN_REGISTER, PLUGIN_FROM_CAPTURE, null, null, null);
        }

    }
}
