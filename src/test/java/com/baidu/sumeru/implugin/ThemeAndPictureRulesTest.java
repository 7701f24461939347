/*
 * Checks two static rules. ThemeManager.getCurrentThemeRes maps a resource id to its "_night" twin
 * in night mode and leaves other ids alone. ImageListAdapter checkboxes stop adding to
 * SelectUtil's selection once SelectUtil.maxSelected pictures are chosen. Both the theme mode and
 * the selection are static state, so tearDown resets them after every test.
 */
package com.baidu.sumeru.implugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.baidu.sumeru.implugin.imagechooser.ImageGroup;
import com.baidu.sumeru.implugin.imagechooser.ImageListAdapter;
import com.baidu.sumeru.implugin.imagechooser.SelectUtil;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Rules the chat rows and the picture chooser rest on: night mode hands out each resource's
 * "_night" look when it has one, and no more than SelectUtil.maxSelected pictures can be chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndPictureRulesTest {

    /**
     * Without this reset, night mode or chosen pictures would leak into whichever test runs next.
     */
    @After
    public void tearDown() {
        ThemeManager.setThemeMode(ThemeManager.ThemeMode.DAY);
        SelectUtil.clearSelectedImags();
    }

    @Test
    public void nightModeUsesTheNightLookOnlyWhereOneExists() {
        Context context = RuntimeEnvironment.getApplication();
        // In day mode the id comes back unchanged.
        assertEquals(R.color.bd_im_white, ThemeManager.getCurrentThemeRes(context, R.color.bd_im_white));

        ThemeManager.setThemeMode(ThemeManager.ThemeMode.NIGHT);
        // Colors and drawables with a night twin are swapped for it. An id that is already a night
        // one maps to itself, and an anim with no twin is returned as is.
        assertEquals(R.color.bd_im_white_night, ThemeManager.getCurrentThemeRes(context, R.color.bd_im_white));
        assertEquals(R.drawable.bd_im_failure_night, ThemeManager.getCurrentThemeRes(context, R.drawable.bd_im_failure));
        assertEquals(R.color.bd_im_white_night, ThemeManager.getCurrentThemeRes(context, R.color.bd_im_white_night));
        assertEquals(R.anim.bd_im_disappear_in, ThemeManager.getCurrentThemeRes(context, R.anim.bd_im_disappear_in));
    }

    @Test
    public void aPictureBeyondTheLimitIsNotChosen() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<ImageGroup.ImageStruct> images = new ArrayList<ImageGroup.ImageStruct>();
        // Using <= builds maxSelected + 1 pictures, one past the limit. If the limit were 9, the
        // paths would run from 0.jpg to 9.jpg and 9.jpg would be the one refused.
        for (int i = 0; i <= SelectUtil.maxSelected; i++) {
            images.add(new ImageGroup.ImageStruct("/sdcard/DCIM/" + i + ".jpg", i, null));
        }
        ImageListAdapter adapter = new ImageListAdapter(context, images);
        FrameLayout parent = new FrameLayout(context);
        for (int i = 0; i < images.size(); i++) {
            // A null convertView makes the adapter build a fresh cell each time. The checkbox is
            // taken to be the cell's second child.
            FrameLayout cell = (FrameLayout) adapter.getView(i, null, parent);
            ((CheckBox) cell.getChildAt(1)).setChecked(true);
        }

        // Checking boxes in order fills the selection up to the limit, so the first path is in and
        // the last, at index maxSelected, is left out.
        assertEquals(SelectUtil.maxSelected, SelectUtil.getSelectedCount());
        assertTrue(SelectUtil.hasImage("/sdcard/DCIM/0.jpg"));
        assertFalse(SelectUtil.hasImage("/sdcard/DCIM/" + SelectUtil.maxSelected + ".jpg"));
    }
}
