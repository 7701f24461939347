/*
 * Plays a list of clips back to back through one reused IPlayer and keeps the shared state
 * (mIndex, mPrepared, mPlayWhenPrepared, mPendingSeek, mEnd) that joins the calls together.
 * setVideoPathList copies the list and opens clip 0. openClip resets the player, loads the file,
 * stores an absolute seek and prepares asynchronously. onPrepared then applies speed, that seek
 * and any start asked for meanwhile. While a clip plays, mClipEndCheck polls on the main thread to
 * cut it at its end. onCompletion opens the next clip or marks the end. Whole-list positions are
 * sums of clip lengths from offsetOf.
 */
package com.baidu.ugc.editvideo.record.source;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.player.VideoPlayData;
import com.baidu.ugc.editvideo.record.source.IDataSourceView.IPlayerDataSourceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays a list of clips one after another with one player, as one timeline: positions and the
 * duration are over the whole list. Each clip plays its [start, end] part. The views added hear
 * what the player does; the play-state listener hears start and pause.
 */
public class PlayerDataSource implements IMediaDataSource.IPlayerDataSource,
        IPlayer.OnPlayerPreparedListener, IPlayer.OnPlayerCompletionListener, IPlayer.OnErrorListener,
        IPlayer.OnPlayerInfoListener, IPlayer.OnVideoSizeChangedListener {

    /**
     * The two values notifyPlayState passes to each view's onPlayStateListener, for start and
     * pause.
     */
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    /**
     * Poll interval of mClipEndCheck, so a clip can run past its end by about this much plus
     * handler delay.
     */
    private static final long CLIP_END_CHECK_MS = 20;

    public interface OnPlayStateListener {
        void play();

        void pause();
    }

    /**
     * One player for every clip: openClip resets and reloads it, so speed, volume and surface are
     * kept here and applied again.
     */
    private final IPlayer mPlayer;
    /**
     * Iteration works on a snapshot, so a view that adds a view during a callback does not cause
     * ConcurrentModificationException.
     */
    private final List<IPlayerDataSourceView> mViews = new CopyOnWriteArrayList<>();
    /**
     * Runs mClipEndCheck; onDestroy removes everything posted here.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private List<VideoPlayData> mPlayList = new ArrayList<>();
    private String mVideoPath;
    /**
     * Index of the clip loaded or being prepared; it is 0 with an empty list, so code reading a
     * clip checks the list first.
     */
    private int mIndex;
    /**
     * True only between onPrepared and the next openClip; calls that need a prepared player check
     * it.
     */
    private boolean mPrepared;
    /**
     * A start asked for before preparation finished; onPrepared consumes it and clears it.
     */
    private boolean mPlayWhenPrepared;
    /**
     * Absolute position in the clip's file to seek to once prepared, or -1 for none.
     */
    private long mPendingSeek = -1;
    /**
     * Set when the last clip completes; getCurrentPosition then reports the whole duration and
     * start replays from 0.
     */
    private boolean mEnd;
    /**
     * Applied again in each onPrepared, because openClip resets the player.
     */
    private float mSpeed = 1.0f;
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    /**
     * Kept so openClip can attach it to the player again after each reset.
     */
    private Surface mSurface;
    private OnPlayStateListener mOnPlayStateListener;
    /** While a clip plays, ends it at its end when that comes before the end of its file. */
    private final Runnable mClipEndCheck = new Runnable() {
        @Override
        public void run() {
            // A clip with end <= start plays to the end of its file, which the player's own
            // completion reports, so no polling is needed; polling also stops once paused.
            if (!isPlaying() || mPlayList.get(mIndex).end <= mPlayList.get(mIndex).start) {
                return;
            }
            // Example: a clip with start 1000 and end 4000 pauses once the player reaches 4000 and
            // is treated as complete, so the next clip opens.
            if (mPlayer.getCurrentPosition() >= mPlayList.get(mIndex).end) {
                mPlayer.pause();
                onCompletion(mPlayer);
            } else {
                mMainHandler.postDelayed(this, CLIP_END_CHECK_MS);
            }
        }
    };

    /**
     * The player's callbacks all come here first, and this class passes them on to the views.
     */
    public PlayerDataSource(IPlayer player) {
        mPlayer = player;
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        mOnPlayStateListener = listener;
    }

    @Override
    public void addIPlayerDataSourceView(IPlayerDataSourceView view) {
        // Null views and a view already added are ignored.
        if (view != null && !mViews.contains(view)) {
            mViews.add(view);
        }
    }

    @Override
    public void setVideoPath(String path) {
        // start 0 with end 0 means end <= start, so the clip is the whole file.
        List<VideoPlayData> list = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            list.add(new VideoPlayData(path, 0, 0, true));
        }
        // setVideoPathList clears mVideoPath, so the path is stored after it; an empty path leaves
        // an empty list.
        setVideoPathList(list);
        mVideoPath = path;
    }

    @Override
    public String getVideoPath() {
        return mVideoPath;
    }

    @Override
    public void setVideoPathList(List<VideoPlayData> list) {
        // The list is copied, so later changes to the caller's list do not move clips under a
        // playing index; null becomes empty.
        mPlayList = list == null ? new ArrayList<VideoPlayData>() : new ArrayList<>(list);
        mVideoPath = null;
        mEnd = false;
        // On an empty list this only sets mIndex to 0 and mPrepared to false; the player is not
        // touched.
        openClip(0, 0);
    }

    @Override
    public List<VideoPlayData> getVideoPathList() {
        return mPlayList;
    }

    /**
     * offsetInClip counts from the clip's start, not from the start of its file.
     */
    private void openClip(int index, long offsetInClip) {
        mIndex = index;
        mPrepared = false;
        // An index past the list leaves the player as it is, not prepared.
        if (index >= mPlayList.size()) {
            return;
        }
        try {
            // Reset comes first so the player takes a new data source whatever state the last clip
            // left it in.
            mPlayer.reset();
            mPlayer.setDataSource(mPlayList.get(index).videoPath);
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.setVolume(mLeftVolume, mRightVolume);
            // Example: clip start 2000 and offset 500 store 2500, which onPrepared seeks to.
            mPendingSeek = clipStart(index) + offsetInClip;
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Failures are reported to the views as error -1, and mPrepared stays false.
            onError(mPlayer, -1, 0, e);
        }
    }

    /**
     * A negative start counts as 0.
     */
    private int clipStart(int index) {
        return Math.max(0, mPlayList.get(index).start);
    }

    /** A clip's playing length: its [start, end] part, or the whole file while end is unknown. */
    private long clipLength(int index) {
        // Example: start 1000 and end 4000 give 3000.
        VideoPlayData data = mPlayList.get(index);
        if (data.end > data.start) {
            return data.end - Math.max(0, data.start);
        }
        // With no end, only the current prepared clip knows its length (file duration minus
        // start); any other such clip counts 0, so the total grows as clips are prepared.
        return index == mIndex && mPrepared ? Math.max(0, mPlayer.getDuration() - clipStart(index)) : 0;
    }

    /**
     * Sums the lengths of the clips before index, e.g. lengths 3000 and 5000 give offsetOf(2) =
     * 8000.
     */
    private long offsetOf(int index) {
        long offset = 0;
        for (int i = 0; i < index && i < mPlayList.size(); i++) {
            offset += clipLength(i);
        }
        return offset;
    }

    @Override
    public long getDuration() {
        return offsetOf(mPlayList.size());
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayList.isEmpty()) {
            return 0;
        }
        if (mEnd) {
            return getDuration();
        }
        // Before preparation the position comes from the pending seek, and -1 there gives a
        // negative value that max clamps to 0. Example: clip 1 with start 2000, pending 2500, and
        // clip 0 of 3000 give 3500.
        long inClip = mPrepared ? mPlayer.getCurrentPosition() - clipStart(mIndex)
                : Math.max(0, mPendingSeek - (mIndex < mPlayList.size() ? clipStart(mIndex) : 0));
        return offsetOf(mIndex) + Math.max(0, inClip);
    }

    @Override
    public void start() {
        if (mPlayList.isEmpty()) {
            return;
        }
        // Starting after the end replays from the start; seekTo may reopen clip 0, and then
        // playback waits for preparation.
        if (mEnd) {
            seekTo(0);
        }
        if (mPrepared) {
            mPlayer.start();
            // Removing before posting keeps a single polling chain running.
            mMainHandler.removeCallbacks(mClipEndCheck);
            mMainHandler.post(mClipEndCheck);
        } else {
            // Deferred to onPrepared.
            mPlayWhenPrepared = true;
        }
        // Views and the listener hear play even when the start is deferred.
        notifyPlayState(STATE_PLAY);
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.play();
        }
    }

    @Override
    public void pause() {
        // Cancels a deferred start so a preparation in progress will not start playing.
        mPlayWhenPrepared = false;
        if (mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        notifyPlayState(STATE_PAUSE);
        if (mOnPlayStateListener != null) {
            mOnPlayStateListener.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (mPlayList.isEmpty()) {
            return;
        }
        mEnd = false;
        // Walks the clips with the remaining time. Example: lengths 3000 and 5000 with position
        // 4000 leave 1000 in clip 1. A clip of length 0 stops the walk, and a position past the
        // total lands in the last clip.
        long left = Math.max(0, position);
        int index = 0;
        while (index < mPlayList.size() - 1 && clipLength(index) > 0 && left >= clipLength(index)) {
            left -= clipLength(index);
            index++;
        }
        if (index != mIndex) {
            // Read before openClip, which clears mPrepared and would make isPlaying false;
            // openClip leaves the flag alone, so it is set after.
            boolean play = isPlaying() || mPlayWhenPrepared;
            openClip(index, left);
            mPlayWhenPrepared = play;
        } else if (mPrepared) {
            // Same clip, prepared: seek inside its file.
            mPlayer.seekTo(clipStart(index) + left);
        } else {
            // Same clip still preparing: replace the seek onPrepared will apply.
            mPendingSeek = clipStart(index) + left;
        }
    }

    @Override
    public void seekToForce(long position) {
        seekTo(position);
    }

    @Override
    public boolean isPlaying() {
        // False while preparing, even when a start is deferred.
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public boolean isEnd() {
        return mEnd;
    }

    @Override
    public boolean isInPlaybackState() {
        return mPrepared;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        mPlayer.setSpeed(speed);
    }

    @Override
    public boolean isSameSpeed(float speed) {
        // Speeds within 0.01 count as the same, e.g. 1.0 and 1.005.
        return Math.abs(mSpeed - speed) < 0.01f;
    }

    @Override
    public void setVolume(float left, float right) {
        mLeftVolume = left;
        mRightVolume = right;
        mPlayer.setVolume(left, right);
    }

    @Override
    public void onSurfaceHolderCreate(SurfaceHolder holder) {
        if (holder != null) {
            setSurface(holder.getSurface());
        }
    }

    @Override
    public void onSurfaceTextureCreate(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            // Each call wraps the texture in a new Surface.
            setSurface(new Surface(surfaceTexture));
        }
    }

    private void setSurface(Surface surface) {
        mSurface = surface;
        mPlayer.setSurface(surface);
    }

    @Override
    public void onRelease() {
        // Releases only the player; views and posted callbacks stay until onDestroy.
        mPlayer.release();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Goes through pause so the views and the listener hear it.
        pause();
    }

    @Override
    public void onDestroy() {
        mViews.clear();
        // Drops a pending mClipEndCheck so it cannot poll a released player.
        mMainHandler.removeCallbacksAndMessages(null);
        mPlayer.release();
    }

    private void notifyPlayState(int state) {
        for (IPlayerDataSourceView view : mViews) {
            // Views get the raw player, not this data source.
            view.onPlayStateListener(mPlayer, state);
        }
    }

    @Override
    public void onPrepared(IPlayer player) {
        mPrepared = true;
        // Applied again because openClip's reset may have put the speed back.
        mPlayer.setSpeed(mSpeed);
        // 0 and -1 both mean the start of the file, so no seek is made.
        if (mPendingSeek > 0) {
            mPlayer.seekTo(mPendingSeek);
        }
        mPendingSeek = -1;
        if (mPlayWhenPrepared) {
            mPlayWhenPrepared = false;
            mPlayer.start();
            mMainHandler.removeCallbacks(mClipEndCheck);
            mMainHandler.post(mClipEndCheck);
        }
        for (IPlayerDataSourceView view : mViews) {
            // Views hear prepared after the seek and any start.
            view.onPrepared(player);
        }
    }

    /** The end of a clip goes on to the next; the end of the last is the end of the list. */
    @Override
    public void onCompletion(IPlayer player) {
        // Also reached from mClipEndCheck; the next clip starts as soon as it is prepared, and
        // views hear completion only after the last clip.
        if (mIndex + 1 < mPlayList.size()) {
            mPlayWhenPrepared = true;
            openClip(mIndex + 1, 0);
            return;
        }
        mEnd = true;
        for (IPlayerDataSourceView view : mViews) {
            view.onCompletion(player);
        }
    }

    @Override
    public boolean onError(IPlayer player, int what, int extra, Exception e) {
        for (IPlayerDataSourceView view : mViews) {
            view.onError(player, what, extra, e);
        }
        // Returning true counts the error as handled, which for MediaPlayer means no completion
        // callback follows.
        return true;
    }

    @Override
    public boolean onInfo(IPlayer player, int what, int extra) {
        for (IPlayerDataSourceView view : mViews) {
            view.onInfo(player, what, extra);
        }
        // Returns false whatever the views did.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IPlayer player, int width, int height) {
        for (IPlayerDataSourceView view : mViews) {
            view.onVideoSizeChanged(width, height);
        }
    }
}
