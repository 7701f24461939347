/*
 * Adapts a user's notes for the personal centre list, with an optional draft entry placed before
 * the notes. When mHasDraft is set, inner position 0 becomes the draft view and every note shifts
 * down by one, which getInnerItemCount, getInnerViewType, getItemObject and the click handlers all
 * account for. Notes are bound into MyFeedVerticalImgTemp views. Clicks are throttled to one per
 * 500 ms across the whole adapter, then converted back to a note index before reaching the
 * listener.
 */
package com.baidu.xifan.ui.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.my.widget.DraftEntranceView;
import com.baidu.xifan.ui.template.BaseTemp;
import com.baidu.xifan.ui.template.MyFeedVerticalImgTemp;

import java.util.ArrayList;

/**
 * 个人中心列表 图文笔记 笔记页 适配器
 */

public class MyRecyclerAdapter<T extends FeedNote> extends BaseRecyclerViewAdapter {

    private static final int CONTENT = 0;
    private static final int DRAFT = 1;

    private ArrayList<T> mNoteList;
    private Context mContext;
    private NoteRecyclerAdapter.OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private boolean mHasDraft = false;
    private String mDraftVideoPath;
    private DraftClickListener mDraftClickListener;
    /**
     * Time of the last accepted click. It is shared by every item, so a tap on one note also
     * blocks taps on other notes for 500 ms.
     */
    private long mLastTime = 0;
    private String mType;

    public MyRecyclerAdapter(Context context, ArrayList<T> noteList, String type) {
        mContext = context;
        mNoteList = noteList;
        mType = type;
    }

    @Override
    public RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder viewHolder;
        // The draft view is built only when a draft exists and the type is DRAFT. Every other case
        // gets a note template.
        if (!mHasDraft || viewType != DRAFT) {
            MyFeedVerticalImgTemp temp = new MyFeedVerticalImgTemp(mContext, mType);
            viewHolder = new RecyclerViewHolder(temp);
        } else {
            DraftEntranceView entranceView = new DraftEntranceView(mContext);
            entranceView.setVideoPath(mDraftVideoPath);
            viewHolder = new RecyclerViewHolder(entranceView);
        }
        return viewHolder;
    }

    @Override
    public void onBindInnerViewHolder(final RecyclerViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        View view;
        if (mHasDraft && position == 0) {
            view = holder.view;
            if (view instanceof DraftEntranceView) {
                DraftEntranceView entranceView = (DraftEntranceView) view;
                entranceView.setVideoPath(mDraftVideoPath);
                // The path and the click handler are set again on each bind, so they follow the
                // latest setDraftVideoPath and setDraftClickListener values.
                entranceView.setOnClickListener(v -> mDraftClickListener.onDraftClick());
            }
        } else {
            // Binds only positions that map to a note. With a draft and 4 notes, that is positions
            // 1 through 4; without a draft, it is positions 0 through 3.
            if (mHasDraft && position > 0 && position < mNoteList.size() + 1
                    || !mHasDraft && position >= 0 && position < mNoteList.size()) {
                bindContentViewHolder(holder, position);
            }
        }
    }

    private void bindContentViewHolder(final RecyclerViewHolder holder, int position) {
        View view = holder.view;

        final FeedNote data;
        data = getItemObject(position);
        if (view instanceof BaseTemp) {
            ((BaseTemp) view).bindView(position, data);
        }
        // Marks the note as shown each time it is bound.
        data.isStrategyShow = true;

        if (mOnRecyclerItemClickListener != null && view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long nowTime = SystemClock.elapsedRealtime();
                    // Clicks within 500 ms of the last accepted one are dropped. The comparison
                    // uses elapsedRealtime, so wall-clock changes do not affect it.
                    if (Math.abs(nowTime - mLastTime) > 500) {
                        int position = holder.getLayoutPosition();
                        if (mHasDraft) {
                            // The layout position is read at click time and reduced by one to skip
                            // the draft entry, then converted by getInnerPosition. For example, a
                            // layout position of 3 is passed in as 2.
                            position = getInnerPosition(--position);
                        } else {
                            position = getInnerPosition(position);
                        }
                        mOnRecyclerItemClickListener.onItemClick(holder.view, position);
                        mLastTime = SystemClock.elapsedRealtime();
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //重新获取position
                    int position = holder.getLayoutPosition();
                    if (mHasDraft) {
                        position = getInnerPosition(--position);
                    } else {
                        position = getInnerPosition(position);
                    }
                    mOnRecyclerItemClickListener.onItemLongClick(holder.view, position);
                    // Returning false leaves the long press unconsumed, so the framework may still
                    // deliver an ordinary click when the finger lifts.
                    return false;
                }
            });
        }
    }

    @Override
    public int getInnerItemCount() {
        if (mHasDraft) {
            // One extra row for the draft entry.
            return mNoteList.size() + 1;
        }
        return mNoteList.size();
    }

    @Override
    protected int getInnerViewType(int position) {
        if (mHasDraft && position == 0) {
            return DRAFT;
        }
        return CONTENT;
    }

    @Override
    public ArrayList getItemList() {
        // Returns only the notes; the draft entry is not part of this list.
        return mNoteList;
    }

    public FeedNote getItemObject(int position) {
        // With a draft, position p maps to note p - 1. Out-of-range positions return null.
        if (mHasDraft && position > 0 && position < mNoteList.size() + 1) {
            return mNoteList.get(position - 1);
        } else if (position >= 0 && position < mNoteList.size()) {
            return mNoteList.get(position);
        } else {
            return null;
        }
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnRecyclerItemClickListener(NoteRecyclerAdapter.OnRecyclerItemClickListener onRecyclerItemClickListener) {
        mOnRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public void setHasDraft(boolean hasDraft) {
        // Changing this shifts every note by one and changes the count and view types. The list
        // only reflects the change after a refresh such as notifyDataChanged.
        mHasDraft = hasDraft;
    }

    public void setDraftVideoPath(String draftVideoPath) {
        mDraftVideoPath = draftVideoPath;
    }

    public void setDraftClickListener(DraftClickListener draftClickListener) {
        mDraftClickListener = draftClickListener;
    }

    public interface DraftClickListener {
        void onDraftClick();
    }

}
