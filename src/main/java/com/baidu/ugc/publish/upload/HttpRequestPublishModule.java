/*
 * Sends the publish request for an already uploaded video and turns the server reply into one
 * success or failure callback. requestPublish first calls generateRequestPublishParams2, which
 * packs content, topic, location and video metadata into a JSON envelope, Base64-encodes it and
 * adds an MD5 sign. It then posts these two fields through PublishHttpRequest. A reply is first
 * checked for an expired login, then parsed by parsePublishResponse into a PublishResultInfo, and
 * then either handed to onSuccess or mapped by status to an ErrorLogInfo. State is shared with
 * ProcessCacheManager's upload cache, which fills in a missing mediaId or sourceKey, and with the
 * static StringBuilder VideoClipActivity.sVideoDurationPublishFailedInfo, which collects trace
 * text for failure messages; generateRequestPublishParams builds the same data as a URL-encoded
 * form string instead.
 */
package com.baidu.ugc.publish.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.capture.CaptureRuntime;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.Jsonable;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.network.PublishHttpRequest;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.ui.activity.VideoClipActivity;
import com.baidu.ugc.utils.EncryptUtils;

import common.network.HttpCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布视频请求模块，向服务端发送发布请求
 */
public class HttpRequestPublishModule {

    /**
     * The status that isResultCorrect accepts as success. It matches the errno 0 that
     * parsePublishResponse needs before it reads the data block.
     */
    private static final int HTTP_NO_ERROR = 0;

    /**
     * Appended to the Base64 payload before hashing in getSign, so changing it changes every sign
     * this class produces.
     */
    private static final String SIGN_SECRET = "BAIDU_SHOUBAI_DYNAMIC_TOPIC";

    /**
     * Share info that can be serialised and restored through Jsonable. It is a non-static inner
     * class, so an instance can only be created with an enclosing HttpRequestPublishModule.
     */
    public class ShareData implements Jsonable {

        //分享标题
        public String title;
        //分享内容
        public String content;
        //分享链接
        public String link;
        //分享图片
        public String icon;
        //分享文案
        public String shareText;

