/*
 * Helpers that load images into ImageViews with Glide and skip loads whose Activity is finishing
 * or destroyed. Square and circle RequestOptions are built on first use and cached in static
 * fields, so their crop and drawables are fixed after that. Three of the loaders fall back to the
 * application context when given null, and they inspect Activity state only on the main thread.
 * The URL circle loader uses CommonUtils.isContextAvailable instead, and the resource-id circle
 * loader does no context check.
 */
package com.baidu.ugc.glide;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.baidu.ugc.Application;
import com.baidu.ugc.R;
import com.baidu.ugc.utils.CommonUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.util.Util;

public class GlideUtils {
    /**
     * Each set of options is built on its first use and then shared by every later call.
     */
    private static RequestOptions squareOptions;
    private static RequestOptions circleOptions;

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (squareOptions == null) {
            squareOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.ugc_capture_sticker_default_icon)
                    .error(R.drawable.ugc_capture_sticker_default_icon);
        }
        // A null context is replaced by the application context, which ties the load to the
        // application's lifetime.
        if (context == null) {
            context = com.baidu.ugc.Application.get();
        } else if (Util.isOnMainThread()) {
            // Application contexts, and any context that is not an Activity, go straight to Glide;
            // only an Activity is inspected.
            if (context instanceof com.baidu.ugc.Application) {

            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Glide rejects loads for a destroyed Activity, so returning here avoids that
                // exception and leaves the view untouched.
                if (activity.isFinishing() || assertDestroyed(activity)) {
                    return;
                }
            }
        }
        Glide.with(context).load(url).apply(squareOptions).into(imageView);
    }

    /**
     * Uses the same context checks as the square loader but applies the caller's options as given.
     */
    public static void loadImage(Context context, String url, ImageView imageView, RequestOptions requestOptions) {

        if (context == null) {
            context = com.baidu.ugc.Application.get();
        } else if (Util.isOnMainThread()) {
            if (context instanceof com.baidu.ugc.Application) {

            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || assertDestroyed(activity)) {
                    return;
                }
            }
        }

        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * Loads without any placeholder, error drawable or crop option.
     */
    public static void loadImageNoDefault(Context context, String url, ImageView imageView) {

        if (context == null) {
            context = com.baidu.ugc.Application.get();
        } else if (Util.isOnMainThread()) {
            if (context instanceof com.baidu.ugc.Application) {

            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || assertDestroyed(activity)) {
                    return;
                }
            }
        }

        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageCircle(Context context, String url, int placer, int error, ImageView imageView) {
        if (!CommonUtils.isContextAvailable(context)) {
            return;
        }
        // Whichever circle loader runs first creates circleOptions for both of them.
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ugc_capture_filter_default)
                    .error(R.drawable.ugc_capture_filter_default);
        }
        Glide.with(context).load(url).apply(circleOptions).into(imageView);

    }

    public static void loadImageCircle(Context context, int urlResourceId, int placer, int error, ImageView imageView) {
        if (circleOptions == null) {
            circleOptions = new RequestOptions()
                    .circleCrop()
                    .placeholder(R.drawable.ugc_capture_filter_default)
                    .error(R.drawable.ugc_capture_filter_default);
        }
        // Integer.valueOf makes Glide treat the value as a resource id rather than a URL string.
        // No context check is done here, so a finishing Activity is passed to Glide unchanged.
        Glide.with(context).load(Integer.valueOf(urlResourceId)).apply(circleOptions).into(imageView);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean assertDestroyed(Activity activity) {
        // isDestroyed exists only from API 17, so on older devices this returns false and only
        // isFinishing guards the load.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
    }



}
