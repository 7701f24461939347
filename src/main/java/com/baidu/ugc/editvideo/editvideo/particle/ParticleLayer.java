/*
 * Particle system simulated on the CPU and drawn as GL points. Position, velocity and age live in
 * parallel arrays, and each update compacts them so the first mCount slots are the live particles.
 * While running, update also emits at EMIT_PER_SECOND into free slots. draw uploads positions and
 * an alpha of 1 - age/LIFE, building its program lazily on the GL thread. stop only halts
 * emission, so existing particles keep fading until their life runs out.
 */
package com.baidu.ugc.editvideo.editvideo.particle;

import android.content.Context;
import android.opengl.GLES20;

import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;
import com.baidu.ugc.editvideo.magicmusic.EffectType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

/**
 * A particle emitter drawn with GL points: while running it emits particles at its position,
 * which drift up and fade over their life. Its colour comes from the effect type.
 */
public class ParticleLayer {
    /**
     * Fixed pool size. Emission pauses whenever all slots are alive.
     */
    private static final int MAX_PARTICLES = 200;
    private static final float EMIT_PER_SECOND = 120f;
    /**
     * Life of a particle in seconds.
     */
    private static final float LIFE = 0.8f;

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute float aAlpha;\n"
                    + "varying float vAlpha;\n"
                    + "void main() {\n"
                    + "    gl_Position = vec4(aPosition.xy, 0.0, 1.0);\n"
                    + "    gl_PointSize = 6.0 + 10.0 * aAlpha;\n"
                    + "    vAlpha = aAlpha;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform vec3 uColor;\n"
                    + "varying float vAlpha;\n"
                    + "void main() {\n"
                    + "    vec2 c = gl_PointCoord - vec2(0.5);\n"
                    + "    float d = 1.0 - smoothstep(0.3, 0.5, length(c));\n"
                    + "    gl_FragColor = vec4(uColor * vAlpha * d, vAlpha * d);\n"
                    + "}\n";

    private final float[] mX = new float[MAX_PARTICLES];
    private final float[] mY = new float[MAX_PARTICLES];
    private final float[] mVx = new float[MAX_PARTICLES];
    private final float[] mVy = new float[MAX_PARTICLES];
    private final float[] mAge = new float[MAX_PARTICLES];
    private final Random mRandom = new Random();
    private final float[] mColor;
    /**
     * Number of live particles, which always sit in slots 0 to mCount - 1.
     */
    private int mCount;
    /**
     * Emitter position in clip space, -1 to 1, set by moveTo.
     */
    private float mEmitX;
    private float mEmitY;
    /**
     * Fraction of a particle still owed by the emission rate, carried from one update to the next.
     */
    private float mEmitDebt;
    private boolean mRunning;
    /**
     * 0 until the first draw that has live particles creates the program.
     */
    private int mProgram;
    private int mPositionLoc;
    private int mAlphaLoc;
    private int mColorLoc;
    private FloatBuffer mPositions;
    private FloatBuffer mAlphas;

    public ParticleLayer(Context context, EffectType type) {
        // PARTICLE_HEART gets colour (1, 0.3, 0.5) and every other type gets (1, 0.9, 0.4). The
        // context is not used.
        mColor = type == EffectType.PARTICLE_HEART ? new float[]{1f, 0.3f, 0.5f} : new float[]{1f, 0.9f, 0.4f};
    }

    public void start() {
        mRunning = true;
    }

    public void stop() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    /** Moves the emitter to a point of a w x h view. */
    public void moveTo(float x, float y, int w, int h) {
        // A zero or negative view size is ignored, which avoids dividing by zero, and the emitter
        // stays where it was.
        if (w <= 0 || h <= 0) {
            return;
        }
        // View to clip space, with y flipped because view y grows downward. For example, (540,
        // 480) in a 1080 x 1920 view maps to (0, 0.5).
        mEmitX = x / w * 2f - 1f;
        mEmitY = 1f - y / h * 2f;
    }

