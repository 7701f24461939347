/*
 * Writes the Java heap and native heap use, in KB, into a text view. While running, it reschedules
 * itself on the view's queue every second; start and stop toggle the flag and the posted callback.
 * The activity argument is not kept.
 */
package com.baidu.ugc.feature.monitor;

import android.app.Activity;
import android.os.Debug;
import android.view.View;
import android.widget.TextView;

/** In AR debug mode: shows the app's memory use on the capture screen, once a second. */
public class MemoryMonitorViewer implements Runnable {
    private final View mView;
    private boolean mRunning;

    public MemoryMonitorViewer(Activity activity, View view) {
        mView = view;
    }

    public void start() {
        // The guard stops a second start from posting a second self-repeating loop.
        if (!mRunning) {
            mRunning = true;
            mView.post(this);
        }
    }

    public void stop() {
        mRunning = false;
        mView.removeCallbacks(this);
    }

    @Override
    public void run() {
        // A run already dequeued when stop is called sees the flag and does not repost.
        if (!mRunning) {
            return;
        }
        Runtime runtime = Runtime.getRuntime();
        // Used Java heap is total minus free. For example, 48 MB total with 16 MB free gives 32768
        // KB.
        long javaKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
        long nativeKb = Debug.getNativeHeapAllocatedSize() / 1024;
        if (mView instanceof TextView) {
            ((TextView) mView).setText("java " + javaKb + " KB, native " + nativeKb + " KB");
        }
        mView.postDelayed(this, 1000);
    }
}
