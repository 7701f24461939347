/*
 * Composites the camera preview and a followed video from a player into one offscreen texture,
 * then draws that texture to the screen and gives it to the encoder when recording. One source
 * fills the surface and the other sits in a small window, and mChangeTarget swaps them when a
 * touch lands inside that window. onSurfaceCreate makes the player SurfaceTexture and hands it to
 * the listener. onVideoSizeChanged fits the small window to the video's aspect ratio. Frames are
 * drawn only after setEnable(true) and while the player texture exists; onPause and onDestroy free
 * the GL objects.
 */
package com.baidu.ugc.record;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;
import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.renderer.MediaBaseRenderer;
import com.baidu.ugc.editvideo.record.source.IDataSourceView;
import com.baidu.ugc.utils.BdLog;

import javax.microedition.khronos.opengles.GL10;

public class FollowVideoRenderer extends MediaBaseRenderer implements IDataSourceView.IPlayerDataSourceView {
    protected boolean isEnable;
    protected int mFollowRecordRotation;
    protected GLViewPortLocation mGLViewPortLocation;
    /**
     * 初始默认为false，大屏上渲染合成的视频，小屏上播放跟拍的视频
     * true，大屏上播放跟拍的视频，小屏上渲染合成的视频
     */
    protected boolean mChangeTarget;

    /**
     * Small-window size used while mChangeTarget is false. setVideoLocation sets it only once, and
     * onVideoSizeChanged then refits it to the video.
     */
    protected int mPlayerWidth, mPlayerHeight;
    /**
     * Size last passed to setVideoLocation; the small window uses it while swapped, when it shows
     * the camera.
     */
    protected int mSmallWindowDefaultWidth, mSmallWindowDefaultHeight;
    protected int mPlayerTextureId;
    protected SurfaceTexture mPlayerSurfaceTexture;
    /**
     * Top-left of the small window in screen pixels with y growing downward. It is compared to raw
     * touch points, and onDrawFrame flips it for GL's bottom-left origin.
     */
    protected int mPlayerLocationX;
    protected int mPlayerLocationY;
    protected int mSurfaceViewWidth, mSurfaceViewHeight;
    private FullFrameRect mBig2DRect;
    protected FullFrameRect mFullScreenEXT;
    protected float[] mPlayerMtx;
    /**
     * mFramebuffers receives the generated framebuffer name, which is copied to mFrameBuffer.
     * mFBOTextureId of 0 means no offscreen target exists yet.
     */
    protected int[] mFramebuffers = new int[1];
    protected int mFrameBuffer;
    protected int mFBOTextureId;
    protected OnSurfaceCreateListener mOnSurfaceCreateListener;
    /**
     * Offsets shift only the drawn small window; the touch hit tests ignore them.
     */
    protected int mXOffset;
    protected int mYOffset;

    public FollowVideoRenderer(int followRecordRotation, OnSurfaceCreateListener onSurfaceCreateListener) {
        mOnSurfaceCreateListener = onSurfaceCreateListener;
        mFollowRecordRotation = followRecordRotation;
        mPlayerMtx = new float[16];
    }

    /**
     * 设置小屏上的位置大小
     */
    public void setVideoLocation(int x, int y, int width, int height) {
        mPlayerLocationX = x;
        mPlayerLocationY = y;
        //只有初始设置时生效
        if (mPlayerWidth == 0 && mPlayerHeight == 0) {
            mPlayerWidth = width;
            mPlayerHeight = height;
        }
        mSmallWindowDefaultWidth = width;
        mSmallWindowDefaultHeight = height;
    }

    public boolean onTouchHandleFollowVideo(MotionEvent event) {
        // A touch inside the small window swaps the views and is consumed; otherwise the result is
        // the current swap state.
        if (handleFollowRecord(event)) {
            return true;
        }
        return mChangeTarget;
    }

    /**
     * Same hit test as handleFollowRecord but without swapping; the bounds are strict, so touches
     * on the edge miss.
     */
    public boolean onTouchRecordVideo(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int startX = mPlayerLocationX;
        int startY = mPlayerLocationY;
        // The box size depends on what the window shows: the default size when swapped, the
        // video-fitted size otherwise.
        int endX = mChangeTarget ? (mPlayerLocationX + mSmallWindowDefaultWidth) : (mPlayerLocationX + mPlayerWidth);
        int endY = mChangeTarget ? mPlayerLocationY + mSmallWindowDefaultHeight : mPlayerLocationY + mPlayerHeight;
        return rawX > startX && rawX < endX && rawY > startY && rawY < endY;
    }

