/*
 * Reads every photo row of the media store on a background thread, newest first, into a list of
 * LocalAlbumInfo that becomes the task result. Rows with no path, or with no file behind the path,
 * are skipped. Each skip adds an E to a log that the caller can read and then clear. The log keeps
 * growing across runs of the same task until clearLogInfo.
 */
package com.baidu.ugc.localfile.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;

import java.io.File;
import java.util.ArrayList;

/** Loads the device's photos, newest first. The log notes skipped rows. */
public class ImageLoadTask extends BaseTask {
    private final Context mContext;
    private final StringBuilder mLogInfo = new StringBuilder();

    public ImageLoadTask(Context context, OnTaskResultListener listener) {
        mContext = context.getApplicationContext();
        setOnResultListener(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ArrayList<LocalEntity> list = new ArrayList<>();
        // Set before the query, so even a failed or cancelled load hands on a list, empty or
        // partial.
        result = list;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                            MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                mLogInfo.append("cursor null");
                return false;
            }
            // Cancelling ends the loop early, and the task still returns true with the rows read
            // so far.
            while (cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(0);
                // Example: three rows with deleted files add EEE to the log.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    mLogInfo.append('E');
                    continue;
                }
                LocalAlbumInfo info = new LocalAlbumInfo();
                // Column indexes follow the projection order above: 0 data, 1 size, 2 width, 3
                // height, 4 date, 5 id.
                info.setUri(path);
                info.setSize(cursor.getLong(1));
                info.width = cursor.getInt(2);
                info.height = cursor.getInt(3);
                info.date = cursor.getLong(4);
                info.imageId = cursor.getInt(5);
                list.add(info);
            }
            return true;
        } catch (Exception e) {
            error = e.getMessage();
            mLogInfo.append(error);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public String getLogInfo() {
        return mLogInfo.toString();
    }

    public void clearLogInfo() {
        mLogInfo.setLength(0);
    }
}
