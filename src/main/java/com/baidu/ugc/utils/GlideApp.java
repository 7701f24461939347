/*
 * Thin entry that returns Glide's request manager for the context, so image loads follow that
 * context's lifecycle.
 */
package com.baidu.ugc.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The kit's entry to Glide. */
public class GlideApp {
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
