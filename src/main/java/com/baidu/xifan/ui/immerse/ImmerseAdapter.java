/*
 * RecyclerView adapter over a list of FeedNote items that uses one ImmerseTemplate view per row
 * and a single view type. Every template is built with the same network service, lifecycle owner,
 * listener, collapse callback and source string that were given to the adapter. A partial update
 * binds the row fully and then passes the first payload to ImmerseListener.onPayload as an action
 * string.
 */
package com.baidu.xifan.ui.immerse;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImmerseAdapter extends BaseRecyclerViewAdapter {

    private NetworkService mService;
    private LifecycleOwner mLifecycleOwner;
    private ImmerseListener mImmerseListener;
    private ImmerseTemplate.CollapseStatusCallback mCollapseStatusCallback;

    /**
     * getItemList and getNoteList return this same list object that the caller passed in, so
     * changes made to it change what the adapter reports.
     */
    private ArrayList<FeedNote> mNoteList;
    private String mFrom;

    public ImmerseAdapter(ArrayList<FeedNote> noteList, NetworkService service, LifecycleOwner lifecycleOwner,
                          ImmerseListener immerseListener, ImmerseTemplate.CollapseStatusCallback collapseStatusCallback, String from) {
        this.mNoteList = noteList;
        this.mService = service;
        this.mLifecycleOwner = lifecycleOwner;
        this.mImmerseListener = immerseListener;
        this.mCollapseStatusCallback = collapseStatusCallback;
        this.mFrom = from;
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
        return new RecyclerViewHolder(new ImmerseTemplate(parent.getContext(), mService, mLifecycleOwner, mImmerseListener, mCollapseStatusCallback, mFrom));
    }

    @Override
    protected int getInnerViewType(int position) {
        // Always 0, so every row shares one view type and templates are recycled across all
        // positions.
        return 0;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An out-of-range position or a null holder returns without binding or firing a payload.
        if (position < 0 || position >= mNoteList.size() || holder == null) {
            return;
        }
        this.onBindInnerViewHolder(holder, position);
        if (!payloads.isEmpty() && mImmerseListener != null) {
            Object obj = payloads.get(0);
            // Only the first payload is read; a non-String payload gives a null action, and the
            // listener is still called.
            String payloadAction = obj instanceof String ? ((String) obj) : null;
            mImmerseListener.onPayload(getItemObject(position), payloadAction);
        }
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        View view = holder.view;
        FeedNote feedNote = getItemObject(position);
        // A view that is not an ImmerseTemplate is left unbound.
        if (view instanceof ImmerseTemplate) {
            ((ImmerseTemplate)view).bindImmerse(feedNote, position);
        }
    }

    /**
     * Returns null instead of throwing for a position outside the list, for example -1 or size().
     */
    public FeedNote getItemObject(int position) {
        if (position < 0 || position >= mNoteList.size()) {
            return null;
        }
        return mNoteList.get(position);
    }

    public List<FeedNote> getNoteList() {
        return mNoteList;
    }

    public interface ImmerseListener {
        void onPoiClick(FeedNote feedNote);
        void onTopicClick(FeedNote feedNote);
        void onNameClick(FeedNote feedNote);
        void onProfileClick(FeedNote feedNote);
        void onCommentClick(FeedNote feedNote);
        void onShareClick(FeedNote feedNote);
        void onPayload(FeedNote feedNote, @Nullable String payloadAction);
    }
}
