/*
 * Base of the selection filters: each names the types it constrains and returns a reason string to
 * refuse an item, or null to allow it. MIN, MAX and K are shared bounds and a size unit.
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

/**
 * Decides whether an item may be selected; null from filter means it may.
 */
public abstract class Filter {
    public static final int MIN = 0;
    public static final int MAX = Integer.MAX_VALUE;
    public static final int K = 1024;

    /** The types this filter looks at. */
    protected abstract Set<MimeType> constraintTypes();

    /** Why the item may not be selected, or null. */
    public abstract String filter(Context context, Item item);

    protected boolean needFiltering(Context context, Item item) {
        for (MimeType type : constraintTypes()) {
            // Exact MIME string match; for example, an item of "image/gif" matches only if GIF is
            // among the constraint types.
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
