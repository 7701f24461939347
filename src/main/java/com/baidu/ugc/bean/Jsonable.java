/*
 * A contract for JSON round trips; parse reports its outcome as a boolean.
 */
package com.baidu.ugc.bean;

import org.json.JSONObject;

/** A value that writes itself to JSON and reads itself back from JSON text. */
public interface Jsonable {
    JSONObject toJson();

    boolean parse(String json);
}
