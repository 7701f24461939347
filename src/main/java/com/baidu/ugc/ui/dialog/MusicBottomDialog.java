/*
 * A bottom-anchored dialog with four items that sends the chosen music action to one listener.
 * Every item closes the dialog first. Change, clip and exit are then passed to the listener set by
 * setChangeMusicListener. Cancel only closes the dialog, and with no listener set every item just
 * closes it.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.baidu.ugc.R;

/** The music menu of the capture screen: change, clip or remove the chosen music. */
public class MusicBottomDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the chosen item. exitMusic is what the exit item calls.
     */
    public interface ImusicEventListener {
        void exitMusic();

        void changeMusic();

        void clipMusic();
    }

    private ImusicEventListener mListener;

    public MusicBottomDialog(Context context) {
        super(context, R.style.UgcBottomDialog);
        setContentView(R.layout.ugc_music_bottom_dialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        findViewById(R.id.ugc_music_change).setOnClickListener(this);
        findViewById(R.id.ugc_music_clip).setOnClickListener(this);
        findViewById(R.id.ugc_music_exit).setOnClickListener(this);
        findViewById(R.id.ugc_music_cancel).setOnClickListener(this);
    }

    public void setChangeMusicListener(ImusicEventListener listener) {
        mListener = listener;
    }

    /** Music that can't be clipped (no file yet) offers no clip item. */
    public void hideClipMusicItem() {
        findViewById(R.id.ugc_music_clip).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so anything the listener opens finds
        // this dialog already closing. The cancel item matches no branch below and ends here.
        dismiss();
        if (mListener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ugc_music_change) {
            mListener.changeMusic();
        } else if (id == R.id.ugc_music_clip) {
            mListener.clipMusic();
        } else if (id == R.id.ugc_music_exit) {
            mListener.exitMusic();
        }
    }
}
