/*
 * Fetches a video by URL into the external cache's video directory and reports progress and the
 * result to a DownloadVideoListener. downloadVideo first returns any existing file under either
 * the DownloadVideoCacheUtils name or the hepai<md5>.mp4 name. Otherwise it starts a Downloader
 * task, whose callbacks become Messages for mHandler, so listener calls run on the looper of the
 * thread that created the manager. On completion the downloaded file is copied to videoPath and
 * the source is removed. destroy pauses an unfinished task and deletes its partial target, sharing
 * videoPath and task with downloadVideo and the handler.
 */
package common.downloadvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.FileUtils;
import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.haokan.external.share.common.util.Utils;

import common.network.download.Downloader;
import common.network.download.Task;
import common.network.download.TaskListener;
import common.utils.DownloadVideoCacheUtils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class DownloadVideoManager {

    private Context context;
    private DownloadVideoListener listener;
    /**
     * Target path chosen by downloadVideo. It stays unset when the external cache directory is
     * missing, and completion then reports the downloaded file where it lies.
     */
    private String videoPath;

    private Task task;
    /**
     * Set when a completion message is handled, even if that completion then fails; destroy reads
     * it to decide whether to delete videoPath.
     */
    private boolean downloadFinished;

    public DownloadVideoManager(Context context, DownloadVideoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void downloadVideo(String url) {
        // An empty URL fails immediately without checking the cache or starting a download.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        String cacheName = DownloadVideoCacheUtils.generateUrl(url);
        // First lookup uses the name from DownloadVideoCacheUtils; a hit reports success without
        // downloading.
        if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists() && !TextUtils.isEmpty(cacheName)) {
            File file = new File(context.getExternalCacheDir(), "video/" + cacheName);
            videoPath = file.getAbsolutePath();
            LogUtils.d("download_path(cache): " + videoPath);

            if (DownloadVideoHelper.fileIsExists(videoPath)) {
                if (listener != null) {
                    listener.onSuccess(videoPath);
                }
                return;
            }
        }

        // Second lookup uses the file name that the download itself produces, so a previously
        // completed download is reused.
        String[] playUrlArray = url.split("[?]");
        String md5 = Utils.md5(playUrlArray[0]);
        if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
            File file = new File(context.getExternalCacheDir(), "video/" + DownloadVideoHelper.getFileSuffix(md5));
            videoPath = file.getAbsolutePath();
            LogUtils.d("download_path: " + videoPath);

            if (DownloadVideoHelper.fileIsExists(videoPath)) {
                if (listener != null) {
                    listener.onSuccess(videoPath);
                }
                return;
            }
        }

        // The Task receives only a file name; the completed file's location arrives in onComplete
        // and is moved to videoPath in case 2 of mHandler.
        task = new Task(url, DownloadVideoHelper.getFileSuffix(md5));
        Downloader.getInstance().start(task, new TaskListener() {
            @Override
            public void onStart(File file, int progress, int total) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 0;
                    // The fraction is computed in float, so 30 of 120 gives 0.25, and a total of 0
                    // yields NaN or Infinity instead of throwing.
                    message.obj = 1.0f * progress / total;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onProgress(int progress, int total) {
                super.onProgress(progress, total);
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = 1.0f * progress / total;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onComplete(File file) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 2;
                    message.obj = file.getAbsolutePath();
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (mHandler != null) {
                    Message message = Message.obtain();
                    message.what = 3;
                    mHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Pauses the task in the Downloader and, unless a completion message was handled, deletes
     * videoPath. Clearing task makes a second call do nothing.
     */
    public void destroy() {
        if (task != null) {
            Downloader.getInstance().pause(task);
            if (!downloadFinished) {
                DownloadVideoHelper.deleteFile(videoPath);
            }
            task = null;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager.
     * Messages with what 0 and 1 carry a Float fraction, 2 carries the completed file path and 3
     * carries nothing.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message == null || message.getData() == null) {
                return;
            }

            switch (message.what) {
                case 0:
                    if (message.obj != null && listener != null) {
                        float current = (float) message.obj;
                        listener.onStart(videoPath, task, current);
                    }
                    break;
                case 1:
                    if (message.obj != null && listener != null) {
                        float current = (float) message.obj;
                        listener.onProgress(current);
                    }
                    break;
                case 2:
                    downloadFinished = true;
                    // When the external cache is available, the video directory is created if
                    // needed, the download is copied to videoPath and the source is deleted. A
                    // null obj reports nothing.
                    if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
                        File externalCacheDir = new File(context.getExternalCacheDir(), "video");
                        if (!externalCacheDir.exists()) {
                            externalCacheDir.mkdir();
                        }

                        if (message.obj != null) {
                            String cachePath = (String) message.obj;
                            if (DownloadVideoHelper.fileIsExists(cachePath)) {
                                FileUtils.copyFile(cachePath, videoPath);
                                File cacheFile = new File(cachePath);
                                FileUtils.delete(cacheFile);

                                if (listener != null) {
                                    listener.onSuccess(videoPath);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        }
                    } else {
                        // Without an external cache, the completed file is reported at the path
                        // where it already is.
                        if (message.obj != null) {
                            String externalPath = (String) message.obj;
                            if (DownloadVideoHelper.fileIsExists(externalPath)) {
                                if (listener != null) {
                                    listener.onSuccess(externalPath);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        }
                    }
                    break;
                case 3:
                    // Removes any partial file at videoPath before reporting the failure.
                    DownloadVideoHelper.deleteFile(videoPath);
                    if (listener != null) {
                        listener.onFailure();
                    }
                    break;
            }
        }
    };

    public String getVideoFilePath() {
        return videoPath;
    }
}
