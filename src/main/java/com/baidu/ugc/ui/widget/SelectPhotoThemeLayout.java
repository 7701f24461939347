/*
 * Keeps two theme references: the original, given or last confirmed, and the current one being
 * tried. Tapping an item makes it current, rebuilds the list so the mark moves, and tells the
 * listener to preview it. Cancel resets current to original and reports it. Confirm writes a
 * changed theme into the active draft, makes it the new original and reports it. The entries are
 * built once from the effect manager, and the given theme is matched to them by themeType rather
 * than by identity.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;
import com.baidu.ugc.ui.manager.EffectInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom panel of a photo video's themes (the kit's own: default, left_right, up_down, holiday,
 * lovely). A tap tries a theme at once; cancel goes back to the theme the panel was given, and
 * confirm keeps the one tried, in the draft being edited too.
 */
public class SelectPhotoThemeLayout extends FrameLayout implements View.OnClickListener {
    /**
     * This order sets the order of the items and indexes the name array: name i of
     * ugc_preview_theme_names belongs to type i.
     */
    private static final String[] THEME_TYPES = {"default", "left_right", "up_down", "holiday", "lovely"};

    private final ViewGroup mThemeList;
    /**
     * Filled on the first showThemes and never refilled. A type that parses to null is left out.
     */
    private final List<EffectInfo> mThemes = new ArrayList<>();
    private SelectPhotoTheme mListener;
    /** The theme given (or last confirmed), which cancel returns to. */
    private EffectInfo mOriginalTheme;
    private EffectInfo mCurrentTheme;
    /** Whether a theme other than the draft's was confirmed. */
    private boolean mIsDraftChange;

    public SelectPhotoThemeLayout(@NonNull Context context) {
        this(context, null);
    }

    public SelectPhotoThemeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_select_photo_theme, this);
        mThemeList = (ViewGroup) findViewById(R.id.ugc_photo_theme_list);
        findViewById(R.id.ugc_photo_theme_cancel).setOnClickListener(this);
        findViewById(R.id.ugc_photo_theme_confirm).setOnClickListener(this);
    }

    public void setSelectPhotoThemeListener(SelectPhotoTheme listener) {
        mListener = listener;
    }

    /** The theme the photos have now: it is marked, and cancel returns to it. */
    public void setPhotoThemeMetadata(EffectInfo theme) {
        mOriginalTheme = theme;
        mCurrentTheme = theme;
        showThemes();
    }

    public EffectInfo getCurrentPhotoThemeBean() {
        return mCurrentTheme;
    }

    /**
     * Set by a confirmed change and never cleared here.
     */
    public boolean isDtaftChange() {
        return mIsDraftChange;
    }

    public void show() {
        // Rebuilt on each show, so the mark follows mCurrentTheme, which cancel may have reset.
        showThemes();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /** One name a theme, the current one marked; the themes are read once, each a copy of its own type. */
    private void showThemes() {
        if (mThemes.isEmpty()) {
            for (String type : THEME_TYPES) {
                EffectInfo theme = EffectInfo.parse(EffectInfo.toJSON(EffectInfoManager.getInstance().getAffectEntity(type)));
                if (theme != null) {
                    // themeType is set from the type that was asked for, since naming, marking and
                    // matching all go by it.
                    theme.themeType = type;
                    mThemes.add(theme);
                }
            }
        }
        String[] names = getResources().getStringArray(R.array.ugc_preview_theme_names);
        mThemeList.removeAllViews();
        for (final EffectInfo theme : mThemes) {
            TextView item = (TextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_select_photo_theme_item, mThemeList, false);
            // indexOf always finds the type, since every entry's themeType comes from THEME_TYPES.
            // The name array needs at least as many entries as there are types.
            item.setText(names[Arrays.asList(THEME_TYPES).indexOf(theme.themeType)]);
            // Matched by themeType, so a theme passed in from outside marks the entry of the same
            // type even when it is not one of these entries.
            item.setSelected(isCurrent(theme));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current theme changes at once, before confirm. The original stays for
                    // cancel.
                    mCurrentTheme = theme;
                    showThemes();
                    if (mListener != null) {
                        mListener.onSelectedPhotoTheme(theme);
                    }
                }
            });
            mThemeList.addView(item);
        }
    }

    private boolean isCurrent(EffectInfo theme) {
        // With no current theme, no item is marked.
        return mCurrentTheme != null && TextUtils.equals(mCurrentTheme.themeType, theme.themeType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ugc_photo_theme_cancel) {
            // Cancel undoes every try: the listener gets the original, not the last theme
            // previewed.
            mCurrentTheme = mOriginalTheme;
            if (mListener != null) {
                mListener.onCancelSelect(mOriginalTheme);
            }
        } else if (v.getId() == R.id.ugc_photo_theme_confirm) {
            // Compared by reference, not by themeType, so any different object counts as a change,
            // even one of the same type.
            if (mCurrentTheme != mOriginalTheme) {
                mIsDraftChange = true;
                updateThemeDraft(mCurrentTheme);
            }
            // The confirmed theme is what a later cancel returns to.
            mOriginalTheme = mCurrentTheme;
            if (mListener != null) {
                mListener.onSureSelect(mCurrentTheme);
            }
        }
    }

    /** The draft being edited (1) or its working copy (2) keeps the theme. */
    private void updateThemeDraft(EffectInfo theme) {
        VideoDraftBean draft = null;
        // Any other enterFrom value leaves draft null, and nothing is written.
        if (UgcStartDataManager.enterFrom == 1) {
            draft = DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            draft = DraftManager.getInstance().getCurrentEditDraftBackUp();
        }
        if (draft != null && theme != null) {
            // Flagged before it is turned into JSON, so the stored JSON carries the flag. The flag
            // is also set on the list entry itself.
            theme.isSelected = true;
            draft.setLocalAlbumThemeData(EffectInfo.toJSON(theme));
            DraftManager.getInstance().updateDraftBeanAndDB(draft, false);
        }
    }

    public interface SelectPhotoTheme {
        /** The panel closed without a change: the theme it was given. */
        void onCancelSelect(EffectInfo photoThemeMetadata);

        void onSureSelect(EffectInfo photoThemeMetadata);

        /** A theme is tried. */
        void onSelectedPhotoTheme(EffectInfo photoThemeMetadata);
    }
}
