/*
 * Encodes GL-rendered frames into an MP4 file, using a surface-input H.264 MediaCodec and a
 * MediaMuxer. startRecording starts a HandlerThread whose first task builds the codec, the muxer
 * and an EGL context sharing the caller's. Each frameAvailable then captures the texture id, the
 * matrix and a speed-scaled timestamp, and posts a draw of that texture into the encoder's input
 * surface. stopRecording posts an end-of-stream drain and release behind the queued frames; fail
 * runs the same release after any error. mStatus and mStopRequested are volatile because both
 * threads read them, and setTextureId must be called before frameAvailable so the posted frame
 * carries the right texture.
 */
package com.baidu.ugc.editvideo.faceunity.encoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Records the preview into an MP4 (H.264): on its own thread, with an EGL context shared with
 * the preview's, it draws each recorded frame's texture into the encoder's input surface and
 * muxes what the encoder gives. The speed divides the time between frames (2x plays twice as
 * fast). Status: 2 ready, 1 recording, 3 stopped.
 */
public class TextureMovieEncoder {
    private static final String TAG = "TextureMovieEncoder";
    private static final String MIME_TYPE = "video/avc";
    /**
     * The frame rate and key-frame interval (in seconds) are only settings for the encoder; real
     * frame timing comes from the presentation time set for each frame.
     */
    private static final int FRAME_RATE = 30;
    private static final int IFRAME_INTERVAL = 1;
    /**
     * EGL config attribute, passed with value 1 in setUpEgl, asking for a config whose surfaces
     * can feed a video encoder.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public static final int STATUS_RECORDING = 1;
    public static final int STATUS_READY = 2;
    public static final int STATUS_STOPPED = 3;

    public interface OnEncoderStatusUpdateListener {
        void onError(int errorCode, String msg);

        void onStartSuccess();

        void onStopSuccess();
    }

    public interface OnStartRecordingFrameAvailableListener {
        void onStartRecordingFrameAvailable();
    }

    /** Where and how to encode; the first frame's time is the start of the file. */
    public static class EncoderConfig {
        final File mOutputFile;
        final int mWidth;
        final int mHeight;
        final int mBitRate;
        final EGLContext mEglContext;
        final long mFirstTimestamp;

        public EncoderConfig(File outputFile, int width, int height, int bitRate, EGLContext sharedEglContext, long firstTimestamp) {
            mOutputFile = outputFile;
            mWidth = width;
            mHeight = height;
            mBitRate = bitRate;
            mEglContext = sharedEglContext;
            mFirstTimestamp = firstTimestamp;
        }
    }

    /**
     * Only READY lets startRecording proceed, and no method here sets it back to READY, so an
     * instance records at most one file.
     */
    private volatile int mStatus = STATUS_READY;
    /**
     * Set by stopRecording and fail; once true, encodeFrame drops frames and hasStop reports true
     * even before the encoder thread has finished releasing.
     */
    private volatile boolean mStopRequested;
    private float mSpeed = 1.0f;
    private OnEncoderStatusUpdateListener mStatusListener;
    private OnStartRecordingFrameAvailableListener mFrameAvailableListener;
    private HandlerThread mThread;
    private Handler mHandler;

    private FullFrameRect mSourceRect;
    private int mTextureId;
    private final float[] mMatrix = new float[16];
    /**
     * -1 until the first frameAvailable; every later pts is measured from this first timestamp.
     */
    private long mFirstTimestamp = -1;
    /**
     * Makes onStartRecordingFrameAvailable fire once, on the first frame accepted while recording.
     */
    private boolean mFirstFrameSent;

    // Encoder-thread state.
    private MediaCodec mEncoder;
    private MediaMuxer mMuxer;
    private MediaCodec.BufferInfo mBufferInfo;
    /**
     * Stays -1 until the encoder reports its output format, because the muxer can only add the
     * track, and start, once it has that format.
     */
    private int mTrackIndex = -1;
    private boolean mMuxerStarted;
    private Surface mInputSurface;
    private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;
    private FullFrameRect mEncoderRect;
    /**
     * The program type mEncoderRect was built for; when the source's type changes, the rect is
     * rebuilt.
     */
    private Texture2dProgram.ProgramType mEncoderRectType;

    public void setSpeed(float speed) {
        // Zero or negative speeds fall back to 1, which also keeps the division in frameAvailable
        // away from zero.
        mSpeed = speed > 0 ? speed : 1.0f;
    }

    public void setOnEncoderStatusUpdateListener(OnEncoderStatusUpdateListener listener) {
        mStatusListener = listener;
    }

    public void setOnStartRecordingFrameAvailableListener(OnStartRecordingFrameAvailableListener listener) {
        mFrameAvailableListener = listener;
    }

    public boolean checkRecordingStatus(int status) {
        return mStatus == status;
    }

    public boolean hasStop() {
        return mStatus == STATUS_STOPPED || mStopRequested;
    }

