/*
 * Colours every found occurrence of a keyword inside a TextView's text using ForegroundColorSpan.
 */
package com.baidu.searchbox.publisher.poiservice.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class SpanUtils {

    /**
     * Returns null for null or blank input, and uncoloured text when nothing matches.
     */
    private static SpannableStringBuilder changeTextColor(String allString, String keyword, int textColor) {
        if (allString == null || keyword == null) {
            return null;
        }

        String text = allString;
        String key = keyword;
        if (text.trim().length() <= 0 || key.trim().length() <= 0) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        // Only the all-lowercase and all-uppercase forms of the keyword are searched, so for
        // "Cafe" inside "Cafe Bar" neither "cafe" nor "CAFE" is found and nothing is coloured.
        if (!(text.contains(key.toLowerCase()) || text.contains(key.toUpperCase()))) {
            return builder;
        }

        int start = 0;
        int textLength = text.length();

        // The lowercase form is searched first from start, and the uppercase one only when no
        // lowercase match remains; with "ab-AB" and key "ab", 0 to 2 is coloured, then 3 to 5, and
        // the loop ends at the text length.
        do {
            int result = text.indexOf(key.toLowerCase(), start);
            if (result == -1) {
                result = text.indexOf(key.toUpperCase(), start);
                if (result == -1) {
                    break;
                }
            }

            int end = result + key.length();
            builder.setSpan(new ForegroundColorSpan(textColor), result, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Moving start to the end of the match prevents overlapping spans, so "aaa" with key
            // "aa" colours only 0 to 2.
            start = end;

        } while (start < textLength);
        return builder;
    }

    /**
     * A view that is not a TextView, or a null builder, leaves the view's text unchanged.
     */
    public static void changeTextColor(View view, String allString, String keyword, int textColor) {
        if (view instanceof TextView) {
            SpannableStringBuilder builder = changeTextColor(allString, keyword, textColor);
            if (builder != null) {
                ((TextView) view).setText(builder);
            }
        }
    }
}
