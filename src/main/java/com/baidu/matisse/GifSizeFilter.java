/*
 * A picker filter that rejects GIFs by pixel size and by file size. filter returns null to let an
 * item through, or else the error message to show.
 */
package com.baidu.matisse;

import android.content.Context;
import android.graphics.Point;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * Keeps out GIFs smaller than minWidth x minHeight pixels or larger than maxSize bytes.
 */
public class GifSizeFilter extends Filter {
    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public String filter(Context context, Item item) {
        // needFiltering compares the item with constraintTypes, so only GIFs go on to the size
        // check.
        if (!needFiltering(context, item)) {
            return null;
        }
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // With limits of 320, 320 and 5 MB, a 300x500 GIF fails on width; any side below its
        // minimum, or a size above the maximum, fails.
        if (size.x < mMinWidth || size.y < mMinHeight || item.size > mMaxSize) {
            return context.getString(R.string.matisse_error_gif, mMinWidth, mMinHeight,
                    String.valueOf(PhotoMetadataUtils.getSizeInMB(mMaxSize)));
        }
        return null;
    }
}
