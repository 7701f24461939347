package com.baidu.android.pushservice;

import android.content.Context;

/** Stand-in for the push SDK: there is no push service to bind to, so the bind type is 0, not bound. */
public class PushManager {
    public static int getBindType(Context context) {
        return 0;
    }
}
