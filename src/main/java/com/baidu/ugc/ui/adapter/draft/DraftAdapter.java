/*
 * Backs the draft box list: position 0 is a describe header, and each later position n binds the
 * draft at list index n-1. getItemViewType picks the header or item style, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. Binding also sets the checkbox from
 * mEditMode and the draft's selected flag and forwards clicks and long presses, with list indices,
 * to OnItemClickListener. Attach and detach events are passed on to the holders.
 */
package com.baidu.ugc.ui.adapter.draft;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.ui.adapter.draft.holder.DraftBaseHolder;
import com.baidu.ugc.ui.adapter.draft.holder.DraftDescribeHolder;
import com.baidu.ugc.ui.adapter.draft.holder.DraftItemHolder;
import com.baidu.ugc.ui.adapter.draft.holder.DraftStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿盒列表适配器
 */
public class DraftAdapter extends RecyclerView.Adapter<DraftBaseHolder> {
    /**
     * 0 means not editing; any other value turns on edit mode with checkboxes.
     */
    private int mEditMode;
    private Context mContext;
    private List<VideoDraftBean> mList;
    private OnItemClickListener mItemClickListener;

    public DraftAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * Copies the given drafts into the adapter's own list, replacing the old ones. It does not
     * notify, so rows change only after a later refresh such as setEditMode.
     */
    public void addDraftBeans(List<VideoDraftBean> list) {
        mList.clear();
        mList.addAll(list);
    }

    /**
     * 创建不同状态的ViewHolder
     */
    @Override
    public DraftBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two produced by getItemViewType.
        DraftBaseHolder holder = null;
        if (viewType == DraftStyle.DESCRIBE.value()) {
            holder = DraftBaseHolder.createDescribeHolder(mContext, parent);
        } else if (viewType == DraftStyle.COMMON_DRAFT.value()) {
            holder = DraftBaseHolder.createItemHolder(mContext, parent);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final DraftBaseHolder holder, final int position) {
        // The header binds with no draft.
        if (position == 0 && holder instanceof DraftDescribeHolder) {
            holder.bind(position, null);
        } else if (holder instanceof DraftItemHolder) {
            // Offset by one because position 0 is the header.
            final VideoDraftBean beanItem = mList.get(position - 1);
            //设置draftItem数据
            holder.bind(position, beanItem);

            // The first argument follows whether edit mode is on and the second the draft's
            // selected flag; outside edit mode both are false.
            if (mEditMode == 0) {
                ((DraftItemHolder) holder).setCheckboxStatus(false, false);
            } else {
                if (beanItem.getDraftSelectedStatus()) {
                    ((DraftItemHolder) holder).setCheckboxStatus(true, true);
                } else {
                    ((DraftItemHolder) holder).setCheckboxStatus(true, false);
                }
            }
            ((DraftItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Passes the list index, not the adapter position, together with the
                        // adapter's live list.
                        mItemClickListener.onItemClick(position - 1, mList);
                    }
                }
            });
            //设置草稿item长按事件
            ((DraftItemHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onLongClick(position - 1);
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire when the finger lifts.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, the header, even with no drafts.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        //区分显示样式
        if (position == 0) {
            viewType = DraftStyle.DESCRIBE.value();
        } else {
            viewType = DraftStyle.COMMON_DRAFT.value();
        }
        return viewType;
    }

    @Override
    public void onViewDetachedFromWindow(DraftBaseHolder holder) {
        holder.onViewDetached();
    }

    @Override
    public void onViewAttachedToWindow(DraftBaseHolder holder) {
        holder.onViewAttached();
    }


    /**
     * 设置编辑模式
     *
     * @param editMode 0：不可编辑  其他：编辑模式
     */
    public void setEditMode(int editMode) {
        mEditMode = editMode;
        // Rebinds every row so all checkboxes switch at once.
        notifyDataSetChanged();
    }


    public void setClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 清空选中了的视频
     */
    public void clearSelectNum() {
        for (VideoDraftBean bean : mList) {
            // Only the flags change and nothing is notified, so checkboxes keep their look until
            // the next bind.
            bean.setDraftSelected(false);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, List<VideoDraftBean> mList);

        void onLongClick(int position);
    }
}
