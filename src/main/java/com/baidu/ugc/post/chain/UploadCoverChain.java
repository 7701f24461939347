/*
 * Uploads a cover image for a video being posted, then makes sure a native signing library is
 * loaded before moving to the next step of the post chain. handle checks the shared
 * VideoPostManagerData. startUploadCover checks the network and, on an IO pool thread, picks or
 * extracts a cover image. startUploadImage passes the image to the UploadManager singleton, with
 * this object as the callback. onSuccess adds the cover URL to the video upload info and then
 * either moves on at once or waits on a loader observer that retries a bounded number of times,
 * while each failure path shown calls handlePostVideoFail.
 */
package com.baidu.ugc.post.chain;

import android.text.TextUtils;

import com.baidu.hao123.framework.utils.LogUtils;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.post.BasePostChain;
import com.baidu.ugc.post.IChain;
import com.baidu.ugc.post.data.VideoPostManagerData;
import com.baidu.ugc.publish.model.ImageStruct;
import com.baidu.ugc.publish.upload.HttpRequestPublishModule;
import com.baidu.ugc.publish.upload.UploadFileTask;
import com.baidu.ugc.publish.upload.UploadImageTask;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.upload.UploadVideoTask;
import com.baidu.ugc.publish.utils.FileUtils;

import common.executor.ThreadPool;
import common.utils.Md5SoLoaderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UploadCoverChain extends BasePostChain implements UploadManager.UploadCallback{
    private static final String TAG = UploadCoverChain.class.getSimpleName();
    /**
     * Set just before the upload starts; onSuccess uses it only to log the elapsed seconds in
     * debug builds.
     */
    private long mStartUploadVideoTime;

    /**
     * Built only when mObserver is still null and registered with Md5SoLoaderHelper; it removes
     * itself once the load succeeds or the retries run out.
     */
    private Observer mObserver;
    /**
     * 最大尝试次数
     */
    private int maxTryNum = 2;
    /**
     * 当前尝试次数
     */
    private int currentNum = 0;
    public UploadCoverChain(VideoPostManagerData mVideoPostManagerData,int errorStep,IChain.OnStateChangedListener onStateChangedListener){
        super(mVideoPostManagerData,errorStep,onStateChangedListener);
    }

    @Override
    public void handle() {
        super.handle();

        // A missing data object is reported as a type 24 error and fails the step with code "3"
        // before anything dereferences it.
        if(mVideoPostManagerData == null){
            ErrorLogInfo errorLogInfo = new ErrorLogInfo();
            errorLogInfo.type = 24;
            errorLogInfo.doReport = true;
            errorLogInfo.name = "m_uploader";
            errorLogInfo.msg = "开始上传封面，mVideoPostManagerData == null";
            handlePostVideoFail("3",errorLogInfo,null);
            return;
        }

        // The reports below read pageTab and the related fields straight from the page info, so an
        // empty PageInfo is put in place of null.
        if(mVideoPostManagerData.getPageInfo() == null){
            mVideoPostManagerData.setPageInfo(new PageInfo());
        }
        startUploadCover();
    }

    private void startUploadCover() {
        // With no network, the step reports the "v_no_net" event, but only if a report callback is
        // registered, and then fails at once without starting any upload.
        if (!NetworkUtil.isNetworkAvailable(UgcSdk.getInstance().getContext())) {
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doReport(
                        24,
                        mVideoPostManagerData.getPageInfo().pageTab,
                        mVideoPostManagerData.getPageInfo().pageTag,
                        mVideoPostManagerData.getPageInfo().pagePreTab,
                        mVideoPostManagerData.getPageInfo().pagePreTag,
                        mVideoPostManagerData.getPageInfo().pagePreLoc,
                        "v_no_net", "1516",
                        "upload cover but not not work", null,
                        pairs);
            }
            handlePostVideoFail("3",null,null);
            return;
        }
        // Choosing the cover runs on an IO pool thread because it may read the video file to pull
        // out a frame.
        ThreadPool.io().execute(new Runnable() {
            @Override
            public void run() {
                List<ImageStruct> mInputImageList = new ArrayList<>();
                // The given cover path is used only when it is non-empty and the file exists.
                // Otherwise a frame is taken from the video at getVideoPath, saved, and used as
                // the cover; for example, a cover path that points to a deleted file falls through
                // to frame extraction.
                mInputImageList.add(TextUtils.isEmpty(mVideoPostManagerData.getVideoCover()) ?
                        new ImageStruct(FileUtils.saveBitmap(
                                FileUtils.getLocalVideoBitmap(mVideoPostManagerData.getVideoPath())))
                        : (new File(mVideoPostManagerData.getVideoCover()).exists() ? new ImageStruct(mVideoPostManagerData.getVideoCover())
                        : new ImageStruct(FileUtils.saveBitmap(
                                FileUtils.getLocalVideoBitmap(mVideoPostManagerData.getVideoPath())))));
                startUploadImage(mInputImageList);
            }
        });
    }
    /**
     * Wraps each image in an UploadImageTask tagged with the post's upload type. With the single
     * cover built in startUploadCover, this is always one task.
     */
    private void startUploadImage(List<ImageStruct> inputImageList) {
        List<UploadFileTask> uploadFileTasks = new ArrayList<>();
        for (int i = 0; i < inputImageList.size(); i++) {
            UploadImageTask task = new UploadImageTask(mVideoPostManagerData.getPageInfo(), inputImageList.get(i).path);
            task.setUploadVideoType(mVideoPostManagerData.getUploadVideoType());
            uploadFileTasks.add(task);
        }
        mStartUploadVideoTime = System.currentTimeMillis();
        // The callback is registered before startAll, so the progress, success and error events
        // for these tasks reach this chain.
        UploadManager.getInstance().setUploadCallback(this);
        UploadManager.getInstance().startAll(mVideoPostManagerData.getPageInfo(), uploadFileTasks, 1);
    }
    /**
     * Every error type fails the step, and they differ only in what is reported. Type 100 reports
     * only when the info carries a nonzero type. Type 104 reports under the fixed name
     * "m_vodToken" whenever info is present and a report callback is set.
     */
    @Override
    public void onError(int errorType,ErrorLogInfo errorLogInfo) {
        if (UgcSdk.DEBUG) {
            LogUtils.d("msg:" + errorLogInfo);
        }
        switch (errorType) {
            case 100:
                if (errorLogInfo != null && errorLogInfo.type != 0
                        && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(
                            24,
                            mVideoPostManagerData.getPageInfo().pageTab,
                            mVideoPostManagerData.getPageInfo().pageTag,
                            mVideoPostManagerData.getPageInfo().pagePreTab,
                            mVideoPostManagerData.getPageInfo().pagePreTag,
                            mVideoPostManagerData.getPageInfo().pagePreLoc,
                            errorLogInfo.name,
                            errorLogInfo.code,
                            errorLogInfo.msg,
                            errorLogInfo.data,
                            pairs);
                }
                handlePostVideoFail("3",null,null);
                break;
            case 104:
                if (errorLogInfo != null && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(
                            24,
                            mVideoPostManagerData.getPageInfo().pageTab,
                            mVideoPostManagerData.getPageInfo().pageTag,
                            mVideoPostManagerData.getPageInfo().pagePreTab,
                            mVideoPostManagerData.getPageInfo().pagePreTag,
                            mVideoPostManagerData.getPageInfo().pagePreLoc,
                            "m_vodToken",
                            errorLogInfo.code,
                            errorLogInfo.msg,
                            errorLogInfo.data,
                            pairs);
                }
                handlePostVideoFail("3",null,null);
                break;
            // Error types other than 100 and 104 fail the step without any report.
            default:
                handlePostVideoFail("3",null,null);
                break;
        }
    }
    @Override
    public void onProgress(UploadFileTask task, int progress) {
        if (UgcSdk.DEBUG) {
            LogUtils.d("task.Status:" + task.getStatus());
        }
        // Upload progress is passed on unchanged to the chain's progress notification.
        notifyPostProgress(progress);
    }
    @Override
    public void onStart(UploadFileTask task) {
        if (UgcSdk.DEBUG) {
            LogUtils.d("task.Status:" + task.getStatus());
        }
    }
    @Override
    public void onSuccess(UploadFileTask task) {
        if (UgcSdk.DEBUG) LogUtils.d(TAG, "Upload cover cost time " +
                (System.currentTimeMillis() - mStartUploadVideoTime) / 1000);
        if (UgcSdk.DEBUG) {
            LogUtils.d("task.Status:" + task.getStatus());
        }
        // Without the video upload info there is nothing to attach the cover to, so the method
        // returns without moving the chain on or failing it.
        if (UploadVideoTask.getVideoUploadInfo() == null) return;
        HttpRequestPublishModule.VideoUploadModel model = UploadVideoTask.getVideoUploadInfo();
        // The shared upload model receives the uploaded cover URL and the post's media id, and is
        // then stored back on the post data for later steps.
        model.coverUrl = task.getUrl();
        model.mediaId = mVideoPostManagerData.getMediaId();
        mVideoPostManagerData.setVideoInfo(model);
        // If the loader already reports the library as loaded, the chain moves on at once.
        // Otherwise the counter is reset, the observer is registered if it does not exist yet, and
        // a load is attempted.
        if (!Md5SoLoaderHelper.getInstance().isLoaded()) {
            Md5SoLoaderHelper.GET_SO_COUNT = 0;
            if (mObserver == null) {
                mObserver = new Observer() {

                    @Override
                    public void update(Observable o, Object arg) {
                        // A true notification means the loader succeeded, so the observer removes
                        // itself and loads the library into the process. The chain moves on only
                        // if that load works; otherwise the step fails with 505050.
                        if (arg instanceof Boolean && (Boolean) arg) {
                            Md5SoLoaderHelper.getInstance().deleteObserver(mObserver);
                            boolean result = loadSignLibrary();
                            if (result) {
                                nextChain();
                            }else {
                                setVideoPublishError(505050);
                            }
                        } else {
                            // Any other notification counts as a failed attempt. With maxTryNum 2,
                            // the first and second failures each trigger one retry (currentNum
                            // goes 0 to 1, then 1 to 2), and the third failure reports 404040 and
                            // removes the observer.
                            if (currentNum < maxTryNum) {
                                currentNum++;
                                Md5SoLoaderHelper.getInstance().tryLoad();
                            } else {
                                setVideoPublishError(404040);
                                Md5SoLoaderHelper.getInstance().deleteObserver(mObserver);
                            }
                        }
                    }
                };
                Md5SoLoaderHelper.getInstance().addObserver(mObserver);
            }
            // Runs on every success that reaches this branch, whether or not the observer was just
            // created.
            Md5SoLoaderHelper.getInstance().tryLoad();
        } else {
            nextChain();
        }

    }

    /**
     * Tries System.loadLibrary("signMini") at most twice. Any Error or Exception from the first
     * attempt leads to one more attempt, and a throw from that second attempt returns false.
     */
    private boolean loadSignLibrary() {
        try {
            System.loadLibrary("signMini");
            return true;
        } catch (Error error) {
            try {
                System.loadLibrary("signMini");
                return true;
            } catch (Exception e) {
                return false;
            } catch (Error error1) {
                return false;
            }
        } catch (Exception e) {
            try {
                System.loadLibrary("signMini");
                return true;
            } catch (Exception e1) {
                return false;
            } catch (Error error) {
                return false;
            }
        }
    }

    @Override
    public void onFailed(UploadFileTask task) {
        if (UgcSdk.DEBUG) {
            LogUtils.d("task.Status:" +task.getStatus());
        }
        // A failed task ends the step through the base class's failure handler that takes no
        // arguments.
        handlePostVideoFail();
    }

    /**
     * Builds a reportable type 22 "publish" error with code "1530" and fails the step with it. The
     * values 404040 and 505050 each pick their own message, and any other value keeps the default
     * message.
     */
    private void setVideoPublishError(int type) {
        String msg = "发布签名错误";
        if (type == 404040) {
            msg = "下载接口签名文件失败";
        } else if (type == 505050) {
            msg = "loadLibrary 失败";
        }
        ErrorLogInfo errorLog = new ErrorLogInfo();
        errorLog.type = 22;
        errorLog.name = "publish";
        errorLog.code = "1530";
        errorLog.msg = msg;
        errorLog.doReport = true;

        handlePostVideoFail("3",errorLog,null);
    }
}
