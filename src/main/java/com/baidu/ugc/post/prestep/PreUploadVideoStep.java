/*
 * Runs a single-video upload through the shared UploadManager and translates its callbacks for the
 * pre-upload listener. Start and percent are passed on, and success yields the local path, media
 * id and BOS key. Both per-task failure and run errors become an ErrorLogInfo.
 */
package com.baidu.ugc.post.prestep;

import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.publish.upload.UploadFileTask;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.upload.UploadVideoTask;

import java.util.ArrayList;
import java.util.List;

/** Uploads the prepared video of a background publish before the user presses publish. */
public class PreUploadVideoStep implements UploadManager.UploadCallback {
    public interface OnPreUploadVideoListenenr {
        void onPreUploadStart();

        void onPreUploadProgress(int percent);

        void onPreUploadSuccess(String uploadedVideoPath, String mediaId, String bosKey);

        void onPreUploadError(ErrorLogInfo error);
    }

    private final OnPreUploadVideoListenenr mListener;

    public PreUploadVideoStep(OnPreUploadVideoListenenr listener) {
        mListener = listener;
    }

    /**
     * Registers this step as UploadManager's callback before starting, because startAll captures
     * the callback at that moment; this also silences whatever upload was listening before. The
     * task gets a fresh PageInfo.
     */
    public void startUplodVideo(VideoMuxerData muxerData) {
        List<UploadFileTask> tasks = new ArrayList<>();
        tasks.add(new UploadVideoTask(new PageInfo(), muxerData.getVideoPath()));
        UploadManager.getInstance().setUploadCallback(this);
        UploadManager.getInstance().startAll(null, tasks, 1);
    }

    @Override
    public void onStart(UploadFileTask task) {
        mListener.onPreUploadStart();
    }

    @Override
    public void onProgress(UploadFileTask task, int progress) {
        mListener.onPreUploadProgress(progress);
    }

    @Override
    public void onSuccess(UploadFileTask task) {
        // For a video task the url is the VOD media id and the BOS key is the media's source key,
        // so these fill the listener's mediaId and bosKey.
        mListener.onPreUploadSuccess(task.getFileName(), task.getUrl(), task.getBosKey());
    }

    @Override
    public void onFailed(UploadFileTask task) {
        mListener.onPreUploadError(error("upload failed: " + task.getFileName()));
    }

    @Override
    public void onError(int hint, ErrorLogInfo errorLogInfo) {
        // An error that arrives without its own ErrorLogInfo gets one built from the hint, for
        // example "upload error 100" for a failed token.
        mListener.onPreUploadError(errorLogInfo != null ? errorLogInfo : error("upload error " + hint));
    }

    private static ErrorLogInfo error(String msg) {
        ErrorLogInfo info = new ErrorLogInfo();
        info.type = 24;
        info.doReport = true;
        info.name = "error_upload_video";
        info.msg = msg;
        return info;
    }
}
