/*
 * getItemOffsets reserves a gap under each row, and onDraw paints the drawable into that gap; both
 * use height(), so the gap and the drawing always have the same size.
 */
package com.baidu.xifan.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider drawable below every row of a vertical list but the last.
 */
public class ColorItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public ColorItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    private int height() {
        // At least 1 px, so a drawable with no intrinsic height (a plain colour reports -1) still
        // shows as a line.
        return Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the adapter's last item gets no gap below it.
        boolean last = parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : height());
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops before the last attached child, which is the last row on screen.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            mDivider.setBounds(left, top, right, top + height());
            mDivider.draw(c);
        }
    }
}
