package com.baidu.ugc.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.baidu.ugc.UgcSdk;

/** Toasts of the kit, shown with the kit's application context. */
public class MToast {
    public static void showToastMessage(String msg) {
        showToastMessage(msg, Toast.LENGTH_SHORT, Gravity.CENTER);
    }

    public static void showToastMessage(int resId) {
        showToastMessage(ResourceReader.getString(resId));
    }

    public static void showToastMessage(String msg, int duration, int gravity) {
        if (msg == null || UgcSdk.getInstance().getContext() == null) {
            return;
        }
        Toast toast = Toast.makeText(UgcSdk.getInstance().getContext(), msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
