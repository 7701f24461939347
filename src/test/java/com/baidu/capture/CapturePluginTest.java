package com.baidu.capture;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;

import com.baidu.ugc.Capture;
import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.MediaProcessorSdkCallBack;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.feature.music.MusicMenuActivity;
import com.baidu.ugc.record.RecordManager;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

/** J69 / J32: the host starts the capture screen through the plug-in, behind the face-effect SDK's certificate check; its music button opens the music library. */
@RunWith(RobolectricTestRunner.class)
public class CapturePluginTest {
    @Test
    public void captureScreenOpensFromThePluginBehindTheCertificateCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        com.facebook.soloader.SoLoader.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(app);
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        String[] dir = new String[1]; // the host asks the plug-in for a folder of the kit's by that call's own name
        new PluginInvoker().invoke(app, "com.baidu.ugc", "getPrivateCaptureRootChildDir", "{\"dirName\":\"sticker\"}",
                (code, result) -> dir[0] = result, null);
        assertEquals(UgcFileManager.getPrivateCaptureRootChildDir("sticker").getAbsolutePath(), dir[0]);
        new PluginInvoker().invoke(app, "com.baidu.ugc", "startCaptureActivity", "{}", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UgcVideoCaptureActivity.class.getName(), next.getComponent().getClassName());
        UgcVideoCaptureActivity act = Robolectric.buildActivity(UgcVideoCaptureActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(act.isFinishing());
        Field f = UgcVideoCaptureActivity.class.getDeclaredField("mRecordManager");
        f.setAccessible(true);
        RecordManager manager = (RecordManager) f.get(act);
        assertTrue(manager.isInitialized());
        // no certificate for the face-effect SDK exists: it is refused, and the screen turns its effect tools off
        assertEquals(View.GONE, act.findViewById(com.baidu.ugc.R.id.ugc_capture_beautify_container).getVisibility());
        assertTrue(UgcSdk.getInstance().getCacheDir().startsWith(app.getFilesDir().getPath())); // the kit writes in the app's storage
        act.addMusic(); // the app's own music library, as the start data asks by default
        assertEquals(MusicMenuActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        // AR mode whose AR setup failed in init, as the host gives no AR config: a new camera
        // surface binds without a crash
        MediaProcessorSdkCallBack host = MediaProcessorSdk.getInstance().getMediaProcessorSdkCallBack();
        MediaProcessorSdk.getInstance().setMediaProcessorSdkCallBack((MediaProcessorSdkCallBack) Proxy.newProxyInstance(
                MediaProcessorSdkCallBack.class.getClassLoader(), new Class[]{MediaProcessorSdkCallBack.class},
                (p, m, a) -> m.getName().equals("getDuArConfig") ? null : m.invoke(host, a)));
        RecordManager ar = new RecordManager(1);
        ar.setGLSurfaceView(null, new GLSurfaceView(act));
        ar.init(act, 1280, 720, 30, 5 * 1000 * 1000, true, new File(app.getCacheDir(), "ar.mp4").getPath());
        MediaProcessorSdk.getInstance().setMediaProcessorSdkCallBack(host);
        assertTrue(ar.isInitialized());
        ar.setSurfaceTexture(new SurfaceTexture(0), 0);
    }
}
