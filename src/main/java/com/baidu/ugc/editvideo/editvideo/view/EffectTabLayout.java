/*
 * Builds a row of text tabs, one per addTab call, and keeps one of them marked as chosen by
 * colouring it white and the rest translucent. Each tab's id is stored both as its view tag and as
 * its key in mTabs. A click reads the tag back and goes through setCurrentTab, so clicks and
 * code-driven selection recolour the tabs and notify the listener the same way. Tabs must be added
 * before setCurrentTab for their colour to be set by it.
 */
package com.baidu.ugc.editvideo.editvideo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The tabs of the effects editor (magic / time / particle): one text per tab, the chosen one white. */
public class EffectTabLayout extends LinearLayout implements View.OnClickListener {

    public interface OnTabChoosedListener {
        /** @param deselect true when the user left another tab for this one */
        void onTabChoosed(int tab, boolean deselect);
    }

    private static final int COLOR_CHOSEN = Color.WHITE;
    private static final int COLOR_OTHER = 0x80FFFFFF;

    private final SparseArray<TextView> mTabs = new SparseArray<>();
    private OnTabChoosedListener mListener;
    /**
     * -1 means no tab is chosen yet, so every tab keeps the translucent colour until the first
     * setCurrentTab.
     */
    private int mCurrentTab = -1;

    public EffectTabLayout(Context context) {
        this(context, null);
    }

    public EffectTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** @param last whether it is the last tab (no gap after it) */
    public void addTab(int tab, String title, boolean last) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setTextSize(15);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(COLOR_OTHER);
        // Padding is 16dp, converted to pixels: at density 3 that is 48 px to the sides and 24 px
        // above and below.
        int padding = (int) (getResources().getDisplayMetrics().density * 16);
        view.setPadding(padding, padding / 2, last ? padding : padding, padding / 2);
        // The tag is an Integer tab id; onClick casts it back to choose the tab.
        view.setTag(tab);
        view.setOnClickListener(this);
        // Keyed by tab id, so adding a second tab with the same id replaces the map entry while
        // both views stay in the row.
        mTabs.put(tab, view);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnTabChoosedListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int tab, boolean notify) {
        // Compared before mCurrentTab is overwritten; choosing the tab that is already current
        // reports false to the listener.
        boolean changed = tab != mCurrentTab;
        mCurrentTab = tab;
        for (int i = 0; i < mTabs.size(); i++) {
            // Recolours every tab on each call, not just the old and new ones, so the colours
            // always match mCurrentTab.
            mTabs.valueAt(i).setTextColor(mTabs.keyAt(i) == tab ? COLOR_CHOSEN : COLOR_OTHER);
        }
        // With notify false the tab changes silently.
        if (notify && mListener != null) {
            mListener.onTabChoosed(tab, changed);
        }
    }

    @Override
    public void onClick(View v) {
        setCurrentTab((Integer) v.getTag(), true);
    }
}
