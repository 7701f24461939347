/*
 * Backs the message list: updateData fills the adapter's own list of rows, the base adapter asks
 * for the inner count and views, and MsgCreatorManager picks the creator that draws each bound row
 * from its item. Taps and long presses on a row go to one listener with the row's inner position.
 */
package com.baidu.xifan.ui.message.im;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message rows; each is drawn by its item's creator. Click positions are item positions
 * (headers not counted).
 */
public class MyMessageAdapter extends BaseRecyclerViewAdapter {
    private final Context mContext;
    /**
     * Owned by the adapter: updateData copies into it, so later changes to the caller's list don't
     * show here.
     */
    private final List<MyMessageItem> mItems = new ArrayList<>();
    private OnRecyclerItemClickListener mListener;

    public MyMessageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the rows; null empties the list. The caller notifies.
     */
    public void updateData(List<MyMessageItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * The live list, not a copy, so changes made through it show on the next notify.
     */
    public List<MyMessageItem> getData() {
        return mItems;
    }

    public MyMessageItem getItemObject(int position) {
        // Out-of-range positions give null, which onBindInnerViewHolder treats as nothing to draw.
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getInnerItemCount() {
        return mItems.size();
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_message_item, parent, false);
        return new MyMessageAdapterViewHolder(view);
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, final int position) {
        MyMessageItem item = getItemObject(position);
        if (item == null) {
            return;
        }
        // With no creator for the item, the row's views are left as they were, but the click
        // listeners below are still set.
        MyMessageCreator creator = MsgCreatorManager.getInstance().getCreator(item);
        if (creator != null) {
            creator.createView(holder.itemView, item);
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onItemLongClick(v, position);
            }
            // The long press is consumed only when a listener is set, so without one the view's
            // default handling goes on.
            return mListener != null;
        });
    }

    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
