/*
 * Returns a named subdirectory of the app's external files directory and creates it if absent.
 * When FileUtils reports no mounted card, the parent is null and the result is the bare relative
 * path. The result of mkdirs is not checked.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

import android.content.Context;

import com.baidu.ugc.utils.FileUtils;
import com.baidu.xifan.XifanApplication;

import java.io.File;

public class FileConfig {
    public static File getExternalFilesDir(String dir) {
        Context context = XifanApplication.getContext();

        File external = null;
        if (FileUtils.isSDMounted()) {
            external = context.getExternalFilesDir(null);
        }
        String tmp = dir;
        File file = new File(external, tmp);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }
}
