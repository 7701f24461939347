/*
 * A bottom dialog with two sliders, beauty and thin face, wired by one helper that tags each with
 * an index. Index 0 forwards user moves to onBeautiful and any other index to onThinFace. Nothing
 * here sets the sliders from code, and moves are dropped until a listener is set.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.SeekBar;

import com.baidu.ugc.R;

/** Beauty and thin-face levels (0..100) for the face effects. */
public class BeautifulFaceSelectDialog extends Dialog {
    public interface OnBeautifulFaceListener {
        void onBeautiful(int progress);

        void onThinFace(int progress);
    }

    private OnBeautifulFaceListener mListener;

    public BeautifulFaceSelectDialog(Context context) {
        super(context, R.style.UgcBottomDialog);
        setContentView(R.layout.ugc_beautiful_face_dialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        bind(R.id.ugc_face_beautiful, 0);
        bind(R.id.ugc_face_thin, 1);
    }

    private void bind(int id, final int which) {
        ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made from code are not forwarded, only drags by the user.
                if (mListener != null && fromUser) {
                    if (which == 0) {
                        mListener.onBeautiful(progress);
                    } else {
                        mListener.onThinFace(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setBeautifulListener(OnBeautifulFaceListener listener) {
        mListener = listener;
    }
}
