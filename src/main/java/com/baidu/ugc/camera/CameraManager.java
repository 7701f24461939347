/*
 * Keeps one shared camera and its settings. init stores the wanted size, frame rate and side,
 * setCameraSurfaceTexture and setPreviewCallbackWithBuffer supply the outputs, and startPreview
 * opens and configures the camera. Every start closes any open camera first, so switching side
 * means calling setIsCameraFront and then startPreview. Preview frames arrive in a small pool of
 * buffers that the consumer must hand back with addCallbackBuffer; start, stop, focus and zoom are
 * synchronized on the instance.
 */
package com.baidu.ugc.camera;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The one camera of the capture screen (android.hardware.Camera): opens the front or back
 * camera, picks the preview size nearest to the wanted one and the wanted frame rate, previews
 * into a SurfaceTexture with buffered NV21 callbacks, and focuses and zooms on request.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";
    /**
     * Three buffers are queued at each start; a frame arrives only while one is free, so each must
     * be returned after use or frames stop.
     */
    private static final int BUFFER_COUNT = 3;
    private static final CameraManager sInstance = new CameraManager();

    private Camera mCamera;
    private boolean mIsCameraFront = true;
    private boolean mIsPreviewing;
    /**
     * The wanted preview size, stored landscape with width as the longer side; chooseSize matches
     * against it.
     */
    private int mWantWidth = 1280;
    private int mWantHeight = 720;
    private int mFrameRate = 30;
    /**
     * The size the camera actually uses, read back after configuration; zero before the first
     * successful start.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    private SurfaceTexture mSurfaceTexture;
    private Camera.PreviewCallback mPreviewCallback;
    /**
     * The reason for the last failed start, or null after init.
     */
    private String mErrorMsg;

    public static CameraManager getInstance() {
        return sInstance;
    }

    /** The wanted size may come portrait; cameras deliver landscape frames, so it is turned. */
    public void init(Context context, int width, int height, int frameRate, boolean isFront) {
        // E.g. 720x1280 is stored as 1280x720, and a frame rate of 0 or less becomes 30; nothing
        // is opened here.
        mWantWidth = Math.max(width, height);
        mWantHeight = Math.min(width, height);
        mFrameRate = frameRate > 0 ? frameRate : 30;
        mIsCameraFront = isFront;
        mErrorMsg = null;
    }

    public boolean isCameraFront() {
        return mIsCameraFront;
    }

    /** Takes effect at the next startPreview, which reopens the camera on that side. */
    public void setIsCameraFront(boolean isFront) {
        mIsCameraFront = isFront;
    }

    public void setCameraSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void setPreviewCallbackWithBuffer(Camera.PreviewCallback callback) {
        // Kept so startPreview can install it on each newly opened camera; applied at once if a
        // camera is open.
        mPreviewCallback = callback;
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(callback);
        }
    }

    public void addCallbackBuffer(byte[] data) {
        if (mCamera != null && data != null) {
            mCamera.addCallbackBuffer(data);
        }
    }

    public boolean isPreviewing() {
        return mIsPreviewing;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    /** (Re)opens the camera of the chosen side and previews into the surface texture. */
    public synchronized boolean startPreview() {
        // Releases any camera still open, so the side chosen by setIsCameraFront takes effect and
        // the previous camera is freed before another is opened.
        stopPreview();
        if (mSurfaceTexture == null) {
            mErrorMsg = "no surface texture";
            return false;
        }
        try {
            int id = findCamera(mIsCameraFront);
            // findCamera falls back to camera 0 when none faces the wanted way; with no camera at
            // all, Camera.open() with no id is tried, which returns null when there is no
            // back-facing camera.
            mCamera = id >= 0 ? Camera.open(id) : Camera.open();
            if (mCamera == null) {
                mErrorMsg = "no camera";
                return false;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = chooseSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            int[] fps = chooseFps(parameters.getSupportedPreviewFpsRange());
            if (fps != null) {
                parameters.setPreviewFpsRange(fps[0], fps[1]);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only where supported; otherwise the camera's default
            // focus mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            mCamera.setParameters(parameters);
            // The accepted size is read back rather than trusting the chosen one, so buffers and
            // dimensions match the frames delivered.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = previewSize.width;
            mPreviewHeight = previewSize.height;
            // NV21, the default preview format, uses 12 bits per pixel, so 1280x720 needs
            // 1280*720*3/2 = 1382400 bytes.
            int bufferSize = mPreviewWidth * mPreviewHeight * 3 / 2;
            for (int i = 0; i < BUFFER_COUNT; i++) {
                mCamera.addCallbackBuffer(new byte[bufferSize]);
            }
            // Callback and texture are set before startPreview so the first frames already reach
            // them.
            mCamera.setPreviewCallbackWithBuffer(mPreviewCallback);
            mCamera.setPreviewTexture(mSurfaceTexture);
            mCamera.startPreview();
            mIsPreviewing = true;
            return true;
        } catch (Exception e) {
            Log.e(TAG, "startPreview", e);
            mErrorMsg = e.getClass().getSimpleName() + ":" + e.getMessage();
            releaseCamera();
            return false;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null) {
            try {
                // Frame delivery is detached before stopping; a failure here is only logged, and
                // the camera is still released.
                mCamera.setPreviewCallbackWithBuffer(null);
                mCamera.stopPreview();
            } catch (Exception e) {
                Log.e(TAG, "stopPreview", e);
            }
        }
        releaseCamera();
    }

    private void releaseCamera() {
        mIsPreviewing = false;
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /** Focuses on the tapped point (view coordinates x, y in a w x h view). */
    public synchronized void doFocus(int x, int y, int w, int h) {
        if (mCamera == null || w <= 0 || h <= 0) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return;
            }
            // Focus areas run from -1000 to 1000 over the frame.
            int cx = x * 2000 / w - 1000;
            int cy = y * 2000 / h - 1000;
            // E.g. a tap at 540 in a 1080-wide view gives cx 0; the 200-unit square around the
            // point is clamped, so a tap at 0 gives -1000 to -900.
            Rect rect = new Rect(clamp(cx - 100), clamp(cy - 100), clamp(cx + 100), clamp(cy + 100));
            List<Camera.Area> areas = new ArrayList<>();
            areas.add(new Camera.Area(rect, 1000));
            parameters.setFocusAreas(areas);
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            mCamera.setParameters(parameters);
            // autoFocus runs once with the new area; no callback is passed, so the result is not
            // observed.
            mCamera.autoFocus(null);
        } catch (Exception e) {
            Log.e(TAG, "doFocus", e);
        }
    }

    /** Zooms in (dr > 0) or out by dr steps, within the camera's range. */
    public synchronized void zoom(int dr) {
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            // E.g. zoom 5 with dr -8 gives 0, and the value never exceeds getMaxZoom.
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + dr));
            parameters.setZoom(zoom);
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            Log.e(TAG, "zoom", e);
        }
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    private static int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        // Returns -1 only when the device reports no cameras.
        return Camera.getNumberOfCameras() > 0 ? 0 : -1;
    }

    /** The supported size of the wanted aspect nearest in area, else the nearest in area. */
    private Camera.Size chooseSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float wantRatio = mWantWidth * 1f / mWantHeight;
        long wantArea = (long) mWantWidth * mWantHeight;
        Camera.Size best = null;
        long bestScore = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            boolean sameRatio = Math.abs(size.width * 1f / size.height - wantRatio) < 0.05f;
            // A ratio mismatch adds Integer.MAX_VALUE, so a same-ratio size wins unless the areas
            // differ hugely; wanting 1280x720, 1920x1080 (diff 1152000) beats 1280x960 (diff
            // 307200 plus the penalty).
            long score = Math.abs((long) size.width * size.height - wantArea) + (sameRatio ? 0 : Integer.MAX_VALUE);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }

    private int[] chooseFps(List<int[]> ranges) {
        if (ranges == null || ranges.isEmpty()) {
            return null;
        }
        // Camera fps ranges are scaled by 1000, so 30 fps is 30000.
        int want = mFrameRate * 1000;
        int[] best = ranges.get(0);
        for (int[] range : ranges) {
            boolean holds = range[0] <= want && want <= range[1];
            boolean bestHolds = best[0] <= want && want <= best[1];
            // Prefers the narrowest range containing the wanted rate: [15000,30000], [30000,30000]
            // and [7000,60000] give [30000,30000]; if none contains it, the first range is kept.
            if (holds && (!bestHolds || range[1] - range[0] < best[1] - best[0])) {
                best = range;
            }
        }
        return best;
    }
}
