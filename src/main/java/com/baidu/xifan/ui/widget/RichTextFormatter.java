/*
 * Decides whether text would wrap past a maximum line count in a given TextView by laying it out
 * off screen with a StaticLayout that uses the view's paint, padding and line spacing. The async
 * variant measures at once if the view is already laid out; otherwise it waits for the next
 * pre-draw. Either way it reports through IsExceedMaxLineCallback, and the line count is written
 * into index 0 of the caller's array.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.regex.Pattern;

public class RichTextFormatter {

    private static final String DEFAULT_ELLIPSIZE_TEXT = "...";
    private static final String TAG = "RichTextFormatter";

    private Context mContext;

    private String[] mSmileyTexts;

    private Pattern mPattern;

    public RichTextFormatter(Context context) {
        mContext = context;
    }

    /**
     * lineCount must have at least one slot; the measured count is stored there and the method
     * returns true only when it is above maxLine. A null view returns false and leaves the array
     * untouched.
     */
    public static boolean isExceedMaxLine(TextView textView, CharSequence cs, int maxLine, int[] lineCount) {
        boolean exceeded = false;
        if (textView == null) {
            return exceeded;
        }
        TextPaint textPaint = textView.getPaint();
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            // 没有实例化的TextView时无法获取宽度
            width = Integer.MAX_VALUE;
        }

        float spacingAdd = textView.getLineSpacingExtra();
        float spacingMulti = textView.getLineSpacingMultiplier();
        boolean includeFontPadding = textView.getIncludeFontPadding();
        StaticLayout staticLayout = new StaticLayout(cs, textPaint, width, Layout.Alignment.ALIGN_NORMAL,
                spacingMulti, spacingAdd, includeFontPadding);
        lineCount[0] = staticLayout.getLineCount();
        if (staticLayout.getLineCount() > maxLine) {
            exceeded = true;
        }

        return exceeded;
    }

    public static void isExceedMaxLineAsyncIfNeeded(final TextView textView, final CharSequence cs, final int maxLine, final int[] lineCount, final IsExceedMaxLineCallback callback) {
        if (textView == null) {
            return;
        }

        // The listener path is used when the width is not yet known; a null view means the
        // callback never runs.
        if (textView.isLaidOut()) {
            boolean exceeded = isExceedMaxLine(textView, cs, maxLine, lineCount);
            callback.doSomething(exceeded, lineCount);
        } else {
            textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the measurement run once, on the first pre-draw
                    // only; returning true lets that frame draw.
                    textView.getViewTreeObserver().removeOnPreDrawListener(this);
                    boolean exceeded = isExceedMaxLine(textView, cs, maxLine, lineCount);
                    callback.doSomething(exceeded, lineCount);
                    return true;
                }
            });
        }
    }

    public interface IsExceedMaxLineCallback {
        void doSomething(boolean exceeded, int[] lineCount);
    }

}
