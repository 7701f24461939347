/*
 * An ImageView that, on every drawable-state change, darkens its image with a translucent black
 * filter while it is pressed or while ThemeManager reports night mode, and clears the filter
 * otherwise.
 */
package com.baidu.sumeru.implugin.ui.material.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.sumeru.implugin.ui.theme.ThemeManager;

/**
 * An image that is dimmed in night mode and while pressed.
 */
public class DarkImageView extends ImageView {
    /**
     * Black at alpha 0x66; SRC_ATOP tints only the image's opaque pixels.
     */
    private static final int DIM = Color.argb(0x66, 0, 0, 0);

    public DarkImageView(Context context) {
        super(context);
    }

    public DarkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The theme is checked only here, so a theme change alone doesn't update the filter until
        // the state changes.
        if (isPressed() || ThemeManager.getThemeMode() == ThemeManager.ThemeMode.NIGHT) {
            setColorFilter(DIM, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
