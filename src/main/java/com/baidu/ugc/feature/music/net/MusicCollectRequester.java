/*
 * Sends a request that flips a music item's collected state and reports the server's answer
 * through a DataCallback. request builds one form value, "music_id=<id>&status=<new state>", under
 * the "collectmusic" key and posts it to the API base supplied by the SDK callback. The JSON reply
 * is checked level by level: collectmusic, then its status, then data, then the inner status. A
 * missing or non-"0" level calls fail with -1, and otherwise success gets the inner status. The
 * callback field is read only when the reply arrives, so it has to be set by then or the result is
 * dropped.
 */
package com.baidu.ugc.feature.music.net;

import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;

import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.HashMap;

import org.json.JSONObject;

public class MusicCollectRequester {

    private DataCallback mDataCallback;
    /**
     * This one key names both the posted parameter and the reply object read in onload, so the two
     * must stay equal.
     */
    private static String MUSIC_COLLECT_KEY = "collectmusic";

    /**
     * currentCollectStatus is the item's present state, and the request asks for the opposite. If
     * either argument is empty, the method returns without a network call and without calling the
     * callback.
     */
    public void request(String musicId, String currentCollectStatus) {
        if (TextUtils.isEmpty(musicId)
                || TextUtils.isEmpty(currentCollectStatus)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        sb.append("music_id=");
        sb.append(musicId);

        // "0" becomes status=1, and any other value, including unexpected text, becomes status=0.
        // For example, request("42", "0") posts "music_id=42&status=1".
        if ("0".equals(currentCollectStatus)) {
            sb.append("&status=");
            sb.append("1");
        }else{
            sb.append("&status=");
            sb.append("0");
        }

        params.put(MUSIC_COLLECT_KEY, sb.toString());

        // When no SDK callback is registered, the post goes to an empty API base.
        String apiBase = "";
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            apiBase = UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
        }

        HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(), apiBase, HttpPool.makePostParams(params), new HttpCallback() {
            @Override
            public void onload(JSONObject jsonObject) {
                if (mDataCallback == null) {
                    return;
                }
                if (jsonObject == null) {
                    mDataCallback.fail(-1, "get net jsonObject is null!");
                    return;
                }

                JSONObject collectmusic = jsonObject.optJSONObject(MUSIC_COLLECT_KEY);
                if (collectmusic == null) {
                    mDataCallback.fail(-1, "get net collectmusic is null!");
                    return;
                }
                String status = collectmusic.optString("status");
                // The outer status must be exactly "0" to count as a successful request; any other
                // value, or no value, is reported as a failure.
                if (TextUtils.isEmpty(status) || !"0".equals(status)) {
                    mDataCallback.fail(-1, "get net dataStatus is null or request error!");
                    return;
                }

                JSONObject dataObjcet = collectmusic.optJSONObject("data");
                if (dataObjcet == null) {
                    mDataCallback.fail(-1, "get net data is null!");
                    return;
                }
                String dataStatus = dataObjcet.optString("status");
                if (dataStatus == null) {
                    mDataCallback.fail(-1, "get net status is null!");
                    return;
                }
                mDataCallback.success(dataStatus);

            }

            @Override
            public void onFailed(String msg) {
                if (mDataCallback == null) {
                    return;
                }
                // Code -2 marks transport failures, while -1 marks replies whose content is
                // missing or rejected.
                mDataCallback.fail(-2, msg);
            }
        });
    }

    /**
     * Replacing the callback also redirects replies to requests already in flight, because onload
     * reads the field when it runs.
     */
    public void setRequestMusicCollectCallback(DataCallback dataCallback) {
        mDataCallback = dataCallback;
    }
}
