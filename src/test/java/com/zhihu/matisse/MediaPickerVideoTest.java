/*
 * Follows one video pick through Matisse: its builder starts MatisseActivity for a result, the
 * grid fills from FakeMediaStore, tapping the video opens VideoPreviewActivity, and the preview's
 * apply hands the item back to the picker, which returns the file's path. Robolectric starts none
 * of these activities by itself, so each intent is read from the activity that started it and
 * built by hand, and the preview's result is delivered to the picker explicitly.
 */
package com.zhihu.matisse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.matisse.Glide4Engine;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.ui.VideoPreviewActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerVideoTest {

    @Test
    public void pickerShowsTheStoreItemsAndItsVideoPreviewHandsTheVideoBack() throws Exception {
        FakeMediaStore store = FakeMediaStore.install();
        store.add(1, "Camera", "image/jpeg", 1000, 0);
        store.add(2, "Movies", "video/mp4", 2000, 65000);
        // A bare activity to start the picker from; forResult(7) only records the intent, which
        // the next line takes to build MatisseActivity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Matisse.from(caller).choose(MimeType.ofAll()).maxSelectable(1)
                .imageEngine(new Glide4Engine()).forResult(7);
        Intent pickerIntent = shadowOf(caller).getNextStartedActivityForResult().intent;
        MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, pickerIntent).setup().get();
        GridView grid = picker.findViewById(R.id.media_grid);
        // Same wait as MediaPickerTest.waitForRows: sleep and idle the main looper until both
        // store rows appear, for at most about two seconds.
        for (int i = 0; i < 200 && (grid.getAdapter().getCount() != 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("全部", ((TextView) picker.findViewById(R.id.selected_album)).getText().toString());
        // newest first: the video, with its length
        View videoCell = grid.getAdapter().getView(0, null, grid);
        // 65000 ms is 65 seconds, one minute and five, shown as "1:05".
        assertEquals("1:05", ((TextView) videoCell.findViewById(R.id.video_duration)).getText().toString());

        grid.performItemClick(videoCell, 0, 0);
        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The preview receives the whole Item in its intent; id 2 is the row the store was given.
        Item video = previewIntent.getParcelableExtra(VideoPreviewActivity.KEY_EXTRA_VIDEO_ITEM);
        assertEquals(2, video.id);
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, previewIntent)
                .setup().get();
        assertEquals("全部", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        preview.findViewById(R.id.button_apply).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        Item back = shadowOf(preview).getResultIntent().getParcelableExtra(VideoPreviewActivity.KEY_EXTRA_VIDEO_ITEM);
        // The apply button must send back an Item equal to the one the preview was given.
        assertEquals(video, back);

        // the picker takes the previewed video as the pick and returns its path
        shadowOf(picker).receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        // Once the result arrives the picker must finish with RESULT_OK; the path is the _data
        // FakeMediaStore.add built from bucket and id.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        assertEquals("/sdcard/Movies/2", Matisse.obtainPathResult(result).get(0));
    }
}
