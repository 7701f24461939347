/*
 * Shows search history strings in a RecyclerView, one SearchHisTemp view per entry. Delete mode
 * and the delete listener are pushed into each view at bind time, so after setDelMode or
 * setOnDelClickListener rows change only once they are rebound, which notifyDataChanged triggers.
 * Tap and long-press listeners are attached during binding only when an item listener has already
 * been set.
 */
package com.baidu.xifan.ui.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.ui.template.BaseTemp;
import com.baidu.xifan.ui.template.SearchHisTemp;

import java.util.ArrayList;

public class SearchHisAdapter extends BaseRecyclerViewAdapter {
    /**
     * Minimum gap in milliseconds between two accepted taps.
     */
    public static final int DURATION_CLICK_TIME = 500;
    private Activity mActivity;
    private ArrayList<String> mItems;
    /**
     * Last accepted tap time, shared by all rows, so a tap on one row also blocks taps on the
     * others for DURATION_CLICK_TIME.
     */
    private long mLastTime = 0;
    private NoteRecyclerAdapter.OnRecyclerItemClickListener mOnItemClickListener;
    private SearchHisTemp.OnHisDelListener mOnDelListener;
    private boolean mDelMode = false;

    public SearchHisAdapter(Activity act, ArrayList<String> items) {
        mActivity = act;
        mItems = items;
    }

    public void setOnItemClickListener(NoteRecyclerAdapter.OnRecyclerItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnDelClickListener(SearchHisTemp.OnHisDelListener listener) {
        mOnDelListener = listener;
    }

    public void setDelMode(boolean delmode) {
        mDelMode = delmode;
    }

    public boolean mIsDelMode() {
        return mDelMode;
    }

    @Override
    public int getInnerItemCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    protected int getInnerViewType(int position) {
        // Every row uses the same single type, since each entry is a plain string shown by the
        // same template.
        return 0;
    }

    @Override
    protected BaseRecyclerViewAdapter.RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        SearchHisTemp temp = new SearchHisTemp(mActivity);
        return new BaseRecyclerViewAdapter.RecyclerViewHolder(temp);
    }

    @Override
    protected void onBindInnerViewHolder(final BaseRecyclerViewAdapter.RecyclerViewHolder holder, final int position) {
        if (position < 0 || position >= mItems.size() || holder == null) {
            return;
        }

        View view = holder.view;
        if (view instanceof SearchHisTemp) {
            ((SearchHisTemp) view).setDelMode(mDelMode);
            ((SearchHisTemp) view).setOnDelListener(mOnDelListener);
        }

        Object item = mItems.get(position);

        if (view instanceof BaseTemp) {
            ((BaseTemp) view).bindView(position, item);
        }

        if (mOnItemClickListener != null && view != null) {
            // 点击
            view.setOnClickListener(view1 -> {
                // Example: a tap 300 ms after the last accepted one is ignored; one 600 ms after
                // is passed on and resets the timer.
                if ((Math.abs(SystemClock.elapsedRealtime() - mLastTime) > DURATION_CLICK_TIME)) {
                    int innerPosition = getInnerPosition(holder.getLayoutPosition());
                    mOnItemClickListener.onItemClick(holder.view, innerPosition);
                    mLastTime = SystemClock.elapsedRealtime();
                }
            });
            // 长按
            view.setOnLongClickListener(view12 -> {
                int innerPosition = getInnerPosition(holder.getLayoutPosition());
                mOnItemClickListener.onItemLongClick(holder.view, innerPosition);
                // Returning false leaves the event unconsumed, so a click may follow the long
                // press.
                return false;
            });
        }
    }

    /*
    * 刷新数据
    */
    public final void notifyDataChanged(boolean resetDelMode) {
        // Passing true turns delete mode off before the full refresh, so every row is rebound
        // without it.
        if (resetDelMode) {
            mDelMode = false;
        }
        notifyDataSetChanged();
    }
}
