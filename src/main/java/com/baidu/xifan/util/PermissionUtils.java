/*
 * Wraps RxPermissions runtime-permission requests and a dialog that sends the user to the app's
 * system settings. requestPermissions tracks each requested name in a map where 0 means pending, 1
 * granted and -1 denied. It updates the map as RxPermissions emits one result per permission, and
 * once nothing is pending it chooses between onAllGranted and shouldShowRationale, then clears the
 * map. The separate three-argument shouldShowRequestPermissionRationale uses a KvStorge flag to
 * tell a first request from later ones and shows the settings dialog itself.
 */
package com.baidu.xifan.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.baidu.xifan.R;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PermissionUtils {

    /**
     * 判断权限是否已被授权。
     *
     * @param activity   Activity
     * @param permission Permission，例如：android.permission.CAMERA
     * @return 是否被授权
     */
    public static boolean isGranted(@NonNull FragmentActivity activity, @NonNull String permission) {
        return new RxPermissions(activity).isGranted(permission);
    }

    /**
     * 申请权限。
     *
     * @param activity    Activity
     * @param permissions Permissions，例如：android.permission.CAMERA
     * @param callback    申请回调
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(@NonNull FragmentActivity activity,
                                          @NonNull String[] permissions, @NonNull final PermissionCallback callback) {
        // RxPermissions works through a fragment added to this manager, so once state is saved or
        // the manager is destroyed the method returns without requesting and no callback fires.
        if (activity.getSupportFragmentManager().isStateSaved() || activity.getSupportFragmentManager().isDestroyed()) {
            return;
        }

        // Every name starts at 0 (pending); duplicate names share one entry and count once in the
        // sum checked below.
        final HashMap<String, Integer> result = new HashMap<>(permissions.length);
        for (String permission : permissions) {
            result.put(permission, 0);
        }

        try {
            new RxPermissions(activity)
                    .requestEach(permissions)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            result.put(permission.name, 1);
                            if (isAllPermissionsRequested(result)) {
                                // The sum equals the count only when every entry is 1; for
                                // example, two permissions both granted give 1 + 1 = 2.
                                if (getGrantedPermissionValue(result) == permissions.length) {
                                    callback.onAllGranted();
                                } else if (shouldShowRequestPermissionRationale(activity, result)) {
                                    callback.shouldShowRationale();
                                }
                                // The map is emptied once the outcome is decided, and an empty map
                                // counts as fully answered.
                                recyclePermissionRecord(result);
                            }
                        } else {
                            result.put(permission.name, -1);
                            if (isAllPermissionsRequested(result)) {
                                if (shouldShowRequestPermissionRationale(activity, result)) {
                                    callback.shouldShowRationale();
                                }
                                recyclePermissionRecord(result);
                            }
                            // Fires once for every denied permission; for the last answer it comes
                            // after any shouldShowRationale call and after the map is cleared.
                            callback.onPermissionDeny(permission.name);
                        }
                    });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Every callback is a no-op by default, so callers override only the outcomes they care about.
     */
    public abstract static class PermissionCallback {
        /**
         * 所有权限获取成功
         */
        public void onAllGranted() {
        }

        /**
         * 申请失败，权限被拒绝，且勾选了 Don't Ask Again
         */
        public void shouldShowRationale() {
        }

        /**
         * 申请失败，权限被拒绝
         */
        public void onPermissionDeny(String permission) {
        }

    }

    /**
     * A denied entry for which the system reports no rationale is read as denied with "don't ask
     * again"; one such entry is enough to return true.
     */
    private static boolean shouldShowRequestPermissionRationale(Activity activity, HashMap<String, Integer> result) {
        Iterator<Map.Entry<String, Integer>> it = result.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (entry.getValue() == -1
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAllPermissionsRequested(HashMap<String, Integer> result) {
        Iterator<Integer> it = result.values().iterator();
        while (it.hasNext()) {
            if (it.next() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * With pending = 0, granted = 1 and denied = -1, the sum reaches the entry count only when
     * every entry is granted.
     */
    private static int getGrantedPermissionValue(HashMap<String, Integer> result) {
        int value = 0;
        Iterator<Integer> it = result.values().iterator();
        while (it.hasNext()) {
            value += it.next();
        }
        return value;
    }

    private static void recyclePermissionRecord(HashMap<String, Integer> result) {
        result.clear();
    }

    /**
     * Returns true only when it has shown the settings dialog. Below Android M, or when the
     * permission is already granted, it returns false. The first call for each permission only
     * stores "1" under the permission name in KvStorge and returns false.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission, @StringRes int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (isFirstRequest(activity, permission)) {
            KvStorge.getInstance(activity).setValue(permission, "1");
            return false;
        }

        // The KvStorge flag rules out the never-asked case, where the system also returns false,
        // so false here is taken as denied with "don't ask again".
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            showRequestPermissionRationale(activity, resId);
            return true;
        }
        return false;
    }

    public static void showRequestPermissionRationale(final Context context, @StringRes int resId) {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mContent = context.getString(resId);
        params.mBtnCount = 2;
        // The cancel slot shows request_permission_ok and its listener opens settings; the do-now
        // slot shows request_permission_cancel and gets no listener here.
        params.mCancelText = context.getString(R.string.request_permission_ok);
        params.mDoNowText = context.getString(R.string.request_permission_cancel);
        params.mCancelListener = v -> gotoSettings(context);

        new AppDialog.Builder(context).create(params).show();
    }

    private static boolean isFirstRequest(Context activity, String permission) {
        if (TextUtils.isEmpty(KvStorge.getInstance(activity).getValue(permission))) {
            return true;
        }
        return false;
    }

    /**
     * Tries three targets in turn and stops at the first that starts: the app's details page
     * (through a component name on SDK 8 and below), then the application settings list, then
     * general Settings. All failures are swallowed.
     */
    private static void gotoSettings(Context context) {
        try {
            Intent intent = new Intent();
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Failed to open the app details page, go to the application settings
            try {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                context.startActivity(intent);
            } catch (Exception ex) {
                // Failed to open the application settings, go to generic Settings
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    context.startActivity(intent);
                } catch (Exception exp) {
                }

            }
        }
    }
}
