/*
 * Contracts for the sources an edit preview plays: a clip player or a photo movie. Both share
 * lifecycle and surface setup, and listener interfaces report frame end, seeks and transition
 * timing.
 */
package com.baidu.ugc.editvideo.record.source;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.player.VideoPlayData;
import com.baidu.ugc.editvideo.record.IMediaLifeCycle;
import com.baidu.ugc.editvideo.record.source.IDataSourceView.IPlayerDataSourceView;

import java.util.ArrayList;
import java.util.List;

/** Where the frames of an edit preview come from: a video player, or a photo movie. */
public interface IMediaDataSource extends IMediaLifeCycle {

    void onSurfaceHolderCreate(SurfaceHolder holder);

    /** The texture the source's frames go to. */
    void onSurfaceTextureCreate(SurfaceTexture surfaceTexture);

    void onRelease();

    /**
     * Uses the same unit as getCurrentPosition; the renderers subtract positions from it to mirror
     * effects.
     */
    long getDuration();

    /** Clips played one after another through one player. */
    interface IPlayerDataSource extends IMediaDataSource {
        void addIPlayerDataSourceView(IPlayerDataSourceView view);

        void setVideoPath(String path);

        String getVideoPath();

        void setVideoPathList(List<VideoPlayData> list);

        List<VideoPlayData> getVideoPathList();

        void start();

        void pause();

        /**
         * A plain seek; seekToForce also works before the player is prepared.
         */
        void seekTo(long position);

        /** Seeks even while not prepared yet: the seek is kept and done once it is. */
        void seekToForce(long position);

        /**
         * Read by the renderers on every frame to pick the effects that cover the current time.
         */
        long getCurrentPosition();

        boolean isPlaying();

        /**
         * FilterEffectRenderer refuses to start recording an effect once this is true.
         */
        boolean isEnd();

        boolean isInPlaybackState();

        void setSpeed(float speed);

        boolean isSameSpeed(float speed);

        void setVolume(float left, float right);
    }

    /** A photo movie: each picture shown for a while, with transitions. */
    interface IMultiMediaDataSource extends IMediaDataSource {
        void setRepeat(boolean repeat);

        void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener listener);

        void setOnMultiMediaFrameEndListener(IMultiMediaFrameEndListener listener);

        void setSeekListener(IMultiMediaSeekListener seekListener);

        void setReadAEffectInfoListener(IReadAEffectInfoCallback listener);

        int getCurrentIndex();

        void setMultiMediaData(ArrayList<MultiMediaData> multiMediaData);

        /**
         * Takes the shared 2D rect; updateAll is passed through as given.
         */
        void onInit(FullFrameRect fullScreen2D, boolean updateAll);

        MultiMediaData getMultiMediaDataOnDrawFrame();

        MultiMediaData getNextMultiMediaData();

        ArrayList<MultiMediaData> getMultiMediaData();

        /**
         * progress is a fraction of the movie rather than a time, unlike seekTo.
         */
        void seek(float progress);

        void restart(float singleMediaTime);
    }

    interface IMultiMediaFrameEndListener {
        void onFrameEnd();
    }

    interface IMultiMediaSeekListener {
        /**
         * Reports the picture index and the time within it that a seek landed on.
         */
        void onSeeking(int index, long seekTime);
    }

    /** The theme's transitions: when the first ends, and whether a time of a picture is in one. */
    interface IReadAEffectInfoCallback {
        /**
         * Read with isInTranTime to tell whether a picture's own time falls in a transition.
         */
        float getFirstTranTime();

        boolean isInTranTime(int index, float singleTime);
    }
}
