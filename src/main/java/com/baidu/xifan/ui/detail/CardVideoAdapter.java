/*
 * RecyclerView adapter over a list of FeedNote with a single view type. Every row is a new
 * VideoCardTemplate built with the network service, lifecycle owner, click listener and source
 * tag, and binding hands the row's note to bindVideo. The adapter keeps the caller's list itself
 * rather than a copy, so changes the caller makes show up in the item count and in getNoteList.
 */
package com.baidu.xifan.ui.detail;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardVideoAdapter extends BaseRecyclerViewAdapter {
    private LifecycleOwner mLifecycleOwner;
    private ArrayList<FeedNote> mNoteList;
    private String mFrom;
    private NetworkService mService;
    private CardVideoClickListener mCardVideoClickListener;

    public CardVideoAdapter(ArrayList<FeedNote> list, NetworkService service, LifecycleOwner lifecycleOwner, CardVideoClickListener listener,String from) {
        mNoteList = list;
        mService = service;
        mLifecycleOwner = lifecycleOwner;
        mCardVideoClickListener = listener;
        mFrom = from;
    }

    @Override
    public int getInnerItemCount() {
        return mNoteList.size();
    }

    @Override
    public ArrayList getItemList() {
        return mNoteList;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(new VideoCardTemplate(parent.getContext(), mService, mLifecycleOwner, mCardVideoClickListener,mFrom));
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int realPosition, @NonNull List payloads) {
        if (realPosition < 0 || realPosition >= mNoteList.size()) {
            return;
        }

        if (holder == null) {
            return;
        }
        onBindInnerViewHolder(holder, realPosition);
        return;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int realPosition) {
        View view = holder.view;
        FeedNote note = getItemObject(realPosition);
        // Views that aren't a VideoCardTemplate are left unbound.
        if (view instanceof VideoCardTemplate) {
            ((VideoCardTemplate) view).bindVideo(note);
        }
    }

    /**
     * Positions out of range return null instead of throwing, for example a pos equal to the list
     * size.
     */
    public FeedNote getItemObject(int pos) {
        if (pos < 0 || pos >= mNoteList.size()) {
            return null;
        }
        return mNoteList.get(pos);
    }

    public List<FeedNote> getNoteList() {
        return mNoteList;
    }

    @Override
    protected int getInnerViewType(int realPosition) {
        return 0;
    }

    /**
     * Passed unchanged to every VideoCardTemplate the adapter creates.
     */
    public interface CardVideoClickListener {

        void onShareClick(FeedNote feedNote);

        void onCommentClick(FeedNote feedNote);

        void onNameClick(FeedNote note);

        void onProfileClick(FeedNote note);

        void onTopicClick(FeedNote note);

        void onPoiClick(FeedNote note);
    }
}
