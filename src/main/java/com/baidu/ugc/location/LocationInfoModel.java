/*
 * Holds one place as plain string fields and converts it to and from JSON, either singly or as a
 * list, so places can be stored and passed as text. After parsing, no field is ever null, because
 * keys missing from the JSON read as empty strings. A failed single parse gives null, and a failed
 * list parse gives an empty list.
 */
package com.baidu.ugc.location;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A place a video can be tagged with: id, name, address, position, and its list tag. */
public class LocationInfoModel {
    private String id;
    private String name;
    private String addr;
    private String lng;
    private String lat;
    private String sn;
    private String tag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAddr() { return addr; }
    public void setAddr(String addr) { this.addr = addr; }
    public String getLng() { return lng; }
    public void setLng(String lng) { this.lng = lng; }
    public String getLat() { return lat; }
    public void setLat(String lat) { this.lat = lat; }
    public String getSn() { return sn; }
    public void setSn(String sn) { this.sn = sn; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }

    /** A place without a name stands for "no place". */
    public boolean isEmpty() {
        // A parsed place with no name key also counts as empty, since optString gives an empty
        // string for it.
        return TextUtils.isEmpty(name);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value drops the key, so unset fields are left out of the
            // output.
            json.put("id", id);
            json.put("name", name);
            json.put("addr", addr);
            json.put("lng", lng);
            json.put("lat", lat);
            json.put("sn", sn);
            json.put("tag", tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static LocationInfoModel parse(String json) {
        try {
            // Malformed or null text gives null rather than an exception, so callers must check
            // the result.
            return parse(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    private static LocationInfoModel parse(JSONObject json) {
        LocationInfoModel model = new LocationInfoModel();
        // optString returns an empty string for a missing key, so no field is null after parsing.
        model.id = json.optString("id");
        model.name = json.optString("name");
        model.addr = json.optString("addr");
        model.lng = json.optString("lng");
        model.lat = json.optString("lat");
        model.sn = json.optString("sn");
        model.tag = json.optString("tag");
        return model;
    }

    public static String toJson(List<LocationInfoModel> list) {
        JSONArray array = new JSONArray();
        // A null list serialises to an empty array, [].
        if (list != null) {
            for (LocationInfoModel model : list) {
                array.put(model.toJson());
            }
        }
        return array.toString();
    }

    public static List<LocationInfoModel> parseArray(String json) {
        List<LocationInfoModel> list = new ArrayList<>();
        try {
            // Malformed text leaves the list empty, so the caller always gets a list and never
            // null.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that aren't JSON objects are skipped rather than failing the whole list.
                if (item != null) {
                    list.add(parse(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
