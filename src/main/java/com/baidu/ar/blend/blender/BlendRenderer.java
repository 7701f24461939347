/*
 * Renders camera video through a chain of GPU filters on the GL thread and composites it with AR
 * output before drawing it to the screen. Each frame starts from a SurfaceTexture or from shared
 * YUV bytes and passes through offscreen textures in a fixed order: source pass, beauty pass,
 * background or foreground blend, AR mix, then screen, with an optional texture copy and pixel
 * readback. onSurfaceCreated builds the filters, onSurfaceChanged and applyParams size the
 * offscreen textures, and onDrawFrame runs the pipeline. onContextDestroy frees all GL objects and
 * callbacks. Frame bytes from setFrameData are shared with the GL thread under frameLock.
 */
package com.baidu.ar.blend.blender;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;
import android.util.Log;

import com.baidu.ar.arplay.core.ARPEngine;
import com.baidu.ar.arplay.util.GLUtil;
import com.baidu.ar.bean.ARConfig;
import com.baidu.ar.blend.gpuimage.filter.BaseFilter;
import com.baidu.ar.blend.gpuimage.filter.BeautyFilter;
import com.baidu.ar.blend.gpuimage.filter.ForegroundFilter;
import com.baidu.ar.blend.gpuimage.filter.FrameFilter;
import com.baidu.ar.blend.gpuimage.filter.MixFilter;
import com.baidu.ar.blend.gpuimage.filter.OesFilter;
import com.baidu.ar.blend.gpuimage.filter.OutputFilter;
import com.baidu.ar.blend.gpuimage.filter.SolidColorFilter;
import com.baidu.ar.blend.gpuimage.filter.TransformFilter;
import com.baidu.ar.blend.gpuimage.filter.YuvFilter;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * Implements Blender as a GL renderer. Every method that creates, binds or draws textures needs
 * the GL context current, which includes applyParams when the mode or source size changes.
 */
public class BlendRenderer implements Blender {

    private static final String LOG_TAG = "c";

    private int viewWidth = 0;

    private int viewHeight = 0;

    /**
     * Time at which the previous throttled frame ended; onDrawFrame measures the elapsed time
     * against it.
     */
    private long lastFrameTime = System.currentTimeMillis();

    /**
     * Minimum milliseconds between frames; 0 turns throttling off. setFps sets it to 1000 / fps,
     * so 30 fps gives 33 ms after integer division.
     */
    private int frameIntervalMs = 0;

    private BlendController.OutputCallback eglCallback;

    /**
     * Becomes true once onContextReady has been sent to the current eglCallback, so the context is
     * reported once per callback.
     */
    private boolean eglCallbackReady = false;

    /**
     * Set by onContextDestroy and cleared by onSurfaceCreated; onDrawFrame draws nothing while it
     * is true.
     */
    boolean released = false;

    /**
     * BG and FG mean camera video is drawn; NONE skips the blend textures and the source pass.
     */
    TextureParams.VideoRenderMode renderMode = TextureParams.VideoRenderMode.NONE;

    private SurfaceTexture surfaceTexture;

    private float scale = 1.0f;

    private int sourceWidth;

    private int sourceHeight;

    private TextureParams.SourceType sourceType = TextureParams.SourceType.SURFACE_TEXTURE;

    /**
     * Passed to the adjustment of several filters. When the source is landscape (width > height)
     * the value is inverted first.
     */
    private boolean mirror = true;

    private float effectStrength = 0.0F;

    private boolean flipVertical = false;

    /**
     * Camera-mirror flag from the previous applyParams, compared with the new one to detect a
     * switch.
     */
    private boolean lastMirror = false;

    /**
     * False until the first applyParams, so the first call copies the matrix at once instead of
     * starting a warm-up.
     */
    private boolean configured = false;

    /**
     * Warm-up counter running from 0 to 10, where 10 means no warm-up is in progress. applyParams
     * resets it to 0 and drawFrame counts it back up.
     */
    private int warmupFrames = 10;

    /**
     * True while the warm-up runs; the face tracker, strength and point setters ignore calls made
     * during that time.
     */
    private boolean warmingUp = false;

    private boolean arEnabled = true;

    /**
     * Matrix actually applied to the camera image. transformMatrix holds the latest requested one
     * and is copied here either immediately or when the warm-up ends.
     */
    private final float[] textureMatrix = new float[16];

    private final float[] transformMatrix = new float[16];

    private final float[] overlayMatrix = new float[16];

    private YuvFilter yuvFilter = null;

    private OesFilter oesFilter = null;

    private TransformFilter rotateFilter = null;

    private FrameFilter blendFilter = null;

    private BaseFilter outputFilter = null;

    private MixFilter mirrorFilter = null;

    /**
     * Holds the framebuffer object from GLUtil.createFramebuffer. Each render-to-texture step
     * attaches its target texture to it and draws through it.
     */
    private int cameraTextureId = -1;

    /**
     * View-sized intermediate targets created by onSurfaceChanged; sourceFboTexture2 usually
     * carries the composited background.
     */
    private int sourceFboTexture = -1;

    private int sourceFboTexture2 = -1;

    /**
     * Makes drawFrame return before drawing on its first normal frame, because the texture it
     * would show has not been filled yet.
     */
    private boolean skipFirstFrame = true;

    /**
     * Source-sized textures laid out with the short side as width. A and B are swapped each frame,
     * and C receives the raw camera pass.
     */
    private int blendTextureA = -1;

    private int blendTextureB = -1;

    private int blendTextureC = -1;

    /**
     * Texture sized to the FG frame data; renderBackground reallocates it only when textureDirty
     * is set.
     */
    private int overlayTexture = -1;

