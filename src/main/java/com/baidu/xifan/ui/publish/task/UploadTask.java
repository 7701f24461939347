/*
 * Shared machinery for the upload tasks. A subclass's upload fetches a VodToken through the
 * injected VodTokenTask and builds a BosClient and VodClient from the token's session credentials.
 * It then sets the target bucket and object key and calls uploadFile, which sends one PutObject
 * and reports throttled progress. Bucket, key, clients and the last reported percent are instance
 * fields shared by these calls, so one instance must not run two uploads at once, and key and
 * bucket must be set before each uploadFile. release drops all of them, after which the task has
 * no token source.
 */
package com.baidu.xifan.ui.publish.task;

import com.baidu.xifan.model.VodToken;
import com.baidubce.BceClientConfiguration;
import com.baidubce.auth.DefaultBceSessionCredentials;
import com.baidubce.http.DefaultRetryPolicy;
import com.baidubce.services.bos.BosClient;
import com.baidubce.services.bos.BosClientConfiguration;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.baidubce.services.vod.VodClient;

import java.io.File;
import java.util.List;

import timber.log.Timber;

public abstract class UploadTask<T> {

    private static final String BOS_ENDPOINT = "bj.bcebos.com";
    private static final String VOD_ENDPIONT = "vod.bj.baidubce.com";

    protected VodClient mVodClient;
    protected BosClient mBosClient;
    protected String mBosKey;
    protected String mBucket;
    VodTokenTask mVodTokenTask;

    public UploadTask(VodTokenTask vodTokenTask) {
        mVodTokenTask = vodTokenTask;
    }

    public abstract T upload(List<String> filePaths, OnProgressListener listener);

    protected VodToken getVodToken(List<String> fileNames, boolean isVideo) {
        return mVodTokenTask.request(fileNames, isVideo);
    }

    /**
     * Reads mBucket and mBosKey as they stand, so callers set both first. Any exception is logged
     * and reported as false rather than thrown.
     */
    protected boolean uploadFile(File file, ObjectMetadata metadata, OnProgressListener listener) {
        try {
            PutObjectRequest request = null;
            if (metadata == null) {
                request = new PutObjectRequest(mBucket, mBosKey, file);
            } else {
                request = new PutObjectRequest(mBucket, mBosKey, file, metadata);
            }
            if (listener != null) {
                request.setProgressCallback(new BosProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long progress, long total) {
                        // Percent is computed in float: 512 of 2048 bytes gives 25. A callback
                        // with the same percent as the last one reported is skipped, since the
                        // difference falls below MIN_PROGRESS_CALLBACK_INTERVAL of 1.
                        int percent = (int) (progress * 100f / total);
                        if (percent - mLastProgress < MIN_PROGRESS_CALLBACK_INTERVAL) {
                            return;
                        }
                        mLastProgress = percent;
                        listener.onProgress(percent);
                    }
                });
            }
            mBosClient.putObject(request);

        } catch (Exception e) {
            Timber.e(e);
            // Resetting the last percent lets a later upload report from 0 again.
            mLastProgress = 0;
            return false;
        }
        return true;
    }

    protected void createBosClient(VodToken.VodData data) {
        BosClientConfiguration configuration = new BosClientConfiguration();
        // Session credentials need access key, secret key and token together; VodTokenTask rejects
        // tokens with any of the three empty.
        configuration.setCredentials(new DefaultBceSessionCredentials(data.getAk(),
                data.getSk(), data.getToken()));
        configuration.setEndpoint(BOS_ENDPOINT);
        // Only the BOS client is given this retry policy; the VOD client's configuration sets
        // none.
        configuration.setRetryPolicy(new DefaultRetryPolicy(RETRY_MAX, RETRY_DELAY));
        mBosClient = new BosClient(configuration);
    }

    protected void createVodClient(VodToken.VodData data) {
        DefaultBceSessionCredentials mCredentials =
                new DefaultBceSessionCredentials(data.getAk(), data.getSk(), data.getToken());
        BceClientConfiguration clientConfiguration = new BceClientConfiguration();
        clientConfiguration.withCredentials(mCredentials);
        clientConfiguration.setEndpoint(VOD_ENDPIONT);
        mVodClient = new VodClient(clientConfiguration);
    }

    protected ObjectMetadata getMetadata(String contentType) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(contentType);
        return metadata;
    }

    protected void setBucket(String bucket) {
        mBucket = bucket;
    }

    protected void setBosKey(String bosKey) {
        mBosKey = bosKey;
    }

    public void release() {
        mVodClient = null;
        mBosClient = null;
        mBosKey = null;
        mBucket = null;
        mVodTokenTask = null;
        mLastProgress = 0;
    }

    public interface OnProgressListener {
        void onProgress(int percent);
    }

    private static final int MIN_PROGRESS_CALLBACK_INTERVAL = 1;
    private static final int RETRY_MAX = 2;
    private static final int RETRY_DELAY = 3000;
    private int mLastProgress;
}
