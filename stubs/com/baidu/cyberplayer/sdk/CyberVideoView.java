package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

/**
 * Stand-in for the video player SDK's video view, a renderer: a plain black view that decodes
 * nothing. It takes the URL and reads the video's length from its metadata, or from an MP4
 * file's movie header (0 when it can't be read: the video then plays on without an end), reports
 * prepared, counts the playing position by the clock, and reports seeks and the end through the
 * listeners, all on the main thread.
 */
public class CyberVideoView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::onReachedEnd;
    private CyberPlayerManager.OnPreparedListener onPreparedListener;
    private CyberPlayerManager.OnCompletionListener onCompletionListener;
    private CyberPlayerManager.OnErrorListener onErrorListener;
    private CyberPlayerManager.OnSeekCompleteListener onSeekCompleteListener;
    private int duration;
    private int basePosition;
    private long startedAt;
    private boolean playing;
    private boolean looping;

    public CyberVideoView(Context context) {
        this(context, null);
    }

    public CyberVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(CyberPlayerManager.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(CyberPlayerManager.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(CyberPlayerManager.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnSeekCompleteListener(CyberPlayerManager.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setVideoPath(String url) {
        stopPlayback();
        if (TextUtils.isEmpty(url)) {
            handler.post(() -> {
                if (onErrorListener != null) {
                    onErrorListener.onError(-1, 0, null);
                }
            });
            return;
        }
        duration = readDuration(url);
        handler.post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    private static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url.startsWith("file://") ? url.substring("file://".length()) : url);
            }
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? readMp4Duration(url) : Integer.parseInt(value);
        } catch (RuntimeException e) {
            return readMp4Duration(url);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing more to free
            }
        }
    }

    /**
     * Where the platform reads no metadata (as on the JVM), the length that an MP4 file's movie
     * header ("mvhd" in "moov") gives, read from the start of the file; 0 when there is none.
     */
    private static int readMp4Duration(String url) {
        try (DataInputStream in = new DataInputStream(url.startsWith("http://") || url.startsWith("https://")
                ? new URL(url).openStream() : new FileInputStream(url.replaceFirst("^file://", "")))) {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                long body = size == 1 ? in.readLong() - 16 : size - 8;
                if (type == 0x6d6f6f76) { // "moov": its boxes follow
                    continue;
                }
                if (type == 0x6d766864) { // "mvhd"
                    boolean wide = in.readInt() >>> 24 == 1;
                    in.skipBytes(wide ? 16 : 8);
                    long timescale = in.readInt() & 0xffffffffL;
                    long length = wide ? in.readLong() : in.readInt() & 0xffffffffL;
                    return timescale == 0 ? 0 : (int) (length * 1000 / timescale);
                }
                if (size == 0) { // the last box, to the end of the file
                    return 0;
                }
                in.skipNBytes(body);
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public void start() {
        if (playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
    }

    public void pause() {
        if (playing) {
            basePosition = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(completion);
        }
    }

    public void seekTo(int position) {
        basePosition = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        startedAt = SystemClock.uptimeMillis();
        scheduleEnd();
        handler.post(() -> {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        });
    }

    public int getCurrentPosition() {
        if (!playing) {
            return basePosition;
        }
        long position = basePosition + SystemClock.uptimeMillis() - startedAt;
        return (int) (duration > 0 ? Math.min(position, duration) : position);
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * This stand-in plays no sound, so there is nothing to mute.
     */
    public void muteOrUnmuteAudio(boolean mute) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        basePosition = 0;
        duration = 0;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(completion);
        if (playing && duration > 0) {
            handler.postDelayed(completion, duration - getCurrentPosition());
        }
    }

    private void onReachedEnd() {
        if (looping) {
            basePosition = 0;
            startedAt = SystemClock.uptimeMillis();
            scheduleEnd();
            return;
        }
        basePosition = duration;
        playing = false;
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion();
        }
    }
}
