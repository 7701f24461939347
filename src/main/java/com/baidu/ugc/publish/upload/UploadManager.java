/*
 * Runs uploads on one reused worker thread. startAll snapshots the task list and the current
 * callback and submits runAll. runAll fetches a token through openSession, builds BOS and VOD
 * clients from it, then uploads the tasks in turn and stops at the first failure. Every event goes
 * through post, which moves it to the main thread with SafeHandler. post drops the event unless
 * the captured callback is still the registered one, so replacing the callback or calling release
 * silences an older run.
 */
package com.baidu.ugc.publish.upload;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.utils.Md5;
import com.baidu.ugc.utils.SafeHandler;
import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.baidubce.services.vod.VodClient;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import common.network.HttpManager;

/**
 * Uploads the kit's files (the video being published, its cover) to BOS. For each run it asks
 * the app's server for an upload token (xfapp/bos/gettoken), then uploads the tasks one by
 * one on a worker thread. The callback set when a run starts hears its tasks on the main thread (a later callback or
 * release() silences it); a token that can't
 * be had ends the run with onError(100, ...).
 */
public class UploadManager {
    /**
     * The hint runAll sends when openSession throws; runAll sends no other hint.
     */
    public static final int ERROR_TOKEN = 100;
    public static final int ERROR_COMPRESS = 101;
    public static final int ERROR_UPLOAD = 103;

    private static final String TOKEN_PATH = "xfapp/bos/gettoken";
    private static final String BOS_ENDPOINT = "bj.bcebos.com";
    private static final String VOD_ENDPOINT = "vod.bj.baidubce.com";

    public interface UploadCallback {
        void onStart(UploadFileTask task);

        void onProgress(UploadFileTask task, int progress);

        void onSuccess(UploadFileTask task);

        void onFailed(UploadFileTask task);

        void onError(int hint, ErrorLogInfo errorLogInfo);
    }

    interface ProgressListener {
        void onProgress(int percent);
    }

    /** The clients and bucket of one run, made from the server's token. */
    static class Session {
        BosClient bosClient;
        VodClient vodClient;
        String bucket;
        String bosEndpoint;

        /**
         * Keys depend on path and modification time. For example, /sdcard/a.jpg last modified at
         * 1000 hashes "/sdcard/a.jpg1000", giving ugc/<md5>_a.jpg. The same unchanged file always
         * maps to the same key, and editing it changes the key.
         */
        String objectName(File file) {
            return "ugc/" + Md5.toMd5(file.getAbsolutePath() + file.lastModified()) + "_" + file.getName();
        }

        /** The lasting address of an uploaded object, as the store gives it. */
        String objectUrl(String key) {
            return bosClient.generatePresignedUrl(bucket, key, -1).toString();
        }

