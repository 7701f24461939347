/*
 * Decides whether the device should use the system toast path, reads system properties by
 * reflection, and shows toasts through SingleToast. shouldShowSystemToast combines ROM checks with
 * a reflective app-ops query and the SDK level. The ROM checks are a MIUI or OPPO property, or
 * Flyme in the build strings. The ROM names read from properties are cached in static fields after
 * the first read. showToast and showToastTop post to a main-looper Handler, so they can be called
 * from any thread. The message, either a String or a string resource id, is resolved on the main
 * thread just before SingleToast is called.
 */
package com.baidu.xifan.libutils.toast;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.xifan.libutils.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so every posted toast runs on the UI thread
     * whatever the caller's thread.
     */
    private static Handler sUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means the property has not been read yet; once read, even an absent property leaves a
     * non-null value, so it is not read again.
     */
    private static String sMiOsName;
    private static String sOppoOsName;

    // 检测 rom 版本
    public static boolean shouldShowSystemToast(Context context) {
        // On SDK 25 or higher this is true without looking at the ROM. Below that, MIUI without
        // the float-window op decides, and Flyme on SDK 23 or higher is the last fallback.
        boolean shouldShowMiToast = shouldShowMiToast(context) || checkVersionIsHigh25();
        return shouldShowMiToast || shouldShowMeizuToast(context);
    }

    // 检测 mi rom
    private static boolean shouldShowMiToast(Context context) {
        return checkIsMiuiRom() && !isFloatWindowOpAllowed(context);
    }

    // 检测Android版本 >= 25
    private static boolean checkVersionIsHigh25() {
        return android.os.Build.VERSION.SDK_INT >= 25;
    }

    // 检测 MIUI
    private static boolean checkIsMiuiRom() {
        // The property is read lazily once and then served from the static field.
        if (sMiOsName == null) {
            sMiOsName = getSystemProperty(MIUI_NAME, "");
        }

        return !TextUtils.isEmpty(sMiOsName);
    }

    // 检测 oppo rom
    public static boolean checkIsOppoRom() {
        if (sOppoOsName == null) {
            sOppoOsName = getSystemProperty(OPPO_NAME, "");
        }

        return !TextUtils.isEmpty(sOppoOsName);
    }

    private static final String MEIZU_ROM = "Flyme";
    // 检测 meizu rom
    private static boolean shouldShowMeizuToast(Context context) {
        return checkIsMeizuRom() && !isFloatWindowOpAllowed(context)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // 检测是否为 Flyme rom
    private static boolean checkIsMeizuRom() {
        // Matches "Flyme" case-sensitively in the fingerprint but case-insensitively anywhere in
        // Build.DISPLAY; the pattern is compiled again on every call.
        return Build.FINGERPRINT.contains(MEIZU_ROM)
                || (Pattern.compile(MEIZU_ROM, Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find());
    }

    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;
        try {
            // Calls the hidden SystemProperties.get(String, String) by reflection. On any
            // exception the stack trace is printed and defaultValue is returned, so the ROM checks
            // then report false.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Class<?>[] paramTypes = new Class[2];
            paramTypes[0] = String.class;
            paramTypes[1] = String.class;
            Method get = c.getMethod("get", paramTypes);
            Object[] params = new Object[2];
            params[0] = property;
            params[1] = defaultValue;
            // get is static, so the receiver passed to invoke is ignored and passing the Class
            // object works.
            value = (String) get.invoke(c, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Sets windowAnimations on the LayoutParams held in the toast's private mTN.mParams fields. If
     * either field is missing or has another type, the toast is left unchanged and the exception
     * is only printed.
     */
    public static void setToastAnimation(Toast toast, @StyleRes int id) {
        try {
            Object tn = getField(toast, "mTN");

            if (tn != null) {
                Object params = getField(tn, "mParams");

                if (params instanceof WindowManager.LayoutParams) {

                    ((WindowManager.LayoutParams) params).windowAnimations = id;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only fields declared on the object's runtime class itself are found, not inherited ones. A
     * null object gives null, and a missing field throws NoSuchFieldException to the caller.
     */
    private static Object getField(Object object, String field) throws NoSuchFieldException, IllegalAccessException {
        if (object == null) {
            return null;
        }

        Field toastField = object.getClass().getDeclaredField(field);
        if (toastField != null) {
            toastField.setAccessible(true);
            return toastField.get(object);
        }
        return null;
    }

    private static final String MIUI_NAME = "ro.miui.ui.version.name";
    private static final String OPPO_NAME = "ro.build.version.opporom";


    // 检测是否开启悬浮框
    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    /**
     * Returns true only when checkOp, called with OP_SYSTEM_ALERT_WINDOW, the calling uid and this
     * package, reports MODE_ALLOWED. A null context, SDK below 19, a missing service or method, or
     * any throwable all yield false.
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        if (context == null) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Object object = context.getSystemService(Context.APP_OPS_SERVICE);
                if (object == null) {
                    return false;
                }
                Method method = object.getClass().getMethod("checkOp", int.class, int.class, String.class);
                if (method == null) {
                    return false;
                }
                int op = (Integer) method.invoke(object, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
                return op == AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }

        return false;
    }

    /**
     * Returns a resolved color value rather than a resource id; a null context gives -1, which
     * callers pass on as textColor.
     */
    public static int getTextColorId(Context context) {
        if (context == null) {
            return -1;
        } else {
            return context.getResources().getColor(R.color.toast_text_color_white);
        }
    }

    public static int getHighlightImageId() {
        return R.drawable.toast_highlight_image;
    }

    /**
     * Toast 默认显示
     *
     * @param context    context
     * @param messageObj 显示的message
     */
    public static void showToast(final Context context, final Object messageObj) {
        // The duration 2 is passed unchanged to SingleToast, which decides its unit.
        showToast(context, messageObj, getTextColorId(context), 2);
    }

    /**
     * Toast 自定义显示
     *
     * @param context    context
     * @param messageObj 显示的message
     * @param textColor  显示的字体颜色
     * @param duration   显示时间
     */
    public static void showToast(final Context context, final Object messageObj, final int textColor, final int duration) {
        // Posted even when already on the main thread, so the toast appears after the current
        // message finishes; errors inside are printed, never thrown to the caller.
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String message = getResString(context, messageObj);
                    SingleToast.show(context, message, textColor, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Toast 自定义显示
     *
     * @param context    context
     * @param messageObj 显示的message
     */
    public static void showToastTop(final Context context, final Object messageObj) {
        showToastTop(context, messageObj, getTextColorId(context), 2);
    }

    /**
     * Toast 自定义显示
     *
     * @param context    context
     * @param messageObj 显示的message
     * @param textColor  显示的字体颜色
     * @param duration   显示时间
     */
    public static void showToastTop(final Context context, final Object messageObj, final int textColor, final int duration) {
        sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String message = getResString(context, messageObj);
                    SingleToast.showToastTop(context, message, textColor, duration);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A String is used directly, and an Integer is resolved as a string resource through the
     * application context. Any other type, including null, leaves the message as "".
     */
    private static String getResString(@NonNull Context context, Object obj) {
        String message = "";
        if (obj instanceof String) {
            message = (String) obj;

        } else if (obj instanceof Integer) {
            message = context.getApplicationContext().getResources().getString((Integer) obj);
        }

        return message;
    }
}
