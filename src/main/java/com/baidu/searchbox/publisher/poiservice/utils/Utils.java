/*
 * Small Activity and Context helpers: showing or hiding the soft keyboard for whichever view
 * currently holds focus, and showing a short toast. Each helper ignores a null activity or
 * context, and the keyboard helpers do nothing when no view has focus.
 */
package com.baidu.searchbox.publisher.poiservice.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Utils {
    public static void showInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.showSoftInput(activity.getCurrentFocus(), 0);
        }
    }

    public static void hideInputMethod(Activity activity) {
        if (activity == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            // The focused view's window token tells the input method which window's keyboard to
            // close.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);//隐藏键盘
        }
    }

    public static void showToast(Context context, String str) {
        if (context != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }
}
