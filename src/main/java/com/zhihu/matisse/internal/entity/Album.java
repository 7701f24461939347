/*
 * Holds one row of the album list: id, cover path, display name and item count, read from an
 * AlbumLoader cursor by valueOf. The album of all media is told apart by its id rather than its
 * name, and its shown name comes from a string resource.
 */
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.database.Cursor;

import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.loader.AlbumLoader;

/**
 * A bucket of the media store, or the album of all media.
 */
public class Album {
    /**
     * The id AlbumLoader gives its leading all-media row; isAll compares against it.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "All";

    private final String mId;
    private final String mCoverPath;
    private final String mDisplayName;
    private final long mCount;

    public Album(String id, String coverPath, String displayName, long count) {
        mId = id;
        mCoverPath = coverPath;
        mDisplayName = displayName;
        mCount = count;
    }

    /**
     * The album at the cursor's current row of an AlbumLoader cursor.
     */
    public static Album valueOf(Cursor cursor) {
        // Columns are looked up by name, so the cursor must have AlbumLoader's columns; valueOf
        // reads only the current row and does not move the cursor.
        return new Album(cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_BUCKET_ID)),
                cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_COVER_PATH)),
                cursor.getString(cursor.getColumnIndex(AlbumLoader.COLUMN_BUCKET_DISPLAY_NAME)),
                cursor.getLong(cursor.getColumnIndex(AlbumLoader.COLUMN_COUNT)));
    }

    public String getId() {
        return mId;
    }

    public String getCoverPath() {
        return mCoverPath;
    }

    public long getCount() {
        return mCount;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }

    public boolean isEmpty() {
        return mCount == 0;
    }

    public String getDisplayName(Context context) {
        if (isAll()) {
            return context.getString(R.string.album_name_all);
        }
        return mDisplayName;
    }
}
