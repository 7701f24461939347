/*
 * Tells single clicks from double clicks by counting clicks within the system double-tap timeout,
 * then reporting once to a DoubleClickListener after that delay. The Handler binds to the
 * constructing thread's Looper, so the object must be built on a Looper thread.
 */
package com.baidu.xifan.libutils.widget;

import android.os.Handler;
import android.view.View;
import android.view.ViewConfiguration;

/***
 * <pre>
 *     desc  : 双击事件处理,single click/double click事件的监听
 * </pre>
 */

public class DoubleClick implements View.OnClickListener{

    private final DoubleClickListener doubleClickListener;
    private long DOUBLE_CLICK_INTERVAL = ViewConfiguration.getDoubleTapTimeout();
    private final Handler mHandler = new Handler() ;
    private int clicks;
    private boolean isBusy = false;


    public DoubleClick(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    @Override
    public void onClick(final View view) {
        if (!isBusy){
            isBusy = true;
        } else {
            return;
        }
        clicks++;
        // Each click posts its own delayed check, and the first check to run reports and resets
        // clicks. Example: with a 300 ms timeout, clicks at 0 and 200 ms trigger onDoubleClick at
        // 300 ms; the check at 500 ms sees 0 and does nothing.
        mHandler.postDelayed(() -> {
            if (clicks >= 2){
                doubleClickListener.onDoubleClick(view);
            }
            if (clicks == 1) {
                doubleClickListener.onSingleClick(view);
            }
            clicks = 0;
        }, DOUBLE_CLICK_INTERVAL);
        isBusy = false;
    }

}
