/*
 * Draws face landmarks as 4-pixel green points for debugging. refresh turns pixel x, y pairs into
 * clip coordinates within a region of the viewport and stores them in a new direct buffer; draw
 * then renders them as GL_POINTS. Until refresh succeeds, draw does nothing. Both must run on a
 * thread with the GL context that created the program.
 */
package com.baidu.ugc.editvideo.faceunity.gles;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the face landmarks (x, y pairs in image pixels) as points inside a region of the
 * viewport, for face debugging.
 */
public class LandmarksPoints {
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    gl_PointSize = 4.0;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = vec4(0.0, 1.0, 0.0, 1.0);\n"
                    + "}\n";

    private final int mProgram;
    private final int mPositionLoc;
    private FloatBuffer mPoints;
    private int mCount;

    public LandmarksPoints() {
        mProgram = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        mPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
    }

    /**
     * @param landmarks x, y pairs in image pixels
     * @param scale     the part of the viewport the image takes
     * @param offset    where that part starts (normalised)
     * @param mirror    flips x, for the back camera
     */
    public void refresh(float[] landmarks, int width, int height, float scale, float offset, boolean mirror) {
        // No landmarks or a zero size clears the points, which also avoids dividing by zero below.
        if (landmarks == null || width == 0 || height == 0) {
            mCount = 0;
            return;
        }
        // An odd-length array drops its last value, since only whole pairs count.
        mCount = landmarks.length / 2;
        float[] coords = new float[mCount * 2];
        for (int i = 0; i < mCount; i++) {
            float x = landmarks[2 * i] / width;
            float y = landmarks[2 * i + 1] / height;
            if (mirror) {
                x = 1f - x;
            }
            // With width 720 and x 360, x becomes 0.5; with scale 1 and offset 0 that maps to clip
            // x 0, the centre.
            coords[2 * i] = (offset + x * scale) * 2f - 1f;
            // y is flipped because image rows grow downwards while clip y grows upwards: image y 0
            // maps to clip 1, the top.
            coords[2 * i + 1] = 1f - (offset + y * scale) * 2f;
        }
        // A new buffer is built on each refresh, sized to the current count.
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder());
        mPoints = bb.asFloatBuffer();
        mPoints.put(coords).position(0);
    }

    public void draw() {
        if (mCount == 0 || mPoints == null) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        GLES20.glEnableVertexAttribArray(mPositionLoc);
        // Two floats per point, with an 8-byte stride.
        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 8, mPoints);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCount);
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        // The program is unbound afterwards so later drawing starts with no program bound.
        GLES20.glUseProgram(0);
    }
}
