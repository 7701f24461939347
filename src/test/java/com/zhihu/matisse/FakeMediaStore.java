/*
 * Answers media queries from one in-memory SQLite table, registered as the content provider for
 * the "media" authority so that picker code querying MediaStore URIs reads rows the test inserted.
 * install builds and creates the provider, after which add, addVideo and addImage fill the files
 * table; query hands the caller's projection, selection and order straight to SQLite, narrowing to
 * one row when the URI ends in a numeric id. Writes through the ContentResolver change nothing.
 */
package com.zhihu.matisse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The device's media store for tests: one SQLite table of files that answers the picker's
 * queries with their own selection and order.
 */
public class FakeMediaStore extends ContentProvider {
    private SQLiteDatabase mDb;

    /**
     * Robolectric registers the provider under "media", the authority MediaStore's content URIs
     * use, so ContentResolver queries reach this table; each call builds a new provider with its
     * own empty database.
     */
    public static FakeMediaStore install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        return Robolectric.buildContentProvider(FakeMediaStore.class).create(info).get();
    }

    @Override
    public boolean onCreate() {
        // A null path makes an in-memory database, which lasts as long as this provider.
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, bucket_id TEXT, bucket_display_name TEXT,"
                + " _data TEXT, _display_name TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER,"
                + " duration INTEGER, datetaken INTEGER, width INTEGER, height INTEGER, date_added INTEGER)");
        return true;
    }

    public void add(long id, String bucket, String mimeType, long size, long duration) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        // Rows with the same bucket name get the same bucket_id, which groups them into one album;
        // the path is built from bucket and id, so add(2, "Movies", ...) stores
        // "/sdcard/Movies/2".
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("_data", "/sdcard/" + bucket + "/" + id);
        values.put("_display_name", String.valueOf(id));
        values.put("mime_type", mimeType);
        // Image mime types get media type 1 and all others 3, MediaStore's values for image and
        // video.
        values.put("media_type", mimeType.startsWith("image") ? 1 : 3);
        values.put("_size", size);
        values.put("duration", duration);
        // datetaken is the id, so a higher id counts as newer wherever the picker sorts by date.
        values.put("datetaken", id);
        mDb.insert("files", null, values);
    }

    /** An MP4 file of the device, as the video kit's album reads it. */
    public void addVideo(long id, String path, long duration) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("mime_type", "video/mp4");
        values.put("media_type", 3);
        values.put("duration", duration);
        // Every video has a fixed 720 by 1280 size, bucket, name and size stay NULL, and
        // date_added rather than datetaken carries the id.
        values.put("width", 720);
        values.put("height", 1280);
        values.put("date_added", id);
        mDb.insert("files", null, values);
    }

    /** A PNG photo of the device, as the video kit's album reads it. */
    public void addImage(long id, String path) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("_data", path);
        values.put("mime_type", "image/png");
        values.put("media_type", 1);
        values.put("date_added", id);
        mDb.insert("files", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String id = uri.getLastPathSegment();
        // A URI ending in a number, as .../files/2, asks for that row alone: the caller's
        // selection and arguments are replaced by _id=?, while its projection and order still
        // apply.
        if (id != null && id.matches("\\d+")) {
            selection = "_id=?";
            selectionArgs = new String[]{id};
        }
        return mDb.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // getType and insert answer null, and delete and update report no rows changed, without
        // touching the table.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
