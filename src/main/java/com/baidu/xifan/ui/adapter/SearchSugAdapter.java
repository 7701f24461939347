/*
 * Feeds search suggestion items into a RecyclerView, building a SearchSugTemp for every row. The
 * keyword set through setKeyWord is pushed into each view before bindView, so a change takes
 * effect only when rows are rebound, usually through notifyDataChanged. Taps pass a 500 ms
 * debounce shared by all rows, and click listeners are attached only if one was set before
 * binding.
 */
package com.baidu.xifan.ui.adapter;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.ui.template.BaseTemp;
import com.baidu.xifan.ui.template.SearchSugTemp;

import java.util.ArrayList;

/**
 * 搜索页搜索sug适配器
 */
public class SearchSugAdapter<T> extends BaseRecyclerViewAdapter {
    public static final int DURATION_CLICK_TIME = 500;
    private static final int TYPE_SEARCH_SUG_ITEM = 101;
    private static final int TYPE_SEARCH_RESULT_ITEM = 102;
    // 来源
    public static final int FROM_SEARCH_SUG = 101;
    public static final int FROM_SEARCH_RESULT = 102;

    private ArrayList<T> mItems;
    private Activity mActivity;
    /**
     * Keyword handed to each SearchSugTemp at bind time; it stays null until setKeyWord is called.
     */
    private String mKeyword;
    private long mLastTime = 0;
    private NoteRecyclerAdapter.OnRecyclerItemClickListener mOnItemClickListener;

    public SearchSugAdapter(Activity act, ArrayList<T> items) {
        mActivity = act;
        mItems = items;
    }

    public void setOnItemClickListener(NoteRecyclerAdapter.OnRecyclerItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setKeyWord(String key) {
        mKeyword = key;
    }

    @Override
    public int getInnerItemCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    protected int getInnerViewType(int position) {
        // The adapter has a single row type, so every position returns the same code.
        return TYPE_SEARCH_SUG_ITEM;
    }

    @Override
    protected BaseRecyclerViewAdapter.RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored since all rows share one template.
        SearchSugTemp temp = new SearchSugTemp(mActivity);
        return new BaseRecyclerViewAdapter.RecyclerViewHolder(temp);
    }

    @Override
    protected void onBindInnerViewHolder(final BaseRecyclerViewAdapter.RecyclerViewHolder holder, final int position) {
        if (position < 0 || position >= mItems.size() || holder == null) {
            return;
        }

        View view = holder.view;
        // The keyword is set before bindView so the view already has it while binding the item.
        if (view instanceof SearchSugTemp) {
            ((SearchSugTemp) view).setKeyword(mKeyword);
        }

        T item = mItems.get(position);

        if (view instanceof BaseTemp) {
            ((BaseTemp) view).bindView(position, item);
        }

        if (mOnItemClickListener != null && view != null) {
            // 点击
            view.setOnClickListener(view1 -> {
                // Debounce example: with the last accepted tap at 2000 ms, a tap at 2500 ms is
                // ignored and one at 2501 ms passes.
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
                // Returning false leaves the long press unconsumed, so a click may follow it.
                return false;
            });
        }
    }

    /**
     * Unlike binding, this tolerates a null list and returns null for an empty list or an
     * out-of-range position.
     */
    public Object getItemObject(int position) {
        Object item = null;

        if (mItems != null && !mItems.isEmpty()) {
            int count = mItems.size();
            if (position >= 0 && position < count) {
                item = mItems.get(position);
            }
        }

        return item;
    }

    /*
    * 刷新数据
     */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
