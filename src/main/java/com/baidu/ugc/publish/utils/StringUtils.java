/*
 * Counts null and whitespace-only strings as empty, since "  " trims to length zero.
 */
package com.baidu.ugc.publish.utils;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
