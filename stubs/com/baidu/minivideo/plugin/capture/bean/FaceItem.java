/*
 * Stand-in for the capture plug-in's FaceItem (com.baidu.minivideo.plugin.capture.bean): the
 * host's copy of a face sticker handed to the capture plug-in, as the JSON the plug-in reads.
 */
package com.baidu.minivideo.plugin.capture.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceItem {
    public String id;
    public String name;
    public String file;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("name", name);
            json.put("file", file);
        } catch (JSONException e) {
            // the keys are fixed and not null
        }
        return json;
    }
}
