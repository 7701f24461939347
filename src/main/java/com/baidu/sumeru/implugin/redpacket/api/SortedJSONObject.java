/*
 * Builds request JSON whose text keeps insertion order: orderput records each new key in mKeys and
 * stores the value in mValues, and toString walks mKeys to print them. For example, orderput("b",
 * 1).orderput("a", "x") prints {"b":1,"a":"x"}.
 */
package com.baidu.sumeru.implugin.redpacket.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed part of a request: a JSON object whose keys print in the order they were put, so
 * that the signature is made over a fixed text.
 */
public class SortedJSONObject {
    private final List<String> mKeys = new ArrayList<String>();
    private final JSONObject mValues = new JSONObject();

    public SortedJSONObject orderput(String key, Object value) throws JSONException {
        // Putting an existing key again replaces its value but keeps its first position.
        if (!mValues.has(key)) {
            mKeys.add(key);
        }
        mValues.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < mKeys.size(); i++) {
            String key = mKeys.get(i);
            if (i > 0) {
                sb.append(',');
            }
            sb.append(JSONObject.quote(key)).append(':');
            Object value = mValues.opt(key);
            // Strings are quoted and escaped; other values print through their own toString, so
            // numbers and nested JSON appear bare.
            sb.append(value instanceof String ? JSONObject.quote((String) value) : String.valueOf(value));
        }
        return sb.append('}').toString();
    }
}
