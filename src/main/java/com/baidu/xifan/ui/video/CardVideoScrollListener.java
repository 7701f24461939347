/*
 * Listens to scroll events on a RecyclerView and logs each change of scroll state.
 * setupRecyclerView must be called first: it registers the listener and records the layout manager
 * and screen height. getVideoCardTemplate maps an adapter position to the VideoCardTemplate shown
 * there, if any.
 */
package com.baidu.xifan.ui.video;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.baidu.xifan.ui.template.VideoCardTemplate;
import com.baidu.xifan.util.Utils;

import timber.log.Timber;

public class CardVideoScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLayoutManager;
    private int mScreenHeight;

    /**
     * Registers this object as the RecyclerView's scroll listener. It keeps the layout manager
     * only when it is a LinearLayoutManager; otherwise mLayoutManager keeps its previous value,
     * which is null on first setup.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOnScrollListener(this);
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        mScreenHeight = Utils.getScreenHeight(recyclerView.getContext());
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Each of the three RecyclerView scroll states is only logged; any other value falls
        // through with no effect.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Timber.d("SCROLL_STATE_IDLE");
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            Timber.d("SCROLL_STATE_DRAGGING");
        } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Timber.d("SCROLL_STATE_SETTLING");
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * 暂停该位置播放的视频
     *
     * @param videoPosition 播放的位置
     */
    private void pause(@NonNull RecyclerView recyclerView, int videoPosition) {
        VideoCardTemplate videoCardTemplate = getVideoCardTemplate(recyclerView, videoPosition);
        if (videoCardTemplate != null && videoCardTemplate.isPlaying()) videoCardTemplate.pause();
    }

    /**
     * 恢复该位置播放的视频
     */
    private void resume(@NonNull RecyclerView recyclerView, int videoPosition) {
        VideoCardTemplate videoCardTemplate = getVideoCardTemplate(recyclerView, videoPosition);
        if (videoCardTemplate != null && !videoCardTemplate.isPlaying())
            videoCardTemplate.resume();
    }

    /**
     * Returns null when no view holder is bound at that adapter position, for example when the
     * item is scrolled off screen. It also returns null when the item's root view is not a
     * VideoCardTemplate, so callers must null-check.
     */
    private VideoCardTemplate getVideoCardTemplate(RecyclerView recyclerView, int videoPosition) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition
                (videoPosition);
        if (holder != null && holder.itemView instanceof VideoCardTemplate) {
            return ((VideoCardTemplate) (holder.itemView));
        }
        return null;
    }
}
