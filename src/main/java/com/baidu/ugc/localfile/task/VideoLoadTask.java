/*
 * Reads the media store's MP4 rows, newest first, into LocalVideoInfo entries. Each entry is
 * marked against the duration limits from UgcSdk's start data, which arrive in seconds and are
 * turned into milliseconds. The list becomes the task result. Rows without an existing file are
 * skipped and add an E to the log, which keeps growing until clearLogInfo.
 */
package com.baidu.ugc.localfile.task;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.entity.LocalVideoInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Loads the device's MP4 videos, newest first, each marked against the allowed length of the
 * start data (minDuration..maxDuration seconds). The log notes skipped rows.
 */
public class VideoLoadTask extends BaseTask {
    private final Context mContext;
    private final StringBuilder mLogInfo = new StringBuilder();

    public VideoLoadTask(Context context, OnTaskResultListener listener) {
        mContext = context.getApplicationContext();
        setOnResultListener(listener);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ArrayList<LocalEntity> list = new ArrayList<>();
        // Set before the query, so a failed or cancelled load still hands on a list.
        result = list;
        UgcSdk.StartData data = UgcSdk.getInstance().getStartData();
        // With no start data there is no lower limit, so nothing is marked too short.
        long minMs = data == null ? 0 : data.minDuration * 1000L;
        // A max of 0 or less means no upper limit. Example: maxDuration 60 gives 60000 ms.
        long maxMs = data == null || data.maxDuration <= 0 ? Long.MAX_VALUE : data.maxDuration * 1000L;
        Cursor cursor = null;
        try {
            // Only rows whose MIME type is exactly video/mp4 come back, newest first.
            cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.WIDTH,
                            MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DATE_ADDED},
                    MediaStore.Video.Media.MIME_TYPE + "=?", new String[] {"video/mp4"},
                    MediaStore.Video.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                mLogInfo.append("cursor null");
                return false;
            }
            // Cancelling stops the loop early, and the task still returns true with what was read.
            while (cursor.moveToNext() && !isCancelled()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    mLogInfo.append('E');
                    continue;
                }
                LocalVideoInfo info = new LocalVideoInfo();
                info.path = path;
                info.duration = cursor.getLong(1);
                info.size = cursor.getLong(2);
                info.width = cursor.getInt(3);
                info.heigth = cursor.getInt(4);
                info.date = cursor.getLong(5);
                // Both limits are inclusive. Example with limits of 3 and 60 seconds: 2500 ms
                // gives 1, 3000 gives 0, 60000 gives 0 and 61000 gives 2.
                info.durationType = info.duration < minMs ? 1 : info.duration > maxMs ? 2 : 0;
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