        @Override
        public JSONObject toJson() {
            // With org.json, putting a null value removes the key, so null fields are left out of
            // the result rather than written as null. A caught exception still returns the object
            // with the fields put so far.
            JSONObject obj = null;
            try {
                obj = new JSONObject();
                obj.put("title", title);
                obj.put("content", content);
                obj.put("link", link);
                obj.put("icon", icon);
                obj.put("shareText", shareText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }

        @Override
        public boolean parse(String json) {
            // A null or empty string returns false and leaves every field unchanged.
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                // optString gives "" for a missing key, so absent fields become empty strings
                // rather than null.
                JSONObject obj = new JSONObject(json);
                title = obj.optString("title");
                content = obj.optString("content");
                link = obj.optString("link");
                icon = obj.optString("icon");
                shareText = obj.optString("shareText");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }


    /**
     * 视频上传完成后，服务器返回的内容，用于视频发布
     */
    public static class VideoUploadModel {

        /**
         * Filled by the caller from the upload result. If mediaId is empty, the request builders
         * overwrite it in place with the cached upload's mediaId, so the caller's object sees that
         * change.
         */
        public String mediaId;
        public String coverUrl;
        public String size;
        public String duration;
        public String height;
        public String width;
    }

    /**
     * Holds an image address and its pixel size as plain values.
     */
    public static class ImageData {

        public String url;
        public int width;
        public int height;
    }

    /**
     * Popup data that round-trips through Jsonable, in the same way as ShareData.
     */
    public static class PopInfoDaLiBao implements Jsonable {

        /**
         * Starts false, and parse also yields false for a missing key, so the popup stays off
         * unless the JSON sets it.
         */
        public boolean enabled = false;//是否显示弹框
        public String text;//弹框显示文字
        public int time;//时间
        public String points;//积分

        @Override
        public JSONObject toJson() {
            JSONObject obj = null;
            try {
                obj = new JSONObject();
                obj.put("enabled", enabled);
                obj.put("text", text);
                obj.put("time", time);
                obj.put("points", points);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return obj;
        }

        @Override
        public boolean parse(String json) {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                JSONObject obj = new JSONObject(json);
                // optBoolean and optInt return false and 0 for missing keys. time and enabled
                // therefore fall back to these defaults instead of failing.
                enabled = obj.optBoolean("enabled");
                text = obj.optString("text");
                time = obj.optInt("time");
                points = obj.optString("points");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * 发布响应的服务返回数据
     */
    public class PublishData {

        /**
         * Filled only by parsePublishResponse from the reply's data object; every field is a
         * string and is "" when its key is absent.
         */
        public String nid;
        public String metaId;
        public String isTransfer;
        public String mediaType;
        public String userType;
        public String vid;
        public String coverImg;
        public String videoUrl;
        public String duration;
        public String heightInPixel;
        public String widthInPixel;
    }

    /**
     * 发布响应的结果信息
     */
    public class PublishResultInfo {

        //状态码
        public int status;
        //信息描述
        public String msg;
        //分享参数
        public ShareData share;
        //视频发布后产生的数据
        public PublishData video;
        //弹框信息
        public PopInfoDaLiBao popInfoDaLiBao;

        /**
         * Needs both errno 0 and a data object, because video is set only when both hold. For
         * example, {"errno":0} with no data gives false and takes the failure path with status 0.
         */
        public boolean isResultCorrect() {
            return status == HTTP_NO_ERROR && video != null;
        }
    }

    /**
     * internalCode carries the server status on a parsed failure, -1 on login expiry and 0 on
     * transport or local exceptions.
     */
    public interface PublishCallback {

        void onSuccess(PublishResultInfo result);

        void onFailed(ErrorLogInfo logInfo, int internalCode);

    }

    /**
     * @param title       视频标题
     * @param content     视频描述
     * @param params      视频参数
     * @param uploadType  上传类型
     * @param videoInfo   视频信息
     * @param sourceKey   物理文件标识
     * @param callback    回调
     */
    public void requestPublish(String title, final String content, PublishParamsBean params,
                               int uploadType, VideoUploadModel videoInfo, final String sourceKey,
                               final PublishCallback callback) {

        // Built before the try block so that the catch can attach param.toString() to the error
        // data. uk falls back to "" when no capture constant is set.
        final ArrayList<NameValuePair> param = generateRequestPublishParams2(
                content,
                params,
                videoInfo, sourceKey,
                CaptureRuntime.getCaptureConstant() != null ?
                        CaptureRuntime.getCaptureConstant().getUk() : "");
        try {
            // With no capture constant the URL is "" and the post is still attempted, so any
            // failure then comes back through the callback paths below.
            String api = CaptureRuntime.getCaptureConstant() != null ?
                    CaptureRuntime.getCaptureConstant().getApiBase("v1", "/ugc/publish"): "";
            PublishHttpRequest request = new PublishHttpRequest();
            int method = 1;
            request.submitPost(UgcSdk.getInstance().getContext(), method, api, param, new HttpCallback() {
                @Override
                public void onload(JSONObject json) {
                    // servLogin defaults to true when missing, so only an explicit false reports
                    // an expired login. That case is handled before any parsing and passes -1 as
                    // the internal code.
                    if (json != null && !json.optBoolean("servLogin", true)) {
                        ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                        errorLogInfo.doReport = true;
                        errorLogInfo.type = 24;
                        errorLogInfo.name = "publish";
                        errorLogInfo.msg = "登录失效";
                        errorLogInfo.isShowSpecialToast = true;
                        errorLogInfo.specialToast = "账号过期，请重新登录！";
                        callback.onFailed(errorLogInfo, -1);
                    } else {
                        // Returns null for a null reply. A null result or one that fails
                        // isResultCorrect falls into the failure branch, with status 0 and msg "".
                        PublishResultInfo publishResultInfo = parsePublishResponse(json, callback);
                        if (publishResultInfo != null && publishResultInfo.isResultCorrect()) {
                            callback.onSuccess(publishResultInfo);
                        } else {
                            if (json != null) {
                                json.toString();
                            }
                            // The shared trace already holds entries such as ",
                            // publishStatus:303802" appended during parsing. "--" plus this text
                            // is added, and the whole builder text becomes the message.
                            String statsuJsonString = "解析PublishresultInfo为发布失败";
                            if (VideoClipActivity.sVideoDurationPublishFailedInfo != null) {
                                VideoClipActivity.sVideoDurationPublishFailedInfo.append("--" + statsuJsonString);
                                statsuJsonString = VideoClipActivity.sVideoDurationPublishFailedInfo.toString();
                                // The prefix is inserted after the text has been read, so the
                                // message built below does not include it.
                                VideoClipActivity.sVideoDurationPublishFailedInfo.insert(0, "r");
                            }
                            int errorStatus = publishResultInfo != null ? publishResultInfo.status : 0;
                            String msg = publishResultInfo != null ? publishResultInfo.msg : "";
                            ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                            // For example, errno 303802 gives type 54 with the restriction toast
                            // and no report, and the callback receives 303802 as its internal
                            // code.
                            if (303802 == errorStatus) {//上传被限制，给用户弹toast
                                errorLogInfo.type = 54;
                                errorLogInfo.isShowSpecialToast = true;
                                errorLogInfo.specialToast = "上传被限制，请解禁后重试哦！";
                                errorLogInfo.doReport = false;
                            } else if (errorStatus == 303805) {//降级，也给用户弹toast
                                errorLogInfo.type = 54;
                                errorLogInfo.isShowSpecialToast = true;
                                // Prefers the SDK's downgrade text and falls back to the fixed
                                // busy-network message when that text is null or empty.
                                if (!TextUtils.isEmpty(UgcSdk.getInstance().getDowngradeText())) {
                                    errorLogInfo.specialToast = UgcSdk.getInstance().getDowngradeText();
                                } else {
                                    errorLogInfo.specialToast = "当前网络忙，上传失败请稍后重试";
                                }
                                errorLogInfo.doReport = false;
                            } else {//其他错误
                                // Every other status, including 0 with a missing data object,
                                // becomes a reported type 24 failure.
                                errorLogInfo.type = 24;
                                errorLogInfo.doReport = true;
                            }
                            errorLogInfo.name = "publish";
                            errorLogInfo.code = "1541";
                            // The message reads like "status 值为 : 303805 , <trace>, mediaId:m1,
                            // sourceKey:k1, 缓存中的值:<cached response>", so one log line links the
                            // status, the trace and both ids.
                            errorLogInfo.msg = "status 值为 : " + errorStatus + " , "
                                    + statsuJsonString  + ", mediaId:"
                                    + (videoInfo != null ? videoInfo.mediaId : "")
                                    + ", sourceKey:" + sourceKey + ", 缓存中的值:"
                                    + ProcessCacheManager.getInstance().mediaIdResponseStr;
                            callback.onFailed(errorLogInfo, errorStatus);
                        }
                    }
                }

                @Override
                public void onFailed(String errMsg) {
                    // Transport failure reported by the HTTP layer. It uses code "1530", is always
                    // reported, and passes 0 because no server status exists.
                    if (callback != null) {
                        ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                        errorLogInfo.type = 24;
                        errorLogInfo.name = "publish";
                        errorLogInfo.code = "1530";
                        errorLogInfo.msg = "请求失败=" + errMsg + ", mediaId:"
                                + (videoInfo != null ? videoInfo.mediaId : "")
                                + ", sourceKey:" + sourceKey + ", 缓存中的值:"
                                + ProcessCacheManager.getInstance().mediaIdResponseStr;
                        errorLogInfo.doReport = true;
                        callback.onFailed(errorLogInfo, 0);
                    }
                }
            });
        } catch (Exception e) {
            // Catches only exceptions thrown while the request is being set up or submitted, not
            // those in later callbacks. It uses code "1531" and type 23 and attaches the posted
            // parameters as data.
            if (callback != null) {
                ErrorLogInfo errorLogInfo = new ErrorLogInfo();
                errorLogInfo.doReport = true;
                errorLogInfo.type = 23;
                errorLogInfo.name = "publish";
                errorLogInfo.code = "1531";
                errorLogInfo.msg = "发布未知异常" + e.getMessage() + ", mediaId:"
                        + (videoInfo != null ? videoInfo.mediaId : "") + ", sourceKey:"
                        + sourceKey + ", 缓存中的值:"
                        + ProcessCacheManager.getInstance().mediaIdResponseStr;
                errorLogInfo.data = param.toString();
                callback.onFailed(errorLogInfo, 0);
            }
        }
    }

    /**
     * Reads errno with optInt, so a missing errno counts as 0 and parsing goes on to the data
     * block. Each status is also appended to the shared trace for later failure messages.
     */
    private PublishResultInfo parsePublishResponse(JSONObject json, PublishCallback callback) {
        if (json == null) {
            return null;
        }

        PublishResultInfo resultInfo = new PublishResultInfo();

        try {
            int errno = json.optInt("errno");
            resultInfo.status = errno;
            if (VideoClipActivity.sVideoDurationPublishFailedInfo != null) {
                VideoClipActivity.sVideoDurationPublishFailedInfo.append(", publishStatus:").append(resultInfo.status);
            }
            // A nonzero errno returns a result holding only the status. video stays null, so
            // isResultCorrect is false.
            if (errno != 0) {
                return resultInfo;
            }

        } catch (Exception e) {
        }
        // A missing or non-object data value returns the status-only result, which the caller
        // treats as a failure.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return resultInfo;
        }

        // Maps the reply's snake_case keys onto PublishData, using optString so absent keys become
        // "".
        PublishData publishData = new PublishData();
        publishData.nid = data.optString("nid");
        publishData.metaId = data.optString("meta_id");
        publishData.isTransfer = data.optString("is_transfer");
        publishData.mediaType = data.optString("media_type");
        publishData.userType = data.optString("user_type");
        publishData.vid = data.optString("vid");
        publishData.coverImg = data.optString("cover_img");
        publishData.videoUrl = data.optString("video_url");
        publishData.duration = data.optString("duration");
        publishData.heightInPixel = data.optString("height_in_pixel");
        publishData.widthInPixel = data.optString("width_in_pixel");

        resultInfo.video = publishData;

        return resultInfo;
    }


    /**
     * Produces the body {"ts":..., "data":{...}, "info":{...}} as two form fields, base64 and
     * sign. A JSONException anywhere aborts before either field is added, so the caller then posts
     * an empty list.
     */
    private ArrayList<NameValuePair> generateRequestPublishParams2(
            String content,
            PublishParamsBean params,
            VideoUploadModel videoInfo, String sourceKey, String uk) {
        ArrayList<NameValuePair> value = new ArrayList<>();
        try {
            JSONObject exter = new JSONObject();
            // putOpt skips null values, so a null content or uk is simply left out of the payload.
            exter.putOpt("ts", System.currentTimeMillis());
            JSONObject data = new JSONObject();
            data.putOpt("content", content);
            data.putOpt("uk", uk);
            // Both source fields are always sent as 0.
            data.putOpt("source_type", 0);
            data.putOpt("source_from", 0);
            if (params != null) {
                // A topic is sent only when both id and name are non-empty, as target.topics =
                // [{"id":..,"name":..}].
                if (!TextUtils.isEmpty(params.topicId) && !TextUtils.isEmpty(params.topicName)) {
                    JSONObject target = new JSONObject();
                    JSONArray topics = new JSONArray();
                    JSONObject topicInfo = new JSONObject();
                    topicInfo.putOpt("id", params.topicId);
                    topicInfo.putOpt("name", params.topicName);
                    topics.put(topicInfo);
                    target.putOpt("topics", topics);
                    data.putOpt("target", target);
                }
                // Sent whenever params is non-null, whether or not a topic was attached.
                data.putOpt("topics_rule", "1");
                // A location object with poi_id is added only when poiId is non-empty.
                if (!TextUtils.isEmpty(params.poiId)) {
                    JSONObject location = new JSONObject();
                    location.putOpt("poi_id", params.poiId);
                    data.putOpt("location", location);
                }
            }
            JSONArray videos = new JSONArray();
            JSONObject video = new JSONObject();
            if (videoInfo != null) {
                // Fills an empty mediaId from the cached upload response, which changes the
                // caller's videoInfo in place.
                if (TextUtils.isEmpty(videoInfo.mediaId)
                        && ProcessCacheManager.getInstance().uploadCacheBean != null
                        && ProcessCacheManager.getInstance().uploadCacheBean.mediaRes != null
                        && !TextUtils.isEmpty(ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getMediaId())) {
                    videoInfo.mediaId = ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getMediaId();
                }
                video.putOpt("mediaId", videoInfo.mediaId);
                video.putOpt("cover_img", videoInfo.coverUrl);
                video.putOpt("size", videoInfo.size);
                video.putOpt("duration", videoInfo.duration);
                video.putOpt("height_in_pixel", videoInfo.height);
                video.putOpt("width_in_pixel", videoInfo.width);
                // The passed sourceKey wins unless it is empty and the cache has one. For example,
                // "" with cached "k9" sends "k9", while "k1" sends "k1" whatever the cache holds.
                video.putOpt("source_key", TextUtils.isEmpty(sourceKey)
                        && ProcessCacheManager.getInstance().uploadCacheBean != null
                        && ProcessCacheManager.getInstance().uploadCacheBean.mediaRes != null
                        && !TextUtils.isEmpty(ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getSourceKey()) ?
                        ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getSourceKey() : sourceKey);
            }
            // Music fields go into the same video object even when videoInfo is null, so the
            // single entry may hold only these keys. Only author_uk is URL-encoded before it is
            // stored.
            if (params != null) {
                if (!TextUtils.isEmpty(params.authorUk)) {
                    try {
                        video.putOpt("author_uk",
                                URLEncoder.encode(params.authorUk, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(params.musicName)) {
                    video.putOpt("music_name", params.musicName);
                }
                if (!TextUtils.isEmpty(params.soundSrc)) {
                    video.putOpt("sound_src", params.soundSrc);
                }
                if (!TextUtils.isEmpty(params.bgSound)) {
                    video.putOpt("bg_sound", params.bgSound);
                }
            }
            // videos always has exactly one element, which may be {}.
            videos.put(video);
            data.putOpt("videos", videos);
            exter.putOpt("data", data);

            JSONObject apinfo = new JSONObject();
            // info is always present and stays {} when no SDK callback is registered.
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                apinfo.putOpt("apinfo", UgcSdk.getInstance().getUgcSdkCallback().getLocationJson());
            }
            exter.putOpt("info", apinfo);
            // Android's Base64.DEFAULT adds line breaks to the output. The sign below is computed
            // over this exact string, line breaks included.
            String base64 = new String(Base64.encode(exter.toString().getBytes(), Base64.DEFAULT));
            value.add(new BasicNameValuePair("base64", base64));
            // Signed after encoding, over the same base64 string that is sent, so the two fields
            // must stay consistent.
            value.add(new BasicNameValuePair("sign", getSign(base64, SIGN_SECRET)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Hashes the Base64 text followed by the secret as one byte string with MD5 through
     * EncryptUtils. It is public and static, so other callers can produce the same sign.
     */
    public static String getSign(String base64, String secret) {
        return EncryptUtils.encrypt("MD5", (base64 + secret).getBytes(), false);
    }

    /**
     * 生成发布接口请求的POST参数表
     *
     * @param title       视频标题
     * @param content     视频描述
     * @param params      视频参数
     * @param uploadType  上传类型
     * @param videoInfo   视频信息
     * @param sourceKey   物理文件标识
     * @return 返回request参数
     */
    private String generateRequestPublishParams(String title, String content, PublishParamsBean params, int uploadType,
                                                VideoUploadModel videoInfo, String sourceKey) {
        // Builds a form string that always starts with source=mvideo, then adds "&key=value" only
        // for non-empty fields, URL-encoded as UTF-8.
        StringBuilder requestParams = new StringBuilder();
        //平台信息
        requestParams.append("source=");
        requestParams.append("mvideo");

        //视频描述
        if (!TextUtils.isEmpty(content)) {
            try {
                String tempContent = URLEncoder.encode(content, "utf-8");
                // Falls back to an empty value when the encoded text is null or the literal
                // "null".
                if (tempContent == null || "null".equals(tempContent)) {
                    tempContent = "";
                }

                requestParams.append("&");
                requestParams.append("content=");
                requestParams.append(tempContent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        //视频标题
        if (!TextUtils.isEmpty(title)) {
            try {
                String tempTitle = URLEncoder.encode(title, "utf-8");

                if (tempTitle == null || "null".equals(tempTitle)) {
                    tempTitle = "";
                }

                requestParams.append("&");
                requestParams.append("title=");
                requestParams.append(tempTitle);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (params != null) {
            if (!TextUtils.isEmpty(params.tid)) {
                try {
                    requestParams.append("&");
                    requestParams.append("tid=");
                    requestParams.append(URLEncoder.encode(params.tid, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //音乐名称
            if (!TextUtils.isEmpty(params.musicName)) {
                try {
                    requestParams.append("&");
                    requestParams.append("music_name=");
                    requestParams.append(URLEncoder.encode(params.musicName, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //音乐作者
            if (!TextUtils.isEmpty(params.musicAuthor)) {
                try {
                    requestParams.append("&");
                    requestParams.append("music_author=");
                    requestParams.append(URLEncoder.encode(params.musicAuthor, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //音乐作者uk
            if (!TextUtils.isEmpty(params.authorUk)) {
                try {
                    requestParams.append("&");
                    requestParams.append("author_uk=");
                    requestParams.append(URLEncoder.encode(params.authorUk, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //音频来源
            if (!TextUtils.isEmpty(params.soundSrc)) {
                try {
                    requestParams.append("&");
                    requestParams.append("sound_src=");
                    requestParams.append(URLEncoder.encode(params.soundSrc, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //背景音频
            if (!TextUtils.isEmpty(params.bgSound)) {
                try {
                    requestParams.append("&");
                    requestParams.append("bg_sound=");
                    requestParams.append(URLEncoder.encode(params.bgSound, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //道具贴纸id
            if (!TextUtils.isEmpty(params.stickerId)) {
                try {
                    requestParams.append("&");
                    requestParams.append("sticker_id=");
                    requestParams.append(URLEncoder.encode(params.stickerId, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //哈哈镜id
            if (!TextUtils.isEmpty(params.filterMirrorId)) {
                try {
                    requestParams.append("&");
                    requestParams.append("filtermirror_id=");
                    requestParams.append(URLEncoder.encode(params.filterMirrorId, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //视频地理经纬位置
            if (!TextUtils.isEmpty(params.positionLatLng)) {
                try {
                    requestParams.append("&");
                    requestParams.append("position_lat_lng=");
                    requestParams.append(URLEncoder.encode(params.positionLatLng, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //扩展字段
            if (!TextUtils.isEmpty(params.extInfo)) {
                try {
                    requestParams.append("&");
                    requestParams.append("ext_info=");
                    requestParams.append(URLEncoder.encode(params.extInfo, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //视频特效
            if (!TextUtils.isEmpty(params.videoEffect)) {
                try {
                    requestParams.append("&");
                    requestParams.append("video_effect=");
                    requestParams.append(URLEncoder.encode(params.videoEffect, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //时间特效
            if (!TextUtils.isEmpty(params.timeEffect)) {
                try {
                    requestParams.append("&");
                    requestParams.append("time_effect=");
                    requestParams.append(URLEncoder.encode(params.timeEffect, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            //上传类型为1且已编辑时标记
            if (uploadType == 1 && params.isEdited) {
                requestParams.append("&");
                requestParams.append("upload_album_edit=");
                requestParams.append("1");
            }

        }

        // uploadVideoType is always appended, even when params is null.
        requestParams.append("&");
        requestParams.append("uploadVideoType=");
        requestParams.append(uploadType);

        // The video JSON is appended without URL encoding. It stays "{}" when videoInfo is null or
        // a put fails on its first key.
        JSONObject videoParams = new JSONObject();
        if (videoInfo != null) {
            try {
                // Same cache fallbacks as in generateRequestPublishParams2: an empty mediaId is
                // overwritten in videoInfo, and an empty sourceKey is replaced by the cached one.
                if (TextUtils.isEmpty(videoInfo.mediaId)
                        && ProcessCacheManager.getInstance().uploadCacheBean != null
                        && ProcessCacheManager.getInstance().uploadCacheBean.mediaRes != null
                        && !TextUtils.isEmpty(ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getMediaId())) {
                    videoInfo.mediaId = ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getMediaId();
                }
                videoParams.put("mediaId", videoInfo.mediaId);//mediaId
                videoParams.put("cover_img", videoInfo.coverUrl);//视频封面图Url地址
                videoParams.put("size", videoInfo.size);//视频大小
                videoParams.put("duration", videoInfo.duration);//视频时长
                videoParams.put("height_in_pixel", videoInfo.height);//视频分辨率高度
                videoParams.put("width_in_pixel", videoInfo.width);//视频分辨率宽度
                videoParams.put("source_key", TextUtils.isEmpty(sourceKey)
                        && ProcessCacheManager.getInstance().uploadCacheBean != null
                        && ProcessCacheManager.getInstance().uploadCacheBean.mediaRes != null
                        && !TextUtils.isEmpty(ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getSourceKey()) ?
                        ProcessCacheManager.getInstance().uploadCacheBean.mediaRes.getSourceKey() : sourceKey);
                // Records the requested duration in the shared trace, so a later failure message
                // can show it.
                if (VideoClipActivity.sVideoDurationPublishFailedInfo != null) {
                    VideoClipActivity.sVideoDurationPublishFailedInfo.append(", publishRequestDuration:").append(videoInfo.duration);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //视频参数
        requestParams.append("&");
        requestParams.append("video=");
        requestParams.append(videoParams.toString());

        //位置信息
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            requestParams.append("&");
            requestParams.append("location=");
            requestParams.append(UgcSdk.getInstance().getUgcSdkCallback().getLocationJson());
        }

        //广告扩展参数
        if (UgcSdk.getInstance().getStartData() != null && !TextUtils.isEmpty(UgcSdk.getInstance().getStartData().adExtInfo)) {
            try {
                requestParams.append("&");
                requestParams.append("ad_ext_info=");
                requestParams.append(URLEncoder.encode(UgcSdk.getInstance().getStartData().adExtInfo, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // For example, content "hi" with params and videoInfo both null and uploadType 0 gives
        // "source=mvideo&content=hi&uploadVideoType=0&video={}", followed by location or ad fields
        // when the SDK provides them.
        return requestParams.toString();
    }

}
