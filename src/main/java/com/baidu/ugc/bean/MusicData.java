/*
 * A background-music item built from server JSON, carrying both catalogue fields and the user's
 * choice of local file, start and volume. parse and toJSON use the same keys, so a chosen track
 * can be saved as text and restored; the playing, using and progress fields are list state and are
 * not saved.
 */
package com.baidu.ugc.bean;

import android.text.TextUtils;

import com.baidu.ugc.feature.music.holder.MusicStyle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A piece of background music: its server data, and once chosen its file, start and volume. */
public class MusicData extends MusicBaseBean {
    public String id;
    public String title;
    public String musicName;
    public String singer;
    public String icon;
    public String url;
    public String duration;
    public String sk;
    public String collectStatus;
    public String authorUk;
    public String bgSound;
    public String soundSrc;
    public String localPath;
    public int startPosition;
    public float mVolume = 1.0f;
    public boolean isFollow;

    public boolean mIsPlaying;
    public boolean mIsUsing;
    public int mProgress;

    public MusicData() {
        // New items are list entries of the COMMON style unless the caller changes type.
        type = MusicStyle.COMMON.value();
    }

    @Override
    public int getSpanSize() {
        return 4;
    }

    public static MusicData parse(String json) {
        // Empty or invalid text gives null rather than an item.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static MusicData parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        MusicData data = new MusicData();
        data.id = json.optString("id");
        data.title = json.optString("title");
        // Missing string keys give an empty string, except music_name, which falls back to title,
        // collect_status, which falls back to 0, and local_path, which falls back to null.
        data.musicName = json.optString("music_name", data.title);
        data.singer = json.optString("singer");
        data.icon = json.optString("icon");
        data.url = json.optString("url");
        data.duration = json.optString("duration");
        data.sk = json.optString("sk");
        data.collectStatus = json.optString("collect_status", "0");
        data.authorUk = json.optString("author_uk");
        data.bgSound = json.optString("bg_sound");
        data.soundSrc = json.optString("sound_src");
        data.localPath = json.optString("local_path", null);
        data.startPosition = json.optInt("start_position");
        // A missing volume keeps the default 1.0.
        data.mVolume = (float) json.optDouble("volume", 1.0);
        data.isFollow = json.optBoolean("is_follow");
        return data;
    }

    public static ArrayList<MusicBaseBean> parseArray(JSONArray array) {
        ArrayList<MusicBaseBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and parse then
                // returns null, so such entries are skipped.
                MusicData data = parse(array.optJSONObject(i));
                if (data != null) {
                    list.add(data);
                }
            }
        }
        return list;
    }

    /**
     * Returns null only for null input; a failed put is printed and the rest of the object is
     * still returned.
     */
    public static String toJSON(MusicData data) {
        if (data == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", data.id);
            json.put("title", data.title);
            json.put("music_name", data.musicName);
            json.put("singer", data.singer);
            json.put("icon", data.icon);
            json.put("url", data.url);
            json.put("duration", data.duration);
            json.put("sk", data.sk);
            json.put("collect_status", data.collectStatus);
            json.put("author_uk", data.authorUk);
            json.put("bg_sound", data.bgSound);
            json.put("sound_src", data.soundSrc);
            // A null localPath is left out, since put with null removes the key, and parse then
            // reads it back as null.
            json.put("local_path", data.localPath);
            json.put("start_position", data.startPosition);
            json.put("volume", (double) data.mVolume);
            json.put("is_follow", data.isFollow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
