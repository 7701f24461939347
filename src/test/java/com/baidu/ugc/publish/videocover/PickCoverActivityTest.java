/*
 * Checks that the cover picker saves the frame it shows and returns a result to its caller. Only
 * shadow metadata backs the video file: an 8000 ms duration and five frames. The picker is built
 * with a path and a 0.5 position. The test waits until the save button is enabled, clicks it, then
 * waits for the picker to finish. Its result carries the same position and the path of a non-empty
 * JPEG.
 */
package com.baidu.ugc.publish.videocover;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;

/** J37: the cover picker shows the frame at the position it was given and saves it as a JPEG for the editor. */
@RunWith(RobolectricTestRunner.class)
public class PickCoverActivityTest {
    @Test
    public void coverPickerSavesTheShownFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        File video = new File(app.getFilesDir(), "cover37.mp4");
        assertTrue(video.createNewFile());
        DataSource source = DataSource.toDataSource(video.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        // Frame times are in microseconds: 0, 2, 4, 6 and 7.84 s; 0.5 of the 8000 ms duration is 4
        // s, that is 4 000 000 µs, one of the seeded times.
        for (long us : new long[]{0, 2_000_000, 4_000_000, 6_000_000, 7_840_000}) {
            ShadowMediaMetadataRetriever.addFrame(source, us, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        }

        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(editor, PickCoverActivity.class);
        intent.putExtra("paramPath", video.getPath());
        intent.putExtra("paramPercent", 0.5f);
        PickCoverActivity picker = Robolectric.buildActivity(PickCoverActivity.class, intent).setup().get();
        // Saving waits on an enabled button, so this polls every 20 ms for up to 100 rounds, about
        // 2 s, draining the main looper each time.
        for (int i = 0; i < 100 && !picker.findViewById(R.id.ugc_pick_cover_save).isEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        picker.findViewById(R.id.ugc_pick_cover_save).performClick();
        // Saving completes asynchronously, so this waits for finish() before reading the result.
        for (int i = 0; i < 100 && !picker.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The position comes back unchanged, while "paramPath" now names the saved cover instead
        // of the video.
        assertEquals(0.5f, result.getFloatExtra("paramPercent", 0f), 0.001f);
        File cover = new File(result.getStringExtra("paramPath"));
        assertTrue(cover.getName().endsWith(".jpg") && cover.length() > 0);
    }
}