        /**
         * Blocks the calling worker thread until putObject returns, and any exception it throws
         * reaches the catch in runAll. Progress becomes a percent in long arithmetic before the
         * cast, so 512 of 2048 bytes gives 25. A total of 0 reports nothing, avoiding division by
         * zero.
         */
        void put(String bucket, String key, File file, ObjectMetadata metadata, final ProgressListener listener) {
            PutObjectRequest request = new PutObjectRequest(bucket, key, file, metadata);
            request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                @Override
                public void onProgress(PutObjectRequest request, long progress, long total) {
                    if (total > 0) {
                        listener.onProgress((int) (progress * 100 / total));
                    }
                }
            });
            bosClient.putObject(request);
        }
    }

    private static UploadManager sInstance;

    public long mPublishTaskStartTime;
    /** When the current run started uploading (its costs are reported from here). */
    public long mMVodStartTime;
    /**
     * Volatile because it is set from any thread and compared on the main thread when each event
     * is delivered.
     */
    private volatile UploadCallback mUploadCallback;
    private ExecutorService mExecutor;
    private Future<?> mRunning;

    public static synchronized UploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new UploadManager();
        }
        return sInstance;
    }

    public void setUploadCallback(UploadCallback callback) {
        mUploadCallback = callback;
    }

    /** Uploads the tasks in order (maxCount is how many run at once; one at a time here). */
    public synchronized void startAll(final PageInfo pageInfo, List<UploadFileTask> tasks, int maxCount) {
        final List<UploadFileTask> list = new ArrayList<>(tasks);
        // A fresh single-thread executor is made only when none exists or it was shut down; runs
        // started back to back queue behind each other on it.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        // Captured now, so a callback registered after this call never hears this run; set the
        // callback before starting.
        final UploadCallback callback = mUploadCallback;
        mMVodStartTime = System.currentTimeMillis();
        mRunning = mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                runAll(pageInfo, list, callback);
            }
        });
    }

    private void runAll(PageInfo pageInfo, List<UploadFileTask> tasks, UploadCallback callback) {
        // An empty list ends the run with no callback at all.
        if (tasks.isEmpty()) {
            return;
        }
        Session session;
        try {
            session = openSession(tasks);
        } catch (Exception e) {
            ErrorLogInfo error = new ErrorLogInfo();
            error.type = 24;
            error.doReport = true;
            error.name = "upload_token";
            error.msg = String.valueOf(e.getMessage());
            post(callback, ERROR_TOKEN, error);
            return;
        }
        for (final UploadFileTask task : tasks) {
            // cancel(true) from release sets this flag. It is checked only between tasks, so this
            // check does not stop a put in progress.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            task.mStatus = UploadFileTask.STATUS_UPLOADING;
            post(callback, task, -1);
            try {
                // A missing file fails the task like any upload error, reaching onFailed rather
                // than onError.
                if (!new File(task.getFileName()).exists()) {
                    throw new IllegalStateException("no file " + task.getFileName());
                }
                task.upload(session, new ProgressListener() {
                    // Drops repeated percents: callbacks giving 3, 3, 3, 4 post only 3 and 4.
                    private int mLast = -1;

                    @Override
                    public void onProgress(int percent) {
                        if (percent != mLast) {
                            mLast = percent;
                            post(callback, task, percent);
                        }
                    }
                });
                task.mStatus = UploadFileTask.STATUS_SUCCESS;
            } catch (Exception e) {
                task.mStatus = UploadFileTask.STATUS_FAILED;
            }
            post(callback, task, -2);
            // The first failure ends the run, so later tasks stay in STATUS_WAIT and get no
            // callbacks.
            if (task.mStatus == UploadFileTask.STATUS_FAILED) {
                return;
            }
        }
    }

    private Session openSession(List<UploadFileTask> tasks) throws Exception {
        // Without an SDK callback or an api base no token can be asked for, so the run ends with
        // ERROR_TOKEN.
        String base = UgcSdk.getInstance().getUgcSdkCallback() == null
                ? null : UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
        if (TextUtils.isEmpty(base)) {
            throw new IllegalStateException("no api base");
        }
        StringBuilder names = new StringBuilder();
        for (UploadFileTask task : tasks) {
            if (names.length() > 0) {
                names.append(',');
            }
            names.append(new File(task.getFileName()).getName());
        }
        // Names are joined by commas and encoded, so a.mp4 and c.jpg become a.mp4%2Cc.jpg. The
        // type is 1 when the first task is a video, else 0. A slash is added only when the base
        // lacks one.
        String url = base + (base.endsWith("/") ? "" : "/") + TOKEN_PATH + "?type=" + (tasks.get(0).isVideo() ? 1 : 0)
                + "&oname_list=" + Uri.encode(names.toString()) + "&source=mvideo";
        // Called on the worker thread, which waits here for the server's reply.
        JSONObject response = new HttpManager(UgcSdk.getInstance().getContext()).sendAndWaitResponse(url, false);
        JSONObject data = response == null ? null : response.optJSONObject("data");
        // The status is errno, else error_code, else 0, so a response with neither counts as
        // success; ak and token must also be present.
        if (data == null || response.optInt("errno", response.optInt("error_code", 0)) != 0
                || TextUtils.isEmpty(data.optString("ak")) || TextUtils.isEmpty(data.optString("token"))) {
            throw new IllegalStateException("no upload token");
        }
        DefaultBceSessionCredentials credentials = new DefaultBceSessionCredentials(
                data.optString("ak"), data.optString("sk"), data.optString("token"));
        Session session = new Session();
        session.bucket = data.optString("bucket");
        session.bosEndpoint = data.optString("bos_endpoint", BOS_ENDPOINT);
        BosClientConfiguration bosConfig = new BosClientConfiguration();
        bosConfig.setCredentials(credentials);
        bosConfig.setEndpoint(session.bosEndpoint);
        session.bosClient = new BosClient(bosConfig);
        BceClientConfiguration vodConfig = new BceClientConfiguration();
        vodConfig.withCredentials(credentials);
        vodConfig.setEndpoint(data.optString("vod_endpoint", VOD_ENDPOINT));
        session.vodClient = new VodClient(vodConfig);
        return session;
    }

    /** progress -1: started, -2: ended (success or failure by the task's status), else percent. */
    private void post(final UploadCallback callback, final UploadFileTask task, final int progress) {
        if (callback == null) {
            return;
        }
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                if (callback != mUploadCallback) {
                    return;
                }
                if (progress == -1) {
                    callback.onStart(task);
                } else if (progress >= 0) {
                    callback.onProgress(task, progress);
                } else if (task.getStatus() == UploadFileTask.STATUS_SUCCESS) {
                    callback.onSuccess(task);
                } else {
                    callback.onFailed(task);
                }
            }
        });
    }

    /**
     * Follows the same delivery rule as the task events: only a callback still registered hears
     * the error.
     */
    private void post(final UploadCallback callback, final int hint, final ErrorLogInfo error) {
        if (callback == null) {
            return;
        }
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                if (callback == mUploadCallback) {
                    callback.onError(hint, error);
                }
            }
        });
    }

    /** The published video's upload is done with: its cached facts are dropped. */
    public void publishSuccess() {
        mPublishTaskStartTime = 0;
        ProcessCacheManager.getInstance().uploadCacheBean.initBean();
    }

    /** Stops the running uploads; their results are no longer reported. */
    public synchronized void release() {
        if (mRunning != null) {
            // cancel(true) interrupts the worker, which runAll notices before the next task; the
            // executor is left running for later calls.
            mRunning.cancel(true);
            mRunning = null;
        }
        // With no callback registered, every queued or later event of earlier runs fails the
        // equality check in post.
        mUploadCallback = null;
    }
}
