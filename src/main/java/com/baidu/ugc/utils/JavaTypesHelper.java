/*
 * Parses numbers from text after trimming spaces, and falls back to the given default on any
 * failure.
 */
package com.baidu.ugc.utils;

public class JavaTypesHelper {
    public static int toInt(String value, int defaultValue) {
        try {
            // Null input throws NullPointerException on trim, and bad or out-of-range text throws
            // NumberFormatException; both are caught. So " 42 " gives 42, while "12abc" or
            // "3000000000" give the default.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLong(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float toFloat(String value, float defaultValue) {
        try {
            // Float parsing also accepts forms such as "NaN" and "1e3".
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
