package common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void storedSettingsReadBackByTheirDefaultsType() {
        new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        SharedPreferencesHelper.put("city", "Beijing");
        SharedPreferencesHelper.put("count", 3);
        SharedPreferencesHelper.put("on", true);
        SharedPreferencesHelper.put("time", 42L);

        assertEquals("Beijing", SharedPreferencesHelper.get("city", ""));
        assertEquals(3, SharedPreferencesHelper.get("count", 0));
        assertEquals(true, SharedPreferencesHelper.get("on", false));
        assertEquals(42L, SharedPreferencesHelper.get("time", 0L));
        assertNull(SharedPreferencesHelper.get("missing", null));

        SharedPreferencesHelper.remove("city");
        assertFalse(SharedPreferencesHelper.contains("city"));
        assertEquals("none", SharedPreferencesHelper.get("city", "none"));
    }
}
