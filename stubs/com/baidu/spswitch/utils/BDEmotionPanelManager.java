/*
 * Stand-in for the emotion panel library's BDEmotionPanelManager (com.baidu.spswitch): fills the
 * panel layout with a grid of the classic emotions; a tap puts the emotion's text, shown as the
 * emotion, into the input at the cursor, unless the click listener declines it.
 */
package com.baidu.spswitch.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;

public final class BDEmotionPanelManager {
    private static final int COLUMNS = 4;
    private static final BDEmotionPanelManager INSTANCE = new BDEmotionPanelManager();

    public interface OnEmotionClickListener {
        /** Returns whether the emotion goes into the input; url is null for a classic emotion. */
        boolean onEmotionClick(EmotionType type, int index, String url, String emotionText);
    }

    private OnEmotionClickListener mListener;
    private ViewGroup mPanelRoot;
    private GridLayout mPanel;

    private BDEmotionPanelManager() {
    }

    public static BDEmotionPanelManager getInstance() {
        return INSTANCE;
    }

    public void setOnEmotionClickListener(OnEmotionClickListener listener) {
        mListener = listener;
    }

    /** Puts the panel into panelRoot, on a dark background in night mode. */
    public void loadInnerEmotionPanel(Context context, ViewGroup panelRoot, EditText editText, boolean nightMode) {
        removePanel();
        EmotionLoader loader = EmotionLoader.getInstance();
        String[] names = loader.getEmotionNames(EmotionType.EMOTION_CLASSIC_TYPE);
        float density = context.getResources().getDisplayMetrics().density;
        int cell = Math.round(56 * density);
        GridLayout panel = new GridLayout(context);
        panel.setColumnCount(COLUMNS);
        panel.setBackgroundColor(nightMode ? Color.rgb(0x22, 0x22, 0x22) : Color.rgb(0xF5, 0xF5, 0xF5));
        for (int i = 0; i < names.length; i++) {
            final int index = i;
            final String name = names[i];
            ImageView item = new ImageView(context);
            item.setImageDrawable(loader.getEmotionDrawable(EmotionType.EMOTION_CLASSIC_TYPE, name,
                    Math.round(32 * density)));
            item.setScaleType(ImageView.ScaleType.CENTER);
            item.setContentDescription(name);
            item.setOnClickListener(v -> {
                if (mListener == null || mListener.onEmotionClick(EmotionType.EMOTION_CLASSIC_TYPE, index, null, name)) {
                    insert(editText, name);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cell;
            params.height = cell;
            params.setGravity(Gravity.CENTER);
            panel.addView(item, params);
        }
        panelRoot.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mPanelRoot = panelRoot;
        mPanel = panel;
    }

    private static void insert(EditText editText, String name) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), EmotionLoader.getInstance()
                .parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE, editText.getContext(), name, editText));
    }

    private void removePanel() {
        if (mPanelRoot != null) {
            mPanelRoot.removeView(mPanel);
        }
        mPanelRoot = null;
        mPanel = null;
    }

    /** Takes the panel out of its layout and lets go of it and the listener. */
    public void dismiss() {
        removePanel();
        mListener = null;
    }
}
