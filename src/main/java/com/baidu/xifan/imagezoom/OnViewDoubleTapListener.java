/*
 * Callback receiving the view and coordinates of a double tap.
 */
package com.baidu.xifan.imagezoom;

import android.view.View;

public interface OnViewDoubleTapListener {

    void onViewDoubleTap(View view, float x, float y);
}
