/*
 * Forwards an upload result to the host through PluginInvoker's static listener. send wraps the
 * event as a request whose methodid is 103 and whose param is the event's JSON text.
 * VideoUploadEvent writes its share and pop-up data as nested JSON strings under fixed keys, and
 * parse reads the same keys back. The nested types come from HttpRequestPublishModule.
 */
package com.baidu.ugc.publish;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.capture.PluginInvoker;
import com.baidu.ugc.bean.Jsonable;
import com.baidu.ugc.publish.upload.HttpRequestPublishModule;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadLinkage {


    /**
     * Does nothing when no invoke listener is registered. If a put throws, the exception is
     * printed and the request is still sent with whatever fields were added.
     */
    public static void send(VideoUploadEvent data) {
        if (PluginInvoker.mInvokeListener != null) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("methodid", 103);
                // The event is stored as a string, not as a child JSONObject, so the receiver has
                // to parse param a second time.
                requestObject.put("param", data.toJson().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PluginInvoker.mInvokeListener.onExecute(requestObject.toString());
        }
    }

    public static class VideoUploadEvent implements Jsonable {
        public String vid;
        public HttpRequestPublishModule.ShareData mShareData;
        /**
         * May stay null; toJson then leaves out its key completely.
         */
        public HttpRequestPublishModule.PopInfoDaLiBao mPopInfoDaLiBao = null;
        public boolean hasShared;
        public boolean mIsSyncPublish = false;

        public VideoUploadEvent() {

        }

        public VideoUploadEvent(String vid, boolean hasShared, HttpRequestPublishModule.ShareData shareData, @Nullable HttpRequestPublishModule.PopInfoDaLiBao popInfoDaLiBao, boolean isSyncPublish) {
            this.vid = vid;
            this.hasShared = hasShared;
            mShareData = shareData;
            mPopInfoDaLiBao = popInfoDaLiBao;
            mIsSyncPublish = isSyncPublish;
        }

        /**
         * mShareData must be set: if it is null, the resulting exception is caught and the
         * returned object holds only vid. For example, an event built with the no-argument
         * constructor serializes to just a vid entry.
         */
        @Override
        public JSONObject toJson() {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                jsonObject.put(key_vid, vid);
                jsonObject.put(key_shareData, mShareData.toJson().toString());
                if (mPopInfoDaLiBao != null) {
                    jsonObject.put(key_popInfoDaLiBao, mPopInfoDaLiBao.toJson().toString());
                }
                jsonObject.put(key_hasShared, hasShared);
                jsonObject.put(key_isSyncPublish, mIsSyncPublish);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        /**
         * Returns false only for null or empty input. Malformed JSON is printed and still returns
         * true, leaving every field unchanged.
         */
        @Override
        public boolean parse(String json) {
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                vid = jsonObject.optString(key_vid);
                // A module instance is needed because ShareData is an inner class created with
                // module.new, while PopInfoDaLiBao is a static nested class and needs no outer
                // instance.
                HttpRequestPublishModule module = new HttpRequestPublishModule();

                String shareObj = jsonObject.optString(key_shareData);
                HttpRequestPublishModule.ShareData shareData = module.new ShareData();
                shareData.parse(shareObj);
                mShareData = shareData;

                // optString gives an empty string when the key is absent, yet popData is still
                // parsed and assigned, so mPopInfoDaLiBao is non-null after parse even if toJson
                // had left it out.
                String popObj = jsonObject.optString(key_popInfoDaLiBao);
                HttpRequestPublishModule.PopInfoDaLiBao popData = new HttpRequestPublishModule.PopInfoDaLiBao();
                popData.parse(popObj);
                mPopInfoDaLiBao = popData;

                hasShared = jsonObject.optBoolean(key_hasShared);

                mIsSyncPublish = jsonObject.optBoolean(key_isSyncPublish);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }

        /**
         * Shared by toJson and parse; renaming one key breaks the round trip for that field.
         */
        private static final String key_vid = "vid";
        private static final String key_shareData = "mShareData";
        private static final String key_popInfoDaLiBao = "mPopInfoDaLiBao";
        private static final String key_hasShared = "hasShared";
        private static final String key_isSyncPublish = "mIsSyncPublish";
    }
}
