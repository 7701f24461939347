/*
 * Builds a cursor loader over the same files query as AlbumLoader, adding a bucket condition
 * unless the album is the all-media one, and selects the columns Item.valueOf reads.
 */
package com.zhihu.matisse.internal.loader;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.zhihu.matisse.internal.entity.Album;

/**
 * Loads the media of one album, newest first.
 */
public class AlbumMediaLoader extends CursorLoader {
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.SIZE, "duration"};

    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs) {
        super(context, AlbumLoader.QUERY_URI, PROJECTION, selection, selectionArgs, AlbumLoader.ORDER_BY);
    }

    public static CursorLoader newInstance(Context context, Album album) {
        String[] typeArgs = AlbumLoader.mediaSelectionArgs();
        if (album.isAll()) {
            return new AlbumMediaLoader(context, AlbumLoader.mediaSelection(null), typeArgs);
        }
        // The bucket id is appended after the type arguments to fill the trailing "bucket_id=?".
        // For example, images only gives {image type, bucket id}, while images and video give
        // three arguments with the bucket id last.
        String[] args = new String[typeArgs.length + 1];
        System.arraycopy(typeArgs, 0, args, 0, typeArgs.length);
        args[typeArgs.length] = album.getId();
        return new AlbumMediaLoader(context, AlbumLoader.mediaSelection(AlbumLoader.COLUMN_BUCKET_ID + "=?"), args);
    }
}
