/*
 * Adds a TextView bar to the top of the given activity's content frame, then posts its removal
 * after durationMs on the main thread. The single instance keeps no bar state. Each show adds a
 * new bar, so quick calls stack bars, each removed by its own timer.
 */
package com.baidu.sumeru.implugin.ui.material.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.sumeru.implugin.R;

/**
 * A notice bar at the top of the screen that hides itself after the given time. Type 0 is a
 * warning (red), other types are plain notices.
 */
public class IMTopDialog {
    private static final IMTopDialog sInstance = new IMTopDialog();
    /**
     * Bound to the main looper, so the delayed removal runs on the thread where views may be
     * changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static IMTopDialog getInstance() {
        return sInstance;
    }

    public void show(Activity activity, int type, String text, long durationMs) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Without a content frame, nothing is shown and no timer is set.
        if (content == null) {
            return;
        }
        final TextView bar = new TextView(activity);
        bar.setText(text);
        bar.setGravity(Gravity.CENTER);
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setTextColor(activity.getResources().getColor(R.color.bd_im_white));
        // Type 0 picks the warning colour; every other value picks the notice colour.
        bar.setBackgroundColor(activity.getResources().getColor(type == 0
                ? R.color.bd_im_redpckt_create_maincolor : R.color.bd_im_chat_unread_msgs_color));
        content.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The delay counts from this call; 0 removes the bar on the next pass of the main loop.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(bar);
            }
        }, durationMs);
    }
}
