/*
 * Feeds capture settings to CaptureManager in two steps. First, synchronously, it sets the update
 * data to the merged data already kept, so a capture started before the network answers still has
 * a configuration. Then it posts an empty form to the config endpoint and, on success, replaces
 * that data.
 */
package com.baidu.xifan.ui.videocapture;

import android.content.Context;

import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;

import common.network.HttpCallback;
import common.network.HttpPool;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Set up at the application's start: the capture configuration kept from the server goes to the
 * capture entry, which hands it to the kit before a capture starts (initStartData); the server's
 * newest one (v1/capture/config: the capture screen's buttons, count-down times, ...) replaces it
 * when it comes.
 */
public class CaptureConfigManager {

    public static void initConfig(Context context) {
        final CaptureManager captureManager = CaptureManager.getInstance();
        captureManager.setUpdateData(captureManager.getMergedUpdateData());
        HttpPool.getInstance().submitPost(context, ApiConstant.getApiBase() + "v1/capture/config",
                HttpPool.makePostParams(new HashMap<String, String>()), new HttpCallback() {
                    @Override
                    public void onload(JSONObject response) {
                        JSONObject config = response == null ? null : response.optJSONObject("data");
                        // Only a response with errno "0" and a data object replaces the
                        // configuration; failures and other answers leave the earlier data in
                        // place.
                        if (config != null && "0".equals(response.optString("errno"))) {
                            captureManager.setUpdateData(config.toString());
                        }
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                    }
                });
    }
}
