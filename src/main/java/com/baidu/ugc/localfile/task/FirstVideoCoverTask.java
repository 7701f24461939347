/*
 * Queries the media store for videos, newest first, and hands back as the task result the first
 * one whose file still exists, with its duration. It returns false when there is no such video or
 * when the query throws.
 */
package com.baidu.ugc.localfile.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.baidu.ugc.localfile.entity.LocalVideoInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;

import java.io.File;

/** Finds the newest video of the device (its frame becomes the album button's picture). */
public class FirstVideoCoverTask extends BaseTask {
    private final Context mContext;

    public FirstVideoCoverTask(Context context, OnTaskResultListener listener) {
        // Uses the application context, so a long query doesn't keep the caller's activity alive.
        mContext = context.getApplicationContext();
        setOnResultListener(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                    null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
            // Stale rows whose file was deleted are passed over until a real file turns up.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    LocalVideoInfo info = new LocalVideoInfo();
                    info.path = path;
                    info.duration = cursor.getLong(1);
                    result = info;
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            // error is set only on an exception; an empty library returns false and leaves error
            // untouched.
            error = e.getMessage();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
