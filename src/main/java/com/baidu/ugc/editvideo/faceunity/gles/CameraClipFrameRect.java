/*
 * Draws an external camera texture into a quad anchored at the viewport's bottom-left corner,
 * sized as a fraction of the viewport. The vertices are fixed at construction, the MVP stays the
 * identity, and the texture coordinates are those shared by FullFrameRect.
 */
package com.baidu.ugc.editvideo.faceunity.gles;

import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * A small rectangle in the corner of the viewport that shows the camera frame (the face
 * debugging view), sized as a fraction of the viewport.
 */
public class CameraClipFrameRect {
    private final FloatBuffer mVertexBuf;
    private final Texture2dProgram mProgram;
    private final float[] mMvpMatrix = new float[16];

    public CameraClipFrameRect(float widthFraction, float heightFraction) {
        // Fractions map onto clip space starting from -1: a width fraction of 0.25 gives right =
        // -0.5, a quarter of the width.
        float right = -1f + 2f * widthFraction;
        float top = -1f + 2f * heightFraction;
        mVertexBuf = GlUtil.createFloatBuffer(new float[]{-1f, -1f, right, -1f, -1f, top, right, top});
        mProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT);
        Matrix.setIdentityM(mMvpMatrix, 0);
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        mProgram.draw(mMvpMatrix, mVertexBuf, 4, 2, 8, texMatrix, FullFrameRect.TEX_BUF, textureId, 8,
                1f, 0f, 0f, 0f, 0);
    }
}
