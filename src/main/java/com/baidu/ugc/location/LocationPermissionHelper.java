/*
 * Checks, explains and reads back the fine and coarse location permissions for an activity,
 * treating location as available only when both are granted.
 */
package com.baidu.ugc.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class LocationPermissionHelper {

    /**
     * 判断权限
     */
    public static boolean checkPermission(Activity activity) {
        int fineLocationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocationPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // If only coarse location is granted, the result is still false.
        return (fineLocationPermission == PackageManager.PERMISSION_GRANTED &&
                coarseLocationPermission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 检查是否需要提示获取权限
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        boolean locationShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarseLocationShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
        // True only when the system asks for a rationale for both permissions; if either flag is
        // false, the result is false.
        return (locationShouldShow && coarseLocationShouldShow);
    }

    /**
     * 获取权限回调结果
     */
    public static boolean locationPermissionResult(int[] grantResults) {
        // Only the first two entries are compared, which suits a request made for exactly these
        // two permissions. A null or one-entry array gives false, and any extra entries are
        // ignored.
        if (grantResults == null || grantResults.length < 2) {
            return false;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }
}
