package com.baidu.ubc;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the statistics SDK's event configuration: which event ids are switched on
 * ("item": [{"id": ..., "switch": "1"}, ...]).
 */
public class OriginalConfigData {
    private final JSONObject content;
    final Set<String> enabledIds = new HashSet<>();

    public OriginalConfigData(String version, JSONObject content) {
        this.content = content;
    }

    public void parseJsonContent() {
        enabledIds.clear();
        JSONArray items = content.optJSONArray("item");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && "1".equals(item.optString("switch"))) {
                enabledIds.add(item.optString("id"));
            }
        }
    }
}
