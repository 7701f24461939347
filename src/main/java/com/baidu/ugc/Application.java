/*
 * Gives out the context held by UgcSdk rather than this application object itself.
 */
package com.baidu.ugc;

import android.content.Context;

/** The kit's handle on the application context (set when the kit is given its context). */
public class Application extends android.app.Application {
    public static Context get() {
        return UgcSdk.getInstance().getContext();
    }
}
