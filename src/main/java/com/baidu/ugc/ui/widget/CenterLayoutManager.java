/*
 * Makes RecyclerView smooth scrolls finish with the target item centred in the list's box rather
 * than merely visible. Each smoothScrollToPosition call builds a fresh CenterSmoothScroller and
 * starts it through this manager. The scroller takes its centring offset from calculateDtToFit, a
 * fixed speed from calculateSpeedPerPixel, and its direction for off-screen targets from the
 * LinearLayoutManager it is attached to.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is created each time, since a SmoothScroller instance handles one target
        // position.
        RecyclerView.SmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Offset between the box centre and the child's centre; for box 0..1000 (centre 500)
            // and child 800..1000 (centre 900) it returns -400. snapPreference is ignored, so the
            // item is always centred.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel: 1000 px take about 200 ms. displayMetrics is not consulted,
            // so the speed does not scale with screen density.
            return 0.2F;  //滑动速度
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The layout manager supplies the direction for positions that are not yet laid out.
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            // For any other layout manager, null is returned and no direction is supplied.
            if (layoutManager instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) layoutManager).computeScrollVectorForPosition(targetPosition);
            }
            return null;
        }
    }
}
