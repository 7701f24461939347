/*
 * Keeps a follow video, played through a PlayerDataSource and drawn by a FollowVideoRenderer, in
 * step with the recording status. initFollowVideoRenderer creates the renderer and player,
 * registers both the renderer and this presenter as player views, and seeks to the recorded
 * position; player callbacks then enable and start playback. onStatusChanged and the resume/pause
 * lifecycle pause, seek or start the player using the shared fields mStatus, mLastPauseTime and
 * mCurrentRecordedDuration. initialize must run before initFollowVideoRenderer, and that before
 * setEnable, since each dereferences what the earlier one sets.
 */
package com.baidu.ugc.record.presenter;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;

import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.editvideo.record.source.IDataSourceView;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.editvideo.record.source.PlayerDataSource;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.exoplayer.QMExoWrapperMediaPlayer;
import com.baidu.ugc.record.BothScreenFollowRenderer;
import com.baidu.ugc.record.FollowVideoRenderer;
import com.baidu.ugc.record.OnRecordingStatusChangeObserver;
import com.baidu.ugc.record.contract.FollowRecordContract;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.StringUtils;

import javax.microedition.khronos.opengles.GL10;

public class FollowRecordPresenter implements IDataSourceView.IPlayerDataSourceView, FollowVideoRenderer.OnSurfaceCreateListener, OnRecordingStatusChangeObserver, FollowRecordContract.Presenter {

    private FollowRecordContract.View mView;

    private IMediaDataSource.IPlayerDataSource mPlayerDataSource;

    /**
     * Player position taken at each pause; statuses 4 and 6 compare against it to skip needless
     * seeks.
     */
    private long mLastPauseTime;

    /**
     * Last status received; status 1 is the only one in which play() starts playback and recovery
     * plays instead of parking.
     */
    private int mStatus;

    private float mSpeed = 1.0f;

    /**
     * Follow box in pixels, reset to dimension-resource defaults by each initFollowVideoRenderer
     * call; afterwards only X and Y change.
     */
    private int mFollowRecordLocationX, mFollowRecordLocationY, mFollowRecordWidth, mFollowRecordHeight;

    private FollowVideoRenderer mFollowVideoRenderer;

    /**
     * True until resume; while set, status 1 does not start playback.
     */
    private boolean isPause = true;

    private long mCurrentRecordedDuration;

    /**
     * Holds a surface that arrived before the player existed, handed over when the player is
     * created.
     */
    private SurfaceTexture mSurfaceTexture;

    /**
     * When set, play() never starts playback and recovery rewinds to 0 and pauses.
     */
    private boolean isInStepVideo;



    @Override
    public void initialize(@NonNull FollowRecordContract.View view) {
        mView = view;
    }

    @Override
    public void resume() {
        isPause = false;
        // Re-syncs the player position before the player itself resumes.
        recovery();
        if (mPlayerDataSource != null) {
            mPlayerDataSource.onResume();
        }
        if (mFollowVideoRenderer != null) {
            mFollowVideoRenderer.onResume();
        }
    }

    @Override
    public void pause() {
        isPause = true;
        if (mPlayerDataSource != null) {
            mPlayerDataSource.onPause();
            mLastPauseTime = mPlayerDataSource.getCurrentPosition();
        }
        if (mFollowVideoRenderer != null) {
            mFollowVideoRenderer.onPause();
        }
    }

