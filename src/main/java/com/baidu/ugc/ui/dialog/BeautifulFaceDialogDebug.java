/*
 * A bottom dialog with seven sliders, one per face effect, each forwarding user moves to its own
 * listener method. The slider ids sit in one array, and that order fixes the mapping. Each slider
 * captures its index, and dispatch picks the listener method by that index. setData fills the last
 * five sliders from 0..1 values, and since only user moves are forwarded, filling them sends
 * nothing back.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.SeekBar;

import com.baidu.ugc.R;

/** In AR debug mode: every face effect level (0..100) on its own slider. */
public class BeautifulFaceDialogDebug extends Dialog {
    public interface OnBeautifulFaceListener {
        void onBeautiful(int progress);

        void onThinFace(int progress);

        void onWhiteLevel(int progress);

        void onBlureLevel(int progress);

        void onRedLevel(int progress);

        void onEyeLevel(int progress);

        void onFaceLevel(int progress);
    }

    /**
     * The order matters: index i here is case i in dispatch and value i - 2 in setData.
     */
    private static final int[] SLIDERS = {R.id.ugc_debug_beautiful, R.id.ugc_debug_thin, R.id.ugc_debug_white,
            R.id.ugc_debug_blur, R.id.ugc_debug_red, R.id.ugc_debug_eye, R.id.ugc_debug_face};

    private OnBeautifulFaceListener mListener;

    public BeautifulFaceDialogDebug(Context context) {
        super(context, R.style.UgcBottomDialog);
        setContentView(R.layout.ugc_beautiful_face_debug_dialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        for (int i = 0; i < SLIDERS.length; i++) {
            final int which = i;
            ((SeekBar) findViewById(SLIDERS[i])).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        // Only drags by the user are sent; setProgress from setData arrives with
                        // fromUser false.
                        dispatch(which, progress);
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
    }

    private void dispatch(int which, int progress) {
        // Moves made before a listener is set are dropped.
        if (mListener == null) {
            return;
        }
        switch (which) {
            case 0: mListener.onBeautiful(progress); break;
            case 1: mListener.onThinFace(progress); break;
            case 2: mListener.onWhiteLevel(progress); break;
            case 3: mListener.onBlureLevel(progress); break;
            case 4: mListener.onRedLevel(progress); break;
            case 5: mListener.onEyeLevel(progress); break;
            // Index 6, the last slider, falls through to default.
            default: mListener.onFaceLevel(progress); break;
        }
    }

    public void setBeautifulListener(OnBeautifulFaceListener listener) {
        mListener = listener;
    }

    /** The current white, blur, red, eye and face levels (0..1). */
    public void setData(float white, float blur, float red, float eye, float face) {
        float[] values = {white, blur, red, eye, face};
        // Value i goes to slider i + 2, skipping beauty and thin face. A level of 0.35 becomes 35,
        // and since the fraction is truncated, 0.999 becomes 99.
        for (int i = 0; i < values.length; i++) {
            ((SeekBar) findViewById(SLIDERS[i + 2])).setProgress((int) (values[i] * 100));
        }
    }
}
