/*
 * A ListView that installs its own scroll listener in the constructor and forwards every event to
 * the listener callers set, so their listener never displaces the pull-refresh check. When
 * scrolling stops with the first row fully at the top, it calls the pull-refresh listener. A
 * zero-height, unselectable footer is added once; setFooterHeight resizes it.
 */
package com.baidu.sumeru.implugin.ui.material.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * The chat's message list. Pulling it down at its top asks for older messages (when enabled);
 * a blank footer keeps the last message clear of the input panel.
 */
public class ChatListView extends ListView {
    public interface OnPullRefreshListener {
        void onPullRefresh();
    }

    private boolean mPullRefreshEnable = true;
    private OnPullRefreshListener mPullRefreshListener;
    private OnScrollListener mOuterScrollListener;
    private final View mFooter;

    public ChatListView(Context context) {
        this(context, null);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new View(context);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addFooterView(mFooter, null, false);
        // super is called because the override below only stores the caller's listener; this inner
        // listener is the only one the list really has.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires when scrolling stops, enabled and with a listener set, at position 0, with
                // the first child's top at or below the list's top. For example, a top of -10
                // means the first row is partly scrolled off, so there is no refresh. It fires on
                // every stop at the top.
                if (scrollState == SCROLL_STATE_IDLE && mPullRefreshEnable && mPullRefreshListener != null
                        && getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0) {
                    mPullRefreshListener.onPullRefresh();
                }
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mOuterScrollListener != null) {
                    mOuterScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    /**
     * Overridden so a caller's listener is chained behind the internal one instead of replacing
     * it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOuterScrollListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullRefreshListener = listener;
    }

    /**
     * Height in pixels. The cast holds because the constructor gave the footer AbsListView params.
     */
    public void setFooterHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mFooter.getLayoutParams();
        lp.height = height;
        mFooter.setLayoutParams(lp);
    }
}
