/*
 * Draws the video frame with whichever magic effect covers the current playback position, and
 * records new effects from press start and stop events. A recording effect lives in
 * mRecordingEffect and in the effect list at once: onDrawFrame pushes its endTime forward each
 * frame on the GL thread, and onStopMagicEffect or onPause fixes its final end. The frame rects
 * come from the pipeline and are shared with other stages, so any scale or alpha set on them is
 * reset after drawing. Drawing errors go to the error listener rather than up the GL thread.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.opengl.GLES20;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;
import com.baidu.ugc.editvideo.listener.OnEffectErrorListener;
import com.baidu.ugc.editvideo.listener.OnMagicEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.EffectUtil;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the video with its magic effects: each effect covers [startTime, endTime] of the video
 * and changes how the frame is drawn there (black and white, zoom in or out, a "soul" copy that
 * grows and fades). A long press on an effect records one: it starts at the current position and
 * ends where the press ends.
 */
public class FilterEffectRenderer implements IMediaRenderer, OnMagicEffectListener {
    private final IMediaDataSource.IPlayerDataSource mDataSource;
    /**
     * Copy-on-write so onDrawFrame can walk the list while another thread adds a recorded effect;
     * setMagicEffectList swaps in the caller's own list as given.
     */
    private List<BaseEffect> mMagicEffectList = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the press callbacks write it and the GL thread reads it in onDrawFrame.
     */
    private volatile BaseEffect mRecordingEffect;
    private OnMagicEffectListener mEffectListener;
    private OnEffectErrorListener mEffectErrorListener;
    private FullFrameRect mFullScreenEXT;
    private FullFrameRect mFullScreen2D;
    private FullFrameRect mGrayEXT;
    private FullFrameRect mGray2D;
    private GLViewPortLocation mViewPortLocation;
    private int mTextureMode;
    private boolean mEnable = true;

    public FilterEffectRenderer(IMediaDataSource.IPlayerDataSource dataSource) {
        mDataSource = dataSource;
    }

    public List<BaseEffect> getMagicEffectList() {
        return mMagicEffectList;
    }

    public void setMagicEffectList(List<BaseEffect> magicEffectList) {
        // A null list is ignored, so the current effects stay.
        if (magicEffectList != null) {
            mMagicEffectList = magicEffectList;
        }
    }

    public void setEffectListener(OnMagicEffectListener listener) {
        mEffectListener = listener;
    }

    public void setEffectErrorListener(OnEffectErrorListener listener) {
        mEffectErrorListener = listener;
    }

    /** For a reversed video: each effect covers the mirrored part. */
    public void reverseMagicEffects() {
        long duration = mDataSource.getDuration();
        for (BaseEffect effect : mMagicEffectList) {
            // start is saved first because the new endTime needs the old startTime; e.g. duration
            // 10000 with 2000..3000 gives 7000..8000, and ends past the duration clamp to 0.
            int start = effect.startTime;
            effect.startTime = (int) Math.max(0, duration - effect.endTime);
            effect.endTime = (int) Math.max(0, duration - start);
        }
    }

    @Override
    public void onStartMagicEffect(BaseEffect effect) {
        // Once playback has ended, no recording starts.
        if (effect == null || mDataSource.isEnd()) {
            return;
        }
        effect.baseType = 1;
        effect.startTime = (int) mDataSource.getCurrentPosition();
        // The effect starts with zero length; onDrawFrame grows endTime while the press lasts.
        effect.endTime = effect.startTime;
        mRecordingEffect = effect;
        // Added to the list right away so the next frame already draws it.
        mMagicEffectList.add(effect);
        if (mEffectListener != null) {
            mEffectListener.onStartMagicEffect(effect);
        }
    }

    @Override
    public void onStopMagicEffect(EffectType type) {
        // Read and clear, so a second stop leaves the effect untouched; the max keeps endTime from
        // falling before startTime, e.g. after a seek back.
        BaseEffect effect = mRecordingEffect;
        mRecordingEffect = null;
        if (effect != null) {
            effect.endTime = Math.max(effect.startTime, (int) mDataSource.getCurrentPosition());
        }
        if (mEffectListener != null) {
            mEffectListener.onStopMagicEffect(type);
        }
    }

