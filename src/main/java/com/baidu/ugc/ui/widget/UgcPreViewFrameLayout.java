/*
 * Both public methods only set the visibility of the tool-bar child, which is looked up by id on
 * each call; their View argument is not used. INVISIBLE rather than GONE keeps the bars' space in
 * the layout, so nothing shifts while a panel is open.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.ugc.R;

/**
 * The preview's frame. While one of its tool panels (filters, photos, themes) is open, the
 * preview's own bars (its child R.id.ugc_preview_tool_bars) are hidden, so that the panel is the
 * only thing over the video; they come back when the panel closes.
 */
public class UgcPreViewFrameLayout extends FrameLayout {

    public UgcPreViewFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public UgcPreViewFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** A tool panel opens (v: the view that opened it). */
    public void showToolsView(View v) {
        setToolBarsVisibility(View.INVISIBLE);
    }

    /** A tool panel closes (v: the view that closed it). */
    public void hideToolsView(View v) {
        setToolBarsVisibility(View.VISIBLE);
    }

    private void setToolBarsVisibility(int visibility) {
        View bars = findViewById(R.id.ugc_preview_tool_bars);
        // When no descendant has that id, both calls do nothing.
        if (bars != null) {
            bars.setVisibility(visibility);
        }
    }
}
