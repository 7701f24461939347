/*
 * Colors each occurrence of a target word inside a string with a ForegroundColorSpan. It returns
 * the resulting builder or sets it on a TextView.
 */
package com.baidu.xifan.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanUtils {

    public static SpannableStringBuilder changeTextColor(String originStr, String targetText, int resColor) {
        if (originStr == null || targetText == null) {
            return null;
        }
        // Null, empty or whitespace-only input returns null rather than an uncolored builder; the
        // TextView overload then leaves the view unchanged.
        if (originStr.trim().length() <= 0 || targetText.trim().length() <= 0) {
            return null;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(originStr);

        // Only the all-lowercase and all-uppercase forms of targetText match, so for "Hello" in
        // "Hello hello HELLO" only the second and third words are colored.
        if (originStr.contains(targetText.toLowerCase()) || originStr.contains(targetText.toUpperCase())) {
            int index = 0;
            int length = originStr.length();
            int start = -1;
            int end = -1;
            do {
                // Lowercase matches are used first; the uppercase form is searched only when no
                // lowercase match remains after index, and index only moves forward.
                if ((start = originStr.indexOf(targetText.toLowerCase(), index)) == -1) {
                    if ((start = originStr.indexOf(targetText.toUpperCase(), index)) == -1) {
                        break;
                    }
                }
                end = start + targetText.length();
                // resColor is used directly as a color int. INCLUSIVE_EXCLUSIVE means text
                // inserted at the start of a match takes the color, but text inserted at its end
                // does not.
                ssb.setSpan(new ForegroundColorSpan(resColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                index = end;
            } while (index < length);
        }

        return ssb;
    }

    public static void changeTextColor(TextView textView, String originStr, String targetText, int resColor) {
        if (textView == null) {
            return;
        }
        SpannableStringBuilder ssb = changeTextColor(originStr, targetText, resColor);
        if (ssb == null) {
            return;
        }

        textView.setText(ssb);
    }
}
