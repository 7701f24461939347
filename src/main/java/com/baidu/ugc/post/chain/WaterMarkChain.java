/*
 * Finishes the post chain by optionally saving the video to local storage, then reporting 100
 * percent progress and success to the listener. handle saves only when the post data asks for a
 * local save and has a video path; otherwise it finishes directly. The filter-video success and
 * progress callbacks post their work to SafeHandler. The two failure callbacks save the stored
 * video path when it is non-empty and otherwise post finishPostVideo.
 */
package com.baidu.ugc.post.chain;

import android.text.TextUtils;

import com.baidu.ugc.editvideo.editvideo.addfilter.OnGenFilterVideoListener;
import com.baidu.ugc.localfile.task.VideoLocalStorageTask;
import com.baidu.ugc.post.BasePostChain;
import com.baidu.ugc.post.IChain;
import com.baidu.ugc.post.data.VideoPostManagerData;
import com.baidu.ugc.utils.SafeHandler;
import com.baidu.ugc.utils.StringUtils;

public class WaterMarkChain extends BasePostChain implements OnGenFilterVideoListener {
    private static final String TAG = WaterMarkChain.class.getSimpleName();

    /**
     * Receives onSuccess(null) from finishPostVideo; if it is unset, finishing only updates the
     * progress.
     */
    private IChain.OnPostSuccessListener mOnPostSuccessListener;

    public WaterMarkChain(VideoPostManagerData mVideoPostManagerData,int errorStep,IChain.OnStateChangedListener onStateChangedListener){
        super(mVideoPostManagerData,errorStep,onStateChangedListener);
    }

    public void setOnPostSuccessListener(IChain.OnPostSuccessListener onPostSuccessListener){
        mOnPostSuccessListener = onPostSuccessListener;
    }

    @Override
    public void handle() {
        super.handle();
        if(mVideoPostManagerData.isSaveToLocal() && !StringUtils.isNull(mVideoPostManagerData.getVideoPath())){
            saveToDCIM(mVideoPostManagerData.getVideoPath());
        }else {
            finishPostVideo();
        }
    }

    @Override
    public void onGenFilterVideoSuccess(String filePath) {
        // The generated file path is not used; only finishing is posted to SafeHandler.
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                finishPostVideo();
            }
        });
    }

    @Override
    public void onGenFilterVideoFail(int errorCode, String errorMsg) {
        // Even after a failure, a non-empty stored video path is still saved locally, and
        // saveToDCIM finishes the chain itself; only an empty path goes straight to a posted
        // finish.
        if(!TextUtils.isEmpty(mVideoPostManagerData.getVideoPath())){
            saveToDCIM(mVideoPostManagerData.getVideoPath());
            return;
        }
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                finishPostVideo();
            }
        });
    }

    @Override
    public void onGenFilterVideoRecordError(final int errorCode,final String errorMsg) {
        if(!TextUtils.isEmpty(mVideoPostManagerData.getVideoPath())){
            saveToDCIM(mVideoPostManagerData.getVideoPath());
            return;
        }
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                finishPostVideo();
            }
        });
    }

    @Override
    public void onGenFilterVideoAbort() {
    }

    @Override
    public void onGenFilterVideoProgress(final int percent) {
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                notifyPostProgress(percent);
            }
        });
    }

    private void saveToDCIM(String path) {
        if(TextUtils.isEmpty(path)){
            return;
        }
        String pageTab = "";
        String pagePreTab = "";
        int type = -1;
        // When the page info is missing, the storage task gets empty tab strings and type -1.
        if(mVideoPostManagerData != null && mVideoPostManagerData.getPageInfo() != null){
            pageTab = mVideoPostManagerData.getPageInfo().pageTab;
            pagePreTab = mVideoPostManagerData.getPageInfo().pagePreTab;
            type = mVideoPostManagerData.getUploadVideoType();
        }
        VideoLocalStorageTask task =
                new VideoLocalStorageTask(pageTab, pagePreTab, type);
        task.execute(path);
        // Finishing is called as soon as execute returns, so success does not depend on the
        // outcome of the storage task.
        finishPostVideo();
    }

    private void finishPostVideo(){
        // Progress is set to 100 before success is delivered.
        notifyPostProgress(100);
        if(mOnPostSuccessListener != null){
            mOnPostSuccessListener.onSuccess(null);
        }
    }
}
