/*
 * setScrollEnable(false) makes canScrollVertically report false, so the RecyclerView stops
 * scrolling by touch; the flag stays until it is set back.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical linear layout whose scrolling can be switched off, e.g. while a note's text is open.
 */
public class LinearLayoutManagerCompat extends LinearLayoutManager {

    private boolean mScrollEnable = true;

    public LinearLayoutManagerCompat(Context context) {
        super(context);
    }

    public void setScrollEnable(boolean scrollEnable) {
        mScrollEnable = scrollEnable;
    }

    @Override
    public boolean canScrollVertically() {
        // Also false for horizontal orientation, as the parent returns there.
        return mScrollEnable && super.canScrollVertically();
    }
}
