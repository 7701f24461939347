/*
 * Holds one publish state update as public fields and turns it into the JSON the host reads.
 */
package com.baidu.ugc.post.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The state of a background publish as the host shows it: type 1 started, 2 failed, 3 done,
 * 4 progress; showWhere 1 the home feed, 2 the follow feed.
 */
public class PublishProgressEntity {
    public int type;
    public int mProgress;
    public int showWhere;
    public String mVideoPath;
    public String mVideoCover;

    /**
     * Builds a new object on each call, under the keys type, progress, showWhere, videoPath and
     * videoCover. A JSONException is only printed, so the object filled so far is still returned.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("progress", mProgress);
            json.put("showWhere", showWhere);
            json.put("videoPath", mVideoPath);
            json.put("videoCover", mVideoCover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
