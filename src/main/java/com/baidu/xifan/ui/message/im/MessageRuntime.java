/*
 * Holds the application context, captured once from AppRuntime when the class loads, and the debug
 * switch that other message classes read.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;

import com.baidu.pyramid.annotation.Autowired;
import com.baidu.searchbox.common.runtime.AppRuntime;

@Autowired
public class MessageRuntime {
    private static final String TAG = "MessageRuntime";

    /**
     * Compile-time false, so code guarded by DEBUG flags built from it never runs.
     */
    public static final boolean GLOBAL_DEBUG = false;

    private static Context sAppContext;

    static {
        sAppContext = AppRuntime.getAppContext();
    }

    public static Context getAppContext() {
        return sAppContext;
    }

}
