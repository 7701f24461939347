/*
 * Receives the single-click or double-click outcome that DoubleClick reports once its double-tap
 * timeout elapses.
 */
package com.baidu.xifan.libutils.widget;

import android.view.View;

/***
 * <pre>
 *     desc  : 连续点击
 * </pre>
 */

public interface DoubleClickListener {

    void onSingleClick(View view);

    void onDoubleClick(View view);
}
