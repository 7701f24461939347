/*
 * Wraps a FrameManager for one video. It reads the duration once, decodes single full frames on
 * demand and five square thumbnails from the start to near the end, and writes a chosen bitmap as
 * a JPEG into the video-cover cache directory. The thumbnail size and cache directory are static,
 * so all instances share them; the latest constructor sets the directory and the latest list load
 * sets the size.
 */
package com.baidu.ugc.publish.videocover;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.videoframe.FrameCallback;
import com.baidu.ugc.videoframe.FrameManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PickCoverManager {

    /**
     * Duration as the frame manager reported it at construction; getDuration multiplies it by
     * 1000.
     */
    private long mDuration;
    private static int  ITEM_SIZE;
    private static String COVER_DIR;
    private FrameManager mFrameManager;

    public PickCoverManager(String videoPath) {
        mFrameManager = new FrameManager();
        mFrameManager.setDataSource(videoPath);
        mDuration = mFrameManager.getDuration();
        if (FileUtils.getVideoCoverCacheDir() != null) {
            COVER_DIR = FileUtils.getVideoCoverCacheDir().getAbsolutePath();
        }

    }

    /**
     * 加载单张封面
     */
    public void loadSingleCover(long timeMills, FrameCallback callback) {
        // Each call first calls cancelAll on the frame manager, then requests the frame at
        // timeMills. Callers pass positions already scaled by getDuration.
        mFrameManager.cancelAll();
        mFrameManager.getFrameAtTime(timeMills, callback);
    }

    /**
     * 加载封面列表
     */
    public void loadCoverList(FrameCallback callback) {
        // Thumbnails are 60dp squares converted to pixels with the SDK context.
        ITEM_SIZE = UiUtil.dip2px(UgcSdk.getInstance().getContext(), 60f);
        long[] frametimes = createFrameTimeArray();
        mFrameManager.getFrameAtTimes(frametimes, ITEM_SIZE, ITEM_SIZE, true, callback);
    }

    /**
     * Samples at 0, 25, 50, 75 and 98 percent, scaled by 1000 as getDuration is. For example, a
     * duration of 8000 gives 0, 2,000,000, 4,000,000, 6,000,000 and 7,840,000.
     */
    private long[] createFrameTimeArray() {
        long duration = mFrameManager.getDuration();
        float percent[] = new float[] {
                0.0f, 0.25f, 0.5f, 0.75f,  0.98f
        };
        long[] frametimes = new long[percent.length];
        for (int i = 0, count = frametimes.length; i < count; i++) {
            frametimes[i] = (long) (percent[i] * duration * 1000);
        }
        return frametimes;
    }

    public void onDestroy() {
        mFrameManager.release();
    }

    public long getDuration() {
        return mDuration * 1000;
    }

    /**
     * Writes a new JPEG at quality 100, named by the current time in milliseconds, and returns its
     * absolute path. It returns an empty string when no cache directory is set or when any step
     * throws. The stream is closed in finally whenever it was opened.
     */
    public String saveToSdCard(Bitmap bitmap) {
        String coverPath = "";
        if (TextUtils.isEmpty(COVER_DIR)) {
            return coverPath;
        }
        FileOutputStream fos = null;
        try {
            File dir = new File(COVER_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            coverPath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return coverPath;
    }


}
