/*
 * Compiles one GLES 2.0 program chosen by ProgramType and draws a textured triangle strip with it.
 * The constructor picks the texture target and fragment shader, links them with the shared vertex
 * shader and caches every attribute and uniform location. draw then binds the textures, sets
 * uniforms through those cached locations, draws with alpha blending and clears the state it set.
 * Every call needs the GL context that was current when the object was built.
 */
package com.baidu.ugc.editvideo.faceunity.gles;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A GL program that draws a texture onto a rectangle: a plain 2D or external (camera / decoder)
 * texture, or one of the kit's blends (follow-shot frame, slide between two textures, blur).
 */
public class Texture2dProgram {

    public enum ProgramType {
        TEXTURE_2D, TEXTURE_EXT, TEXTURE_2D_FOLLOW, TEXTURE_2D_SLIDE, TEXTURE_2D_X_BLUR, TEXTURE_2D_BW, TEXTURE_EXT_BW
    }

    /**
     * The texture matrix is applied first and uDxDy is added afterwards, so dx and dy shift
     * sampling in texture space after any flip or crop; dx 0.1 makes each pixel read from 0.1
     * further along x.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
                    + "uniform mat4 uTexMatrix;\n"
                    + "uniform vec2 uDxDy;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy + uDxDy;\n"
                    + "}\n";

    /**
     * Only the sampled alpha is scaled by uAlpha and the colour stays as sampled; draw's SRC_ALPHA
     * blend then fades the result against the frame buffer.
     */
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "void main() {\n"
                    + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
                    + "    gl_FragColor = vec4(c.rgb, c.a * uAlpha);\n"
                    + "}\n";

    /**
     * Same body as the 2D shader, but sampling an external image texture needs the extension line
     * first and the samplerExternalOES type.
     */
    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "uniform float uAlpha;\n"
                    + "void main() {\n"
                    + "    vec4 c = texture2D(sTexture, vTextureCoord);\n"
                    + "    gl_FragColor = vec4(c.rgb, c.a * uAlpha);\n"
                    + "}\n";

    /**
     * Tail that grayOf splices on: it writes one weighted sum of r, g and b into all three
     * channels, keeps the faded alpha and closes main itself.
     */
    private static final String GRAY =
            "    float g = dot(c.rgb, vec3(0.299, 0.587, 0.114));\n"
                    + "    gl_FragColor = vec4(g, g, g, c.a * uAlpha);\n"
                    + "}\n";

    /** Two textures side by side: the first slides out to the left by uDistance, the second in. */
    private static final String FRAGMENT_SHADER_SLIDE =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform sampler2D sTexture2;\n"
                    + "uniform float uDistance;\n"
                    + "uniform float uAlpha;\n"
                    + "void main() {\n"
                    + "    float x = vTextureCoord.x + uDistance;\n"
                    + "    vec4 c = x < 1.0 ? texture2D(sTexture, vec2(x, vTextureCoord.y))\n"
                    + "                     : texture2D(sTexture2, vec2(x - 1.0, vTextureCoord.y));\n"
                    + "    gl_FragColor = vec4(c.rgb, c.a * uAlpha);\n"
                    + "}\n";

    /** Horizontal box blur whose radius is uDistance (in texture units). */
    private static final String FRAGMENT_SHADER_X_BLUR =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "uniform float uDistance;\n"
                    + "uniform float uAlpha;\n"
                    + "void main() {\n"
                    + "    vec4 sum = vec4(0.0);\n"
                    + "    for (int i = -4; i <= 4; i++) {\n"
                    + "        sum += texture2D(sTexture, vTextureCoord + vec2(float(i) * uDistance / 4.0, 0.0));\n"
                    + "    }\n"
                    + "    gl_FragColor = vec4(sum.rgb / 9.0, uAlpha);\n"
                    + "}\n";

    private final ProgramType mProgramType;
    /**
     * Target used for every bind of the main texture: external for the EXT types, 2D otherwise.
     * The slide's second texture is always bound as 2D.
     */
    private final int mTextureTarget;
    private int mProgramHandle;
    private int muMVPMatrixLoc;
    private int muTexMatrixLoc;
    private int muDxDyLoc;
    private int muAlphaLoc;
    /**
     * GL gives -1 for a uniform the linked shader lacks, so these two stay -1 except in the slide
     * and blur shaders (uDistance) and the slide shader (sTexture2); draw checks them before use.
     */
    private int muDistanceLoc;
    private int muTexture2Loc;
    private int maPositionLoc;
    private int maTextureCoordLoc;

