/*
 * A bottom dialog that switches between a music panel and a volume panel by tab, and reports picks
 * and volume moves to one listener. The music given to setLastMusicData backs the "last music"
 * entry, which shows only when that music has a local path. Choosing none hides the entry but
 * keeps the remembered music. Tab switches work without a listener, while every other button is
 * ignored until one is set.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.ui.module.PreviewMusicPlayer;

import java.util.AbstractMap;
import java.util.List;

/**
 * The music panel of the capture screen, two tabs: "music" (the music in use, take it again or
 * drop it, or open the music library) and "volume" (music and original sound levels).
 */
public class HotMusicDialog extends Dialog implements View.OnClickListener {
    public interface OnHotMusicListener {
        void selectedMusic(MusicData musicData);

        void onVolume(float musicVolume);

        void onBgVolume(float voiceVolume);

        void onSlide(int startTimeStamp);

        void startMusicMenuPage();

        void doReport(String category, String eventKey, List<AbstractMap.SimpleEntry<String, String>> params);

        PreviewMusicPlayer getPreviewMusicPlayer();
    }

    private final TextView mMusicTab;
    private final TextView mVolumeTab;
    private final View mMusicPanel;
    private final View mVolumePanel;
    /**
     * The entry for the remembered music; tapping it picks that music again.
     */
    private final TextView mLastMusic;
    /**
     * Kept apart from what the entry shows, since updateSelectedMusicData changes only the view.
     */
    private MusicData mLastMusicData;
    private OnHotMusicListener mListener;

    public HotMusicDialog(Context context) {
        super(context, R.style.UgcBottomDialog);
        setContentView(R.layout.ugc_hot_music_dialog);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        mMusicTab = (TextView) findViewById(R.id.ugc_hot_music_tab);
        mVolumeTab = (TextView) findViewById(R.id.ugc_hot_volume_tab);
        mMusicPanel = findViewById(R.id.ugc_hot_music_panel);
        mVolumePanel = findViewById(R.id.ugc_hot_volume_panel);
        mLastMusic = (TextView) findViewById(R.id.ugc_hot_music_last);
        mMusicTab.setOnClickListener(this);
        mVolumeTab.setOnClickListener(this);
        mLastMusic.setOnClickListener(this);
        findViewById(R.id.ugc_hot_music_more).setOnClickListener(this);
        findViewById(R.id.ugc_hot_music_none).setOnClickListener(this);
        bindVolume(R.id.ugc_hot_music_volume, true);
        bindVolume(R.id.ugc_hot_bg_volume, false);
    }

    private void bindVolume(int id, final boolean music) {
        ((SeekBar) findViewById(id)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null && fromUser) {
                    if (music) {
                        // Progress is divided by 100, so 75 reaches the listener as 0.75.
                        mListener.onVolume(progress / 100f);
                    } else {
                        mListener.onBgVolume(progress / 100f);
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

    public void setHotMusicListener(OnHotMusicListener listener) {
        mListener = listener;
    }

    /** The music in use when the panel opens. */
    public void setLastMusicData(MusicData musicData) {
        mLastMusicData = musicData;
        updateSelectedMusicData(musicData);
    }

    public void updateSelectedMusicData(MusicData musicData) {
        // Music without a local file counts as none, so the entry is hidden.
        boolean has = musicData != null && !TextUtils.isEmpty(musicData.localPath);
        mLastMusic.setVisibility(has ? View.VISIBLE : View.GONE);
        if (has) {
            // An empty title falls back to the generic music label.
            mLastMusic.setText(TextUtils.isEmpty(musicData.title) ? getContext().getString(R.string.ugc_preview_music)
                    : musicData.title);
        }
    }

    public void setMusicTabHide(boolean hide) {
        mMusicTab.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void setVolumeTabHide(boolean hide) {
        mVolumeTab.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /** Shows the music tab (0) or the volume tab (1). */
    public void selectMusicOrVolume(int tab, boolean report) {
        boolean music = tab == 0;
        mMusicTab.setSelected(music);
        mVolumeTab.setSelected(!music);
        mMusicPanel.setVisibility(music ? View.VISIBLE : View.GONE);
        mVolumePanel.setVisibility(music ? View.GONE : View.VISIBLE);
        // Reports a display event named after the panel shown, with no params.
        if (report && mListener != null) {
            mListener.doReport("display", music ? "music_panel" : "volume_panel", null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ugc_hot_music_tab) {
            selectMusicOrVolume(0, true);
        } else if (id == R.id.ugc_hot_volume_tab) {
            selectMusicOrVolume(1, true);
        } else if (mListener == null) {
            return;
        } else if (id == R.id.ugc_hot_music_more) {
            // The panel closes before the music library opens.
            dismiss();
            mListener.startMusicMenuPage();
        } else if (id == R.id.ugc_hot_music_none) {
            // The listener drops the music and the entry is hidden, but mLastMusicData is kept.
            mListener.selectedMusic(null);
            updateSelectedMusicData(null);
        } else if (id == R.id.ugc_hot_music_last) {
            // Picks the remembered music again; the entry is visible only when that music has a
            // local path.
            mListener.selectedMusic(mLastMusicData);
        }
    }
}
