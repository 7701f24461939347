/*
 * Makes a ViewPager page vertically with two changes that work together. The page transformer
 * cancels each page's horizontal offset and shifts the page vertically instead. Touch events have
 * x and y swapped, scaled to the view's size, before the pager sees them, so a vertical swipe
 * drives horizontal paging. canScroll lets a child that implements IScrollListener claim the swipe
 * first.
 */
package com.baidu.hao123.framework.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: pages are laid over one another and moved up and down, and
 * touches are turned so that a vertical swipe pages. A page that can still scroll itself in the
 * swipe's direction (an IScrollListener) keeps the swipe.
 */
public class VerticalViewPager extends ViewPager {

    /** A page's content that scrolls vertically on its own. */
    public interface IScrollListener {
        /** direction: negative for up, positive for down. */
        boolean canScrollVertical(int direction);
    }

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // undo the horizontal move and move the page vertically instead
                page.setTranslationX(page.getWidth() * -position);
                // The next page, at position 1, loses its one-width shift to the right and sits
                // one height below; at 0 a page stays in place.
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // On a 1000x2000 view, a touch at (500, 2000) becomes (1000, 1000). Applying the swap
        // twice restores the original point.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v instanceof IScrollListener) {
            // The pager's dx is the swapped, vertical move; negating it gives the scroll direction
            // the child is asked about.
            return ((IScrollListener) v).canScrollVertical(-dx);
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapped back because the same event object goes on to the children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
