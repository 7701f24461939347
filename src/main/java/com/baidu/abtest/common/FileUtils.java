/*
 * File helpers for the statistic folder: listing the files a filter accepts and reading a whole
 * file as UTF-8 text.
 */
package com.baidu.abtest.common;

import com.baidu.abtest.statistic.FileFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * True when the folder holds no file the filter accepts.
     */
    public static boolean isEmptyDir(String dir, FileFilter filter) {
        return listFiles(dir, filter).length == 0;
    }

    public static File[] listFiles(String dir, FileFilter filter) {
        File[] files = new File(dir).listFiles(filter);
        // File.listFiles answers null when the path is not a readable directory, so callers always
        // get an array, and such a path looks like an empty folder.
        return files == null ? new File[0] : files;
    }

    public static String readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            // Sized from the length at open time; the loop stops at that size or at the end of the
            // stream, and only the bytes actually read are decoded.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }
}
