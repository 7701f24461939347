/*
 * Callbacks for dragging a picture to close it: progress during the drag, and the outcome when it
 * ends.
 */
package com.baidu.xifan.imagezoom;

import android.view.View;

/**
 * Told while a picture is dragged to close it (alpha) and when the drag ends (closed or not).
 */
public interface OnLayoutCloseListener {
    void onLayoutClosed(View layout, boolean isClose, boolean isScrollingUp);

    void onLayoutAlpha(float alpha, float scale);
}
