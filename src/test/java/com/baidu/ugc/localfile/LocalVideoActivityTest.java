/*
 * Runs the album screen end to end under Robolectric and checks what it lists and what a tap on
 * each row does. The kit is started with a proxy host, and a fake media store is seeded with three
 * videos, only two of which exist on disk. The album is launched from a plain activity, and the
 * test waits for its list to fill. It then checks the duration labels and that tapping either row
 * only shows a toast and starts nothing. The kit's init, initContext and setPoxy calls all run
 * before any activity is built.
 */
package com.baidu.ugc.localfile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.Capture;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.IPoxy;
import com.zhihu.matisse.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;

/** J34: the album the capture screen opens lists the device's MP4 videos, newest first, and refuses one too short or one it can't decode. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    @Test
    public void albumListsDeviceVideosAndRefusesAShortOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.facebook.soloader.SoLoader.setInTestMode();
        // Grants both storage permissions up front, so any permission check the album makes while
        // querying the store passes.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every boolean method of the host answers true and every other method answers null.
        IPoxy poxy = (IPoxy) Proxy.newProxyInstance(IPoxy.class.getClassLoader(), new Class[]{IPoxy.class},
                (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.TRUE : null);
        Capture.init(app, poxy);
        UgcSdk.getInstance().initContext(app);
        Capture.setPoxy(poxy);
        FakeMediaStore store = FakeMediaStore.install();
        File older = new File(app.getFilesDir(), "trip.mp4");
        File newer = new File(app.getFilesDir(), "blink.mp4");
        assertTrue(older.createNewFile() && newer.createNewFile());
        // Ids 1 and 2 carry 65 000 ms and 1 000 ms; id 3 points at gone.mp4, which is never
        // created, and the asserted count of 3 shows it is left out.
        store.addVideo(1, older.getPath(), 65_000);
        store.addVideo(2, newer.getPath(), 1_000);
        store.addVideo(3, new File(app.getFilesDir(), "gone.mp4").getPath(), 9_000);

        Activity capture = Robolectric.buildActivity(Activity.class).setup().get();
        LocalVideoActivity.launchActivity(capture);
        Intent intent = shadowOf(capture).getNextStartedActivity();
        LocalVideoActivity album = Robolectric.buildActivity(LocalVideoActivity.class, intent).setup().get();
        RecyclerView list = album.findViewById(R.id.local_video_item_recyclerView);
        // The adapter appears asynchronously, so this sleeps 20 ms and drains the main looper up
        // to 250 times, about 5 s; if it never appears, getAdapter() below returns null and the
        // count assertion throws.
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A RecyclerView makes no child views until it is measured and laid out, so getChildAt
        // would return null without this exact 1080 by 1920 pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount()); // the description row and the two files that exist
        // Child 0 is the description row, so child 1 is the newest video, id 2: 1 000 ms shows as
        // 00:01, while id 1's 65 000 ms is 1 min 5 s, shown as 01:05.
        View shortOne = list.getChildAt(1);
        assertEquals("00:01", ((TextView) shortOne.findViewById(R.id.local_video_item_duration)).getText().toString());
        assertEquals("01:05", ((TextView) list.getChildAt(2).findViewById(R.id.local_video_item_duration)).getText().toString());
        shortOne.findViewById(R.id.local_video_item_layout).performClick();
        assertEquals(app.getString(R.string.ugc_video_duration_so_short), ShadowToast.getTextOfLatestToast());
        list.getChildAt(2).findViewById(R.id.local_video_item_layout).performClick(); // one that can't be decoded
        // The second toast arrives asynchronously, so this polls until two toasts have been shown,
        // giving up after about 5 s.
        for (int i = 0; i < 250 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(app.getString(R.string.ugc_video_dpi_not_support), ShadowToast.getTextOfLatestToast());
        // Neither refused tap may start the next screen.
        assertNull(shadowOf(album).getNextStartedActivity());
    }
}
