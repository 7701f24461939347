/*
 * Takes the path of a finished video and copies it to a new file under the public DCIM/Camera
 * folder. It then inserts a media store row for that file so that galleries list it. The task
 * result is the copy's path, or null on any failure.
 */
package com.baidu.ugc.localfile.task;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.utils.FileUtils;

import java.io.File;

/** Saves a published video into the device's camera folder and adds it to the gallery. */
public class VideoLocalStorageTask extends AsyncTask<String, Void, String> {
    private final String mPageTab;
    private final String mPagePreTab;
    private final int mUploadVideoType;

    public VideoLocalStorageTask(String pageTab, String pagePreTab, int uploadVideoType) {
        mPageTab = pageTab;
        mPagePreTab = pagePreTab;
        mUploadVideoType = uploadVideoType;
    }

    @Override
    protected String doInBackground(String... paths) {
        // With no path, or with a missing source file, the task ends with null before anything is
        // written.
        if (paths.length == 0 || !FileUtils.isExists(paths[0])) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The current time in the name gives each save its own file, down to the millisecond.
        File target = new File(dir, "ugc_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!FileUtils.copyFile(paths[0], target.getAbsolutePath(), null)) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, target.getAbsolutePath());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // The media store keeps DATE_ADDED in seconds, hence the division.
            values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            UgcSdk.getInstance().getContext().getContentResolver()
                    .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
