package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the feedback SDK: its screen is {@link FeedbackActivity}, which keeps feedback on the device. */
public class UfoSDK {
    static int titleTextColor = 0xFF000000;
    static int rightButtonTextColor = 0xFF000000;
    static String cuid;

    public static void init(Context context) {
    }

    public static void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public static void setRightBtnTextColor(int color) {
        rightButtonTextColor = color;
    }

    public static void setBaiduCuid(String id) {
        cuid = id;
    }

    public static Intent getStartFaqIntent(Context context) {
        return new Intent(context, FeedbackActivity.class);
    }
}
