/*
 * A Robolectric test of the shared ExperimentManager. It loads a forced config, checks typed
 * switch lookups, experiment membership and the info list, then shows how a newer non-forced
 * config, forceReloadConfig and rejected configs change that state. The steps depend on their
 * order because the singleton keeps state between them.
 */
package com.baidu.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExperimentManagerTest {

    /**
     * A time in seconds one day ahead, which keeps experiment 7 unexpired; experiment 8 uses 1,
     * which is long past.
     */
    private static final long FUTURE = System.currentTimeMillis() / 1000 + 86400;

    /**
     * Builds a config with a given version: experiment 7 carries the given components key and
     * values, and experiment 8 is expired and carries its own values.
     */
    private static String config(String version, int key, String values) {
        return "{\"version\":\"" + version + "\",\"upload_interval\":600,\"grit_intval\":0,"
                + "\"log_size\":1024,\"client_id\":\"c1\",\"exps\":["
                + "{\"exp_id\":7,\"expired_time\":" + FUTURE + ",\"is_upload\":true,"
                + "\"events\":[\"play\"],\"components_key\":" + key + ",\"components_values\":" + values + "},"
                + "{\"exp_id\":8,\"expired_time\":1,\"is_upload\":true,\"events\":[],"
                + "\"components_key\":3,\"components_values\":{\"old\":1}}]}";
    }

    @Test
    public void parsesConfigAndAnswersItsSwitches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ExperimentManager manager = ExperimentManager.getInstance(context);
        manager.initExperimentConfig(config("1", 42,
                "{\"feed_new\":true,\"count\":5,\"ratio\":0.5,\"big\":9000000000,\"name\":\"b\"}"), true);

        assertTrue(manager.getBooleanSwitch("feed_new", false));
        assertEquals(5, manager.getIntSwitch("count", 0));
        assertEquals(0.5, manager.getDoubleSwitch("ratio", 0), 0.0);
        // 9,000,000,000 is beyond the int range, which exercises the long getter.
        assertEquals(9000000000L, manager.getLongSwitch("big", 0));
        assertEquals("b", manager.getStringSwitch("name", "a"));
        // An unknown key returns the default passed in.
        assertEquals(3, manager.getIntSwitch("missing", 3));
        assertTrue(manager.has("count"));
        // experiment 8 has expired: its switches stay, but the client is not in it
        assertTrue(manager.isInExperiment(7));
        assertFalse(manager.isInExperiment(8));
        JSONArray infos = new JSONArray(manager.getExperimentInfos());
        // Only unexpired experiment 7 is listed, so its components key of 42 comes first.
        assertEquals(1, infos.length());
        assertEquals(42, infos.getJSONObject(0).getInt("components_key"));
        assertEquals("c1", manager.getClientId());

        // A later config that is not forced keeps the assigned values; a forced reload of the
        // saved config brings them back after that.
        manager.initExperimentConfig(config("2", 43, "{\"count\":6}"), false);
        // The non-forced version 2 config changes nothing yet: count stays 5 and the key stays 42.
        assertEquals(5, manager.getIntSwitch("count", 0));
        assertEquals(42, manager.getExperimentInfoList().get(0).getComponentKey());
        manager.forceReloadConfig();
        // After the reload, the saved version 2 values are in effect, and feed_new is gone because
        // that config set only count.
        assertEquals(6, manager.getIntSwitch("count", 0));
        assertFalse(manager.has("feed_new"));

        // a config without experiments, or one that is not JSON, leaves the switches as they are
        manager.initExperimentConfig("{\"version\":\"3\"}", true);
        manager.initExperimentConfig("not json", true);
        assertEquals(6, manager.getIntSwitch("count", 0));
        // Neither rejected config replaced the saved one, so its version is still "2".
        assertEquals("2", manager.getSavedConfigVerion());
    }
}
