/*
 * Builds a horizontally scrolling row of TextView tabs from a ViewPager's adapter and keeps the
 * row in step with the pager. setViewPager must be called first: it listens for page changes and
 * builds the tabs with notifyDataSetChanged, and every other method reads the pager through
 * mViewPager. A page change calls updateTabSelection, which recolours the tabs, stores mCurrentTab
 * and invalidates, so onDraw paints the indicator under that tab. Clicks go the other way,
 * changing the pager's page and telling the OnTabSelectListener.
 */
package com.baidu.xifan.libutils.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager with its page title, and a line under the current
 * one. Tapping a tab shows its page; tapping the current one reports a reselect.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECTED = 0xFF222222;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mCurrentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The tab container is stretched to at least the scroll view's width, and drawing is
        // switched on so onDraw can paint the indicator.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null || viewPager.getAdapter() == null) {
            // An adapter is needed because the tabs are built from its count and page titles.
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        mViewPager = viewPager;
        // Page changes made by swipes or by code reach the tabs through this listener.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's pages. */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so calling this again after the adapter changes gives one
        // tab per current page.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = (int) (12 * mDensity);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied into a final local so the click listener can capture it.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setCurrentItem fires onPageSelected, which moves the highlight, before the
                    // listener hears of the choice.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabText();
        updateTabSelection(mViewPager.getCurrentItem());
    }

    /** Takes the tabs' texts again from the pages' titles. */
    public void updateTabText() {
        PagerAdapter adapter = mViewPager.getAdapter();
        // The loop stops at the shorter of the tab count and the page count, so a changed page
        // count before a rebuild never indexes past either end.
        for (int i = 0; i < mTabsContainer.getChildCount() && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            ((TextView) mTabsContainer.getChildAt(i)).setText(title == null ? "" : title);
        }
    }

    public void updateTabSelection(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for a position with no tab, as with an empty adapter, and then
        // no indicator is drawn.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        float width = 16 * mDensity;
        float height = 3 * mDensity;
        // A 16 dp by 3 dp bar sits on the bottom edge, centred under the tab: at density 2, a tab
        // at left 100 that is 120 px wide gives a 32 px bar from 144 to 176.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2;
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), mIndicatorPaint);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }
}
