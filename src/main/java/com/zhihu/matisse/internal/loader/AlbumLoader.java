/*
 * Queries the media store files table for media of the spec's types with nonzero size, newest
 * first, then folds the rows into a cursor of albums in loadInBackground. mediaSelection and
 * mediaSelectionArgs build the shared filter that AlbumMediaLoader reuses, and both read the
 * current SelectionSpec, so the spec must be set before a loader is made.
 */
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the albums (buckets) of the media store that hold media of the chosen types, newest
 * first, led by the album of all of them. Each row: _id, bucket_id, bucket_display_name,
 * the cover's path and the count.
 */
public class AlbumLoader extends CursorLoader {
    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    public static final String COLUMN_COVER_PATH = MediaStore.MediaColumns.DATA;
    public static final String COLUMN_COUNT = "count";

    static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] COLUMNS = {
            MediaStore.Files.FileColumns._ID, COLUMN_BUCKET_ID, COLUMN_BUCKET_DISPLAY_NAME,
            COLUMN_COVER_PATH, COLUMN_COUNT};
    /**
     * The query fetches one row per file; the count column exists only in the built album cursor.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, COLUMN_BUCKET_ID, COLUMN_BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATA};
    static final String ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";

    private AlbumLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
    }

    public static CursorLoader newInstance(Context context) {
        return new AlbumLoader(context, mediaSelection(null), mediaSelectionArgs());
    }

    /**
     * Selects the media types of the current spec; extra, if given, is and-ed on.
     */
    static String mediaSelection(String extra) {
        SelectionSpec spec = SelectionSpec.getInstance();
        String type = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        // The placeholder count must match mediaSelectionArgs. With images only, this is
        // "media_type=? AND _size>0" with one argument; otherwise it is "(media_type=? OR
        // media_type=?) AND _size>0" with image and video arguments.
        String selection = spec.onlyShowImages() || spec.onlyShowVideos()
                ? type : "(" + type + " OR " + type + ")";
        selection += " AND " + MediaStore.MediaColumns.SIZE + ">0";
        // Extra conditions go last, so their arguments must follow the type arguments.
        return extra == null ? selection : selection + " AND " + extra;
    }

    static String[] mediaSelectionArgs() {
        SelectionSpec spec = SelectionSpec.getInstance();
        String image = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        String video = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        if (spec.onlyShowImages()) {
            return new String[]{image};
        }
        if (spec.onlyShowVideos()) {
            return new String[]{video};
        }
        return new String[]{image, video};
    }

    @Override
    public Cursor loadInBackground() {
        Cursor media = super.loadInBackground();
        MatrixCursor albums = new MatrixCursor(COLUMNS);
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        if (media != null) {
            try {
                // Rows arrive newest first, so each bucket's first row gives its cover, and the
                // first row overall gives the all-media cover.
                while (media.moveToNext()) {
                    String bucketId = media.getString(media.getColumnIndex(COLUMN_BUCKET_ID));
                    String path = media.getString(media.getColumnIndex(COLUMN_COVER_PATH));
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        // A new bucket gets an _id one more than the number of buckets seen so
                        // far, so ids run 1, 2, ... in first-seen order, which the LinkedHashMap
                        // keeps.
                        row = new Object[]{buckets.size() + 1, bucketId,
                                media.getString(media.getColumnIndex(COLUMN_BUCKET_DISPLAY_NAME)), path, 0L};
                        buckets.put(bucketId, row);
                    }
                    row[4] = (Long) row[4] + 1;
                    if (allCover == null) {
                        allCover = path;
                    }
                    total++;
                }
            } finally {
                // Closed here because only the built MatrixCursor is handed on.
                media.close();
            }
        }
        // The all-media row always comes first with _id 0, even with no media. For example, rows
        // from buckets A, B, A give All with count 3 and A's newest cover, then A (_id 1, count 2)
        // and B (_id 2, count 1).
        albums.addRow(new Object[]{0, Album.ALBUM_ID_ALL, Album.ALBUM_NAME_ALL,
                allCover == null ? "" : allCover, total});
        for (Object[] row : buckets.values()) {
            albums.addRow(row);
        }
        return albums;
    }
}
