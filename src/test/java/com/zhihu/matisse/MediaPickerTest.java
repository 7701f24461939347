/*
 * Opens the picker's album list over rows in FakeMediaStore and checks the albums it builds from
 * them, their counts and order, and the position it hands back when one is tapped.
 */
package com.zhihu.matisse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.matisse.Glide4Engine;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.AlbumListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    /** Runs the main looper until the list shows count rows (the loader works off the main thread). */
    static void waitForRows(ListView list, int count) throws InterruptedException {
        // At most 200 rounds of a 10 ms sleep and an idle of the main looper, about two seconds,
        // so the loader's result reaches the list; the final assertion then reports the count
        // actually reached.
        for (int i = 0; i < 200 && (list.getAdapter() == null || list.getAdapter().getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void albumListShowsTheMediaStoreAlbumsAndReturnsThePickedOne() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        // Worked through the spec below: row 4 is a video and row 5 is empty, so Camera counts ids
        // 1 and 2, Screenshots id 3, and the all-images album 3; Screenshots' newest id, 3, is
        // above Camera's, 2, so it comes first.
        store.add(1, "Camera", "image/jpeg", 1000, 0);
        store.add(2, "Camera", "image/png", 1000, 0);
        store.add(3, "Screenshots", "image/jpeg", 1000, 0);
        store.add(4, "Movies", "video/mp4", 1000, 5000);
        store.add(5, "Camera", "image/jpeg", 0, 0);
        // The activity is built without extras, so what it lists rests on this shared spec;
        // getCleanInstance drops anything a previous test set on it.
        SelectionSpec spec = SelectionSpec.getCleanInstance();
        spec.mimeTypeSet = MimeType.ofImage();
        spec.showSingleMediaType = true;
        spec.imageEngine = new Glide4Engine();

        ActivityController<AlbumListActivity> controller =
                Robolectric.buildActivity(AlbumListActivity.class).setup();
        AlbumListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_album_list);
        waitForRows(list, 3);

        // newest first, led by the album of all images; the video and the empty file stay out
        String[][] expected = {{"全部", "3"}, {"Screenshots", "1"}, {"Camera", "2"}};
        for (int i = 0; i < expected.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected[i][0], text(row, R.id.tv_name));
            assertEquals(expected[i][1], text(row, R.id.tv_count));
        }

        // Position 2 is the Camera row; the activity must finish with RESULT_OK and report that
        // position.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(2, result.getIntExtra(AlbumListActivity.KEY_ALBUM_POSITION, -1));
    }
}
