/*
 * Shows a message in a toast built from the toast_view_normal layout and keeps it in sToast, so
 * the next show or a call to dismissToast can cancel it. The two public show methods differ only
 * in gravity: centred, or top centre.
 */
package com.baidu.xifan.libutils.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.xifan.libutils.R;

/**
 * One system toast at a time, in the normal toast view; a new one replaces the one showing.
 * duration is in seconds: up to 2 shows a short toast, more a long one.
 */
public final class SingleToast {
    private static Toast sToast;

    private SingleToast() {
    }

    public static void show(Context context, String message, int textColor, int duration) {
        show(context, message, textColor, duration, Gravity.CENTER);
    }

    public static void showToastTop(Context context, String message, int textColor, int duration) {
        show(context, message, textColor, duration, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    private static void show(Context context, String message, int textColor, int duration, int gravity) {
        dismissToast();
        // The application context is used for inflating the view and for the toast, so the toast
        // holds no activity.
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_view_normal, null);
        TextView text = view.findViewById(R.id.normal_toast_text);
        text.setText(message);
        // -1 keeps the layout's colour, as in UniversalToast
        if (textColor != -1) {
            text.setTextColor(textColor);
        }
        Toast toast = new Toast(appContext);
        toast.setView(view);
        // A duration of 3 gives LENGTH_LONG, and a duration of 2 or less gives LENGTH_SHORT; these
        // are the only two lengths a Toast takes.
        toast.setDuration(duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        sToast = toast;
        toast.show();
    }

    public static void dismissToast() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
