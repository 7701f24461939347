/*
 * Holds the settings of the current pick in one shared instance: SelectionCreator clears it with
 * getCleanInstance and fills its public fields, and the picker reads them through getInstance.
 * Only one pick's settings exist at a time, and the helper queries derive display modes from the
 * field values.
 */
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The picker's settings for one pick, set by SelectionCreator and read by its screens.
 */
public final class SelectionSpec {
    private static final SelectionSpec INSTANCE = new SelectionSpec();

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public int themeId;
    public int orientation;
    public boolean countable;
    public int maxSelectable;
    public List<Filter> filters;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int spanCount;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean originalable;

    private SelectionSpec() {
        reset();
    }

    public static SelectionSpec getInstance() {
        return INSTANCE;
    }

    public static SelectionSpec getCleanInstance() {
        INSTANCE.reset();
        return INSTANCE;
    }

    /**
     * Defaults are single selection, no count badges, three columns, half-size thumbnails, no
     * capture and any orientation. filters gets a new list, so filters from an earlier pick are
     * dropped.
     */
    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        themeId = R.style.Matisse_Default;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        countable = false;
        maxSelectable = 1;
        filters = new ArrayList<>();
        capture = false;
        captureStrategy = null;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = null;
        originalable = false;
    }

    public boolean needOrientationRestriction() {
        return orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public boolean onlyShowImages() {
        // True only when single-type display is asked for and every chosen type is an image; for
        // example, {JPEG, GIF} gives true and {JPEG, MP4} gives false.
        return showSingleMediaType && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && MimeType.ofVideo().containsAll(mimeTypeSet);
    }

    public boolean singleSelectionModeEnabled() {
        // countable with maxSelectable 1 still counts as multi selection.
        return !countable && maxSelectable == 1;
    }
}
