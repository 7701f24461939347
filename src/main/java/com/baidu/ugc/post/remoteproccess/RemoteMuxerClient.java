/*
 * Bridges muxing that runs in the host. startMuxer hands the draft and this client to
 * PluginListenerManager, and the host reports back through the inner listener. The inner listener
 * forwards to the outer one set by the caller, turning failure text into a reportable
 * ErrorLogInfo. Events that arrive while no outer listener is set are dropped.
 */
package com.baidu.ugc.post.remoteproccess;

import com.baidu.ugc.PluginListenerManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.log.ErrorLogInfo;

/**
 * Has the host join a draft's video, music and effects (PluginListenerManager, host call 105)
 * and passes the host's reports (PluginInvoker.updateMuxVideoStatus) on to its listener.
 */
public class RemoteMuxerClient {
    public interface OnOuterRemoteMuxerListener {
        void onMuxerStart();

        void onMuxerProgress(int progress);

        void onMuxerSuccess(String path);

        void onMuxerFail(ErrorLogInfo errorLogInfo);

        void onMuxerAbort();
    }

    /** What the host reports. */
    public interface InnerMuxerListener {
        void onMuxerProgress(int progress);

        void onMuxerSuccess(String path);

        void onMuxerFail(String errorInfo);

        void onMuxerAbort();
    }

    /**
     * May be replaced or left null at any time; every forward checks it at the moment of the call.
     */
    private OnOuterRemoteMuxerListener mOuterListener;

    private final InnerMuxerListener mInnerListener = new InnerMuxerListener() {
        @Override
        public void onMuxerProgress(int progress) {
            if (mOuterListener != null) {
                mOuterListener.onMuxerProgress(progress);
            }
        }

        @Override
        public void onMuxerSuccess(String path) {
            if (mOuterListener != null) {
                mOuterListener.onMuxerSuccess(path);
            }
        }

        @Override
        public void onMuxerFail(String errorInfo) {
            // Wraps the host's text in an ErrorLogInfo of type 24 named error_mixtrue, flagged for
            // reporting; nothing is built when no one listens.
            if (mOuterListener != null) {
                ErrorLogInfo info = new ErrorLogInfo();
                info.type = 24;
                info.doReport = true;
                info.name = "error_mixtrue";
                info.msg = errorInfo;
                mOuterListener.onMuxerFail(info);
            }
        }

        @Override
        public void onMuxerAbort() {
            if (mOuterListener != null) {
                mOuterListener.onMuxerAbort();
            }
        }
    };

    public void setOnOuterRemoteMuxerListener(OnOuterRemoteMuxerListener listener) {
        mOuterListener = listener;
    }

    public InnerMuxerListener getInnerMuxerListener() {
        return mInnerListener;
    }

    /** Asks the host to join the data; a host that can't take it fails the muxing at once. */
    public void startMuxer(VideoMuxerData muxerData) {
        // onMuxerStart fires before the host is asked, so a refused request yields a start
        // followed at once by a fail.
        if (mOuterListener != null) {
            mOuterListener.onMuxerStart();
        }
        if (!PluginListenerManager.startMuxer(muxerData, ArSettings.getArBrandType(), this)) {
            mInnerListener.onMuxerFail("host muxer not reached");
        }
    }

    /**
     * Reports abort to the outer listener right after asking the host, without waiting for the
     * host's own report and whether or not muxing was running.
     */
    public void abortMuxer() {
        PluginListenerManager.abortMuxer();
        mInnerListener.onMuxerAbort();
    }
}
