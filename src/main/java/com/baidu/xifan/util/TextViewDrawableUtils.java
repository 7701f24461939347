/*
 * Puts one drawable on a chosen side of a TextView, with a gap in dp between it and the text, and
 * clears the other three sides.
 */
package com.baidu.xifan.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.widget.TextView;

public class TextViewDrawableUtils {

    public enum Direction {
        /**
         * 左
         */
        LEFT,

        /**
         * 上
         */
        TOP,

        /**
         * 右
         */
        RIGHT,

        /**
         * 下
         */
        BOTTOM
    }

    public static void addTextDrawable(Context context, TextView textView, @DrawableRes int drawableId,
                                       int marginDp, Direction direction) {
        Drawable drawable = null;
        // An id of 0 leaves the drawable null, which clears the chosen side.
        if (drawableId != 0) {
            drawable = context.getResources().getDrawable(drawableId);
            // setCompoundDrawables draws with the drawable's own bounds, which start empty, so
            // they are set here to its minimum size; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // The padding is applied even when the drawable is null or every side is being cleared.
        textView.setCompoundDrawablePadding(DimenUtils.dpToPx(context, marginDp));
        // Each branch passes null for the other three sides, so any drawable already on those
        // sides is removed.
        if (direction == Direction.LEFT) {
            textView.setCompoundDrawables(drawable, null, null, null);
        }
        if (direction == Direction.RIGHT) {
            textView.setCompoundDrawables(null, null, drawable, null);
        }
        if (direction == Direction.TOP) {
            textView.setCompoundDrawables(null, drawable, null, null);
        }
        if (direction == Direction.BOTTOM) {
            textView.setCompoundDrawables(null, null, null, drawable);
        }
        // 清除图标
        if (direction == null) {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }

    public static void addTextDrawable(Context context, TextView textView,
                                       @DrawableRes int drawableId, Direction direction) {
        // Same as the main overload with no gap between the drawable and the text.
        addTextDrawable(context, textView, drawableId, 0, direction);
    }
}