    private boolean handleFollowRecord(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        int startX = mPlayerLocationX;
        int startY = mPlayerLocationY;
        int endX = mChangeTarget ? (mPlayerLocationX + mSmallWindowDefaultWidth) : (mPlayerLocationX + mPlayerWidth);
        int endY = mChangeTarget ? mPlayerLocationY + mSmallWindowDefaultHeight : mPlayerLocationY + mPlayerHeight;
        if (rawX > startX && rawX < endX && rawY > startY && rawY < endY) {
            changeTarget();
            return true;
        }
        return false;
    }

    /**
     * 手势控制预览及合成的变换
     */
    public void changeTarget() {
        mChangeTarget = !mChangeTarget;
    }

    public boolean isChangeTarget() {
        return mChangeTarget;
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreenEXT, FullFrameRect fullScreen2D) {
        super.onSurfaceCreate(fullScreenEXT, fullScreen2D);
        mFullScreenEXT = fullScreenEXT;
        // The player texture is created through fullScreenEXT, the same rect that later draws it.
        mPlayerTextureId = fullScreenEXT.createTextureObject();
        // A separate program draws the camera into the small window and takes the dx/dy values set
        // each frame.
        mBig2DRect = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D_FOLLOW));
        mPlayerSurfaceTexture = new SurfaceTexture(mPlayerTextureId);
        if (mOnSurfaceCreateListener != null) {
            // The listener gets the SurfaceTexture so the player can render its frames into
            // mPlayerTextureId.
            mOnSurfaceCreateListener.onSurfaceCreate(mPlayerSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        if (mOnSurfaceCreateListener != null) {
            mOnSurfaceCreateListener.onSurfaceChanged(gl, width, height);
        }
        // The FBO texture was allocated at the old size, so it is dropped here before the new size
        // is stored; initFbo rebuilds it on the next frame.
        if (width != mSurfaceViewWidth || height != mSurfaceViewHeight) {
            releaseFbo();
        }
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
    }

    @Override
    public void onDrawFrame(int cameraTextureId, float[] mtx) {
        // After release() mPlayerTextureId is 0, so this also stops any use of the freed
        // SurfaceTexture.
        if (!isEnable || mPlayerTextureId == 0) {
            return;
        }
        try {
            // 播放器视频帧更新
            mPlayerSurfaceTexture.updateTexImage();
            mPlayerSurfaceTexture.getTransformMatrix(mPlayerMtx);

            initFbo();

            // The texture is attached each frame, so a texture rebuilt after a resize is picked
            // up.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                    GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mFBOTextureId, 0);
            GLES20.glClearColor(0, 0, 0, 1);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

            if (mChangeTarget) {
                if (mPlayerWidth > mPlayerHeight) {
                    //播放器视频比较宽时，需要上下留黑边
                    float ratio = 1.0f * mSurfaceViewWidth / mPlayerWidth;
                    int blackH = (mSurfaceViewHeight - (int) (mPlayerHeight * ratio)) / 2;
                    GLES20.glViewport(0, blackH, mSurfaceViewWidth, (int) (mPlayerHeight * ratio));
                } else {
                    GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
                }
                mFullScreenEXT.drawFrame(mPlayerTextureId, mPlayerMtx);
                // GL viewports start at the bottom-left, so y = surfaceH - h - locY - yOffset;
                // with 1920, 400 and 100 and no offset this gives 1420.
                GLES20.glViewport(mPlayerLocationX + mXOffset,
                        mSurfaceViewHeight - mSmallWindowDefaultHeight - mPlayerLocationY - mYOffset, mSmallWindowDefaultWidth, mSmallWindowDefaultHeight);
                float dx, dy;
                // dy is dx scaled by the window's aspect ratio, so dy is never below dx; for
                // example, a 300x400 window has ratio 0.75, so dy = 0.01/0.75 ≈ 0.0133.
                dx = 0.01f;
                float ratio = mSmallWindowDefaultWidth / (float) mSmallWindowDefaultHeight;
                if (ratio > 1) {
                    dy = dx * ratio;
                } else {
                    dy = dx / ratio;
                }
                mBig2DRect.setDxDy(dx, dy);
                mBig2DRect.drawFrame(cameraTextureId, mtx);
                // Unbinding here makes the final draw below go to the window surface instead of
                // the FBO.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            } else {
                GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
                //大屏，预览画面
                mFullScreen2D.drawFrame(cameraTextureId, mtx);

                GLES20.glViewport(mPlayerLocationX + mXOffset,
                        mSurfaceViewHeight - mPlayerHeight - mPlayerLocationY - mYOffset, mPlayerWidth, mPlayerHeight);
                //小屏，跟拍的视频
                mFullScreenEXT.drawFrame(mPlayerTextureId, mPlayerMtx);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            }

            // The whole surface is restored, then the composited FBO texture is shown with the
            // identity matrix.
            GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);

            mFullScreen2D.drawFrame(mFBOTextureId, GlUtil.IDENTITY_MATRIX);
        } catch (Throwable e) {
            // Any failure only logs and skips the rest of this frame.
            BdLog.d("followvideo", e.toString());
        }
    }

    @Override
    public void setTextureMode(int mode) {

    }

    @Override
    public void setScaleAndTranslate(float scaleX, float scaleY, float translateX, float translateY) {

    }

    @Override
    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    @Override
    public void onGLLocation(GLViewPortLocation glViewPortLocation) {
        mGLViewPortLocation = glViewPortLocation;
    }

    public boolean isEnable() {
        return isEnable;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // onResume is empty, so after a pause nothing is drawn until onSurfaceCreate runs again
        // and recreates the player texture.
        release();
    }

    @Override
    public void onDestroy() {
        release();
    }

    private void release() {
        // The SurfaceTexture is released before the texture it wraps is deleted.
        if (mPlayerSurfaceTexture != null) {
            mPlayerSurfaceTexture.release();
            mPlayerSurfaceTexture = null;
        }
        if (mPlayerTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mPlayerTextureId}, 0);
            mPlayerTextureId = 0;
        }
        releaseFbo();
    }

    private void releaseFbo() {
        // Guarded by mFBOTextureId, so repeated calls are harmless; mFrameBuffer keeps its stale
        // value until initFbo generates a new one.
        if (mFBOTextureId == 0) {
            return;
        }
        GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
        GLES20.glDeleteTextures(1, new int[]{mFBOTextureId}, 0);
        mFBOTextureId = 0;
    }

    @Override
    public void onPlayStateListener(IPlayer player, int playState) {
    }

    @Override
    public void onError(IPlayer player, int what, int extra, Exception e) {
    }

    @Override
    public void onInfo(IPlayer player, int what, int extra) {
    }

    @Override
    public void onCompletion(IPlayer player) {
    }

    @Override
    public void onPrepared(IPlayer player) {
        player.setVolume(1.0f, 1.0f);
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        // Zero sizes are ignored, which also keeps the division below from dividing by zero.
        if (videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // For a 90 or 270 degree recording rotation, width and height are swapped so the window
        // matches the displayed orientation.
        if (mFollowRecordRotation == 90 || mFollowRecordRotation == 270) {
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
        // If setVideoLocation has not set a size yet, the window starts from the default size.
        if (mPlayerWidth == 0 && mPlayerHeight == 0) {
            mPlayerWidth = mSmallWindowDefaultWidth;
            mPlayerHeight = mSmallWindowDefaultHeight;
        }
        if (mSmallWindowDefaultWidth == 0 || mSmallWindowDefaultHeight == 0) {
            return;
        }
        //根据播放器视频宽高比计算小屏上跟拍视频的高度
        if (videoWidth > videoHeight) {
            mPlayerWidth = mSmallWindowDefaultHeight;
        }
        mPlayerHeight = (int) (mPlayerWidth * videoHeight * 1.0f / videoWidth);
    }

    @Override
    public void onRecord(TextureMovieEncoder textureMovieEncoder, SurfaceTexture st) {
        // The encoder gets the same composited FBO texture that is shown on screen.
        textureMovieEncoder.setTextureId(mFullScreen2D, mFBOTextureId, GlUtil.IDENTITY_MATRIX);
        textureMovieEncoder.frameAvailable(st);
    }

    public void setOffset(int xOffset, int yOffset) {
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    protected void initFbo() {
        if (mFBOTextureId == 0) {
            // Allocates an empty RGBA texture at the current surface size, which is 0x0 until
            // onSurfaceChanged has run. It is attached to the framebuffer in onDrawFrame, not
            // here.
            mFBOTextureId = mFullScreen2D.createTexture2DObject();
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mSurfaceViewWidth, mSurfaceViewHeight,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glGenFramebuffers(1, mFramebuffers, 0);
            mFrameBuffer = mFramebuffers[0];
        }
    }

    /**
     * Lets the owner receive the player SurfaceTexture and surface size changes from the GL
     * thread.
     */
    public interface OnSurfaceCreateListener {
        void onSurfaceCreate(SurfaceTexture surfaceTexture);

        void onSurfaceChanged(GL10 gl, int width, int height);
    }
}
