/*
 * Runs a media store query off the main thread and hands the folders to the listener on the main
 * thread, in the order each folder's first picture is met. Each row's file path decides its
 * folder; a LinkedHashMap keyed by the folder's absolute path gathers the pictures so each folder
 * is made once. The listener gets true and the list, or false with a message when the query gave
 * no cursor.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Finds the device's pictures (the media store) and groups them by folder.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, ArrayList<ImageGroup>> {
    private final Context mContext;
    private final OnTaskResultListener mListener;

    public ImageLoadTask(Context context, OnTaskResultListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    protected ArrayList<ImageGroup> doInBackground(Void... params) {
        Map<String, ImageGroup> groups = new LinkedHashMap<String, ImageGroup>();
        // Only the id and path columns are asked for, read below by index 0 and 1, sorted by
        // modification date with no direction given, which SQL takes as ascending.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_MODIFIED);
        if (cursor == null) {
            return null;
        }
        try {
            // Checking isCancelled on each row lets cancel stop a long scan early; for a cancelled
            // task AsyncTask calls onCancelled instead of onPostExecute.
            while (cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(1);
                if (path == null) {
                    continue;
                }
                File dir = new File(path).getParentFile();
                // A path with no parent goes into a group whose path and name are both empty.
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                ImageGroup group = groups.get(dirPath);
                if (group == null) {
                    group = new ImageGroup();
                    group.setDir(dirPath);
                    group.setDirName(dir == null ? "" : dir.getName());
                    groups.put(dirPath, group);
                }
                group.addImage(new ImageGroup.ImageStruct(path, cursor.getInt(0), null));
            }
        } finally {
            cursor.close();
        }
        return new ArrayList<ImageGroup>(groups.values());
    }

    @Override
    protected void onPostExecute(ArrayList<ImageGroup> result) {
        mListener.onResult(result != null, result == null ? "no media store" : "", result);
    }

    /** Stops the scan. */
    public void cancel() {
        cancel(true);
    }
}
