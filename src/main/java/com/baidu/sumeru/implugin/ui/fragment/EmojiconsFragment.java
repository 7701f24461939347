/*
 * Builds a frame in code for the emoji grid and edits a text box for the grid's taps. onCreateView
 * gives the frame a fixed id and puts a fresh EmojiconGridFragment into it through the child
 * fragment manager. input and backspace are static helpers that work on any EditText, so whoever
 * hears the grid's taps calls them.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.sumeru.implugin.ui.material.widget.emojicon.EmojiconGridFragment;
import com.baidu.sumeru.implugin.ui.material.widget.emojicon.emoji.Emojicon;

/**
 * The input panel's emoji page: holds the emoji grid, and puts a chosen emoji into the text box
 * (or deletes back) at the cursor.
 */
public class EmojiconsFragment extends Fragment {
    /**
     * The child transaction finds its container by this id, so the frame must carry it before the
     * grid is placed.
     */
    private static final int CONTAINER_ID = 0x7f0e0e01;

    public static EmojiconsFragment newInstance() {
        return new EmojiconsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setId(CONTAINER_ID);
        // A new grid is placed every time, so it always starts from its first page.
        resetCurrentPage();
        return root;
    }

    /** Lays the emoji grid out again from its first page (after the panel's height changed). */
    public void resetCurrentPage() {
        if (isAdded()) {
            // commitAllowingStateLoss still runs after the activity has saved its state, where
            // commit would throw.
            getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, new EmojiconGridFragment())
                    .commitAllowingStateLoss();
        }
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }
        // A selection index of -1 (no cursor) is clamped to 0, so the emoji then goes at the very
        // start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        // A selection made backwards has start after end, so the bounds are ordered first. For
        // example, a selection from 5 back to 2 replaces characters 2 to 5. When start equals end,
        // nothing is removed and the emoji is simply inserted.
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
    }

    public static void backspace(EditText editText) {
        if (editText != null) {
            // Only a key-down (action 0) of the delete key is sent. The box then deletes as a
            // typed delete would: the selection, or the character before the cursor.
            editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.KEYCODE_ENDCALL));
        }
    }
}
