/*
 * Applies time effects to a player data source: replaying a one-second segment, reversed playback,
 * or no effect. The constructor registers this object as a view of the source and starts reversing
 * the clips in the background, and the completion callbacks set mReverseDone and mReverseFailed.
 * onChooseTimeEffect pauses the source and switches effects. A change of direction swaps the
 * source's path list and leaves the seek and start to onPrepared through mSeekPos and
 * mPreparedThenStart. While reversed files are not ready, a task posted to SafeHandler polls every
 * 100 ms. onDrawFrame acts as a per-frame clock that seeks back to the segment start for the
 * repeat effect.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.core.R;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.listener.OnEffectErrorListener;
import com.baidu.ugc.editvideo.listener.OnTimeEffectListener;
import com.baidu.ugc.editvideo.listener.OnTimeReverseListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.magicmusic.videoreverse.VideoReverseManager;
import com.baidu.ugc.editvideo.magicmusic.videoreverse.VideoReverseManagerNew;
import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.player.VideoPlayData;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.source.IDataSourceView;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.utils.BdFileHelper;
import com.baidu.ugc.utils.BdLog;
import com.baidu.ugc.utils.ListUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.SafeHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * 视频时间特效(重复，倒放)
 */
public class TimeEffectRenderer implements OnTimeEffectListener, IMediaRenderer,
        IDataSourceView.IPlayerDataSourceView {


    /**
     * directionChanged is true only when the source's path list was swapped between forward and
     * reversed order. The NO and TIME_REPEAT branches pass true only when they leave a reversed
     * state.
     */
    public interface OnChooseTimeEffectListener {
        void onChooseTimeEffect(BaseEffect timeBaseEffect, boolean directionChanged);
    }

    /**
     * onReverse fires when reverse is chosen while the reversed files are not ready or have
     * failed. onReverseDone fires when the polling task stops waiting.
     */
    public interface OnReverseChangeListener {
        void onReverse();
        void onReverseDone();
    }

    /**
     * Number of extra replays of the repeat segment in one pass. It is public, static and mutable,
     * so a change applies to every instance.
     */
    public static int MAX_REPEAT_COUNT = 2;

    private BaseEffect mTimeEffect;
    /**
     * The most recently chosen or set effect, reported with errors from onDrawFrame. It is kept
     * even when choosing NO sets mTimeEffect to null.
     */
    private BaseEffect mRecordErrorBaseEffect;
    private IMediaDataSource.IPlayerDataSource mDataSource;
    /**
     * Counts replays in the current pass. It is reset to 0 once playback passes endTime and after
     * each effect choice that reaches the end of onChooseTimeEffect.
     */
    private int mRepeatCount;
    /**
     * This flag and mSeekPos form a pending seek-then-start. Swapping the path list reloads the
     * source, so the seek and start wait for onPrepared, which uses them once.
     */
    private boolean mPreparedThenStart;
    private int mSeekPos;
    private OnChooseTimeEffectListener mEffectListener;
    private boolean mDestroyed;
    private OnTimeReverseListener mTimeReverseListener;
    private OnReverseChangeListener mOnReverseChangeListener;
    private boolean mIsWaittingReverse;//当前是否正在等待倒放完成
    private boolean mReverseDone = false;// 倒放耗时操作是否完成
    private boolean mReverseFailed = false;// 倒放耗时操作是否失败（倒放功能正不正常）
    private OnEffectErrorListener mEffectErrorListener;


    /**
     * Registering as a view is what routes onPrepared here. Pre-reversal runs with showTips false.
     * A single path is wrapped in one VideoPlayData spanning 0 to its duration; otherwise the path
     * list is used. If neither exists, no reversal starts and mReverseDone stays false.
     */
    public TimeEffectRenderer(IMediaDataSource.IPlayerDataSource dataSource) {
        mDataSource = dataSource;
        mDataSource.addIPlayerDataSourceView(this);
        if (!TextUtils.isEmpty(mDataSource.getVideoPath())) {
            List<VideoPlayData> list = new ArrayList<>();
            list.add(new VideoPlayData(mDataSource.getVideoPath(), 0, MediaInfoUtil.getVideoDuration(mDataSource.getVideoPath()), true));
            reverseVideoNew(list, false);
        } else if(!ListUtils.isEmpty(mDataSource.getVideoPathList())) {
            reverseVideoNew(mDataSource.getVideoPathList(), false);
        }
    }

    public void setEffectErrorListener(OnEffectErrorListener effectErrorListener) {
        mEffectErrorListener = effectErrorListener;
    }

    public void setTimeReverseListener(OnTimeReverseListener timeReverseListener) {
        mTimeReverseListener = timeReverseListener;
    }

    public void setOnReverseChangeListener(OnReverseChangeListener onReverseChangeListener) {
        mOnReverseChangeListener = onReverseChangeListener;
    }

    public void setEffectListener(OnChooseTimeEffectListener effectListener) {
        mEffectListener = effectListener;
    }

    public boolean isReversing() {
        return mIsWaittingReverse;
    }

    public BaseEffect getTimeEffect() {
        return mTimeEffect;
    }

    /**
     * Only stores the effect for drawing and error reports; the playback position and path list
     * are left unchanged.
     */
    public void setTimeEffect(BaseEffect effect) {
        mTimeEffect = effect;
        mRecordErrorBaseEffect = effect;
    }

    public void setRepeatCount(int repeatCount) {
        mRepeatCount = repeatCount;
    }

    public int getRepeatCount() {
        return mRepeatCount;
    }

    @Override
    public void setTextureMode(int mode) {

    }

    @Override
    public void onGLLocation(GLViewPortLocation glViewPortLocation) {

    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
    }

    @Override
    public void onSurfaceCreate(FullFrameRect effectFullScreenRect, FullFrameRect overlayFullFrameRect) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {

    }

    /**
     * Only TIME_REPEAT needs per-frame work; a reverse effect is carried by the swapped path list
     * itself.
     */
    @Override
    public void onDrawFrame(int textureId, float[] matrix) {
        try {
            int pos = (int) mDataSource.getCurrentPosition();
            BaseEffect effect = getTimeEffect();
            if (effect != null) {
                switch (effect.effectType) {
                    case TIME_REPEAT:
                        // Example with startTime 3000 and endTime 4000: a frame at 3950 is within
                        // 100 ms and not past the end, so the count goes from 0 to 1 and playback
                        // seeks to 3000. The next pass raises it to 2. On the third pass 2 is not
                        // below 2, so the segment plays through, and a frame past 4000 resets the
                        // count. The segment therefore plays three times in all.
                        if (Math.abs(effect.endTime - pos) < 100 && effect.endTime >= pos && mRepeatCount < MAX_REPEAT_COUNT) {
                            mRepeatCount++;
                            mDataSource.seekTo(effect.startTime);
                            if (!mDataSource.isPlaying()) {
                                mDataSource.start();
                            }
                        } else if (effect.endTime < pos) {
                            mRepeatCount = 0;
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Exceptions are caught here so a failing source does not escape the frame callback.
            // Instead they reach the error listener with the last chosen effect.
            BdLog.e(e);
            if (mEffectErrorListener != null) {
                mEffectErrorListener.onEffectError(e, mRecordErrorBaseEffect);
            }
        }
    }

    @Override
    public void setScaleAndTranslate(float v, float v1, float v2, float v3) {

    }

    @Override
    public void onChooseTimeEffect(final BaseEffect effect) {
        if (effect == null || mDataSource == null) {
            return;
        }

        mRecordErrorBaseEffect = effect;
        BaseEffect prevEffect = getTimeEffect();
        // Pausing first lets each branch restart from a position it sets itself.
        mDataSource.pause();
        switch (effect.effectType) {
            case NO:
                mIsWaittingReverse = false;
                mTimeEffect = null;
                // Leaving reverse re-reverses the list with flag false to restore forward order,
                // and the start at 0 is deferred to onPrepared. Otherwise the source is already
                // forward, so it simply restarts at 0.
                boolean reverse = prevEffect != null && prevEffect.effectType == EffectType.TIME_REVERSE;
                if (reverse) {
                    mSeekPos = 0;
                    mPreparedThenStart = true;
                    ArrayList<VideoPlayData> newList = VideoPlayData.reversePlayDataList(mDataSource.getVideoPathList(), false);
                    mDataSource.setVideoPathList(newList);
                } else {
                    mDataSource.seekTo(0L);
                    mDataSource.start();
                }
                if (mEffectListener != null) {
                    mEffectListener.onChooseTimeEffect(effect, reverse);
                }
                break;
            case TIME_REPEAT:
                mIsWaittingReverse = false;
                // The current position is measured in the media that is playing now, which may be
                // the reversed timeline.
                int pos = (int) mDataSource.getCurrentPosition();
                reverse = prevEffect != null && prevEffect.effectType == EffectType.TIME_REVERSE;
                int startTime = pos;
                if (reverse) {
                    //倒放时将播放位置换算为正向时间
                    startTime = (int) (mDataSource.getDuration() - pos);
                    if (Math.abs(startTime - mDataSource.getDuration()) < 1100L) {
                        startTime = (int) mDataSource.getDuration() - 1100;
                    }
                    effect.startTime = startTime;
                    effect.endTime = Math.min(startTime + 1000, (int) mDataSource.getDuration());
                    mTimeEffect = effect;
                    mSeekPos = startTime;
                    mPreparedThenStart = true;
                    ArrayList<VideoPlayData> newList = VideoPlayData.reversePlayDataList(mDataSource.getVideoPathList(), false);
                    mDataSource.setVideoPathList(newList);
                } else {
                    // Same clamp going forward: a position of 9500 with duration 10000 becomes
                    // 8900 to 9900, so a full 1000 ms segment fits before the end.
                    if (Math.abs(startTime - (int) mDataSource.getDuration()) < 1100) {
                        startTime = (int) mDataSource.getDuration() - 1100;
                    }
                    effect.startTime = startTime;
                    effect.endTime = Math.min(startTime + 1000, (int) mDataSource.getDuration());
                    mTimeEffect = effect;
                    mDataSource.seekTo(startTime);
                    mDataSource.start();
                }
                if (mEffectListener != null) {
                    mEffectListener.onChooseTimeEffect(effect, reverse);
                }
                break;
            case TIME_REVERSE:
                // Already reversed: replay from the start without reloading the list.
                if (prevEffect != null && prevEffect.effectType == EffectType.TIME_REVERSE) {
                    //已经是倒放，从头重新播放
                    mDataSource.pause();
                    mDataSource.seekTo(0L);
                    mDataSource.start();
                    break;
                }
                // A poll is already running for an earlier reverse request, so a second one is not
                // started.
                if (mIsWaittingReverse) {
                    return;
                }
                mIsWaittingReverse = true;

                // When a previous attempt failed, reversal restarts with showTips true, so storage
                // errors show a toast and the MediaCodec fallback may run. reverseVideoNew resets
                // mReverseDone to false unless storage is low. With low storage the old failed
                // state stays, and the poll below shows the failure toast at once.
                if (!mReverseDone || mReverseFailed) {
                    if (mOnReverseChangeListener != null) {
                        mOnReverseChangeListener.onReverse();
                    }
                    if (mReverseFailed) {
                        reverseVideoNew(mDataSource.getVideoPathList(), true);
                    }
                    if (mTimeReverseListener != null) {
                        mTimeReverseListener.onTimeReverseUnfinished();
                    }
                }

                // 轮询等待倒放完成后切换到倒放视频
                Runnable checkReverseTask = new Runnable() {
                    @Override
                    public void run() {
                        if (mDestroyed) {
                            return;
                        }
                        if (!mIsWaittingReverse) {
                            if (mOnReverseChangeListener != null) {
                                mOnReverseChangeListener.onReverseDone();
                            }
                            return;
                        }
                        if (mReverseDone) {
                            mIsWaittingReverse = false;
                            if (mOnReverseChangeListener != null) {
                                mOnReverseChangeListener.onReverseDone();
                            }
                            // On success the effect covers the whole duration, the list is swapped
                            // with flag true, and playback starts at 0 after prepare. On failure
                            // only a toast is shown and mTimeEffect is left unchanged.
                            if (!mReverseFailed) {
                                effect.startTime = 0;
                                effect.endTime = (int) mDataSource.getDuration();
                                mTimeEffect = effect;
                                mSeekPos = 0;
                                mPreparedThenStart = true;
                                ArrayList<VideoPlayData> newList = VideoPlayData.reversePlayDataList(mDataSource.getVideoPathList(), true);
                                mDataSource.setVideoPathList(newList);
                                boolean reverse = !(prevEffect != null && prevEffect.effectType == EffectType.TIME_REVERSE);
                                if (mEffectListener != null) {
                                    mEffectListener.onChooseTimeEffect(effect, reverse);
                                }
                            } else {
                                MToast.showToastMessage(R.string.effect_reverse_fail, 3000);
                            }
                        } else {
                            SafeHandler.getInst().postDelayed(this, 100L);
                        }
                    }
                };
                SafeHandler.getInst().post(checkReverseTask);
                break;
        }
        // The return inside the reverse branch skips this reset, but a repeated reverse choice
        // breaks out and reaches it.
        mRepeatCount = 0;
    }

    private void reverseVideoNew(List<VideoPlayData> videoPathList, final boolean showTips) {
        // With free space below the SDK minimum, only the listener is told, with a message that
        // tells a tap from a pre-reversal. The done and failed flags keep their previous values.
        if (BdFileHelper.getAvailableSize() < MediaProcessorSdk.getInstance().getMiniRecordSdCardSize()) {
            if (showTips) {
                MToast.showToastMessage(R.string.has_not_enough_sdcard_size, 3000);
            }
            String msg = showTips ? "ffmpeg点击倒放存储空间不足" : "ffmpeg预倒放存储空间不足";
            if (mTimeReverseListener != null) {
                mTimeReverseListener.onTimeReverseError(new Exception(msg));
            }
            return;
        }

        // There is one latch count per clip, and each clip's callback goes to convertResult. With
        // an empty list no callback fires, so mReverseDone stays false after the reset below.
        final CountDownLatch countDownLatch = new CountDownLatch(videoPathList.size());
        final AtomicInteger successCount = new AtomicInteger(0);
        mReverseDone = false;
        mReverseFailed = false;

        for (VideoPlayData playData : videoPathList) {
            VideoReverseManagerNew.getInstance().reverseVideo(playData.videoPath, new com.baidu.ugc.editvideo.magicmusic.videoreverse.a() {
                @Override
                public void onConvertSuccess() {
                    convertResult(true, countDownLatch, successCount, videoPathList, showTips);
                }

                @Override
                public void onConvertFailed() {
                    convertResult(false, countDownLatch, successCount, videoPathList, showTips);
                }
            });
        }
    }


    /**
     * Only the callback that brings the latch to zero decides the outcome. For example, with 3
     * clips of which 2 succeed, the result is done and failed.
     */
    private void convertResult(boolean success, CountDownLatch countDownLatch, AtomicInteger successCount, List<VideoPlayData> videoPathList, boolean showTips) {
        if (success) {
            successCount.incrementAndGet();
        }
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            if (successCount.get() == videoPathList.size()) {
                mReverseDone = true;
                mReverseFailed = false;
            } else {
                mReverseDone = true;
                mReverseFailed = true;

                // A failed pre-reversal just leaves the flags set. The next reverse choice sees
                // mReverseFailed and retries with showTips true.
                if (!showTips) {  // 预倒放失败，不做处理
                    return;
                }

                // 存储空间足够时改用MediaCodec倒放
                long totalSize = 0;
                for (VideoPlayData data : videoPathList) {
                    totalSize = totalSize + BdFileHelper.getFileSize(data.videoPath);
                }
                // The MediaCodec fallback needs more than 50 times the combined clip size free;
                // for example, 20 MB of clips needs over 1000 MB available.
                if (BdFileHelper.getAvailableSize() > totalSize * 50) {
                    reverseVideo(videoPathList, showTips);
                } else {
                    if (showTips) {
                        // The toast is posted through SafeHandler instead of being shown directly
                        // from this callback.
                        SafeHandler.getInst().post(new Runnable() {
                            @Override
                            public void run() {
                                MToast.showToastMessage(R.string.has_not_enough_sdcard_size, 3000);
                            }
                        });
                    }
                    String msg = showTips ? "MediaCodec点击倒放存储空间不足" : "MediaCodec预倒放存储空间不足";
                    if (mTimeReverseListener != null) {
                        mTimeReverseListener.onTimeReverseError(new Exception(msg));
                    }
                }
            }
        }
    }



    /**
     * Runs one AsyncTask per clip and passes mTimeReverseListener to VideoReverseManager. The
     * tally works like convertResult, but there is no further fallback. A null result counts as a
     * failure.
     */
    private void reverseVideo(final  List<VideoPlayData> playDatas, final boolean showTips) {
        final CountDownLatch countDownLatch = new CountDownLatch(playDatas.size());
        final AtomicInteger successCount = new AtomicInteger(0);
        mReverseDone = false;
        mReverseFailed = false;
        for (final VideoPlayData playData : playDatas) {
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean result = VideoReverseManager
                            .getInstance().reverseVideo(
                                    playData.videoPath, mTimeReverseListener, showTips);
                    return result;
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    super.onPostExecute(result);
                    if (result != null && result) {
                        successCount.incrementAndGet();
                    }
                    countDownLatch.countDown();
                    if (countDownLatch.getCount() == 0) {
                        if (successCount.get() == playDatas.size()) {
                            mReverseDone = true;
                            mReverseFailed = false;
                        } else {
                            mReverseDone = true;
                            mReverseFailed = true;
                        }
                    }
                }
            };
            task.execute();
        }
    }

    @Override
    public void onPlayStateListener(IPlayer player, int state) {

    }

    @Override
    public void onInfo(IPlayer player, int what, int msg) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onCompletion(IPlayer player) {

    }

    @Override
    public void onError(IPlayer player, int framework_err, int impl_err, Exception e) {

    }

    /**
     * Consumes the pending seek set when the path list was swapped, so later prepares of the same
     * source do not jump back to mSeekPos.
     */
    @Override
    public void onPrepared(IPlayer player) {
        if (mPreparedThenStart) {
            mDataSource.seekTo(mSeekPos);
            mDataSource.start();
            mPreparedThenStart = false;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void setEnable(boolean enable) {

    }
}
