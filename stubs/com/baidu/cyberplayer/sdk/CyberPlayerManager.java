package com.baidu.cyberplayer.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Stand-in for the video player SDK's set-up and video cache. There is no video engine: the cache
 * is a folder, "cyberplayer" in the app's cache folder, into which {@link #prefetch} fetches the
 * first bytes of a video; its size and clearing are that folder's. Playback is
 * {@link CyberVideoView}'s, with the listeners below.
 */
public class CyberPlayerManager {
    private static final String TAG = "CyberPlayerManager";
    private static File cacheDir;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra, Object info);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    /** Told once the cache is cleared: 0 and the bytes freed. */
    public interface OnDeleteListener {
        void onDeleteComplete(int result, long freedBytes);
    }

    public static void install(Context context, String clientId, String extra) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "cyberplayer");
    }

    /** Fetches the first {@code size} bytes of the video at {@code url} into the cache, on a thread of its own. */
    public static void prefetch(final String url, String userAgent, String referer, final int size,
            Map<String, String> options) {
        if (cacheDir == null) {
            return;
        }
        new Thread(() -> {
            File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
            HttpURLConnection connection = null;
            try {
                cacheDir.mkdirs();
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("Range", "bytes=0-" + (size - 1));
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int total = 0;
                    for (int n; total < size && (n = in.read(buffer, 0, Math.min(buffer.length, size - total))) > 0; total += n) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "prefetch " + url + ": " + e);
                file.delete();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, TAG).start();
    }

    public static long getVideoCacheSize() {
        long size = 0;
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    public static void deleteVideoCache(OnDeleteListener listener) {
        long freed = 0;
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
        }
        if (listener != null) {
            listener.onDeleteComplete(0, freed);
        }
    }
}
