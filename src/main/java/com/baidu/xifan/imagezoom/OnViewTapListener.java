/*
 * Callback receiving the view and coordinates of a single tap.
 */
package com.baidu.xifan.imagezoom;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
