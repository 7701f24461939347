/*
 * Shows a list of feed notes as user cells, each with an avatar and a nickname taken from the
 * note's user data. The constructor reads two pixel paddings once. Binding uses them to lay out
 * the name depending on whether that user's content has been read. A click on a cell is forwarded,
 * with its position and note, to the listener set through setOnItemClickListener, if there is one.
 */
package com.baidu.xifan.ui.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.UserHeadLayout;

import java.util.List;

public class TopUserAdapter extends BaseRecyclerViewAdapter {

    /**
     * Held by reference rather than copied, so changes the caller makes to this list are what the
     * adapter counts and binds.
     */
    private List<FeedNote> mList;
    private LayoutInflater mLayoutInflater = LayoutInflater.from(XifanApplication.getContext());
    private OnItemClickListener mOnItemClickListener;
    /**
     * Gap between the unread dot and the name: 5dp converted to pixels.
     */
    private int mDrawablePadding;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Horizontal padding of the name: 11dp in pixels.
     */
    private int mPadding;

    public TopUserAdapter(@NonNull List<FeedNote> list) {
        mDrawablePadding = XifanApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dimens_5dp);
        mPadding = XifanApplication.getContext().getResources().getDimensionPixelSize(R.dimen.dimens_11dp);
        mList = list;
    }

    @Override
    public int getInnerItemCount() {
        return mList.size();
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_top_user, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        Holder recyclerViewHolder = (Holder) holder;
        final FeedNote note = mList.get(position);
        UserBean data = note.mUserBean;
        // A note without user data returns here, before any view or click listener of the holder
        // is set.
        if (data == null) {
            return;
        }
        recyclerViewHolder.userHeadLayout.loadHeaderImgAttr(false, data.avatar, data.vip, data.vipUrl);
        recyclerViewHolder.userNameTextView.setText(data.nickname);
        // Unread users get a circle drawable at the start, padded from the text, and padding only
        // at the end. Read users get no drawable and 11dp padding on both sides.
        if (!data.isUserContentRead) {
            recyclerViewHolder.userNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.circle_shape, 0, 0, 0);
            recyclerViewHolder.userNameTextView.setCompoundDrawablePadding(mDrawablePadding);
            recyclerViewHolder.userNameTextView.setPadding(0, 0, mPadding, 0);
        } else {
            recyclerViewHolder.userNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            recyclerViewHolder.userNameTextView.setCompoundDrawablePadding(0);
            recyclerViewHolder.userNameTextView.setPadding(mPadding, 0, mPadding, 0);
        }
        // The lambda captures the position and note at bind time. The listener field is read at
        // click time, so a listener set after binding still receives clicks.
        recyclerViewHolder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, note);
            }
        });
    }

    @Override
    protected int getInnerViewType(int position) {
        // There is only one view type, so every cell is inflated from item_top_user.
        return 0;
    }


    public interface OnItemClickListener {
        void onItemClick(int position, FeedNote feedNoteBean);
    }

    /**
     * Caches the avatar and name views, which are looked up once for each inflated cell.
     */
    class Holder extends RecyclerViewHolder {
        UserHeadLayout userHeadLayout;
        TextView userNameTextView;

        Holder(View itemView) {
            super(itemView);
            userHeadLayout = itemView.findViewById(R.id.top_user_header);
            userNameTextView = itemView.findViewById(R.id.tv_top_user_name);
        }
    }
}
