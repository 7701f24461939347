/*
 * A base face-sticker item: it reads and writes its fields as JSON, maps subclasses to stored
 * class-type codes and back, and works out where its downloaded resource lives and whether it is
 * already there. Subclasses override getFilePath and isResLoaded for resources already on the
 * device.
 */
package com.baidu.ugc.ar.fu;

import android.text.TextUtils;

import com.baidu.ugc.ar.StickerDownloadManager;
import com.baidu.ugc.ar.custom.CustomEffectItem;
import com.baidu.ugc.ar.duar.DuFaceItem;
import com.baidu.ugc.ar.duar.DuFileFaceItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * A face sticker of the sticker list: its id and name, the thumbnail (bgurl), the resource to
 * download (file) and its key (sk), and a tip shown when it is chosen.
 */
public class FuFaceItem {
    public static final int CLASS_FU = 1;
    public static final int CLASS_DU = 2;
    public static final int CLASS_CUSTOM = 3;
    public static final int CLASS_DU_FILE = 4;

    public String id;
    public String name;
    public String bgurl;
    public String file;
    public String sk;
    public String tip;

    /**
     * Unknown codes, and CLASS_FU, build a plain FuFaceItem.
     */
    public static FuFaceItem create(int classType) {
        switch (classType) {
            case CLASS_DU:
                return new DuFaceItem();
            case CLASS_CUSTOM:
                return new CustomEffectItem();
            case CLASS_DU_FILE:
                return new DuFileFaceItem();
            default:
                return new FuFaceItem();
        }
    }

    public static int getClassType(FuFaceItem item) {
        // DuFileFaceItem must be tested before DuFaceItem, its superclass, or file items would be
        // stored as CLASS_DU and rebuilt as a DuFaceItem.
        if (item instanceof DuFileFaceItem) {
            return CLASS_DU_FILE;
        } else if (item instanceof DuFaceItem) {
            return CLASS_DU;
        } else if (item instanceof CustomEffectItem) {
            return CLASS_CUSTOM;
        }
        return CLASS_FU;
    }

    public String getId() {
        return id;
    }

    public String getThumPath() {
        return bgurl;
    }

    /** Where the downloaded resource lies: the sticker folder, named by its key. */
    public String getFilePath() {
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        String key = TextUtils.isEmpty(sk) ? String.valueOf(file.hashCode()) : sk;
        return StickerDownloadManager.getStickerDir() + File.separator + key + extensionOf(file);
    }

    public boolean isResLoaded() {
        String path = getFilePath();
        return path != null && new File(path).exists();
    }

    protected static String extensionOf(String url) {
        // Only the last path segment counts, and any query is dropped before the dot search, so
        // b.zip?v=2 gives .zip and a name without a dot gives an empty string.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    public void parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Invalid JSON is printed and leaves the fields unchanged.
        try {
            parse(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key sets its field to null, so all six fields are replaced.
        id = json.optString("id", null);
        name = json.optString("name", null);
        bgurl = json.optString("bgurl", null);
        file = json.optString("file", null);
        sk = json.optString("sk", null);
        tip = json.optString("tip", null);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Null fields are omitted, since Android's put removes a key given null.
            json.put("id", id);
            json.put("name", name);
            json.put("bgurl", bgurl);
            json.put("file", file);
            json.put("sk", sk);
            json.put("tip", tip);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
