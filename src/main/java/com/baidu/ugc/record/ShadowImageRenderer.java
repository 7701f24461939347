/*
 * Uploads the Bitmap into a GL texture only when it has changed, then draws it over the frame at
 * 0.4 alpha on every call. setShadowImage can come at any time, because the upload waits for
 * onDrawFrame, where the GL calls happen. onDestroy frees the texture, and the next draw recreates
 * it.
 */
package com.baidu.ugc.record;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.baidu.ugc.editvideo.record.renderer.MediaBaseRenderer;

/**
 * Draws a picture half transparent over the preview (the last frame of the previous segment,
 * to line up the next shot).
 */
public class ShadowImageRenderer extends MediaBaseRenderer {
    private static final float SHADOW_ALPHA = 0.4f;
    /**
     * A column-major matrix that maps texture t to 1 - t, so the bitmap, uploaded top row first,
     * is drawn upright.
     */
    private static final float[] FLIP_MATRIX = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};
    private Bitmap mBitmap;
    private boolean mBitmapChanged;
    private int mShadowTextureId;

    public void setShadowImage(Bitmap bitmap) {
        mBitmap = bitmap;
        mBitmapChanged = true;
    }

    @Override
    public void onDrawFrame(int textureId, float[] matrix) {
        if (!mEnable || mFullScreen2D == null || mBitmap == null) {
            return;
        }
        // A texture id of 0 also forces an upload, so after onDestroy a new texture is made and
        // filled.
        if (mBitmapChanged || mShadowTextureId == 0) {
            if (mShadowTextureId == 0) {
                mShadowTextureId = mFullScreen2D.createTexture2DObject();
            }
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mShadowTextureId);
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mBitmap, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            mBitmapChanged = false;
        }
        mFullScreen2D.setAlpha(SHADOW_ALPHA);
        mFullScreen2D.drawFrame(mShadowTextureId, FLIP_MATRIX);
        // Alpha is put back to 1 so mFullScreen2D is opaque for whatever draws with it next.
        mFullScreen2D.setAlpha(1f);
    }

    @Override
    public void onDestroy() {
        if (mShadowTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mShadowTextureId}, 0);
            mShadowTextureId = 0;
        }
    }
}
