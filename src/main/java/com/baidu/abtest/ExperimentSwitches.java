/*
 * Answers typed switch lookups for host code from a flat key-to-value map, and also keeps each
 * experiment's raw switch JSON by experiment id. Both maps are replaced whole by their setters, so
 * a lookup never sees a half-built map. Each typed getter falls back to its default when the key
 * is missing or the value cannot be read as that type.
 */
package com.baidu.abtest;

import android.content.Context;

import com.baidu.abtest.model.SwitchInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The switches of the loaded experiments. A key set by several experiments answers with the
 * value of the last one in the config.
 */
public class ExperimentSwitches {
    private volatile Map<Integer, JSONObject> mSwitchJSONMap = new HashMap<>();
    private volatile Map<String, Object> mSwitches = new HashMap<>();

    ExperimentSwitches(Context context) {
    }

    void setSwitchJSONMap(HashMap<Integer, JSONObject> switchJSONMap) {
        mSwitchJSONMap = switchJSONMap;
    }

    void setSwitchInfoList(ArrayList<SwitchInfo> switchInfos) {
        // Built in a local map first and then published in one assignment.
        Map<String, Object> switches = new HashMap<>();
        for (SwitchInfo info : switchInfos) {
            switches.put(info.getKey(), info.getValue());
        }
        mSwitches = switches;
    }

    /**
     * Null when the experiment has no raw switch JSON.
     */
    JSONObject getRawFlags(int experimentId) {
        return mSwitchJSONMap.get(experimentId);
    }

    public JSONObject getRawFlags() {
        // A new object on each call, so callers can change it without touching the stored
        // switches.
        JSONObject flags = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : mSwitches.entrySet()) {
                flags.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            // keys are never null
        }
        return flags;
    }

    public boolean has(String key) {
        return mSwitches.containsKey(key);
    }

    public boolean getBooleanSwitch(String key, boolean defaultValue) {
        Object value = mSwitches.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Numbers are truncated first: 0.5 gives 0 and so false, while 2 gives true.
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = (String) value;
            // Only these spellings count; "yes" or "2" falls through to the default.
            if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                return true;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                return false;
            }
        }
        return defaultValue;
    }

    public double getDoubleSwitch(String key, double defaultValue) {
        Number number = toNumber(mSwitches.get(key));
        return number == null ? defaultValue : number.doubleValue();
    }

    public int getIntSwitch(String key, int defaultValue) {
        Number number = toNumber(mSwitches.get(key));
        // A string such as "12.7" is parsed to a Double and truncated to 12.
        return number == null ? defaultValue : number.intValue();
    }

    public long getLongSwitch(String key, long defaultValue) {
        Number number = toNumber(mSwitches.get(key));
        return number == null ? defaultValue : number.longValue();
    }

    public String getStringSwitch(String key, String defaultValue) {
        Object value = mSwitches.get(key);
        // JSONObject.NULL counts as missing; any other value is turned into text, so the number 3
        // gives "3".
        return value == null || value == JSONObject.NULL ? defaultValue : String.valueOf(value);
    }

    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            try {
                // Every numeric string goes through Double, so in getLongSwitch a long beyond 2^53
                // loses precision.
                return Double.valueOf((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
