/*
 * A filter item with a remote file and an optional local path; it resolves where the file lives,
 * reports whether it is present, and adds both fields to the JSON round trip.
 */
package com.baidu.ugc.ar.duar;

import android.text.TextUtils;

import com.baidu.ugc.ar.StickerDownloadManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/** A DuAR filter: a filter file (file) downloaded before use, or one already on the device. */
public class DuFilterItem extends FilterItem {
    public String file;
    public String localPath;

    @Override
    public int getDataType() {
        // Marks this item as a file filter for callers that switch on getDataType.
        return 1;
    }

    public String getFilePath() {
        // A local path wins, as for items read from a folder.
        if (localPath != null) {
            return localPath;
        }
        if (TextUtils.isEmpty(file)) {
            return null;
        }
        String name = file.substring(file.lastIndexOf('/') + 1);
        return StickerDownloadManager.getStickerDir() + File.separator + "filter_" + Math.abs(file.hashCode()) + "_" + name;
    }

    public boolean isResLoaded() {
        String path = getFilePath();
        return path != null && new File(path).exists();
    }

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            file = json.optString("file", null);
            localPath = json.optString("localPath", null);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            if (json != null) {
                json.put("file", file);
                json.put("localPath", localPath);
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }
}
