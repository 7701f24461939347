/*
 * Asks for fine-location permission at most once every three days. If the permission is already
 * granted, showLocationPermissionDialog returns. Otherwise it compares now with the last-asked
 * time stored in KvStorge under LOCATION_TIME_KEY, and if that is old enough it starts the request
 * and stores the current time.
 */
package com.baidu.xifan.util;

import android.Manifest;
import android.support.v4.app.FragmentActivity;

import com.baidu.xifan.R;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.libutils.common.App;

public class LocationNoticeHelper {
    public static final String LOCATION_TIME_KEY = "location_time_key";
    /**
     * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, or three days; this fits in an int, so the int
     * arithmetic does not overflow before widening to long.
     */
    public static final long DAY_INTERVAL = 3 * 24 * 60 * 60 * 1000;

    public static void showLocationPermissionDialog(final FragmentActivity act) {
        if (PermissionUtils.isGranted(act, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }

        if (shouldShowDialog()) {
            PermissionUtils.requestPermissions(act,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void shouldShowRationale() {
                            PermissionUtils.showRequestPermissionRationale(act,
                                    R.string.request_location_permission_notice);
                        }
                    });
            // Stored right after the request is started, whatever the user answers, and also when
            // requestPermissions returned early without asking.
            KvStorge.getInstance(act).setLong(LOCATION_TIME_KEY, System.currentTimeMillis());
        }
    }

    private static boolean shouldShowDialog() {
        long lastShownDialogTime = KvStorge.getInstance(App.get()).getLong(LOCATION_TIME_KEY);
        // The comparison is strict, so asking again needs more than three full days since the
        // stored time.
        return System.currentTimeMillis() - lastShownDialogTime > DAY_INTERVAL;
    }
}
