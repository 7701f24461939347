/*
 * Holds the chosen topic and round-trips it through JSON; id and name start as empty strings.
 */
package com.baidu.ugc.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** The topic a video is published under (selected once the user picked one). */
public class TopicSelect implements Serializable {
    public String id = "";
    public String name = "";
    public boolean selected;

    /** Reads {"id", "name", "selected"}; selected defaults to whether a name is given. */
    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // A missing id or name becomes an empty string; e.g. {"id":"7","name":"cats"} with no
            // selected key parses as selected true.
            id = obj.optString("id");
            name = obj.optString("name");
            selected = obj.optBoolean("selected", !TextUtils.isEmpty(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            // All three keys are always written.
            obj.put("id", id);
            obj.put("name", name);
            obj.put("selected", selected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
