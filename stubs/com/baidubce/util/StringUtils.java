package com.baidubce.util;

/**
 * Stand-in for the BCE SDK's string helper (not served by any registry).
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
