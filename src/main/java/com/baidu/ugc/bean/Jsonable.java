package com.baidu.ugc.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** A value that writes itself to JSON and reads itself back. */
public interface Jsonable {
    JSONObject toJson() throws JSONException;

    boolean parse(JSONObject json);
}
