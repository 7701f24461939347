/*
 * A base filter item with JSON read and write, a class-type code for storing which subclass to
 * rebuild, and equality by id and engine name.
 */
package com.baidu.ugc.ar.duar;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A colour filter of the filter list: id, name, its thumbnail (bgurl) and the engine's
 * filter name (param).
 */
public class FilterItem {
    public static final int CLASS_FILTER = 1;
    public static final int CLASS_DU_FILTER = 2;

    public String id;
    public String name;
    public String bgurl;
    public String param;

    /**
     * Any code other than CLASS_DU_FILTER yields a plain FilterItem.
     */
    public static FilterItem create(int classType) {
        return classType == CLASS_DU_FILTER ? new DuFilterItem() : new FilterItem();
    }

    public static int getClassType(FilterItem item) {
        return item instanceof DuFilterItem ? CLASS_DU_FILTER : CLASS_FILTER;
    }

    public String getId() {
        return id;
    }

    /** 0: a named engine filter, 1: a filter file to download. */
    public int getDataType() {
        return 0;
    }

    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key sets its field to null, so parsing replaces all four fields.
        id = json.optString("id", null);
        name = json.optString("name", null);
        bgurl = json.optString("bgurl", null);
        param = json.optString("param", null);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Android's put removes the key when the value is null, so null fields are left out
            // and parse reads them back as null.
            json.put("id", id);
            json.put("name", name);
            json.put("bgurl", bgurl);
            json.put("param", param);
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Both objects must be the same concrete class, so a FilterItem never equals a
        // DuFilterItem with the same id and param; name and bgurl are ignored.
        if (!(o instanceof FilterItem) || o.getClass() != getClass()) {
            return false;
        }
        FilterItem other = (FilterItem) o;
        return TextUtils.equals(id, other.id) && TextUtils.equals(param, other.param);
    }

    @Override
    public int hashCode() {
        return (id == null ? 0 : id.hashCode()) * 31 + (param == null ? 0 : param.hashCode());
    }
}
