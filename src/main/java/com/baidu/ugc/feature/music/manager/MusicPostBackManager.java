/*
 * Posts a music id to the host's api base, and only when the host has registered a UgcSdk
 * callback.
 */
package com.baidu.ugc.feature.music.manager;

import com.baidu.ugc.UgcSdk;

import org.json.JSONObject;

import java.util.HashMap;

import common.network.HttpCallback;
import common.network.HttpPool;

/** Tells the server which music was used (host method "musicpostback"). */
public class MusicPostBackManager {
    private static final String KEY = "musicpostback";

    public static void doMusicPostBack(String musicId) {
        // Without a host callback there is no api base to post to, so nothing is sent.
        if (UgcSdk.getInstance().getUgcSdkCallback() == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The music id travels as the value under the musicpostback key, already prefixed with its
        // own query-style name.
        params.put(KEY, "&music_id=" + musicId);
        HttpPool.getInstance().submitPost(UgcSdk.getInstance().getContext(),
                UgcSdk.getInstance().getUgcSdkCallback().getApiBase(), HttpPool.makePostParams(params),
                new HttpCallback() {
                    @Override
                    public void onload(JSONObject response) {
                    }

                    @Override
                    public void onFailed(String msg) {
                    }
                });
    }
}
