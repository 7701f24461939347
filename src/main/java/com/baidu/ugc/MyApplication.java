/*
 * Prefers the context held by MediaProcessorSdk and falls back to UgcSdk's when that one is null;
 * get simply delegates to getContext.
 */
package com.baidu.ugc;

import android.content.Context;

/** The media side's handle on the application context. */
public class MyApplication {
    public static Context get() {
        return getContext();
    }

    public static Context getContext() {
        Context context = MediaProcessorSdk.getInstance().getContext();
        // A null from both sources is passed on to the caller as null.
        return context != null ? context : UgcSdk.getInstance().getContext();
    }
}
