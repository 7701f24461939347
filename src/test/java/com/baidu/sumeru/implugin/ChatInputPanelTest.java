package com.baidu.sumeru.implugin;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.baidu.sumeru.implugin.ui.fragment.EmojiconsFragment;
import com.baidu.sumeru.implugin.ui.material.widget.emojicon.EmojiconGridFragment;
import com.baidu.sumeru.implugin.ui.material.widget.emojicon.emoji.Emojicon;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat's emoji panel as the input panel joins it: a tapped emoji goes into the text box at
 * the cursor, the backspace key takes it out again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatInputPanelTest {

    @After
    public void tearDown() {
        EmojiconGridFragment.onUnRegisterListener();
    }

    @Test
    public void tappedEmojiGoesIntoTheInputBoxAndBackspaceRemovesIt() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        final EditText input = new EditText(activity);
        FrameLayout panel = new FrameLayout(activity);
        panel.setId(View.generateViewId());
        FrameLayout root = new FrameLayout(activity);
        root.addView(input);
        root.addView(panel);
        activity.setContentView(root);
        input.setText("hi");
        input.setSelection(2);
        EmojiconGridFragment.onRegisterListener(new EmojiconGridFragment.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                EmojiconsFragment.input(input, emojicon);
            }

            @Override
            public void onEmojiconBackspaceClicked(View v) {
                EmojiconsFragment.backspace(input);
            }
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(panel.getId(), EmojiconsFragment.newInstance()).commitNow();
        ShadowLooper.idleMainLooper();

        GridView grid = findGrid(panel);
        grid.performItemClick(null, 0, 0);
        assertEquals("hi" + Emojicon.DATA[0], input.getText().toString());

        grid.performItemClick(null, grid.getCount() - 1, grid.getCount() - 1);
        assertEquals("hi", input.getText().toString());
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = findGrid(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