    public Texture2dProgram(ProgramType programType) {
        mProgramType = programType;
        String fragment;
        switch (programType) {
            case TEXTURE_EXT:
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragment = FRAGMENT_SHADER_EXT;
                break;
            // Slide example: with uDistance 0.25 a fragment at x 0.8 reads the second texture at x
            // 0.05 and one at x 0.3 reads the first at 0.55, so raising distance from 0 to 1
            // pushes the first texture out to the left.
            case TEXTURE_2D_SLIDE:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_SHADER_SLIDE;
                break;
            // Blur averages nine samples spaced uDistance/4 apart from -uDistance to +uDistance
            // along x; 0.02 gives offsets -0.02, -0.015 and so on up to 0.02. Its output alpha is
            // uAlpha alone, not the texture's.
            case TEXTURE_2D_X_BLUR:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_SHADER_X_BLUR;
                break;
            case TEXTURE_2D_BW:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = grayOf(FRAGMENT_SHADER_2D);
                break;
            case TEXTURE_EXT_BW:
                mTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
                fragment = grayOf(FRAGMENT_SHADER_EXT);
                break;
            // TEXTURE_2D and TEXTURE_2D_FOLLOW both land here and get the plain 2D shader.
            default:
                mTextureTarget = GLES20.GL_TEXTURE_2D;
                fragment = FRAGMENT_SHADER_2D;
                break;
        }
        mProgramHandle = GlUtil.createProgram(VERTEX_SHADER, fragment);
        maPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        maTextureCoordLoc = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        muMVPMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uMVPMatrix");
        muTexMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
        muDxDyLoc = GLES20.glGetUniformLocation(mProgramHandle, "uDxDy");
        muAlphaLoc = GLES20.glGetUniformLocation(mProgramHandle, "uAlpha");
        muDistanceLoc = GLES20.glGetUniformLocation(mProgramHandle, "uDistance");
        muTexture2Loc = GLES20.glGetUniformLocation(mProgramHandle, "sTexture2");
    }

    /** The same shader, ending in grey (black and white) instead of colour. */
    private static String grayOf(String shader) {
        // Cuts at the first four-space-indented gl_FragColor line, keeping the declarations and
        // the sampled c that GRAY reads. If that exact text were missing, indexOf would return -1
        // and substring would throw.
        return shader.substring(0, shader.indexOf("    gl_FragColor")) + GRAY;
    }

    public ProgramType getProgramType() {
        return mProgramType;
    }

    public void release() {
        GLES20.glDeleteProgram(mProgramHandle);
        mProgramHandle = -1;
    }

    /** A texture object of this program's target, with linear filtering and edge clamping. */
    public int createTextureObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        int texId = textures[0];
        // glTexParameter acts on the bound texture, so binding must come first; the texture is
        // still bound when the method returns.
        GLES20.glBindTexture(mTextureTarget, texId);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(mTextureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Clamping makes samples outside 0..1, such as blur offsets or dx/dy shifts near the
        // edges, repeat the edge pixels instead of wrapping; external textures accept only this
        // mode.
        GLES20.glTexParameteri(mTextureTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mTextureTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texId;
    }

    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
                     int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride,
                     float alpha, float dx, float dy, float distance, int textureId2) {
        GLES20.glUseProgram(mProgramHandle);
        // The main texture always goes to unit 0, which sTexture reads because its sampler uniform
        // keeps the value 0 it gets at link time.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTextureTarget, textureId);
        // The second texture is bound only when the shader declares sTexture2 and a real texture
        // name is passed; GL never generates the name 0, so 0 or below means none.
        if (muTexture2Loc >= 0 && textureId2 > 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId2);
            GLES20.glUniform1i(muTexture2Loc, 1);
        }
        GLES20.glUniformMatrix4fv(muMVPMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(muTexMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glUniform2f(muDxDyLoc, dx, dy);
        GLES20.glUniform1f(muAlphaLoc, alpha);
        if (muDistanceLoc >= 0) {
            GLES20.glUniform1f(muDistanceLoc, distance);
        }
        GLES20.glEnableVertexAttribArray(maPositionLoc);
        GLES20.glVertexAttribPointer(maPositionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(maTextureCoordLoc);
        GLES20.glVertexAttribPointer(maTextureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        // The fragment's alpha carries uAlpha, so alpha 0.5 mixes the texture half and half with
        // what is already drawn. Blending is switched off again so later draws are not blended.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glDisableVertexAttribArray(maPositionLoc);
        GLES20.glDisableVertexAttribArray(maTextureCoordLoc);
        GLES20.glBindTexture(mTextureTarget, 0);
        GLES20.glUseProgram(0);
    }
}
