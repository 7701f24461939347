/*
 * Feeds a list of FeedNote items into a RecyclerView through the BaseRecyclerViewAdapter
 * inner-item hooks. Each position's view type comes from TempUtils.getItemType on its note, and
 * TempUtils.getItemViewByType builds a matching template view; binding then hands the note to that
 * view when it is a BaseTemp. Tap and long-press listeners are attached at bind time only if a
 * listener was already set, so setOnRecyclerItemClickListener must be called before rows are
 * bound. The list is held by reference, so callers change it and then call notifyDataChanged.
 */
package com.baidu.xifan.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.template.BaseTemp;
import com.baidu.xifan.ui.template.FeedStaggerTemp;
import com.baidu.xifan.ui.template.TempUtils;

import java.util.ArrayList;

/**
 * 主界面数据adapter
 */

public class NoteRecyclerAdapter<T extends FeedNote> extends BaseRecyclerViewAdapter {
    /**
     * Callback for row taps; the position passed is the list index, mapped from the layout
     * position by getInnerPosition.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(View v, int position);

        void onItemLongClick(View v, int position);
    }
    public static final int TYPE_CHOSEN_SQUARE = 1;
    public static final int TYPE_CHOSEN_HORIZONTAL = 2;
    public static final int TYPE_CHOSEN_VERTICAL = 0;
    public static final int TYPE_CHOSEN_STAGGER = 3;
    public static final int TYPE_CHOSEN_STAGGER_TOPIC = 4;

    private Context mContext;
    private ArrayList<T> mNoteList;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, shared by all rows, so one
     * tap blocks taps on any row for 500 ms.
     */
    private long mLastTime = 0;

    /**
     * Caller-supplied category id, only compared with 3 to choose the value given to
     * FeedStaggerTemp.setShowPoi.
     */
    private long mCateId;

    private OnRecyclerItemClickListener mOnRecyclerItemClickListener;

    public NoteRecyclerAdapter(Context context, ArrayList<T> list, long cateId) {
        mContext = context;
        mNoteList = list;
        mCateId = cateId;
    }

    @Override
    public RecyclerViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int viewType) { // 创建页面
        // The viewType is whatever getInnerViewType returned, so the type lookup and the view
        // factory in TempUtils must agree.
        View view = TempUtils.getItemViewByType(viewType, mContext);
        return new BaseRecyclerViewAdapter.RecyclerViewHolder(view);
    }

    @Override
    public void onBindInnerViewHolder(final RecyclerViewHolder holder, final int position) {
        // Skips positions outside the list, which can occur if the list changed without a notify
        // call.
        if (position < 0 || position >= mNoteList.size() || holder == null) {
            return;
        }

        View view = holder.view;
        FeedNote item = getItemObject(position);

        // The flag is set before bindView, so a stagger card already has it while binding; it is
        // true only when mCateId equals 3.
        if (view instanceof FeedStaggerTemp) {
            ((FeedStaggerTemp) view).setShowPoi(mCateId == 3L);
        }

        if (view instanceof BaseTemp) {
            ((BaseTemp) view).bindView(position, item);
        }

        // Both flags are written onto the model object itself, so they stay true for this note on
        // every later bind.
        item.isStrategyShow = true;
        item.isThunderShow = true;

        // 添加点击事件
        if (mOnRecyclerItemClickListener != null && view != null) {

            // 点击
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounce example: with mLastTime at 1000 ms, a tap at 1400 ms is ignored,
                    // while one at 1600 ms is passed on and moves mLastTime to 1600.
                    if ((Math.abs(SystemClock.elapsedRealtime() - mLastTime) > 500L)) {
                        // The position is read from the holder when tapped rather than captured at
                        // bind time, so it stays correct after rows move.
                        int itemPosition = holder.getLayoutPosition();
                        int innerPosition = getInnerPosition(itemPosition);
                        mOnRecyclerItemClickListener.onItemClick(holder.view, innerPosition);
                        mLastTime = SystemClock.elapsedRealtime();
                    }
                }
            });

            // 长按
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int itemPosition = holder.getLayoutPosition();
                    int innerPosition = getInnerPosition(itemPosition);
                    mOnRecyclerItemClickListener.onItemLongClick(holder.view, innerPosition);
                    // Returning false leaves the long press unconsumed, so a normal click may also
                    // follow it.
                    return false;
                }
            });
        }
    }

    @Override
    public int getInnerItemCount() {
        return mNoteList.size();
    }

    @Override
    public int getInnerViewType(int position) {
        // An out-of-range position passes null to TempUtils.getItemType, because getItemObject
        // returns null there.
        return TempUtils.getItemType(getItemObject(position));
    }

    @Override
    public ArrayList getItemList() {
        return mNoteList;
    }

    /*
     * 刷新数据
     */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for positions outside the list.
     */
    public FeedNote getItemObject(int position) {
        if (position < 0 || position >= mNoteList.size()) {
            return null;
        }

        return mNoteList.get(position);
    }

    /**
     * @param listener 设置长按和短按响应
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }
}
