/*
 * Keeps the video cards of one list and plays at most one of them: every play call pauses all
 * other registered cards before resuming the chosen one. findMostVisible makes the choice when the
 * bound list's scroll settles, when a card is added while the list rests, and when the screen
 * resumes. onPause clears mResumed, so scroll and add stop starting playback until onResume or
 * forcePlay set it again. Call bindRecyclerView before add so that new cards can trigger playback,
 * and call release when the list goes away to drop the cards and the listener.
 */
package com.baidu.xifan.ui.video;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.xifan.ui.template.VideoCardTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one video card at a time in a card list: the attached card whose video shows most, once
 * scrolling stops. The card itself decides whether it may autoplay (setting and network).
 */
public class VideoManager {

    /**
     * The only pool that play and findMostVisible look at, in add order; add keeps duplicates out.
     */
    private final List<VideoCardTemplate> mCards = new ArrayList<>();
    private RecyclerView mRecyclerView;
    /**
     * Starts true, so a list that is bound and filled before any onResume still autoplays.
     */
    private boolean mResumed = true;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && mResumed) {
                play(findMostVisible(), -1);
            }
        }
    };

    public VideoManager bindRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(mScrollListener);
        }
        return this;
    }

    /**
     * A card that comes on screen while the list rests may start the list's video, once it is laid
     * out.
     */
    public void add(VideoCardTemplate card) {
        if (!mCards.contains(card)) {
            mCards.add(card);
        }
        if (mRecyclerView != null) {
            // Posted so the visibility check runs after the list has laid out the new card; before
            // that its video container may have no height and would be skipped.
            mRecyclerView.post(() -> {
                if (mResumed && mRecyclerView != null
                        && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    play(findMostVisible(), -1);
                }
            });
        }
    }

    public void remove(VideoCardTemplate card) {
        mCards.remove(card);
        if (card.isPlaying()) {
            card.pause();
        }
    }

    /**
     * Resumes the most visible card, at position when it is above 0.
     */
    public void onResume(long position) {
        mResumed = true;
        play(findMostVisible(), position);
    }

    public void onPause() {
        mResumed = false;
        for (VideoCardTemplate card : mCards) {
            card.pause();
        }
    }

    /**
     * Plays this card at position, when it is still in the list; false otherwise.
     */
    public boolean forcePlay(VideoCardTemplate card, long position) {
        if (card == null || !mCards.contains(card)) {
            return false;
        }
        mResumed = true;
        play(card, position);
        return true;
    }

    public void release() {
        // Pauses before clearing, so no card is left playing once this manager no longer holds it.
        onPause();
        mCards.clear();
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView = null;
        }
    }

    private void play(VideoCardTemplate target, long position) {
        for (VideoCardTemplate card : mCards) {
            if (card != target) {
                card.pause();
            }
        }
        if (target != null) {
            target.resume();
            // Positions of 0 or less keep the card where it is; the scroll and add paths pass -1
            // for this.
            if (position > 0) {
                target.seekTo(position);
            }
        }
    }

    private VideoCardTemplate findMostVisible() {
        VideoCardTemplate best = null;
        int bestHeight = 0;
        Rect rect = new Rect();
        for (VideoCardTemplate card : mCards) {
            View video = card.getVideoContainer();
            if (video != null && video.getHeight() > 0 && video.getLocalVisibleRect(rect)) {
                // Percent of the container on screen, in integer arithmetic: 300 px visible of a
                // 400 px video gives 75. A card needs more than 50, and on a tie the earlier card
                // stays chosen.
                int visible = rect.height() * 100 / video.getHeight();
                if (visible > 50 && visible > bestHeight) {
                    bestHeight = visible;
                    best = card;
                }
            }
        }
        return best;
    }
}