    /**
     * View-sized copy of the final frame for eglCallback and readback; drawFrame creates it lazily
     * and frees it when nothing wants it.
     */
    private int outputTexture = -1;

    /**
     * Textures from renderListener.getTextures(). Index 0 is the AR layer blended in ARPLAY mode,
     * index 2 the second input of the final mix.
     */
    private int[] renderResults = null;

    private FaceFrameProvider faceTracker;

    private ForegroundFilter fgFilter = null;

    private BeautyFilter bgFilter = null;

    private BaseFilter overlayFilter = null;

    /**
     * Wraps the caller's array without copying; null means no frame data is available.
     */
    private ByteBuffer frameBuffer = null;

    private Object frameLock = new Object();

    private int frameWidth;

    private int frameHeight;

    /**
     * Frame matrices kept per flip state. applyParams writes B when the frame is flipped and A
     * otherwise, and renderBackground reads them the same way.
     */
    private float[] sourceMatrixA = new float[16];

    private float[] sourceMatrixB = new float[16];

    /**
     * Flip state given by the last applyParams. renderBackground only draws FG data whose own flip
     * state matches it, and clears the output otherwise.
     */
    private boolean mirrorState = true;

    private boolean frameFlipState = true;

    private boolean textureDirty = true;

    private TextureParams.RenderPipeMode renderPipeMode;

    /**
     * One-element array so that attachTexture and releaseTexture can update the id in place; -1
     * means nothing is attached.
     */
    private int[] externalTextureId = {
            -1
    };

    /**
     * Both matrices are built lazily as a 180° rotation about the Y axis, which mirrors the image
     * horizontally.
     */
    private float[] osgFlipMatrix;

    private float[] flipMatrix;

    RenderCallback renderListener;

    BlendController.FrameCallback pendingCallback;

    private volatile BlendController.ReadbackCallback readbackCallback;

    private CameraTextureListener frameListener;

    /**
     * When true, onDrawFrame logs the time between frames and an average every 50 frames.
     */
    private static boolean PROFILING_ENABLED = true;

    long profileFrameStart;

    long profileTotal;

    int frameCounter = 0;

    BlendRenderer() {
        skipFirstFrame = true;
    }

    /**
     * Passing the current surface again keeps its attachment. A new one detaches the old texture
     * and resets the mode to NONE, so no video is drawn until applyParams sets a mode again.
     */
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (this.surfaceTexture == surfaceTexture) {
            return;
        }

