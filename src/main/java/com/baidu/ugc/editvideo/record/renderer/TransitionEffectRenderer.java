/*
 * Composites transition effects between two videos: the main video arrives each frame as a texture
 * id and matrix, and a second player decodes into a SurfaceTexture that this renderer owns. On
 * each drawn frame, the second video's frame is first drawn, aspect-scaled, into an offscreen
 * texture. Then both frames are drawn to the current framebuffer in the way chosen by the effect
 * found at the main video's position. Between onStartMagicEffect and onStopMagicEffect an effect
 * is recorded live: every frame extends its end time, and seeking back before its start begins a
 * new copy. onSurfaceCreate needs the second data source already set, and onSurfaceChanged drops
 * the offscreen targets so the next effect frame rebuilds them at the new size.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.baidu.ugc.core.R;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;
import com.baidu.ugc.editvideo.listener.OnMagicEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.EffectUtil;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.source.IDataSourceView;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.utils.BdLog;
import com.baidu.ugc.utils.ResourceReader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

public class TransitionEffectRenderer implements OnMagicEffectListener, IMediaRenderer, IDataSourceView.IPlayerDataSourceView {
    /**
     * The effect being recorded between onStartMagicEffect and onStopMagicEffect, or null when
     * none is. It is volatile so that a write made on one thread is seen by the thread that draws.
     */
    private volatile BaseEffect mTransitionEffect;
    private FullFrameRect mFullScreenEXT;//扩展纹理 画播放器的每一帧,画到fb上
    private FullFrameRect mFullScreenSLIDE;//在fb的基础上,画另外一个播放器纹理 滑动效果
    private FullFrameRect mFullScreen2D;//普通纹理,从fb上绘制到屏幕mSurfaceView上
    private FullFrameRect mFullScreenBlur;//模糊纹理,从fb上绘制到屏幕mSurfaceView上
    private GLViewPortLocation mGLViewPortLocation;
    private IMediaDataSource.IPlayerDataSource mDataSource;
    private IMediaDataSource.IPlayerDataSource mDataSource2;
    private OnMagicEffectListener mEffectListener;

    /**
     * Zero means no texture exists; release tests for zero before deleting.
     */
    private int mPlayerTextureId;//播放器解码到TextureObject
    private int mPlayerWidth, mPlayerHeight;//第二个播放器视频的宽度和高度
    private long mMagicEffectStartTime;
    /**
     * Filled from the SurfaceTexture each frame, then reset to identity by changeSizeWithFob once
     * the frame is in the offscreen texture, because effects sample that texture rather than the
     * raw one.
     */
    private float mSTMatrix2[];//对每一帧播放器的纹理进行缩放到fb
    private IPlayer.OnPlayerInfoListener mOnInfoListener;

    /**
     * Copy-on-write lets onDrawFrame search the list while the recording path adds entries,
     * without locking.
     */
    private List<BaseEffect> mTransitionEffectList;//转场特效
    private SurfaceTexture mPlayerSurfaceTexture;
    private int mSurfaceViewWidth, mSurfaceViewHeight;
    /**
     * Offscreen target that holds the scaled second frame; mFboTexture2DId of zero means it must
     * be created on the next effect draw.
     */
    private int mFrameBuffer;
    private int[] mFramebuffers=new int[1];
    private int mFboTexture2DId;
    /**
     * Second offscreen target, used only by TRANSITION_TRAN_REPEAT to hold the slide result before
     * it is blurred.
     */
    private int mFboRepeatTexture2DId;
    private int mRepeatFrameBuffer;
    private int[] mRepeatFramebuffers=new int[1];

    //小屏幕高度,像素单位
    private int mDefaultSmallScreenHeight = ResourceReader.getDimensionPixelOffset(R.dimen.ds360);

    /**
     * The position of this main source drives which effect is shown and how far it has progressed.
     */
    public TransitionEffectRenderer(IMediaDataSource.IPlayerDataSource dataSource) {
        mDataSource = dataSource;
        mTransitionEffectList = new CopyOnWriteArrayList<>();
        mSTMatrix2 = new float[16];
    }

    public void setDataSource2(IMediaDataSource.IPlayerDataSource dataSource) {
        mDataSource2 = dataSource;
    }

    public void setEffectListener(OnMagicEffectListener listener) {
        mEffectListener = listener;
    }

    public List<BaseEffect> getTransitionEffectList() {
        return mTransitionEffectList;
    }

    /**
     * The list is used as given, so the copy-on-write guarantee holds only if the caller passes
     * such a list.
     */
    public void setTransitionEffectList(List<BaseEffect> transitionEffectList) {
        mTransitionEffectList = transitionEffectList;
    }

    @Override
    public void onResume() {
        if (mDataSource2 != null) {
            mDataSource2.onResume();
        }
    }

    @Override
    public void onPause() {
        if (mDataSource2 != null) {
            mDataSource2.onPause();
        }
        // GL objects are freed here, so onSurfaceCreate must run again before drawing. Until then,
        // onDrawFrame throws on the null SurfaceTexture, and its catch logs the error.
        release();
    }

    @Override
    public void onDestroy() {
        if (mDataSource2 != null) {
            mDataSource2.onDestroy();
        }
        release();
    }


    /**
     * GL deletes act on the context current on the calling thread. Fields are zeroed or nulled so
     * that a repeated call does nothing.
     */
    private void release() {
        if (mFullScreenSLIDE != null) {
            mFullScreenSLIDE.release(false);
            mFullScreenSLIDE = null;
        }

        if (mPlayerSurfaceTexture != null) {
            mPlayerSurfaceTexture.release();
            mPlayerSurfaceTexture = null;
        }
        if (mPlayerTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mPlayerTextureId}, 0);
            mPlayerTextureId = 0;
        }
        releaseFob();
    }

    /**
     * Zeroing the texture ids is what makes changeSizeWithFob and the repeat branch rebuild their
     * framebuffers.
     */
    private void releaseFob() {  if (mFboTexture2DId!= 0) {
            GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
            GLES20.glDeleteTextures(1, new int[]{mFboTexture2DId}, 0);
            mFboTexture2DId = 0;
        }
        if (mFboRepeatTexture2DId!= 0) {
            GLES20.glDeleteFramebuffers(1, mRepeatFramebuffers, 0);
            GLES20.glDeleteTextures(1, new int[]{mFboRepeatTexture2DId}, 0);
            mFboRepeatTexture2DId = 0;
        }
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullFrameRect2DEXT, FullFrameRect fullFrameRect2D) {
        mFullScreenEXT = fullFrameRect2DEXT;
        mFullScreen2D = fullFrameRect2D;
        // Only the slide and blur programs are created here; the other two rects come from the
        // caller and are not released by this class.
        mFullScreenSLIDE = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_SLIDE));
        mFullScreenBlur = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_X_BLUR));
        // The texture is created through the rect passed as the EXT one, so that the second
        // player's SurfaceTexture can feed it.
        mPlayerTextureId = fullFrameRect2DEXT.createTextureObject();
        mPlayerSurfaceTexture = new SurfaceTexture(mPlayerTextureId);
        // mDataSource2 must be set before this call, or it fails with a null dereference.
        mDataSource2.onSurfaceTextureCreate(mPlayerSurfaceTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
        // Offscreen textures are allocated at the surface size when created, so they are discarded
        // here and rebuilt lazily.
        releaseFob();
    }

    @Override
    public void onDrawFrame(int textureId, float[] texMatrix) {
        // Without both sources nothing is drawn, not even the plain main frame.
        if (mDataSource == null || mDataSource2 == null) {
            return;
        }
        try {
            // Latches the second player's newest frame into mPlayerTextureId; this must come
            // before getTransformMatrix, whose matrix belongs to the latched frame.
            mPlayerSurfaceTexture.updateTexImage();
            mPlayerSurfaceTexture.getTransformMatrix(mSTMatrix2);
            int position = (int) mDataSource.getCurrentPosition();
            if (mTransitionEffect == null) {

                //之前没有选中任何转场特效
                BaseEffect transitionEffect = EffectUtil.getEffectInList(position, mTransitionEffectList);
                if (transitionEffect == null) {
                    mFullScreen2D.drawFrame(textureId, texMatrix);
                } else {
                    drawEffect(textureId, texMatrix, position, transitionEffect);
                }
            } else {
                //正在添加特效
                if (position >= mTransitionEffect.endTime) {
                    // While recording, playing forward stretches the effect's end to the current
                    // position; a position inside the range changes nothing.
                    mTransitionEffect.endTime = position;
                } else if (position < mTransitionEffect.startTime) {
                    //来回拖动转场效果
                    mTransitionEffect = (BaseEffect) mTransitionEffect.clone();
                    mTransitionEffect.startTime = position;
                    mTransitionEffect.endTime = position;
                    mTransitionEffectList.add(mTransitionEffect);
                }
                drawEffect(textureId, texMatrix, position, mTransitionEffect);
            }
        } catch (Exception e) {
            // Any failure drops just this frame and is logged.
            BdLog.e(e);
        }
    }

    @Override
    public void onGLLocation(GLViewPortLocation viewPortLocation) {
        mGLViewPortLocation = viewPortLocation;
    }

    private void drawEffect(int textureId, float[] texMatrix, int position, BaseEffect transitionEffect) {
        // With no known size for the second video, nothing is drawn this frame.
        if (mPlayerHeight == 0 && mPlayerWidth == 0) {
            return;
        }

        // Afterwards the offscreen texture holds the second frame, mSTMatrix2 is identity and the
        // default framebuffer is bound again.
        changeSizeWithFob();
        // Uses the location from onGLLocation, which must have been called before any effect draw.
        GLES20.glViewport(mGLViewPortLocation.x, mGLViewPortLocation.y, mGLViewPortLocation.width, mGLViewPortLocation.height);
        switch (transitionEffect.effectType) {
            case TRANSITION_SHADOW:
            {
                // Shadow: on a white clear, the main frame is drawn at 0.7 alpha and the second
                // frame at 0.3 over it, so a faint copy of the second frame shows through.
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                {
                    GLES20.glEnable(GLES20.GL_BLEND);
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

                    mFullScreen2D.setAlpha(0.7f);
                    mFullScreen2D.drawFrame(textureId, texMatrix);

                    mFullScreen2D.setAlpha(0.3f);
                    mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                    GLES20.glDisable(GLES20.GL_BLEND);
                    mFullScreen2D.setAlpha(1.0f);
                }
            }
            break;
            case TRANSITION_TRAN_LEFT:
            {
                // Progress p runs from 0 to 1 over the duration, and distance is 1 − p. The slide
                // starts only once distance is at most 0.7; then distance is divided by 0.7 and
                // raised to the 4th power. Example: p = 0.65 gives 0.35, then 0.5, then 0.0625.
                float distance = (position - transitionEffect.startTime) / (1.0f * transitionEffect.duration);
                distance = (1.0f - distance) / 1.0f;
                if (distance > 0.7) {
                    mFullScreen2D.drawFrame(textureId, texMatrix);
                } else {
                    distance = distance / 0.7f;
                    distance = distance > 0 ? (float) Math.pow(distance, 4) : 0;
                    distance = distance > 1.0 ? 1.0f : distance;
                    mFullScreenSLIDE.setDistance(distance);
                    mFullScreenSLIDE.drawFrame(textureId, texMatrix, mFboTexture2DId, mSTMatrix2);
                }
            }
            break;
            case TRANSITION_TRAN_RIGHT:
            {
                float distance = (position - transitionEffect.startTime) / (1.0f * transitionEffect.duration);
                // Only the second frame is shown for the first 30% of progress; after that, p/0.7
                // raised to the 4th power and capped at 1 drives the slide. For example, p = 0.5
                // gives about 0.714, then 0.26.
                if (distance / 1.0 < 0.3) {
                    mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                } else {
                    distance = distance / 0.7f;
                    distance = distance > 0 ? (float) Math.pow(distance, 4) : 0;
                    distance = distance > 1.0 ? 1.0f : distance;
                    mFullScreenSLIDE.setDistance(distance);
                    mFullScreenSLIDE.drawFrame(textureId, texMatrix, mFboTexture2DId, mSTMatrix2);
                }
            }
            break;
            case TRANSITION_ALPHA_ONE:
            {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                // Alpha is progress capped at 1; it is not floored, so a position before the start
                // gives a negative value.
                float alpha = (position - transitionEffect.startTime) / (1.0f * transitionEffect.duration);
                alpha = alpha > 1.0f ? 1.0f : alpha;
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // The second frame goes underneath, and the main frame fades in over it as alpha
                // grows.
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                //播放第二段视频
                mFullScreen2D.setAlpha(alpha);
                mFullScreen2D.drawFrame(textureId, texMatrix);
                GLES20.glDisable(GLES20.GL_BLEND);
                mFullScreen2D.setAlpha(1.0f);
            }
            break;
            case TRANSITION_ALPHA_TWO:
            {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                float alpha = (position - transitionEffect.startTime) / (1.0f * transitionEffect.duration);
                alpha = alpha > 1.0f ? 1.0f : alpha;
                //播放第一段视频
                mFullScreen2D.drawFrame(textureId, texMatrix);
                //播放第二段视频
                mFullScreen2D.setAlpha(alpha);
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                GLES20.glDisable(GLES20.GL_BLEND);
                mFullScreen2D.setAlpha(1.0f);
            }
            break;
            case TRANSITION_ALPHA_REPEAT:
            {
                GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                GLES20.glEnable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                // Triangle wave: the fraction within the current cycle is subtracted from the
                // cycle count mod 2, which comes from integer division of the times. Example with
                // duration 1000: elapsed 250 gives 0.25, and elapsed 1250 gives |1 − 0.25| = 0.75,
                // so alpha rises and then falls on alternate cycles.
                float alpha =  (position - transitionEffect.startTime) % transitionEffect.duration;
                alpha = alpha / (1.0f * transitionEffect.duration);
                alpha = Math.abs((position - transitionEffect.startTime)/ transitionEffect.duration %2- alpha);

                //播放第一段视频
                mFullScreen2D.drawFrame(textureId, texMatrix);
                //播放第二段视频
                mFullScreen2D.setAlpha(alpha);
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                GLES20.glDisable(GLES20.GL_BLEND);
                mFullScreen2D.setAlpha(1.0f);
            }
            break;
            case TRANSITION_TRAN_REPEAT:
            {
                // Same triangle wave as the alpha repeat, applied to slide distance.
                float distance = (position - transitionEffect.startTime) % transitionEffect.duration;
                distance = distance / (1.0f * transitionEffect.duration);
                distance = Math.abs((position - transitionEffect.startTime)/ transitionEffect.duration %2- distance);

                // Created at the current surface size on first use, just like the main offscreen
                // target.
                if(mFboRepeatTexture2DId == 0){
                    mFboRepeatTexture2DId = mFullScreen2D.createTexture2DObject();
                    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mSurfaceViewWidth, mSurfaceViewHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                    GLES20.glGenFramebuffers(1, mRepeatFramebuffers, 0);
                    mRepeatFrameBuffer = mRepeatFramebuffers[0];
                }

                // The slide between the two frames is rendered into the repeat texture on a
                // transparent clear, not onto the screen.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mRepeatFrameBuffer);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFboRepeatTexture2DId, 0);
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                {
                    mFullScreenSLIDE.setDistance(distance);
                    mFullScreenSLIDE.drawFrame(textureId, texMatrix, mFboTexture2DId, mSTMatrix2);
                    Matrix.setIdentityM(mSTMatrix2, 0);
                }
                // The default framebuffer is bound again so that the blurred result reaches the
                // screen; the blur strength follows the same distance.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

                mFullScreenBlur.setDistance(distance);
                mFullScreenBlur.drawFrame(mFboRepeatTexture2DId, mSTMatrix2);
            }
            break;
            case TRANSITION_BIG_SMALL_SCREEN:
                // Picture-in-picture: the main frame fills the surface, and the second frame is
                // inset over it.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                //绘制大屏幕,和SurfaceView一样
                GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
                mFullScreen2D.drawFrame(textureId, texMatrix);
                // Keeps the second video's aspect ratio at the fixed inset height. For example,
                // 720x1280 with an inset height of 360 gives 202.
                int smallWidth = (int) (mPlayerWidth * (mDefaultSmallScreenHeight * 1.0f / mPlayerHeight));
                //绘制小屏幕,画了个壁纸样式
                GLES20.glViewport(0, mSurfaceViewHeight - mDefaultSmallScreenHeight, smallWidth, mDefaultSmallScreenHeight);
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                break;
            case TRANSITION_BOTH_SCREEN:
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);
                // The expression reduces to half the surface height. On 1080x1920 it gives 960,
                // with an offset of 480 that centres both halves vertically.
                int bothScreenHeight = (int) (mSurfaceViewHeight * 1.0f / mSurfaceViewWidth * mSurfaceViewWidth / 2);
                int heightScreenOffset = (mSurfaceViewHeight - bothScreenHeight) / 2;
                GLES20.glViewport(0, heightScreenOffset, mSurfaceViewWidth / 2, bothScreenHeight);
                mFullScreen2D.drawFrame(textureId, texMatrix);

                // The main frame goes in the left half and the second frame in the right half.
                GLES20.glViewport(mSurfaceViewWidth / 2, heightScreenOffset, mSurfaceViewWidth / 2, bothScreenHeight);
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                break;
            case TRANSITION_ONE:
                mFullScreen2D.drawFrame(textureId, texMatrix);
                break;
            case TRANSITION_TWO:
                // Shows only the second video for the whole effect; TRANSITION_ONE and the default
                // case show only the main one.
                mFullScreen2D.drawFrame(mFboTexture2DId, mSTMatrix2);
                break;
            default:
                mFullScreen2D.drawFrame(textureId, texMatrix);
                break;
        }
    }
    /**
     * Draws the current second-player frame into the offscreen texture, scaled to fit the surface.
     * Its early return matches the one in drawEffect.
     */
    private void changeSizeWithFob() {
        if(mPlayerHeight == 0 && mPlayerWidth == 0) {
            return;
        }
        if(mFboTexture2DId == 0){
            mFboTexture2DId = mFullScreen2D.createTexture2DObject();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mSurfaceViewWidth, mSurfaceViewHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glGenFramebuffers(1, mFramebuffers, 0);
            mFrameBuffer = mFramebuffers[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFboTexture2DId, 0);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        float scaleX = 1.0f,scaleY = 1.0f;
        // Landscape video is scaled on x by the ratio of aspects. For example, 1920x1080 on a
        // 1080x1920 surface gives 1080·1080/(1920·1920) ≈ 0.316, so it fits the width.
        if(mPlayerWidth > mPlayerHeight){
            scaleX = mPlayerHeight * mSurfaceViewWidth * 1.0f/ (mPlayerWidth* mSurfaceViewHeight);
        } else {
            // For 720x1280, r = 0.5625 is not below the limit, so scaleY = 720·1920/(1280·1080) =
            // 1.0. For 600x1280, r ≈ 0.469, so scaleX = 1280·1080/(600·1920) = 1.2.
            float r = mPlayerWidth * 1.0f / mPlayerHeight;
            // 比 9:16 更窄的视频按宽度缩放
            if(r < 0.5625f ){
                scaleX = mPlayerHeight * mSurfaceViewWidth * 1.0f/ (mPlayerWidth* mSurfaceViewHeight);
            } else
            {
                scaleY = mPlayerWidth * mSurfaceViewHeight * 1.0f/ (mPlayerHeight* mSurfaceViewWidth);
            }
        }
        mFullScreenEXT.setAlpha(1.0f);
        mFullScreenEXT.setScale(scaleX, scaleY);
        mFullScreenEXT.drawFrame(mPlayerTextureId, mSTMatrix2);
        // The offscreen texture is already transformed, so later draws of it use identity.
        Matrix.setIdentityM(mSTMatrix2, 0);
        // The EXT rect is shared with the caller, so its scale is put back to 1 for other users.
        mFullScreenEXT.setScale(1.0f,1.0f);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onStartMagicEffect(BaseEffect transitionEffect) {
        if (transitionEffect == null) {
            return;
        }
        if (mDataSource == null || mDataSource2 == null) {
            return;
        }
        if (mDataSource.isEnd()) {
            return;
        }
        // The recording starts 100 units before the current position and is clamped at 0.
        mMagicEffectStartTime = mDataSource.getCurrentPosition() - 100;
        if (mMagicEffectStartTime < 0) {
            mMagicEffectStartTime = 0;
        }
        mTransitionEffect = transitionEffect;
        mTransitionEffect.startTime = (int) mMagicEffectStartTime;
        mTransitionEffect.endTime = mTransitionEffect.startTime;
        // The effect is added to the list at once with zero length; onDrawFrame then stretches its
        // end time each frame.
        mTransitionEffectList.add(mTransitionEffect);
        if (mEffectListener != null) {
            mEffectListener.onStartMagicEffect(transitionEffect);
        }
    }

    @Override
    public void onStopMagicEffect(EffectType type) {
        if (mTransitionEffect == null) {
            return;
        }
        if (mDataSource == null || mDataSource2 == null) {
            return;
        }
        // Catches up the end time in case no frame was drawn since the last advance.
        if (mTransitionEffect.endTime < mDataSource.getCurrentPosition()) {
            mTransitionEffect.endTime = (int) mDataSource.getCurrentPosition();
        }
        // Caps duration at the recorded span. For example, recording 2000–2600 with duration 1000
        // gives 600; a zero span gives a duration of 0.
        if (mTransitionEffect.duration > (mTransitionEffect.endTime - mTransitionEffect.startTime)) {
            mTransitionEffect.duration = (mTransitionEffect.endTime - mTransitionEffect.startTime);
        }
        mMagicEffectStartTime = 0;
        // Clearing this returns onDrawFrame to looking effects up from the list.
        mTransitionEffect = null;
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
    public void setEnable(boolean isEnable) {

    }

    @Override
    public void setScaleAndTranslate(float rw, float rh, float centerX, float centerY) {

    }

    @Override
    public void setTextureMode(int textureMode) {

    }


    @Override
    public void onPrepared(IPlayer iPlayer) {
        // Mutes the player that reports being prepared.
        iPlayer.setVolume(0, 0);
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // These dimensions drive the scaling in changeSizeWithFob and the inset width; both being
        // zero disables effect drawing.
        mPlayerWidth = width;
        mPlayerHeight = height;
    }

    @Override
    public void onError(IPlayer iPlayer, int what, int extra, Exception e) {

    }

    @Override
    public void onCompletion(IPlayer iPlayer) {
    }

    @Override
    public void onInfo(IPlayer iPlayer, int what, int extra) {
        // Forwarded only when a listener was set through setOnInfoListener.
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(iPlayer, what, extra);
        }
    }

    @Override
    public void onPlayStateListener(IPlayer iPlayer, int type) {

    }

    public void setOnInfoListener(IPlayer.OnPlayerInfoListener listener) {
        mOnInfoListener = listener;
    }
}
