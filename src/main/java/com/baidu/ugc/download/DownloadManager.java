/*
 * Runs each HTTP download as a FutureTask on a three-thread pool, keyed by the caller's tag in
 * mTasks from submission until its result is posted or it is cancelled. download posts onStarted,
 * registers the task and submits it. The worker's fetch streams the response into a .tmp file,
 * posting whole-percent progress, then renames that file to the target. The worker then drops its
 * own map entry through post and queues onCompleted or onFailed. Every callback goes through one
 * main-thread Handler, so callbacks arrive in the order they were posted.
 */
package com.baidu.ugc.download;

import android.os.Handler;
import android.os.Looper;

import com.baidu.ugc.download.base.DownloadCallback;
import com.baidu.ugc.download.exception.DownloadException;
import com.baidu.ugc.download.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Downloads files over HTTP on a small thread pool. Each download has a tag; a tag runs once at
 * a time, can be asked about (isRunning) and cancelled. The file is written to a temporary name
 * and renamed when complete; callbacks run on the main thread.
 */
public class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final DownloadManager sInstance = new DownloadManager();

    /**
     * At most three downloads run at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps a tag to its task from download until cancel or the worker's post; isRunning reads only
     * this map.
     */
    private final ConcurrentHashMap<String, Future<?>> mTasks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        return sInstance;
    }

    public boolean isRunning(String tag) {
        return tag != null && mTasks.containsKey(tag);
    }

    public void download(final DownloadRequest request, final String tag, final DownloadCallback callback) {
        // A second download under a tag that is still queued or running is dropped silently, with
        // no callback at all.
        if (tag == null || isRunning(tag)) {
            return;
        }
        // Posted before the task is submitted, so onStarted sits ahead of every progress and
        // result message in the main thread's queue.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStarted();
            }
        });
        // One-slot holder, because the Runnable must name its own FutureTask, which exists only
        // after the constructor returns; it is filled before execute, so the worker sees it.
        final Future<?>[] task = new Future<?>[1];
        FutureTask<Void> future = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(request, callback);
                    // Passing its own task lets post remove the entry only if it still belongs to
                    // this run, not to a newer download started under the same tag after a cancel.
                    post(tag, task[0], new Runnable() {
                        @Override
                        public void run() {
                            callback.onCompleted(file.getAbsolutePath());
                        }
                    });
                } catch (final DownloadException e) {
                    // A cancelled run that was already reading arrives here with the message
                    // "canceled" and still posts onFailed; a task cancelled before the pool
                    // started it never runs this body.
                    LogUtils.e(TAG, "download failed: " + request.getUri() + " " + e.getErrorMessage());
                    post(tag, task[0], new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(e);
                        }
                    });
                }
            }
        }, null);
        task[0] = future;
        mTasks.put(tag, future);
        mExecutor.execute(future);
    }

    /**
     * Removes the entry before queuing the callback, so isRunning(tag) is already false inside
     * onCompleted or onFailed, and a callback may start the same tag again.
     */
    private void post(final String tag, final Future<?> task, final Runnable runnable) {
        mTasks.remove(tag, task);
        mMainHandler.post(runnable);
    }

    private File fetch(DownloadRequest request, final DownloadCallback callback) throws DownloadException {
        File folder = request.getFolder();
        if (folder == null || request.getUri() == null || request.getName() == null) {
            throw new DownloadException("bad request");
        }
        // mkdirs returns false when the folder already exists, so only a path that is still not a
        // directory afterwards is an error.
        if (!folder.mkdirs() && !folder.isDirectory()) {
            throw new DownloadException("can't make " + folder);
        }
        File target = new File(folder, request.getName());
        // Data goes to name.tmp, e.g. clip.mp4.tmp, so a partial body never sits under the target
        // name.
        File temp = new File(folder, request.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // Any status but 200 fails with the status as error code, e.g. 404 gives code 404
                // and message "http 404".
                throw new DownloadException(code, "http " + code);
            }
            // This is -1 when the server sends no length; progress then stays 0 and is posted
            // once.
            final long total = connection.getContentLength();
            long current = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked only after a read returns, so a cancel takes effect at the next
                    // received chunk, and that chunk is not written.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new DownloadException("canceled");
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    // Multiplying in long before dividing keeps whole percents exact: with total
                    // 1,000,000, 8192 bytes give 0 and 16384 give 1.
                    final int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    // Only a change in whole percent is posted, so a body of the announced length
                    // sends at most 101 progress messages, however many chunks it has.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        final long done = current;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(total, done, progress);
                            }
                        });
                    }
                }
            }
            // The old file is removed first, so renameTo never has to replace an existing target.
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new DownloadException("can't rename to " + target);
            }
            return target;
        } catch (DownloadException e) {
            temp.delete();
            throw e;
        } catch (Exception e) {
            temp.delete();
            // Other failures (I/O, bad URL, the cast) get code -1; a null message becomes the text
            // "null", and the original exception is kept as the cause.
            throw new DownloadException(-1, String.valueOf(e.getMessage()), e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Removes the entry before interrupting, so isRunning(tag) turns false at once and the
     * worker's later post finds nothing of its own to remove.
     */
    public void cancel(String tag) {
        Future<?> future = tag == null ? null : mTasks.remove(tag);
        if (future != null) {
            future.cancel(true);
        }
    }

    public void cancelAll() {
        // The key view of a ConcurrentHashMap allows the removals that cancel makes while this
        // loop runs.
        for (String tag : mTasks.keySet()) {
            cancel(tag);
        }
    }
}
