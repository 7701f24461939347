/*
 * Adapter for a feed of FeedNote cards. Each note's getItemType picks the card view: type 1 builds
 * an ImageCardTemplate and every other type builds a VideoCardTemplate. Each template gets the
 * network service, lifecycle owner, source constant, reporting fields and, for video, the
 * VideoManager, using the values current when the holder is created. So setFrom, setVideoManager,
 * setLogFrom and setCurPage must be called before any holder is created. A full bind passes the
 * note to the template, sets its click listener, hides one element depending on the source, and
 * adds item click and long-click handling. A bind with payloads only refreshes state through
 * updateStateInfo. The note list is the caller's own list, stored by reference and never copied.
 */
package com.baidu.xifan.ui.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.template.BaseCardTemplate;
import com.baidu.xifan.ui.template.ImageCardTemplate;
import com.baidu.xifan.ui.template.VideoCardTemplate;
import com.baidu.xifan.ui.video.VideoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed流卡片Item adapter
 */
public class CardRecyclerAdapter extends BaseRecyclerViewAdapter {

    /**
     * 使用位置
     */
    public static final int FROM_DEFAULT = 0x00;
    /**
     * These constants are the allowed values of mFrom, and each one except FROM_DEFAULT hides one
     * part of the card when it is bound.
     */
    public static final int FROM_HOME_ATTENTION = 0x01;
    public static final int FROM_POI_DETAIL = 0x02;
    public static final int FROM_TOPIC_DETAIL_LIST = 0x03;

    /**
     * 本次页面中上报的访问来源
     */
    private String logFrom;
    private String curPage;


    private NetworkService mService;

    private ArrayList<FeedNote> mNoteList;

    private VideoManager mVideoManager;

    private LifecycleOwner mLifecycleOwner;
    private OnCardClickListener mOnCardClickListener;

    private int mFrom = FROM_DEFAULT;
    /**
     * Time of the last accepted item click, on the elapsedRealtime clock, shared by all cards to
     * drop rapid repeat clicks.
     */
    private long mLastTime = 0;

    public CardRecyclerAdapter(NetworkService service, ArrayList<FeedNote> noteList, OnCardClickListener
            onCardClickListener, LifecycleOwner lifecycleOwner) {
        this(service, noteList, onCardClickListener, lifecycleOwner, FROM_DEFAULT);
    }

