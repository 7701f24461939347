/*
 * Serves frame requests for one video on a single-thread executor, so requests run one at a time
 * in the order they were submitted, sharing one MediaMetadataRetriever. Each request records the
 * generation counter when it is submitted. cancelAll bumps the counter, and the worker loops and
 * deliver compare against it, so a cancelled request stops early and a result already posted to
 * the main thread is dropped. Until setDataSource succeeds, reads fail and give null frames.
 * release cancels, queues the retriever's release behind pending work and shuts the executor down.
 */
package com.baidu.ugc.videoframe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reads frames of one video on a background thread (times in microseconds) and hands them to
 * the callback on the main thread. cancelAll drops every request not yet delivered.
 */
public class FrameManager {
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger mGeneration = new AtomicInteger();
    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();
    private long mDuration;
    private boolean mReleased;

    public void setDataSource(String path) {
        try {
            mRetriever.setDataSource(path);
            String duration = mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is in milliseconds; a missing or unparsable value, or any
            // failure, leaves 0.
            mDuration = duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            mDuration = 0;
        }
    }

    /** In ms. */
    public long getDuration() {
        return mDuration;
    }

    public void getFrameAtTime(final long timeUs, final FrameCallback callback) {
        final int generation = mGeneration.get();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Width and height 0 mean no scaling, and exact false takes the nearest sync
                // frame; the index is always 0.
                deliver(generation, callback, new FrameResult<>(frameAt(timeUs, 0, 0, false), timeUs, 0));
            }
        });
    }

    /** All the frames in one result, scaled to width x height. */
    public void getFrameAtTimes(final long[] timesUs, final int width, final int height, final boolean exact,
                                final FrameCallback callback) {
        final int generation = mGeneration.get();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> frames = new ArrayList<>();
                for (long time : timesUs) {
                    // Checked before every frame, so a cancelled batch stops reading and delivers
                    // nothing.
                    if (generation != mGeneration.get()) {
                        return;
                    }
                    Bitmap frame = frameAt(time, width, height, exact);
                    // Failed frames are left out, so the list can be shorter than timesUs and its
                    // positions need not match the requested times.
                    if (frame != null) {
                        frames.add(frame);
                    }
                }
                // The result carries the first requested time; an empty array gives an empty list
                // with time 0.
                deliver(generation, callback, new FrameResult<>(frames, timesUs.length > 0 ? timesUs[0] : 0, 0));
            }
        });
    }

    /** One result per frame, in order, scaled to width x height. */
    public void getFrameSerialAtTimes(final long[] timesUs, final int width, final int height, final boolean exact,
                                      final FrameCallback callback) {
        final int generation = mGeneration.get();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each frame is delivered as soon as it is read, tagged with its position i. A
                // null frame is delivered too, and cancelling ends the loop.
                for (int i = 0; i < timesUs.length && generation == mGeneration.get(); i++) {
                    deliver(generation, callback, new FrameResult<>(frameAt(timesUs[i], width, height, exact), timesUs[i], i));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final int generation, final FrameCallback callback, final FrameResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the main thread, so a result posted before cancelAll is still
                // dropped.
                if (generation == mGeneration.get() && callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Synchronized with the release task, so the retriever is never read while it is being
     * released; after release this returns null.
     */
    private synchronized Bitmap frameAt(long timeUs, int width, int height, boolean exact) {
        if (mReleased) {
            return null;
        }
        try {
            // exact picks OPTION_CLOSEST, the frame nearest the time; otherwise it takes the
            // nearest sync frame.
            Bitmap frame = mRetriever.getFrameAtTime(timeUs,
                    exact ? MediaMetadataRetriever.OPTION_CLOSEST : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            // Scales only when both sizes are positive, with filtering on.
            if (frame != null && width > 0 && height > 0) {
                frame = Bitmap.createScaledBitmap(frame, width, height, true);
            }
            return frame;
        } catch (Exception e) {
            return null;
        }
    }

    public void cancelAll() {
        // Invalidates every request submitted so far; requests submitted afterwards capture the
        // new value.
        mGeneration.incrementAndGet();
    }

    public void release() {
        cancelAll();
        // Runs after every request already queued, and all of those are cancelled by now.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (FrameManager.this) {
                    mReleased = true;
                    try {
                        mRetriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        // The shut-down executor refuses any later request.
        mExecutor.shutdown();
    }
}
