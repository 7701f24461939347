/*
 * Null-tolerant list helpers, in which a null collection behaves like an empty one.
 */
package com.baidu.ugc.utils;

import java.util.Collection;
import java.util.List;

public class ListUtils {
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getCount(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    public static <T> T getItem(List<T> list, int position) {
        if (list == null || position < 0 || position >= list.size()) {
            // Null comes back for a null list or an out-of-range index, and also for a stored null
            // element, so these cases look the same to the caller.
            return null;
        }
        return list.get(position);
    }
}
