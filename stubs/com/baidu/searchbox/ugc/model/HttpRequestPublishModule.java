/*
 * Stand-in for the searchbox UGC library's HttpRequestPublishModule (com.baidu.searchbox.ugc.model):
 * makes the form fields of a publish request, those the app's publish API takes: "content",
 * "poi_id" (from the ext info's location), "images" (the image data as a JSON array), "videos"
 * (the video as JSON, "" for none) and "target" (the ext info's target, "" for none). The other
 * arguments are not sent.
 */
package com.baidu.searchbox.ugc.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class HttpRequestPublishModule {
    private HttpRequestPublishModule() {
    }

    public static Map<String, String> generateRequestPublishParams(JSONObject extInfo, String content,
            List<?> images, Object video, String from, int type, int status, String title,
            String cover, String musicId, String activityId, String scheme, String extra) {
        Gson gson = new Gson();
        Map<String, String> params = new HashMap<>();
        params.put("content", content == null ? "" : content);
        JSONObject location = extInfo == null ? null : extInfo.optJSONObject("location");
        params.put("poi_id", location == null ? "" : location.optString("poi_id"));
        params.put("images", images == null ? "[]" : gson.toJson(images));
        params.put("videos", video == null ? "" : gson.toJson(video));
        JSONObject target = extInfo == null ? null : extInfo.optJSONObject("target");
        params.put("target", target == null ? "" : target.toString());
        return params;
    }
}
