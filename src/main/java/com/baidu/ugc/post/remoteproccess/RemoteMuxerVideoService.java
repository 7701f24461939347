/*
 * Runs video muxing inside a bound service so that another process can drive it over AIDL. onBind
 * reads the ar_type extra, builds a RemoteMuxerVideo in AR or normal mode with this service as its
 * listener, and returns a RemoteMuxerBinder. Clients start or abort muxing and register a
 * RemoteMuxerListener through that binder. Each muxer callback is forwarded to that listener if
 * one is set, with RemoteException caught and printed. The static instance is set on bind and
 * cleared on destroy, so a listener registered after muxing starts misses the earlier callbacks.
 */
package com.baidu.ugc.post.remoteproccess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.util.Log;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.VideoMuxer;
import com.baidu.ugc.ui.manager.UgcFileManager;

/**
 * 视频合成后台服务
 */

public class RemoteMuxerVideoService extends Service implements VideoMuxer.OnMuxerListener {

    /**
     * Intent extra key for the muxing mode: only the value 1 selects AR muxing, and any other
     * value, or a missing extra (read as -1), selects normal muxing.
     */
    public static final String AR_TYPE = "ar_type";

    private static final String TAG = "RemoteMuxerVideoService";

    //后台服务单例
    private static RemoteMuxerVideoService mMuxerVideoService;
    //远程合成视频
    private RemoteMuxerVideo mRemoteMuxerVideo;
    //远程服务binder
    private RemoteMuxerBinder mRemoteMuxerBinder;
    //合成监听
    private RemoteMuxerListener mRemoteMuxerListener;

    /**
     * Returns null before the first bind and after onDestroy, so callers must check the result.
     */
    public static RemoteMuxerVideoService get() {
        return mMuxerVideoService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // For example, an extra of 1 gives arVideo true, while an intent without the extra gives
        // -1 and so false.
        int type = intent.getIntExtra(AR_TYPE, -1);
        boolean arVideo = type == 1 ? true : false;

        // Every bind creates a new muxer and a new binder, replacing the ones the fields held
        // before.
        mRemoteMuxerVideo = new RemoteMuxerVideo();
        mRemoteMuxerVideo.setOnMuxerListener(this);
        mRemoteMuxerVideo.onBind(this, arVideo);

        mRemoteMuxerBinder = new RemoteMuxerBinder();
        // The static instance is assigned only here, so get() stays null while the service is
        // created but not yet bound.
        mMuxerVideoService = this;

        return mRemoteMuxerBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps get() from handing out a destroyed service.
        mMuxerVideoService = null;
    }

    @Override
    public void onMuxerProgress(int progress) {
        if (UgcSdk.DEBUG) {
            Log.d(TAG, "REMOTE PROCCESS progress" + progress);
        }
        if (mRemoteMuxerListener != null) {
            try {
                mRemoteMuxerListener.onMuxerProgress(progress);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMuxerEnd(String localPath) {
        if (mRemoteMuxerListener != null) {
            try {
                mRemoteMuxerListener.onMuxerSuccess(localPath);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A failed mux clears the draft file path before the remote listener is told, so the draft
     * path is reset even when no listener is registered.
     */
    @Override
    public void onMuxerFail(String errorType) {
        UgcFileManager.setDraftFilePath(null);
        if (mRemoteMuxerListener != null) {
            try {
                mRemoteMuxerListener.onMuxerFail(errorType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMuxerStart() {
        if (mRemoteMuxerListener != null) {
            try {
                mRemoteMuxerListener.onMuxerStart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMuxerAbord() {
        if (UgcSdk.DEBUG) {
            Log.d(TAG, "REMOTE PROCCESS onMuxerAbord ");
        }
        if (mRemoteMuxerListener != null) {
            try {
                // The local callback name onMuxerAbord maps to the remote listener's onMuxerAbort.
                mRemoteMuxerListener.onMuxerAbort();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Music-end events are not forwarded, so remote clients never see them.
     */
    @Override
    public void onMuxerMusicEnd() {
        //do nothing

    }

    /**
     * The AIDL stub handed to clients; incoming remote calls run on binder threads and reach the
     * service's fields directly.
     */
    class RemoteMuxerBinder extends RemoteMuxerVideoAidlInterface.Stub {
        @Override
        public void startMuxer(String draftInfo) throws RemoteException {
            // mRemoteMuxerVideo is always set here, because clients only get this binder from
            // onBind after the muxer is created.
            mRemoteMuxerVideo.startMuxer(draftInfo);
        }

        @Override
        public void setOnMuxerListner(RemoteMuxerListener listener) throws RemoteException {
            // Passing null stops forwarding, since every callback checks this field first.
            mRemoteMuxerListener = listener;
        }


        @Override
        public void abortMuxer() throws RemoteException {
            mRemoteMuxerVideo.interruptProcess();
        }
    }

}