    @Override
    public void onClickEffect(EffectType type) {
        if (mEffectListener != null) {
            mEffectListener.onClickEffect(type);
        }
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreenEXT, FullFrameRect fullScreen2D) {
        mFullScreenEXT = fullScreenEXT;
        mFullScreen2D = fullScreen2D;
        // The black-and-white programs are created on the GL thread here and released in
        // onDestroy.
        mGrayEXT = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT_BW));
        mGray2D = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_BW));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(int textureId, float[] matrix) {
        // Nothing is drawn while disabled or before onSurfaceCreate has given the rects.
        if (!mEnable || mFullScreen2D == null) {
            return;
        }
        if (mViewPortLocation != null) {
            GLES20.glViewport(mViewPortLocation.x, mViewPortLocation.y, mViewPortLocation.width, mViewPortLocation.height);
        }
        boolean oes = mTextureMode == 0;
        FullFrameRect plain = oes ? mFullScreenEXT : mFullScreen2D;
        BaseEffect effect = null;
        try {
            int position = (int) mDataSource.getCurrentPosition();
            BaseEffect recording = mRecordingEffect;
            // The recording effect only grows forward; a frame at an earlier position leaves
            // endTime as it is.
            if (recording != null && position > recording.endTime) {
                recording.endTime = position;
            }
            effect = EffectUtil.getEffectInList(position, mMagicEffectList);
            if (effect == null || effect.effectType == null) {
                plain.drawFrame(textureId, matrix);
                return;
            }
            // E.g. startTime 1000, duration 500, position 1800 gives (800 % 500) / 500 = 0.6, so
            // the effect repeats every 500.
            float progress = cycleProgress(effect, position);
            switch (effect.effectType) {
                case WHITE_BLACK:
                    (oes ? mGrayEXT : mGray2D).drawFrame(textureId, matrix);
                    break;
                case SCALE_BIG:
                    // E.g. startPercentage 0, endPercentage 50, progress 0.6 gives 0.3, so the
                    // frame is drawn at scale 1.3.
                    drawScaled(plain, textureId, matrix, 1f + percentage(effect, progress));
                    break;
                case SCALE_SMALL:
                    drawScaled(plain, textureId, matrix, 1f - percentage(effect, progress));
                    break;
                case SOUL_OUT:
                    // SOUL_OUT draws the full frame, then a scaled copy over it whose alpha falls
                    // from 0.4 to 0 over each cycle; alpha goes back to 1 because the rect is
                    // shared.
                    plain.drawFrame(textureId, matrix);
                    plain.setAlpha(0.4f * (1f - progress));
                    drawScaled(plain, textureId, matrix, 1f + percentage(effect, progress));
                    plain.setAlpha(1f);
                    break;
                default:
                    plain.drawFrame(textureId, matrix);
                    break;
            }
        } catch (Exception e) {
            if (mEffectErrorListener != null) {
                mEffectErrorListener.onEffectError(e, effect);
            }
        }
    }

    /** Where in its cycle (0..1) an effect with a duration is; 1 for one without. */
    private static float cycleProgress(BaseEffect effect, int position) {
        if (effect.duration <= 0) {
            return 1f;
        }
        // The modulo is taken on ints before the division, so progress stays in [0, 1).
        return ((position - effect.startTime) % effect.duration) / (float) effect.duration;
    }

    private static float percentage(BaseEffect effect, float progress) {
        float from = effect.startPercentage / 100f;
        float to = effect.endPercentage / 100f;
        return from + (to - from) * progress;
    }

    private static void drawScaled(FullFrameRect rect, int textureId, float[] matrix, float scale) {
        rect.setScale(scale, scale);
        rect.drawFrame(textureId, matrix);
        // Scale is reset because the same rect draws for the plain path and for other stages.
        rect.setScale(1f, 1f);
    }

    @Override
    public void onGLLocation(GLViewPortLocation glViewPortLocation) {
        mViewPortLocation = glViewPortLocation;
    }

    @Override
    public void setTextureMode(int mode) {
        mTextureMode = mode;
    }

    @Override
    public void setScaleAndTranslate(float scaleX, float scaleY, float translateX, float translateY) {
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Pausing ends a press in progress at the current position, as if the finger had lifted.
        if (mRecordingEffect != null) {
            onStopMagicEffect(mRecordingEffect.effectType);
        }
    }

    @Override
    public void onDestroy() {
        // Both gray rects are created together, so checking one guards both.
        if (mGrayEXT != null) {
            mGrayEXT.release(true);
            mGray2D.release(true);
            mGrayEXT = null;
            mGray2D = null;
        }
    }
}
