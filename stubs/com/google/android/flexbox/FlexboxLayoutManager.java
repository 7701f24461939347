package com.google.android.flexbox;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for flexbox-layout's FlexboxLayoutManager (the library is not served by any registry
 * the build reaches): lays the items left to right in rows, wrapping (unless NOWRAP is set) when
 * the next item does not fit the width, and scrolls vertically. Every item is laid out, so it
 * suits short lists.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexWrap = FlexWrap.WRAP;
    private int mScrollOffset;
    private int mContentHeight;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Only {@link FlexDirection#ROW} is laid out.
     */
    public void setFlexDirection(int flexDirection) {
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        boolean wrap = mFlexWrap != FlexWrap.NOWRAP && getWidthMode() != View.MeasureSpec.UNSPECIFIED;
        int maxRight = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            if (wrap && left + width > maxRight && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += rowHeight;
                rowHeight = 0;
            }
            // Each item keeps its own measured height, whereas the library's FlexboxLayoutManager
            // defaults alignItems to STRETCH and so stretches items to the row's height.
            layoutDecoratedWithMargins(view, left, top - mScrollOffset, left + width,
                    top + height - mScrollOffset);
            left += width;
            rowHeight = Math.max(rowHeight, height);
        }
        mContentHeight = top + rowHeight + getPaddingBottom();
        int shift = clamp(mScrollOffset) - mScrollOffset;
        mScrollOffset += shift;
        offsetChildrenVertical(-shift);
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, mContentHeight - getHeight()));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int consumed = clamp(mScrollOffset + dy) - mScrollOffset;
        mScrollOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