    /** Advances by dt seconds: ages and moves the particles, emits new ones while running. */
    public void update(float dt) {
        int alive = 0;
        // Survivors are copied down to the front in their original order, and expired particles
        // are overwritten.
        for (int i = 0; i < mCount; i++) {
            float age = mAge[i] + dt;
            if (age < LIFE) {
                mAge[alive] = age;
                mX[alive] = mX[i] + mVx[i] * dt;
                mY[alive] = mY[i] + mVy[i] * dt;
                mVx[alive] = mVx[i];
                mVy[alive] = mVy[i];
                alive++;
            }
        }
        mCount = alive;
        // Aging happens even when stopped; only emission is skipped.
        if (!mRunning) {
            return;
        }
        // At dt = 1/60 s this adds 2 particles per update. At dt = 0.005 s it adds 0.6, so one
        // particle comes about every other update.
        mEmitDebt += EMIT_PER_SECOND * dt;
        while (mEmitDebt >= 1f && mCount < MAX_PARTICLES) {
            mEmitDebt -= 1f;
            mX[mCount] = mEmitX;
            mY[mCount] = mEmitY;
            // Horizontal speed is in [-0.2, 0.2) and upward speed in [0.1, 0.5), in clip units per
            // second.
            mVx[mCount] = (mRandom.nextFloat() - 0.5f) * 0.4f;
            mVy[mCount] = mRandom.nextFloat() * 0.4f + 0.1f;
            mAge[mCount] = 0f;
            mCount++;
        }
        // Capping the debt at 1 stops a long dt or a full pool from causing a burst later. For
        // example, dt = 1 s with the pool full leaves 120, which is cut to 1.
        mEmitDebt = Math.min(mEmitDebt, 1f);
    }

    public int getParticleCount() {
        return mCount;
    }

    public void draw() {
        // With nothing alive, no GL work is done and the program is not created yet.
        if (mCount == 0) {
            return;
        }
        if (mProgram == 0) {
            mProgram = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
            mPositionLoc = GLES20.glGetAttribLocation(mProgram, "aPosition");
            mAlphaLoc = GLES20.glGetAttribLocation(mProgram, "aAlpha");
            mColorLoc = GLES20.glGetUniformLocation(mProgram, "uColor");
            // 8 bytes per particle for the x and y floats, and 4 bytes for the alpha float.
            mPositions = ByteBuffer.allocateDirect(MAX_PARTICLES * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
            mAlphas = ByteBuffer.allocateDirect(MAX_PARTICLES * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        // clear resets the write position so the buffers are refilled from the start each frame.
        mPositions.clear();
        mAlphas.clear();
        for (int i = 0; i < mCount; i++) {
            mPositions.put(mX[i]).put(mY[i]);
            // Alpha falls from 1 at birth to 0 at LIFE. For example, age 0.4 gives 0.5.
            mAlphas.put(1f - mAge[i] / LIFE);
        }
        // Rewound so GL reads from the first value that was written.
        mPositions.position(0);
        mAlphas.position(0);
        GLES20.glUseProgram(mProgram);
        GLES20.glUniform3f(mColorLoc, mColor[0], mColor[1], mColor[2]);
        GLES20.glEnableVertexAttribArray(mPositionLoc);
        GLES20.glVertexAttribPointer(mPositionLoc, 2, GLES20.GL_FLOAT, false, 8, mPositions);
        GLES20.glEnableVertexAttribArray(mAlphaLoc);
        GLES20.glVertexAttribPointer(mAlphaLoc, 1, GLES20.GL_FLOAT, false, 4, mAlphas);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, mCount);
        // Disabling the arrays and the program afterwards leaves later drawing with no leftover
        // attribute state from this layer.
        GLES20.glDisableVertexAttribArray(mPositionLoc);
        GLES20.glDisableVertexAttribArray(mAlphaLoc);
        GLES20.glUseProgram(0);
    }

    /** After a frame is drawn; nothing is kept between frames here. */
    public void afterDraw(Object unused) {
    }
}