    /** Called on the preview's GL thread: the context current there is shared with the encoder. */
    public void startRecording(final EncoderConfig config) {
        // Calls made while recording or after stopping are ignored.
        if (mStatus != STATUS_READY) {
            return;
        }
        // Set before the thread exists, so a frameAvailable right after this call is accepted;
        // such frames queue behind the prepare task on the same looper and run after it.
        mStatus = STATUS_RECORDING;
        // With no context in the config, the one current on the calling thread is shared, so the
        // call must come from the thread that owns the preview's texture.
        final EGLContext shared = config.mEglContext != null ? config.mEglContext : currentContext();
        mThread = new HandlerThread(TAG);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    prepare(config, shared);
                    if (mStatusListener != null) {
                        mStatusListener.onStartSuccess();
                    }
                } catch (Throwable t) {
                    // Any failure in codec, muxer or EGL setup ends the recording with code 1104,
                    // and onStartSuccess is not called.
                    fail(1104, "encoder start failed: " + t);
                }
            }
        });
    }

    private static EGLContext currentContext() {
        try {
            // If this throws, the result is null, which setUpEgl turns into an unshared context.
            return EGL14.eglGetCurrentContext();
        } catch (Throwable t) {
            return null;
        }
    }

    /** The texture that the next frameAvailable records, and how to draw it. */
    public void setTextureId(FullFrameRect rect, int textureId, float[] matrix) {
        mSourceRect = rect;
        mTextureId = textureId;
        if (matrix != null) {
            // Copied into this object's own array; at most 16 values are taken, so a shorter array
            // leaves the tail of the previous matrix in place.
            System.arraycopy(matrix, 0, mMatrix, 0, Math.min(16, matrix.length));
        }
    }

    /** Records one frame, at the surface texture's time. */
    public void frameAvailable(SurfaceTexture surfaceTexture) {
        if (mStatus != STATUS_RECORDING || mHandler == null || surfaceTexture == null) {
            return;
        }
        // SurfaceTexture timestamps are in nanoseconds, the same unit eglPresentationTimeANDROID
        // takes.
        long timestamp = surfaceTexture.getTimestamp();
        if (mFirstTimestamp < 0) {
            mFirstTimestamp = timestamp;
        }
        if (!mFirstFrameSent) {
            mFirstFrameSent = true;
            if (mFrameAvailableListener != null) {
                mFrameAvailableListener.onStartRecordingFrameAvailable();
            }
        }
        // Only the distance from the first frame is divided: with the first frame at 1,000,000,000
        // and this one at 1,033,333,333 at speed 2, pts becomes 1,016,666,666, so the video plays
        // twice as fast.
        final long pts = mFirstTimestamp + (long) ((timestamp - mFirstTimestamp) / mSpeed);
        final int textureId = mTextureId;
        // Cloned so a later setTextureId cannot alter a frame already waiting on the encoder
        // thread.
        final float[] matrix = mMatrix.clone();
        // When there is no rect or program, the frame is drawn with a plain 2D texture program.
        final Texture2dProgram.ProgramType type = mSourceRect == null || mSourceRect.getProgram() == null
                ? Texture2dProgram.ProgramType.TEXTURE_2D : mSourceRect.getProgram().getProgramType();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                encodeFrame(textureId, matrix, type, pts);
            }
        });
    }

    public void stopRecording() {
        // Only the first stop during recording goes on; repeated calls and calls before recording
        // do nothing.
        if (mStatus != STATUS_RECORDING || mStopRequested) {
            return;
        }
        mStopRequested = true;
        // If there is no encoder thread, there is nothing to drain, and the status moves straight
        // to stopped without calling onStopSuccess.
        if (mHandler == null) {
            mStatus = STATUS_STOPPED;
            return;
        }
        // Runs after any frames already queued; those frames see mStopRequested and skip encoding.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mEncoder != null) {
                        // Signals end of stream and waits for the last output, so the final
                        // samples reach the file before the muxer is stopped in release.
                        drainEncoder(true);
                    }
                } catch (Throwable t) {
                    Log.e(TAG, "drain at stop", t);
                }
                release();
                mStatus = STATUS_STOPPED;
                if (mStatusListener != null) {
                    mStatusListener.onStopSuccess();
                }
                // Lets the looper end once messages already due have run.
                mThread.quitSafely();
            }
        });
    }

    private void prepare(EncoderConfig config, EGLContext shared) throws Exception {
        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, config.mWidth, config.mHeight);
        // Surface colour format: input frames come through createInputSurface rather than through
        // byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be created between configure and start.
        mInputSurface = mEncoder.createInputSurface();
        mEncoder.start();
        // The muxer is created here but started only in drainEncoder, once the output format is
        // known.
        mMuxer = new MediaMuxer(config.mOutputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        mTrackIndex = -1;
        mMuxerStarted = false;
        // EGL comes last because its window surface wraps mInputSurface.
        setUpEgl(shared);
    }

    private void setUpEgl(EGLContext shared) {
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // Major and minor versions are written into the two slots of the array.
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            throw new IllegalStateException("eglInitialize failed");
        }
        // RGBA at 8 bits each, usable with GLES 2, and recordable.
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for one matching config; no match means no surface can feed the encoder.
        if (!EGL14.eglChooseConfig(mEglDisplay, attribs, 0, configs, 0, 1, numConfigs, 0) || numConfigs[0] == 0) {
            throw new IllegalStateException("no recordable EGL config");
        }
        int[] contextAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEglContext = EGL14.eglCreateContext(mEglDisplay, configs[0],
                shared == null ? EGL14.EGL_NO_CONTEXT : shared, contextAttribs, 0);
        // Each eglSwapBuffers on this surface hands one frame to the codec.
        mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, configs[0], mInputSurface, new int[]{EGL14.EGL_NONE}, 0);
        if (!EGL14.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext)) {
            throw new IllegalStateException("eglMakeCurrent failed");
        }
    }

    private void encodeFrame(int textureId, float[] matrix, Texture2dProgram.ProgramType type, long pts) {
        // Frames that arrive after a stop request, or after a setup that failed, are dropped.
        if (mEncoder == null || mStopRequested) {
            return;
        }
        try {
            // Output that is already waiting is pulled first, so the codec's output queue does not
            // fill up.
            drainEncoder(false);
            // The draw program belongs to the encoder's context and is rebuilt when the source
            // switches type, such as from TEXTURE_EXT to TEXTURE_2D.
            if (mEncoderRect == null || mEncoderRectType != type) {
                if (mEncoderRect != null) {
                    mEncoderRect.release(true);
                }
                mEncoderRect = new FullFrameRect(new Texture2dProgram(type));
                mEncoderRectType = type;
            }
            mEncoderRect.drawFrame(textureId, matrix);
            // The frame's time in the file has to be set before the swap that submits the frame.
            EGLExt.eglPresentationTimeANDROID(mEglDisplay, mEglSurface, pts);
            EGL14.eglSwapBuffers(mEglDisplay, mEglSurface);
        } catch (Throwable t) {
            // Any error while drawing or draining ends the whole recording with code 1105.
            fail(1105, "encode frame failed: " + t);
        }
    }

    private void drainEncoder(boolean endOfStream) {
        if (endOfStream) {
            // After this the codec flushes its remaining frames and then sends a buffer flagged
            // end of stream.
            mEncoder.signalEndOfInputStream();
        }
        while (true) {
            // Polling does not block while recording; at the end each try waits up to 10000
            // microseconds.
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, endOfStream ? 10000 : 0);
            // No output yet: while recording it returns at once; at end of stream it keeps polling
            // until the flagged buffer comes.
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // Comes once, before the first encoded frame, and carries what the muxer needs to
                // add the video track.
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
                mMuxer.start();
                mMuxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = mEncoder.getOutputBuffer(index);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // Codec config data reaches the muxer through the output format, so that
                    // buffer's size is set to zero and it is not written as a sample.
                    mBufferInfo.size = 0;
                }
                // Output that arrives before the muxer has started is dropped.
                if (mBufferInfo.size != 0 && mMuxerStarted && data != null) {
                    data.position(mBufferInfo.offset);
                    data.limit(mBufferInfo.offset + mBufferInfo.size);
                    mMuxer.writeSampleData(mTrackIndex, data, mBufferInfo);
                }
                // The buffer goes back to the codec whether or not it was written.
                mEncoder.releaseOutputBuffer(index, false);
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /**
     * Runs on the encoder thread from the prepare or encodeFrame tasks: it frees everything, marks
     * the recording stopped, reports the code and ends the thread.
     */
    private void fail(int code, String msg) {
        Log.e(TAG, msg);
        mStopRequested = true;
        release();
        mStatus = STATUS_STOPPED;
        if (mStatusListener != null) {
            mStatusListener.onError(code, msg);
        }
        if (mThread != null) {
            mThread.quitSafely();
        }
    }

    /**
     * Each resource is freed in its own try so that one failure leaves the rest still released;
     * the muxer is stopped only if it started, because stopping an unstarted MediaMuxer throws.
     */
    private void release() {
        try {
            if (mEncoder != null) {
                mEncoder.stop();
                mEncoder.release();
            }
        } catch (Throwable t) {
            Log.e(TAG, "encoder release", t);
        }
        mEncoder = null;
        try {
            if (mMuxer != null) {
                if (mMuxerStarted) {
                    mMuxer.stop();
                }
                mMuxer.release();
            }
        } catch (Throwable t) {
            Log.e(TAG, "muxer release", t);
        }
        mMuxer = null;
        try {
            if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
                // Unbinds the context from this thread before its surface and context are
                // destroyed.
                EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(mEglDisplay, mEglSurface);
                EGL14.eglDestroyContext(mEglDisplay, mEglContext);
                EGL14.eglTerminate(mEglDisplay);
            }
        } catch (Throwable t) {
            Log.e(TAG, "egl release", t);
        }
        mEglDisplay = EGL14.EGL_NO_DISPLAY;
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }
}