        releaseTexture(externalTextureId, this.surfaceTexture);
        renderMode = TextureParams.VideoRenderMode.NONE;
        this.surfaceTexture = surfaceTexture;
    }

    /**
     * Called with frame bytes that may arrive while a frame is being drawn, hence frameLock. Null
     * clears the frame, which makes renderBackground draw the background alone. The array is
     * wrapped, not copied, so writes to it later show up in the next upload.
     */
    public void setFrameData(byte[] frameData, int dataWidth, int dataHeight, boolean flipState) {
        synchronized (frameLock) {
            if (frameData == null) {
                frameBuffer = null;
                return;
            }

            if (frameFlipState != flipState || frameWidth != dataWidth || frameHeight != dataHeight) {
                // A flip or size change alters the uploaded texture's shape, so the overlay
                // texture must be recreated.
                textureDirty = true;
            }

            frameFlipState = flipState;

            frameWidth = dataWidth;
            frameHeight = dataHeight;

            frameBuffer = ByteBuffer.wrap(frameData);
            frameBuffer.position(0);
        }
    }

    /**
     * Copies every field of params, then rebuilds size-dependent GL state. When the mode is not
     * NONE and the size changed, the blend textures are recreated at short side × long side. For
     * example, 1280x720 gives 720x1280. Leaving FG mode frees the overlay texture and marks it
     * dirty.
     */
    public void applyParams(TextureParams params) {
        renderMode = params.getVideoRenderMode();
        sourceType = params.getSourceType();
        mirror = params.isMirror();
        effectStrength = params.getEffectStrength();

        boolean sourceSizeChanged = false;

        if (sourceWidth != params.getWidth()) {
            sourceWidth = params.getWidth();
            sourceSizeChanged = true;
        }

        if (sourceHeight != params.getHeight()) {
            sourceHeight = params.getHeight();
            sourceSizeChanged = true;
        }

        flipVertical = params.isFlipVertical();
        renderPipeMode = params.getRenderPipeMode();
        copyMatrix(params.getTransformMatrix(), transformMatrix);
        boolean localMirror = params.isCameraMirror();

        // On a change after the first configuration, the new matrix is applied after a warm-up
        if (localMirror != lastMirror && configured) {
            // Warm-up starts here: drawFrame keeps the old textureMatrix for 10 frames and only
            // then copies transformMatrix.
            warmupFrames = 0;
        } else {
            copyMatrix(transformMatrix, textureMatrix);
        }

        configured = true;
        lastMirror = localMirror;

        copyMatrix(params.getOverlayMatrix(), overlayMatrix);

        float localScale = params.getScale();

        // A scale of exactly 0 is taken as 1.
        if (Float.compare(localScale, 0.0f) == 0) {
            localScale = 1.0f;
        }

        if (renderMode != TextureParams.VideoRenderMode.NONE && sourceWidth > 0 && sourceHeight > 0) {
            if (sourceSizeChanged) {
                int outputWidth = Math.min(sourceWidth, sourceHeight);
                int outputHeight = Math.max(sourceWidth, sourceHeight);

                createBlendFbos(outputWidth, outputHeight);

                if (yuvFilter != null) {
                    yuvFilter.setOutputSize(outputWidth, outputHeight);
                }

                if (oesFilter != null) {
                    oesFilter.setOutputSize(outputWidth, outputHeight);
                }
            }

            if (rotateFilter != null) {
                // Landscape sources invert the mirror flag, so mirror=true with 1280x720 passes
                // false.
                rotateFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
            }

            if (mirrorFilter != null) {
                mirrorFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
            }
        }

        if (renderMode == TextureParams.VideoRenderMode.FG) {
            if (viewWidth != 0 && viewHeight != 0 && fgFilter != null) {
                fgFilter.setOutputSize(viewWidth, viewHeight);

                if (Float.compare(effectStrength, 0.0f) != 0 && sourceWidth != 0 && sourceHeight != 0) {
                    fgFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
                }

            }

            // The frame matrix goes into the slot that matches this flip state; renderBackground
            // picks it up only when the incoming data has the same state.
            mirrorState = params.isFrameFlipped();
            copyMatrix(params.getFrameMatrix(), mirrorState ? sourceMatrixB : sourceMatrixA);
        } else {
            // In any mode other than FG the overlay texture is no longer needed. textureDirty
            // forces a fresh allocation if FG comes back.
            releaseBlendTextures();
            textureDirty = true;
        }

        scale = localScale;
        GLES20.glFlush();
    }

    /**
     * A new callback resets eglCallbackReady, so drawFrame reports the current context to it again
     * before sending textures.
     */
    public void setEglCallback(BlendController.OutputCallback eglCallback) {
        this.eglCallback = eglCallback;
        eglCallbackReady = false;
    }

    public void setReadbackCallback(BlendController.ReadbackCallback readbackCallback) {
        this.readbackCallback = readbackCallback;
    }

    public void setFilterList(List<BaseFilter> beautifyFilterList) {

    }

    public void setFilterListB(List<BaseFilter> smallFaceFilterList) {

    }

    /**
     * A tracker passed during the warm-up is dropped, not deferred; the previous one stays in use.
     */
    public void setFaceTracker(FaceFrameProvider faceTracker) {
        if (warmingUp) {
            return;
        }

        this.faceTracker = faceTracker;
    }

    public void setEffectStrength(float strength) {
        if (warmingUp) {
            return;
        }

        if (bgFilter != null) {
            bgFilter.setEffectStrength(strength);
        }
    }

    public void setWhiten(float whiten) {
        if (bgFilter != null) {
            bgFilter.setWhiten(whiten);
        }
    }

    public void setConstrast(float constrast) {
        if (bgFilter != null) {
            bgFilter.setContrast(constrast);
        }
    }

    public void setSharpen(float sharpen) {
        if (bgFilter != null) {
            bgFilter.setSharpen(sharpen);
        }
    }

    public void setEffectStrengthB(float strength) {
        if (warmingUp) {
            return;
        }

        if (bgFilter != null) {
            bgFilter.setSecondaryStrength(strength);
        }
    }

    public void removeFilters(List<BaseFilter> filterList) {

    }

    public void setOptions(boolean arEnabled, boolean beautifyEnabled, boolean smallFaceEnabled) {

    }

    public void onReady() {

    }

    /**
     * True between onSurfaceCreated building the beauty filter and onContextDestroy clearing it.
     */
    public boolean isReady() {
        return bgFilter != null;
    }

    public void setRenderListener(RenderCallback listener) {
        this.renderListener = listener;
    }

    public void setMirror(boolean mirror) {
        if (bgFilter != null) {
            bgFilter.setMirror(mirror);
        }
    }

    public void setPoints(PointF[] point24) {
        if (warmingUp) {
            return;
        }

        if (bgFilter != null) {
            bgFilter.setPoints(point24);
        }
    }

    /**
     * Values outside 1–60 leave the interval unchanged, so once set, throttling cannot be turned
     * off through this method.
     */
    public void setFps(int fps) {
        if (fps > 0 && fps <= 60) {
            frameIntervalMs = 1000 / fps;
        }
    }

    public void setFrameListener(CameraTextureListener listener) {
        this.frameListener = listener;
    }

    public void setBitmap(Bitmap bmp) {
        if (bgFilter != null) {
            bgFilter.setBitmap(bmp);
        }
    }

    /**
     * Draws src through rotateFilter into dstFboId at the given size and returns dstFboId. A null
     * matrix or one whose length is not 16 falls back to identity.
     */
    private int drawTexture(int srcTextureId, int dstFboId, int width, int height, float[] matrix) {
        GLUtil.bindFramebufferTexture(dstFboId, GLES20.GL_TEXTURE_2D, cameraTextureId);
        rotateFilter.setOutputSize(width, height);
        rotateFilter.useFramebufferOrientation();

        if (matrix != null && matrix.length == 16) {
            rotateFilter.setTransformMatrix(matrix);
        } else {
            rotateFilter.setTransformMatrix(GLUtil.IDENTITY_MATRIX);
        }

        rotateFilter.drawToFramebuffer(srcTextureId, cameraTextureId);

        return dstFboId;
    }

    /**
     * Chooses the pipeline. OSG draws through the engine framebuffers; ARPLAY composites the
     * background and then blends in the AR layer; any other mode only copies the image and applies
     * the beauty filter.
     */
    private int renderSelected(int backgroundTexture, boolean hasVideo) {
        int textureId;

        switch (renderPipeMode) {
            case OSG:
                textureId = renderOsg(backgroundTexture);
                break;
            case ARPLAY:
                renderBackground(backgroundTexture);
                int filterTexture = prepareFaceFrame();
                textureId = applyBlend(renderMode == TextureParams.VideoRenderMode.BG,
                        backgroundTexture, arEnabled, filterTexture);
                break;
            default:
                textureId = applyOutput(true, backgroundTexture, hasVideo);
                break;
        }

        return textureId;
    }

    /**
     * With video, first copies the background into sourceFboTexture at view size. When drawFrame
     * is set, it then runs the beauty filter into sourceFboTexture2. With both flags false it
     * returns backgroundTexture unchanged.
     */
    private int applyOutput(boolean drawFrame, int backgroundTexture, boolean hasVideo) {
        int result = backgroundTexture;

        if (hasVideo) {
            result = drawTexture(result, sourceFboTexture, viewWidth, viewHeight, null);
        }

        if (drawFrame) {
            GLUtil.bindFramebufferTexture(sourceFboTexture2, GLES20.GL_TEXTURE_2D, cameraTextureId);
            bgFilter.setOutputSize(viewWidth, viewHeight);
            bgFilter.drawToFramebuffer(result, cameraTextureId);
            result = sourceFboTexture2;
        }

        return result;
    }

    /**
     * Returns the texture to show, or -1 when nothing is drawable. Video plus an AR layer mixes
     * both into sourceFboTexture2. Video alone copies the background into it. An AR layer alone is
     * returned as is.
     */
    private int applyBlend(boolean hasVideo, int backgroundTexture, boolean hasFilter, int filterTexture) {
        int result = sourceFboTexture2;

        if (hasVideo && backgroundTexture != -1 && hasFilter && filterTexture != -1) {

            // 混合
            GLUtil.bindFramebufferTexture(result, GLES20.GL_TEXTURE_2D, cameraTextureId);

            mirrorFilter.setOutputSize(viewWidth, viewHeight);
            mirrorFilter.useFramebufferOrientation();
            mirrorFilter.setSecondTexture(filterTexture);

            mirrorFilter.drawToFramebuffer(backgroundTexture, cameraTextureId);
        } else if (hasVideo) {
            if (backgroundTexture == -1) {
                result = -1;
            } else {
                result = drawTexture(backgroundTexture, result, viewWidth, viewHeight, null);
            }
        } else if (hasFilter) {
            if (filterTexture == -1) {
                result = -1;
            } else {
                result = filterTexture;
            }
        } else {
            result = -1;
        }

        return result;
    }

    /**
     * Fills a texture with one solid colour. The filter and its output size are fixed on the first
     * call, so later colour arguments have no effect. The only caller passes all zeros, which
     * gives transparent black.
     */
    private void drawOverlay(int backgroundTexture, float red,
                             float green, float blue, float alpha) {
        if (overlayFilter == null) {
            overlayFilter = new SolidColorFilter(red, green, blue, alpha);
            overlayFilter.init();

            overlayFilter.setOutputSize(viewWidth, viewHeight);
        }

        GLUtil.bindFramebufferTexture(backgroundTexture, GLES20.GL_TEXTURE_2D, cameraTextureId);
        overlayFilter.drawToFramebuffer(-1, cameraTextureId);
    }

    private void createTexture(int width, int height) {
        releaseOverlay();
        outputTexture = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
    }

    /**
     * target is reset to identity first, so a null or wrong-length source leaves an identity
     * matrix rather than stale values.
     */
    private void copyMatrix(float[] source, float[] target) {
        Matrix.setIdentityM(target, 0);

        if (source == null || source.length != target.length) {
            return;
        }

        System.arraycopy(source, 0, target, 0, source.length);
    }

    /**
     * Returns false without drawing when there is no data, either size is 0, or the filter is
     * missing. Otherwise it draws the YUV bytes into outputTexId and notifies pendingCallback
     * once.
     */
    private boolean uploadFrame(byte[] frameBytes, int frameWidth, int frameHeight,
                                float[] textureMatrix, int outputTexId) {
        if (frameBytes == null || frameWidth == 0 || frameHeight == 0 || yuvFilter == null) {
            return false;
        }

        yuvFilter.setTransformMatrix(textureMatrix);

        // The YUV fields are static on BlendController, so holding its class lock keeps the bytes
        // and sizes together while they are handed to the filter.
        synchronized (BlendController.class) {
            System.currentTimeMillis();
            yuvFilter.setYuvData(frameWidth, frameHeight, frameBytes);
        }

        yuvFilter.drawToFramebuffer(-1, outputTexId);

        if (pendingCallback != null) {
            pendingCallback.onFrameConsumed();
            pendingCallback = null;
        }

        return true;
    }

    /**
     * Creates an external texture and attaches the surface to it only when none is attached yet.
     * It returns true only for a fresh attach. Below API level 16 the id is recorded without
     * attaching.
     */
    private boolean attachTexture(int[] textureId, SurfaceTexture surfaceTexture) {
        if (textureId[0] > -1 || surfaceTexture == null) {
            return false;
        }

        Log.e(LOG_TAG, "bdar: oldTextureId = " + textureId[0]);

        int newTextureId = GLUtil.createExternalTexture();

        if (newTextureId <= -1) {
            Log.e(LOG_TAG, "bdar: create texture id <= -1, Invalid ID!!!!");
            return false;
        }

        try {
            if (surfaceTexture != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                surfaceTexture.attachToGLContext(newTextureId);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "bdar: runException oldTextureId = " + textureId[0]);
            e.printStackTrace();

            // On a failed attach, both the old attachment and the newly created texture are
            // removed, which leaves the id at -1 so the next frame tries again.
            releaseTexture(textureId, surfaceTexture);

            if (newTextureId >= 0) {
                GLES20.glDeleteTextures(1, new int[] {
                        newTextureId
                }, 0);
            }

            return false;
        }

        textureId[0] = newTextureId;
        Log.d(LOG_TAG, "bdar: newTextureId = " + textureId[0]);

        return true;
    }

    /**
     * Mirrors targetTexture horizontally into sourceFboTexture, using short side × long side of
     * the view as the output size. Afterwards it restores identity on rotateFilter.
     */
    private int renderRotated(int targetTexture) {
        if (flipMatrix == null) {
            flipMatrix = new float[16];
            Matrix.setIdentityM(flipMatrix, 0);
            Matrix.rotateM(flipMatrix, 0, 180, 0, 1, 0);
        }

        GLUtil.bindFramebufferTexture(sourceFboTexture, GLES20.GL_TEXTURE_2D, cameraTextureId);
        rotateFilter.setOutputSize(Math.min(viewWidth, viewHeight), Math.max(viewWidth, viewHeight));
        rotateFilter.useFramebufferOrientation();

        rotateFilter.setTransformMatrix(flipMatrix);

        rotateFilter.drawToFramebuffer(targetTexture, cameraTextureId);

        rotateFilter.setTransformMatrix(GLUtil.IDENTITY_MATRIX);
        return sourceFboTexture;
    }

    private void createSourceFbos(int width, int height) {
        releaseSourceFbos();
        sourceFboTexture = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        sourceFboTexture2 = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
    }

    /**
     * Latches the newest camera image into the external texture. Failures are only logged, so the
     * previous image stays.
     */
    private void updateTexture(SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null) {
            try {
                surfaceTexture.updateTexImage();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Detaches the surface only when a texture is attached, then deletes the texture. The id
     * always ends at -1, even when detaching throws.
     */
    private void releaseTexture(int[] textureId, SurfaceTexture surfaceTexture) {
        if (surfaceTexture != null && textureId[0] >= 0) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && surfaceTexture != null) {
                    surfaceTexture.detachFromGLContext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (textureId[0] >= 0) {
            GLES20.glDeleteTextures(1, textureId, 0);
        }

        textureId[0] = -1;
    }

    /**
     * Only when the engine's first OSG framebuffer id is positive and the AR type is 10: draws the
     * mirrored camera image into that framebuffer at source portrait size. It then passes face
     * data to the engine and returns the mirrored engine output from index 1. In every other case
     * it returns a plain copy at view size.
     */
    private int renderOsg(int backgroundTexture) {
        System.currentTimeMillis();
        int[] osgFbs = ARPEngine.getInstance().getOsgFbs();

        if (osgFbs[0] > 0 && ARConfig.getARType() == 10) {
            if (osgFlipMatrix == null) {
                osgFlipMatrix = new float[16];
                Matrix.setIdentityM(osgFlipMatrix, 0);
                Matrix.rotateM(osgFlipMatrix, 0, 180, 0, 1, 0);
            }

            rotateFilter.setOutputSize(Math.min(sourceWidth, sourceHeight), Math.max(sourceWidth, sourceHeight));
            rotateFilter.useScreenOrientation();
            rotateFilter.setTransformMatrix(osgFlipMatrix);
            rotateFilter.drawToFramebuffer(backgroundTexture, osgFbs[0]);

            long faceData = -1L;

            try {
                // With no tracker set, the exception leaves faceData at -1, so the engine step is
                // skipped and the plain copy is used.
                faceData = faceTracker.getFaceFrame();
            } catch (NullPointerException e) {
                // no face tracker set
            }

            if (faceData != -1L) {
                ARPEngine.getInstance().setFaceFrame(faceData);
                notifyFrame();
                return renderRotated(ARPEngine.getInstance().getOsgFbs()[1]);
            }
        }

        return drawTexture(backgroundTexture, sourceFboTexture, viewWidth, viewHeight, null);
    }

    private void createBlendFbos(int width, int height) {
        releaseBlendFbos();

        blendTextureB = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        blendTextureA = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
        blendTextureC = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, width, height);
    }

    private void releaseOverlay() {
        if (outputTexture != -1) {
            GLUtil.release(outputTexture);
            outputTexture = -1;
        }
    }

    /**
     * Builds the composited background in sourceFboTexture2. In FG mode with frame data, the bytes
     * are uploaded into overlayTexture and drawn by FrameFilter into sourceFboTexture.
     * ForegroundFilter then combines that with the camera background. Without frame data the
     * background is copied through overlayMatrix.
     */
    private void renderBackground(int backgroundTexture) {
        System.currentTimeMillis();
        boolean emptyFrame = frameBuffer == null;

        if (renderMode != TextureParams.VideoRenderMode.FG || frameFlipState != mirrorState) {
            drawOverlay(sourceFboTexture2, 0, 0, 0, 0);
            return;
        }

        if (emptyFrame) {
            drawTexture(backgroundTexture, sourceFboTexture2, viewWidth, viewHeight, overlayMatrix);

            if (renderListener != null) {
                renderListener.onBackgroundReady(sourceFboTexture2);
            }

            return;
        }

        int textureWidth = Math.min(viewWidth, viewHeight);
        int textureHeight = Math.max(viewWidth, viewHeight);
        // Unflipped data swaps width and height. For example, 640x480 unflipped allocates and
        // uploads a 480x640 texture.
        int sourceWidth = frameFlipState ? frameWidth : frameHeight;
        int sourceHeight = frameFlipState ? frameHeight : frameWidth;

        // The overlay texture is reallocated only when marked dirty, which happens on a flip or
        // frame size change or on leaving FG mode.
        if (textureDirty) {
            if (overlayTexture != -1) {
                GLUtil.release(overlayTexture);
            }

            overlayTexture = GLUtil.createTexture(GLES20.GL_TEXTURE_2D, sourceWidth, sourceHeight);
            textureDirty = false;
        }

        // Draw the frame data into sourceFboTexture
        GLUtil.bindFramebufferTexture(sourceFboTexture, GLES20.GL_TEXTURE_2D, cameraTextureId);

        if (blendFilter == null) {
            blendFilter = new FrameFilter();
            blendFilter.init();
        }

        float[] sourceMatrix = frameFlipState ? sourceMatrixB : sourceMatrixA;

        blendFilter.setOutputSize(textureWidth, textureHeight);
        blendFilter.setTransformMatrix(sourceMatrix);

        // The upload and the draw hold frameLock so setFrameData cannot swap or clear the buffer
        // mid-draw; the upload reads the size that came with the buffer it uploads.
        synchronized (frameLock) {
            if (frameBuffer != null) {
                blendFilter.uploadData(frameBuffer, 0, 0, frameFlipState ? frameWidth : frameHeight,
                        frameFlipState ? frameHeight : frameWidth, overlayTexture);
            }

            blendFilter.drawToFramebuffer(overlayTexture, cameraTextureId);
        }

        // Second pass: the camera background is the main input and the drawn frame is the second
        // texture.
        GLUtil.bindFramebufferTexture(sourceFboTexture2, GLES20.GL_TEXTURE_2D, cameraTextureId);

        fgFilter.setTransformMatrix(overlayMatrix);
        fgFilter.setSecondTexture(sourceFboTexture);

        // flipVertical switches both the orientation and the vertical flip of the foreground pass.
        if (flipVertical) {
            fgFilter.useFramebufferOrientation();
            fgFilter.enableVerticalFlip();
        } else {
            fgFilter.useScreenOrientation();
            fgFilter.disableVerticalFlip();
        }

        fgFilter.drawToFramebuffer(backgroundTexture, cameraTextureId);

        if (renderListener != null) {
            renderListener.onBackgroundReady(sourceFboTexture2);
        }
    }

    private void releaseSourceFbos() {
        if (sourceFboTexture != -1) {
            GLUtil.release(sourceFboTexture);
            sourceFboTexture = -1;
        }

        if (sourceFboTexture2 != -1) {
            GLUtil.release(sourceFboTexture2);
            sourceFboTexture2 = -1;
        }
    }

    private void releaseBlendFbos() {
        if (blendTextureB != -1) {
            GLUtil.release(blendTextureB);
            blendTextureB = -1;
        }

        if (blendTextureA != -1) {
            GLUtil.release(blendTextureA);
            blendTextureA = -1;
        }

        if (blendTextureC != -1) {
            GLUtil.release(blendTextureC);
            blendTextureC = -1;
        }
    }

    private void releaseBlendTextures() {
        if (overlayTexture != -1) {
            GLUtil.release(overlayTexture);
            overlayTexture = -1;
        }
    }

    private void notifyFrame() {
        if (renderListener != null) {
            renderListener.onFrameRequested();
        }
    }

    /**
     * Runs one frame. It builds the source texture, picks a pipeline, optionally copies the result
     * to outputTexture, draws it, then serves the readback and EGL callbacks. Zero view size skips
     * the frame, which holds from onContextDestroy until onSurfaceChanged.
     */
    private void drawFrame() {
        try {
            if (viewWidth == 0 || viewHeight == 0) {
                Log.e(LOG_TAG, "Skipping Frame Processing!");
                return;
            }

            System.currentTimeMillis();
            boolean hasVideo = renderMode == TextureParams.VideoRenderMode.BG ||
                               renderMode == TextureParams.VideoRenderMode.FG;
            GLES20.glDisable(GLES20.GL_CULL_FACE);
            int textureId;

            // During the warm-up the camera queue is still drained, but no source pass runs. The
            // screen keeps showing blendTextureB.
            if (warmupFrames < 10) {
                warmupFrames++;
                warmingUp = true;
                if (warmupFrames == 10) {
                    warmingUp = false;
                    copyMatrix(transformMatrix, textureMatrix);
                }

                updateTexture(surfaceTexture);
                textureId = applyOutput(false, blendTextureB, hasVideo);
            } else {
                // renderSource writes into blendTextureB, and the swap then hands the previous
                // frame's result to renderSelected. The display therefore lags one frame, and the
                // first frame has nothing to show.
                renderSource();
                //交换纹理A/B
                int temp = blendTextureA;
                blendTextureA = blendTextureB;
                blendTextureB = temp;

                if (skipFirstFrame) {
                    skipFirstFrame = false;
                    return;
                }

                textureId = renderSelected(temp, hasVideo);
            }

            // The offscreen copy exists only while a callback needs it. It is created at view size
            // on demand and freed otherwise.
            if (textureId != -1 && (eglCallback != null || readbackCallback != null)) {
                if (outputTexture == -1) {
                    createTexture(viewWidth, viewHeight);
                }

                GLUtil.bindFramebufferTexture(outputTexture, GLES20.GL_TEXTURE_2D, cameraTextureId);
                outputFilter.setOutputSize(viewWidth, viewHeight);
                outputFilter.drawToFramebuffer(textureId, cameraTextureId);
            } else {
                releaseOverlay();
            }

            // In ARPLAY mode with a valid second AR texture, the final draw mixes it with the
            // frame; otherwise the frame is drawn with the identity matrix.
            if (renderPipeMode == TextureParams.RenderPipeMode.ARPLAY
                    && renderResults != null && renderResults[2] != -1
                    && arEnabled && textureId != -1) {
                int targetTexture = renderResults[2];
                mirrorFilter.setOutputSize(viewWidth, viewHeight);
                mirrorFilter.useScreenOrientation();
                mirrorFilter.setSecondTexture(targetTexture);
                mirrorFilter.draw(textureId);
            } else if (textureId != -1) {
                outputFilter.setOutputSize(viewWidth, viewHeight);
                outputFilter.setTransformMatrix(GLUtil.IDENTITY_MATRIX);
                outputFilter.draw(textureId);
            }

            // One-shot readback of viewWidth × viewHeight RGBA pixels, one pixel per int. The
            // callback is cleared afterwards, so each request gets a single frame.
            if (readbackCallback != null) {
                int requestSize = viewWidth * viewHeight;
                int[] pixels = new int[requestSize];
                IntBuffer buffer = IntBuffer.wrap(pixels);
                buffer.position(0);
                buffer.rewind();
                GLES20.glReadPixels(0, 0, viewWidth, viewHeight,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
                readbackCallback.onPixelsRead(pixels, viewWidth, viewHeight);
                readbackCallback = null;
            }

            if (eglCallback != null) {
                if (!eglCallbackReady) {
                    EGL10 egl10 = (EGL10) EGLContext.getEGL();
                    EGLContext eglContext = egl10.eglGetCurrentContext();
                    eglCallback.onContextReady(eglContext, viewWidth, viewHeight);
                    eglCallbackReady = true;
                }

                // Sent every frame; outputTexture is -1 on frames where nothing was drawn.
                eglCallback.onTextureReady(outputTexture);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the listener to render the AR frame, then stores its textures in renderResults. Returns
     * index 0 when it is valid and AR is enabled, otherwise -1.
     */
    private int prepareFaceFrame() {
        System.currentTimeMillis();

        notifyFrame();
        renderResults = renderListener != null ? renderListener.getTextures() : null;
        boolean hasFilter = renderResults != null && renderResults[0] != -1 && arEnabled;

        if (renderResults != null && hasFilter) {
            return renderResults[0];
        }

        return -1;
    }

    /**
     * Draws the camera image (external texture or YUV bytes) into blendTextureC at source portrait
     * size, then runs the beauty filter from C into blendTextureB. Modes other than BG and FG draw
     * nothing and return -1. A failed YUV upload returns C without the beauty pass.
     */
    private int renderSource() {
        System.currentTimeMillis();
        if (renderMode != TextureParams.VideoRenderMode.BG &&
            renderMode != TextureParams.VideoRenderMode.FG) {
            return -1;
        }

        int textureId = blendTextureC;
        GLUtil.bindFramebufferTexture(textureId, GLES20.GL_TEXTURE_2D, cameraTextureId);

        if (sourceType == TextureParams.SourceType.SURFACE_TEXTURE ||
                sourceType == TextureParams.SourceType.IM) {
            attachTexture(externalTextureId, surfaceTexture);

            if (frameListener != null) {
                // The listener receives the external texture id on every frame, including -1 when
                // attaching failed.
                frameListener.onCameraTexture(externalTextureId[0]);
            }

            oesFilter.setTransformMatrix(textureMatrix);
            oesFilter.setOutputSize(Math.min(sourceWidth, sourceHeight), Math.max(sourceWidth, sourceHeight));
            oesFilter.drawToFramebuffer(externalTextureId[0], cameraTextureId);
        } else if (sourceType == TextureParams.SourceType.YUV_DATA) {
            if (!uploadFrame(BlendController.yuvData, BlendController.yuvWidth, BlendController.yuvHeight,
                    textureMatrix, cameraTextureId)) {
                updateTexture(surfaceTexture);
                return textureId;
            }
        }

        // The image latched here is sampled by the next call's OES draw, since this frame's draw
        // has already happened.
        updateTexture(surfaceTexture);
        bgFilter.setOutputSize(Math.min(sourceWidth, sourceHeight), Math.max(sourceWidth, sourceHeight));
        GLUtil.bindFramebufferTexture(blendTextureB, GLES20.GL_TEXTURE_2D, cameraTextureId);
        bgFilter.drawToFramebuffer(textureId, cameraTextureId);

        return blendTextureB;
    }

    /**
     * Logs profiling data, skips drawing after release, then sleeps off the rest of the frame
     * interval. For example, an interval of 33 ms with 20 ms elapsed sleeps 13 ms before
     * drawFrame.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        if (PROFILING_ENABLED) {
            if (profileFrameStart != 0) {
                long frameTime = System.currentTimeMillis() - profileFrameStart;
                Log.e("profile_log", "帧间耗时= " + frameTime);

                // The average is printed when the counter reaches 50 and covers the 50 earlier
                // samples; the time of that frame is not added.
                if (frameCounter == 50) {
                    Log.e("profile_log", "帧间耗时(均值)= " + profileTotal / 50);
                    frameCounter = 0;
                    profileTotal = 0;
                } else {
                    ++frameCounter;
                    profileTotal += System.currentTimeMillis() - profileFrameStart;
                }
            }

            profileFrameStart = System.currentTimeMillis();
        }

        if (released) {
            return;
        }

        if (frameIntervalMs > 0) {
            long frameTime = System.currentTimeMillis() - lastFrameTime;
            if (frameTime < frameIntervalMs) {
                try {
                    Thread.sleep(frameIntervalMs - frameTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastFrameTime = System.currentTimeMillis();
        }

        System.currentTimeMillis();
        drawFrame();
    }

    /**
     * The viewport is always set, but resources are rebuilt only when the size changed. bgFilter
     * and outputFilter are used without null checks, so onSurfaceCreated must have run first.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Log.d(LOG_TAG, String.format("bdar:onSurfaceChanged thread name %s id %s width %d height %d",
                Thread.currentThread().getName(), Thread.currentThread().getId(), width, height));

        GLES20.glViewport(0, 0, width, height);

        if (viewWidth == width && viewHeight == height) {
            return;
        }

        viewWidth = width;
        viewHeight = height;

        Log.e(LOG_TAG, "bdar: glview Width = " + viewWidth + ", height = " + viewHeight);
        // Detaching sets the id to -1, so the next source pass attaches the surface again.
        releaseTexture(externalTextureId, surfaceTexture);

        bgFilter.setOutputSize(width, height);
        outputFilter.setOutputSize(width, height);

        if (mirrorFilter != null) {
            mirrorFilter.setOutputSize(width, height);
        }

        createSourceFbos(width, height);
        // The offscreen copy is freed so drawFrame recreates it at the new view size.
        releaseOverlay();

        // Rebuilds the source-sized blend textures, because a new context or view size leaves them
        // unusable; this uses the same short × long layout as applyParams.
        if (renderMode != TextureParams.VideoRenderMode.NONE) {
            if (sourceWidth != 0 && sourceHeight != 0) {
                int outputWidth = Math.min(sourceWidth, sourceHeight);
                int outputHeight = Math.max(sourceWidth, sourceHeight);
                createBlendFbos(outputWidth, outputHeight);

                if (yuvFilter != null) {
                    yuvFilter.setOutputSize(outputWidth, outputHeight);
                }

                if (oesFilter != null) {
                    oesFilter.setOutputSize(outputWidth, outputHeight);
                }

                if (rotateFilter != null && Float.compare(effectStrength, 0.0f) != 0) {
                    rotateFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
                }

                if (mirrorFilter != null && Float.compare(effectStrength, 0.0f) != 0) {
                    mirrorFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
                }
            }

            if (renderMode == TextureParams.VideoRenderMode.FG) {
                fgFilter.setOutputSize(width, height);

                if (Float.compare(effectStrength, 0.0f) != 0 && sourceWidth != 0 && sourceHeight != 0) {
                    fgFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
                }
            }
        }

        GLES20.glFlush();
    }

    /**
     * Creates and initialises every filter plus the shared framebuffer. Adjustments are set before
     * init only when the strength is non-zero and the source size is known. A RuntimeException
     * leaves later filters null. blendFilter and overlayFilter are created lazily when first
     * needed.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        try {
            Log.e(LOG_TAG, "bdar:onSurfaceCreated");
            released = false;
            yuvFilter = new YuvFilter();
            yuvFilter.init();
            oesFilter = new OesFilter();
            oesFilter.init();
            rotateFilter = new TransformFilter();

            if (Float.compare(effectStrength, 0.0f) != 0 && sourceWidth != 0 && sourceHeight != 0) {
                rotateFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
            }

            rotateFilter.init();
            outputFilter = new OutputFilter();
            outputFilter.init();
            mirrorFilter = new MixFilter();

            if (Float.compare(effectStrength, 0.0f) != 0 && sourceWidth != 0 && sourceHeight != 0) {
                mirrorFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
            }

            mirrorFilter.init();

            fgFilter = new ForegroundFilter();

            if (Float.compare(effectStrength, 0.0f) != 0 && sourceWidth != 0 && sourceHeight != 0) {
                fgFilter.setAdjustment(sourceWidth > sourceHeight ? !mirror : mirror, effectStrength);
            }

            fgFilter.init();
            bgFilter = new BeautyFilter();
            bgFilter.init();
            cameraTextureId = GLUtil.createFramebuffer();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Tells the EGL callback the context is gone by sending a null context, destroys every filter
     * and texture, and zeroes the view size so drawFrame skips frames. A pending readback is
     * answered with null so it is not left waiting.
     */
    @Override
    public void onContextDestroy() {
        Log.d(LOG_TAG, "bdar onContextDestroy");

        if (eglCallback != null) {
            eglCallback.onContextReady(null, 0, 0);
        }

        releaseTexture(externalTextureId, surfaceTexture);
        pendingCallback = null;

        viewWidth = 0;
        viewHeight = 0;

        if (yuvFilter != null) {
            yuvFilter.destroy();
            yuvFilter = null;
        }

        if (oesFilter != null) {
            oesFilter.destroy();
            oesFilter = null;
        }

        if (rotateFilter != null) {
            rotateFilter.destroy();
            rotateFilter = null;
        }

        if (blendFilter != null) {
            blendFilter.destroy();
            blendFilter = null;
        }

        if (outputFilter != null) {
            outputFilter.destroy();
            outputFilter = null;
        }

        if (mirrorFilter != null) {
            mirrorFilter.destroy();
            mirrorFilter = null;
        }

        if (fgFilter != null) {
            fgFilter.destroy();
            fgFilter = null;
        }

        if (bgFilter != null) {
            bgFilter.destroy();
            bgFilter = null;
        }

        if (overlayFilter != null) {
            overlayFilter.destroy();
            overlayFilter = null;
        }

        releaseSourceFbos();
        releaseOverlay();
        releaseBlendFbos();
        releaseBlendTextures();
        GLUtil.release(cameraTextureId);
        cameraTextureId = -1;

        if (readbackCallback != null) {
            readbackCallback.onPixelsRead(null, 0, 0);
            readbackCallback = null;
        }

        // The AR textures received from the listener are released here too, and the array is
        // dropped so stale ids are not reused.
        if (renderResults != null) {
            for (int i = 0; i < renderResults.length; i++) {
                if (renderResults[i] != -1) {
                    GLUtil.release(renderResults[i]);
                    renderResults[i] = -1;
                }
            }

            renderResults = null;
        }

        released = true;
    }
}
