/*
 * Another thin entry that returns Glide.with for the context, the same request manager that
 * GlideApp returns.
 */
package com.baidu.ugc.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The host's entry to Glide. */
public class HaokanGlide {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