    public CardRecyclerAdapter(NetworkService service, ArrayList<FeedNote> noteList, OnCardClickListener
            onCardClickListener, LifecycleOwner lifecycleOwner, int from) {
        mService = service;
        mNoteList = noteList;
        mOnCardClickListener = onCardClickListener;
        mLifecycleOwner = lifecycleOwner;
        mFrom = from;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    public void setVideoManager(VideoManager videoManager) {
        this.mVideoManager = videoManager;
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 获取指定位置的item数据
     *
     * @param position 指定位置
     * @return FeedNote Item数据
     */
    public FeedNote getItemObject(int position) {
        // Returns null for any index outside the list instead of throwing.
        if (position >= 0 && position < mNoteList.size()) {
            return mNoteList.get(position);
        }
        return null;
    }

    @Override
    public RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder vh;
        BaseCardTemplate view = null;
        // 类型1为图片卡片，其余按视频卡片处理
        if (viewType != 1) {
            view = new VideoCardTemplate(parent.getContext(), mLifecycleOwner, mService, mFrom, mVideoManager,
                    logFrom, curPage);
        } else {
            view = new ImageCardTemplate(parent.getContext(), mLifecycleOwner, mService, mFrom, logFrom, curPage);
        }
        vh = new RecyclerViewHolder(view);
        return vh;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (position < 0 || position >= mNoteList.size() || holder == null) {
            return;
        }
        // Without payloads this is a normal full bind; with payloads only the state info is
        // updated and listeners are left as they were.
        if (payloads.isEmpty()) {
            onBindInnerViewHolder(holder, position);
            return;
        }
        View itemView = holder.view;
        final FeedNote note = getItemObject(position);
        if (itemView instanceof BaseCardTemplate) {
            ((BaseCardTemplate) itemView).updateStateInfo(position, note);
        }
    }

    @Override
    public void onBindInnerViewHolder(RecyclerViewHolder holder, final int position) {
        if (position < 0 || position >= mNoteList.size() || holder == null) {
            return;
        }
        final View itemView = holder.view;
        final FeedNote note = getItemObject(position);
        if (itemView instanceof BaseCardTemplate) {
            BaseCardTemplate cardTemplate = (BaseCardTemplate) itemView;
            cardTemplate.bind(position, note);
            cardTemplate.setBaseCardClickListener(mOnCardClickListener);
            // Only one element is hidden, chosen by mFrom, and FROM_DEFAULT hides nothing.
            if (mFrom == FROM_HOME_ATTENTION) {
                cardTemplate.hideFollowBtn();
            }else if(mFrom == FROM_POI_DETAIL){
                cardTemplate.hidePoiName();
            }else if(mFrom == FROM_TOPIC_DETAIL_LIST){
                cardTemplate.hideTopicName();
            }
        }
        // These flags are set on the note itself every time it is fully bound, even when the view
        // is not a card template.
        note.isStrategyShow = true;
        note.isThunderShow = true;
        // With no card listener, no item click or long-click handlers are attached at all.
        if (mOnCardClickListener != null && itemView != null) {
            itemView.setOnClickListener(v -> {
                // Clicks closer than 500 ms to the last accepted one are dropped. With mLastTime
                // at 1000, a click at 1300 (gap 300) is ignored, and one at 1600 (gap 600) is
                // handled and sets mLastTime to 1600.
                if (Math.abs(SystemClock.elapsedRealtime() - mLastTime) > 500) {
                    // The position is read from the holder when the click happens rather than from
                    // the bound position, so it stays correct after items shift, and
                    // getInnerPosition turns it into the index passed to the listener.
                    int newPosition = getInnerPosition(holder.getLayoutPosition());
                    mOnCardClickListener.onItemClick(((RecyclerViewHolder) holder).view, newPosition);
                    mLastTime = SystemClock.elapsedRealtime();
                }
            });

            itemView.setOnLongClickListener(v -> {
                int newPosition = getInnerPosition(holder.getLayoutPosition());
                mOnCardClickListener.onItemLongClick(((RecyclerViewHolder) holder).view, newPosition);
                // Returning false leaves the long press unconsumed, so the view may still deliver
                // its normal click when the finger is lifted.
                return false;
            });
        }
    }

    @Override
    public ArrayList getItemList() {
        return mNoteList;
    }

    @Override
    public int getInnerItemCount() {
        return mNoteList.size();
    }

    @Override
    public int getInnerViewType(int position) {
        // A return value of 1 leads to an image card in onCreateInnerViewHolder, and any other
        // value leads to a video card.
        return mNoteList.get(position).getItemType();
    }

    public List<FeedNote> getNoteList() {
        return mNoteList;
    }

    public interface OnCardClickListener {
        void onHeaderClick(BaseCardTemplate view, FeedNote note);

        void onTopicClick(BaseCardTemplate view, FeedNote note,TopicBean bean);

        void onPoiClick(BaseCardTemplate view, FeedNote note);

        void onCommentClick(BaseCardTemplate view, FeedNote note);

        void onShareClick(BaseCardTemplate view, FeedNote note);

        void onMoreClick(BaseCardTemplate view, FeedNote note);

        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onFullScreenClick(BaseCardTemplate view, FeedNote note);

        void onCommentInputClick(FeedNote note);
    }

    /**
     * 设置上报的访问来源
     */
    public void setLogFrom(String logFrom){
        this.logFrom = logFrom;
    }

    /**
     * 添加当前页名称(上报)
     */
    public void setCurPage(String curPage){
        this.curPage = curPage;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
