/*
 * Keeps the two tabs mutually selected. A tap selects the tapped tab, deselects the other and then
 * tells the listener which was chosen. Hot starts selected when the holder is created.
 */
package com.baidu.ugc.feature.music.holder;

import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;

/** The switch between hot music and the user's collected music. */
public class MenuSelectHolder extends MusicBaseHolder implements View.OnClickListener {
    public interface OnSelectClickListener {
        void onHotMusicClick();

        void onMyMusicClick();
    }

    private final TextView mHot;
    private final TextView mMine;
    private OnSelectClickListener mListener;

    public MenuSelectHolder(View view) {
        super(view);
        mHot = (TextView) view.findViewById(R.id.music_select_hot);
        mMine = (TextView) view.findViewById(R.id.music_select_mine);
        mHot.setOnClickListener(this);
        mMine.setOnClickListener(this);
        // Each new holder starts on hot, whatever the user chose in a holder that was since
        // recycled.
        mHot.setSelected(true);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this listener, so any view other than mHot counts as my music.
        boolean hot = v == mHot;
        mHot.setSelected(hot);
        mMine.setSelected(!hot);
        // The selection changes even when no listener is set.
        if (mListener != null) {
            if (hot) {
                mListener.onHotMusicClick();
            } else {
                mListener.onMyMusicClick();
            }
        }
    }
}