    @Override
    public void destroy() {
        if (mPlayerDataSource != null) {
            mPlayerDataSource.onDestroy();
        }
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    @Override
    public void onStatusChanged(int status, Condition condition) {
        mStatus = status;
        // condition must be non-null; its duration is stored on every status for later use by
        // recovery.
        mCurrentRecordedDuration = condition.videoRecordDuration;
        switch (status) {
            case 1:
                if (isPause) {
                    return;
                }
                play();
                break;
            case 2:
            case 3:
                if (mPlayerDataSource != null) {
                    mPlayerDataSource.pause();
                    mLastPauseTime = mPlayerDataSource.getCurrentPosition();
                }
                break;
            case 4:
            case 6:
                if (mPlayerDataSource != null) {
                    mPlayerDataSource.setSpeed(mSpeed);
                    // Seeks only when the position is more than 200 away from both the last pause
                    // point and the recorded duration. For example, with pause 5000 and recorded
                    // 5000, position 5100 is left alone and position 5300 seeks back to 5000.
                    if (Math.abs(mPlayerDataSource.getCurrentPosition() - mLastPauseTime) > 200L && Math.abs(mPlayerDataSource.getCurrentPosition() - condition.videoRecordDuration) > 200L) {
                        mPlayerDataSource.seekToForce(condition.videoRecordDuration);
                    }
                }
                break;
            case 7:
                if (mPlayerDataSource != null) {
                    mPlayerDataSource.start();
                }
                break;
            case 10:
                if (mPlayerDataSource != null) {
                    mPlayerDataSource.pause();
                    mLastPauseTime = mPlayerDataSource.getCurrentPosition();
                }
                break;
            case 11:
                if (mPlayerDataSource != null) {
                    // Seeks before pausing so the stored pause position is the recorded duration.
                    mPlayerDataSource.seekToForce(condition.videoRecordDuration);
                    mPlayerDataSource.pause();
                    mLastPauseTime = mPlayerDataSource.getCurrentPosition();
                }
                break;
            default:
                break;
        }
    }

    private void play() {
        // Does nothing while the renderer is disabled, which lasts from creation until info code
        // 3.
        if (mFollowVideoRenderer != null && !mFollowVideoRenderer.isEnable()) {
            return;
        }
        if (mStatus == 1
                && !isInStepVideo
                && mPlayerDataSource != null
                && mPlayerDataSource.isInPlaybackState()) {
            // A speed other than 1.0 is reset and the call returns without starting. Otherwise
            // playback restarts from 0, and since onCompletion calls back here, the video loops
            // while status 1 lasts.
            if (!mPlayerDataSource.isSameSpeed(1.0f)) {
                mPlayerDataSource.setSpeed(1.0f);
            } else {
                mPlayerDataSource.seekTo(0);
                mPlayerDataSource.start();
            }
        }
    }

    @Override
    public IMediaRenderer initFollowVideoRenderer(String filePath, boolean isInStepVideo, long currentDuration, String followType) {
        // An empty path yields null and leaves the renderer and player untouched.
        if (StringUtils.isNull(filePath)) {
            return null;
        }
        this.isInStepVideo = isInStepVideo;
        mFollowRecordLocationX = ResourceReader.getDimensionPixelOffset(R.dimen.ds40);
        mFollowRecordLocationY = ResourceReader.getDimensionPixelSize(R.dimen.ds124);
        mFollowRecordWidth = ResourceReader.getDimensionPixelSize(R.dimen.ds240);
        mFollowRecordHeight = ResourceReader.getDimensionPixelSize(R.dimen.ds426);
        // Follow types for which VideoFollowData.isBigSmallFollowType is true get
        // FollowVideoRenderer, the rest BothScreenFollowRenderer; both get the file's rotation.
        if (VideoFollowData.isBigSmallFollowType(followType)) {
            mFollowVideoRenderer = new FollowVideoRenderer(MediaInfoUtil.getVideoRotation(filePath), this);
        } else {
            mFollowVideoRenderer = new BothScreenFollowRenderer(MediaInfoUtil.getVideoRotation(filePath), this);
        }
        // Starts disabled and paused; onInfo with code 3 enables it.
        setEnable(false);
        // The player is created once and reused by later calls.
        if (mPlayerDataSource == null) {
            mPlayerDataSource = new PlayerDataSource(new QMExoWrapperMediaPlayer());
            if (mSurfaceTexture != null) {
                mPlayerDataSource.onSurfaceTextureCreate(mSurfaceTexture);
            }
        }
        mPlayerDataSource.addIPlayerDataSourceView(mFollowVideoRenderer);
        mPlayerDataSource.addIPlayerDataSourceView(this);
        mPlayerDataSource.setVideoPath(filePath);
        mFollowVideoRenderer.setVideoLocation(mFollowRecordLocationX, mFollowRecordLocationY, mFollowRecordWidth, mFollowRecordHeight);
        // With recorded progress, playback resumes at currentDuration; with none, it seeks to 100.
        if (!mView.getProgressPresenter().isProgressListEmpty()) {
            mPlayerDataSource.seekToForce(currentDuration);
            mLastPauseTime = mPlayerDataSource.getCurrentPosition();
        } else {
            mPlayerDataSource.seekToForce(100L);
            mLastPauseTime = mPlayerDataSource.getCurrentPosition();
        }
        return mFollowVideoRenderer;
    }

    @Override
    public void setVideoSticker(boolean followStickerGroup) {
    }

    @Override
    public void setEnable(boolean enable) {
        // Dereferences the renderer, so initFollowVideoRenderer must have run.
        mFollowVideoRenderer.setEnable(enable);
        if (!enable) {
            if (mPlayerDataSource != null) {
                mPlayerDataSource.pause();
                mLastPauseTime = mPlayerDataSource.getCurrentPosition();
            }
        } else {
            play();
        }
    }

    @Override
    public void onLocationChanged(int locationX, int locationY) {
        // Ignored until a renderer exists; width and height keep their current values.
        if (mFollowVideoRenderer != null) {
            mFollowRecordLocationX = locationX;
            mFollowRecordLocationY = locationY;
            mFollowVideoRenderer.setVideoLocation(mFollowRecordLocationX, mFollowRecordLocationY, mFollowRecordWidth, mFollowRecordHeight);
        }
    }

    @Override
    public int getLocationX() {
        return mFollowRecordLocationX;
    }

    @Override
    public int getLocationY() {
        return mFollowRecordLocationY;
    }

    @Override
    public int getLocationWidth() {
        return mFollowRecordWidth;
    }

    @Override
    public int getLocationHeight() {
        return mFollowRecordHeight;
    }

    @Override
    public void onPrepared(IPlayer mp) {
        play();
    }

    @Override
    public void onCompletion(IPlayer mp) {
        play();
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {

    }

    @Override
    public void onError(IPlayer mp, int what, int extra, Exception e) {

    }

    /**
     * 播放中的信息
     */
    @Override
    public void onInfo(IPlayer mp, int what, int extra) {
        if (what == 3) {
            // The reminder flag is stored before showing, so the 2000-duration toast appears at
            // most once while that preference holds and never when the text is empty.
            setEnable(true);
            String attention = PreferenceUtils.getString("follow_record_audio_desc");
            boolean haveRemind = PreferenceUtils.getBoolean("follow_record_audio_have_remind", false);
            if (!TextUtils.isEmpty(attention) && !haveRemind) {
                PreferenceUtils.putBoolean("follow_record_audio_have_remind", true);
                MToast.showToastMessage(attention, 2000, Gravity.CENTER);
            }
        }
    }

    @Override
    public void onPlayStateListener(IPlayer mp, int playState) {

    }

    @Override
    public void onSurfaceCreate(SurfaceTexture surfaceTexture) {
        // The surface may arrive before or after the player; the else branch caches it for
        // initFollowVideoRenderer.
        if (mPlayerDataSource != null) {
            mPlayerDataSource.onSurfaceTextureCreate(surfaceTexture);
        } else {
            mSurfaceTexture = surfaceTexture;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Offsets the follow video by half the size difference between the GL surface and the
        // preview container on each axis, 0 when a size is 0 or the container is null. For
        // example, surface 1080x1920 and container 1080x1800 give offset (0, 60).
        int deltaW = 0, deltaH = 0;
        if (width != 0 && mView.getPreViewContainer() != null
                && mView.getPreViewContainer().getWidth() != 0) {
            deltaW = Math.abs(width - mView.getPreViewContainer().getWidth());
        }
        if (height != 0 && mView.getPreViewContainer() != null
                && mView.getPreViewContainer().getHeight() != 0) {
            deltaH = Math.abs(height - mView.getPreViewContainer().getHeight());
        }
        if (mFollowVideoRenderer != null) {
            mFollowVideoRenderer.setOffset(deltaW / 2, deltaH / 2);
        }
    }

    private void recovery() {
        // Outside status 1 the player is parked, paused, at the recorded duration; in status 1 a
        // step video is rewound to 0 and paused, otherwise play() restarts it.
        if (mStatus != 1) {
            if (mPlayerDataSource != null) {
                mPlayerDataSource.seekToForce(mCurrentRecordedDuration);
                mPlayerDataSource.pause();
                mLastPauseTime = mPlayerDataSource.getCurrentPosition();
            }
        } else {
            if (isInStepVideo) {
                if (mPlayerDataSource != null) {
                    mPlayerDataSource.seekTo(0);
                    mPlayerDataSource.pause();
                    mLastPauseTime = 0;
                }
            } else {
                play();
            }
        }
    }
}
