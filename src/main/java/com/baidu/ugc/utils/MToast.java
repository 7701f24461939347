/*
 * Shows toasts through the kit's application context, which is taken from UgcSdk at each call.
 * Every overload ends in the string, duration and gravity version, and resource ids are turned
 * into text by ResourceReader first. A layout set once by setCustomToastRes is used by all later
 * toasts.
 */
package com.baidu.ugc.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ugc.UgcSdk;

/** Toasts of the kit, shown with the kit's application context (in its own layout once set). */
public class MToast {
    /**
     * 0 means no custom layout, so the system toast view is kept.
     */
    private static int sLayoutId;
    private static int sTextId;

    /** The layout of the kit's toasts and the id of its text. */
    public static void setCustomToastRes(int layoutId, int textId) {
        // The two ids work together: the layout is inflated and its text view is found by the
        // second id.
        sLayoutId = layoutId;
        sTextId = textId;
    }

    public static void showToastMessage(String msg) {
        // Defaults to a short toast centred on the screen.
        showToastMessage(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showToastMessage(int resId) {
        showToastMessage(ResourceReader.getString(resId));
    }

    public static void showToastMessage(int resId, int duration) {
        showToastMessage(ResourceReader.getString(resId), duration, Gravity.CENTER);
    }

    public static void showToastMessage(int resId, int duration, int gravity) {
        showToastMessage(ResourceReader.getString(resId), duration, gravity);
    }

    public static void showToastMessage(String msg, int duration, int gravity) {
        // Nothing is shown when the message is null or the kit has no context yet.
        if (msg == null || UgcSdk.getInstance().getContext() == null) {
            return;
        }
        Context context = UgcSdk.getInstance().getContext();
        Toast toast = Toast.makeText(context, msg, duration);
        if (sLayoutId != 0) {
            // Inflated without a parent. The message is put into the view found by sTextId, and
            // that view replaces the toast's own view.
            View view = LayoutInflater.from(context).inflate(sLayoutId, null);
            ((TextView) view.findViewById(sTextId)).setText(msg);
            toast.setView(view);
        }
        // The offsets are 0, so the toast sits exactly at the gravity position.
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
