package com.baidu.ubc;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the statistics SDK: with no statistics server, each event and each ended flow
 * whose id a registered configuration switches on is recorded in {@link #RECORDS} (one line each,
 * oldest first) and to the log; other ids are dropped, as the configuration asks.
 */
public class UBC {
    private static final String TAG = "UBC";
    public static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());
    private static final Set<String> ENABLED_IDS = Collections.synchronizedSet(new HashSet<String>());

    static final UBCManager MANAGER = new UBCManager() {
        @Override
        public void registerConfig(OriginalConfigData data) {
            ENABLED_IDS.addAll(data.enabledIds);
        }

        @Override
        public void onEvent(String id, String value) {
            record(id, "event " + id + " " + value);
        }

        @Override
        public Flow beginFlow(String id, String value) {
            return UBC.beginFlow(id, value);
        }

        @Override
        public Flow beginFlow(String id, JSONObject value) {
            return UBC.beginFlow(id, String.valueOf(value));
        }

        @Override
        public void flowSetValueWithDuration(Flow flow, String value) {
            flow.value = value;
            flow.withDuration = true;
        }

        @Override
        public void flowEnd(Flow flow) {
            flow.end();
        }
    };

    public static Flow beginFlow(String id, String value) {
        return new Flow(id, value);
    }

    static void record(String id, String line) {
        if (ENABLED_IDS.contains(id)) {
            RECORDS.add(line);
            Log.i(TAG, line);
        }
    }
}
