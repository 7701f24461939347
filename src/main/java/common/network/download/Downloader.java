/*
 * Runs each task on ThreadPool.io. download opens the task's file in a folder under the external
 * cache, or the internal cache when there is none, asks for the bytes past what is already on
 * disk, and writes them at that offset, reporting through TaskListener. pause only sets the task's
 * flag, which the copy loop checks after each chunk. Any IOException or RuntimeException ends as
 * onFail.
 */
package common.network.download;

import android.content.Context;

import com.baidu.xifan.libutils.common.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import common.executor.ThreadPool;
import common.network.core.OkHttpClientManager;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads tasks into the app's download folder, resuming a partial file with a Range request.
 * A paused task stops after the chunk in hand and keeps its partial file.
 */
public final class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final String FOLDER = "download";

    private Downloader() {
    }

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void start(final Task task, final TaskListener listener) {
        // The flag is cleared before the job is queued so an earlier pause does not stop this run.
        task.mPaused = false;
        ThreadPool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(task, listener);
                } catch (IOException | RuntimeException e) {
                    listener.onFail(e);
                }
            }
        });
    }

    public void pause(Task task) {
        if (task != null) {
            task.mPaused = true;
        }
    }

    private static File folder() {
        Context context = App.get();
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // fallback to the internal cache.
        File root = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(root, FOLDER);
        dir.mkdirs();
        return dir;
    }

    private void download(Task task, TaskListener listener) throws IOException {
        File file = new File(folder(), task.getFileName());
        // The size of the partial file is the resume offset; it is 0 when the file does not exist.
        long done = file.exists() ? file.length() : 0;
        Request request = new Request.Builder().url(task.getUrl())
                .header("Range", "bytes=" + done + "-").build();
        Response response = OkHttpClientManager.getOkHttpClient().newCall(request).execute();
        ResponseBody body = response.body();
        try {
            if (response.code() == 416) {
                // the file is already whole
                listener.onStart(file, (int) done, (int) done);
                listener.onComplete(file);
                return;
            }
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + task.getUrl());
            }
            // Any success code other than 206 means the server sent the whole file, so writing
            // restarts at byte 0.
            if (response.code() != 206) {
                done = 0;
            }
            long length = body.contentLength();
            // total is the offset plus the remaining length, so 1000 bytes on disk and a
            // Content-Length of 500 give 1500; it is -1 when the length is unknown.
            int total = length < 0 ? -1 : (int) (done + length);
            listener.onStart(file, (int) done, total);
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                // Truncating to the offset removes any old tail, so a full reply after a reset to
                // 0 rewrites the file from scratch.
                out.setLength(done);
                out.seek(done);
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                    done += count;
                    listener.onProgress((int) done, total);
                    if (task.mPaused) {
                        // A pause returns without onComplete; the finally blocks still close the
                        // file and the body, and the partial file stays for the next start.
                        return;
                    }
                }
            } finally {
                out.close();
            }
            listener.onComplete(file);
        } finally {
            if (body != null) {
                body.close();
            }
        }
    }
}
