/*
 * Stand-in for the capture plug-in's MusicData (com.baidu.minivideo.plugin.capture.bean): the
 * host's copy of a piece of music handed to the capture plug-in, as the JSON text the plug-in
 * reads.
 */
package com.baidu.minivideo.plugin.capture.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicData {
    public String id;
    public String title;
    public String singer;
    public String url;
    public String localPath;

    /** The music as JSON text, or null for no music. */
    public static String toJSON(MusicData data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", data.id);
            json.put("title", data.title);
            json.put("singer", data.singer);
            json.put("url", data.url);
            json.put("localPath", data.localPath);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
