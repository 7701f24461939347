/*
 * Treats empty strings and the literal text "null" alike.
 */
package com.baidu.ugc.utils;

import android.text.TextUtils;

public class StringUtils {
    /** True for null, "" and the text "null". */
    public static boolean isNull(String s) {
        // Trim and case are ignored, so " NULL " is true; "  " is false because it is not empty
        // and trims to "".
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }
}
