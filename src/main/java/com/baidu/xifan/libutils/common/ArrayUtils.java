/*
 * Null-safe emptiness check for lists: null and empty lists both count as empty.
 */
package com.baidu.xifan.libutils.common;

import java.util.List;

public class ArrayUtils {
    public static boolean isEmpty(List data) {
        return data == null || data.isEmpty();
    }
}
