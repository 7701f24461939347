/*
 * Pairs a string key with a list of LocalAlbumInfo and converts that pair to and from JSON using
 * Gson.
 */
package com.baidu.ugc.localfile.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

public class LocalAlbumListInfo extends LocalEntity {

    private static final long serialVersionUID = 2382809702907983985L;

    public String key;
    public List<LocalAlbumInfo> localAlbumList;

    /**
     * Returns null for null or empty input, and also when Gson throws, so callers get null for any
     * text that cannot be parsed.
     */
    public static LocalAlbumListInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        LocalAlbumListInfo localAlbumListInfo = null;
        try {
            Gson gson = new Gson();
            localAlbumListInfo = gson.fromJson(json, LocalAlbumListInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localAlbumListInfo;
    }

    public static String toJSON(String key, List<LocalAlbumInfo> localAlbumList) {
        // Requires both a non-empty key and a non-null list; an empty list is still written. Any
        // serialization exception yields null.
        if (localAlbumList == null
                || TextUtils.isEmpty(key)) {
            return null;
        }

        String json = null;
        try {
            LocalAlbumListInfo localAlbumListInfo = new LocalAlbumListInfo();
            localAlbumListInfo.key = key;
            localAlbumListInfo.localAlbumList = localAlbumList;
            Gson gson = new Gson();
            json = gson.toJson(localAlbumListInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

}
