/*
 * Registers a back camera at id 0 and a front one at id 1 with ShadowCamera, then initialises the
 * CameraManager singleton. startPreview must fail and leave an error message while the surface
 * texture is null. With a SurfaceTexture it succeeds and starts previewing. Preview then restarts
 * on the back camera after setIsCameraFront(false), and stopPreview ends it.
 */
package com.baidu.ugc.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/** The capture screen's camera (J32): it previews only into a surface, then on either side. */
@RunWith(RobolectricTestRunner.class)
public class CameraManagerTest {

    @Test
    public void previewNeedsASurfaceThenOpensTheChosenSide() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Both facings are registered so that either side can be opened.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraManager camera = CameraManager.getInstance();
        camera.init(RuntimeEnvironment.getApplication(), 720, 1280, 30, true);

        camera.setCameraSurfaceTexture(null);
        assertFalse(camera.startPreview());
        assertNotNull(camera.getErrorMsg());

        // The argument is a GL texture name. Under Robolectric no GL context is needed to create
        // it.
        camera.setCameraSurfaceTexture(new SurfaceTexture(1));
        assertTrue(camera.startPreview());
        assertTrue(camera.isPreviewing());
        // The chosen preview size is width-first, at least as wide as it is tall, even though init
        // was given 720 by 1280.
        assertTrue(camera.getPreviewWidth() >= camera.getPreviewHeight());

        camera.setIsCameraFront(false);
        // Switching sides needs a fresh startPreview, which must succeed on the back camera.
        assertTrue(camera.startPreview());
        assertFalse(camera.isCameraFront());
        camera.stopPreview();
        assertFalse(camera.isPreviewing());
    }
}
