/*
 * Saves images into a "xifan" folder under the shared public Pictures directory, creating the
 * folder first if needed. Both saveImage overloads follow one pattern. They resolve the target
 * file and return it at once if a file of that name already exists. Otherwise they write through
 * an Okio buffered sink and close it in finally. On any exception they print the stack trace and
 * return null.
 */
package com.baidu.xifan.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.baidu.android.util.io.FileUtils;
import com.google.common.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;

public class ImageUtils {
    private static final String SAVE_DIRECTORY_NAME = "xifan";

    /**
     * Every save goes to this one folder, so fileName alone decides whether two saves collide.
     */
    private static File getCacheFileDir() {
        return new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SAVE_DIRECTORY_NAME);
    }

    public static String saveImage(Bitmap bitmap, String fileName) {
        BufferedSink bufferedSink = null;
        ByteArrayOutputStream outputStream = null;
        try {
            File cacheDir = getCacheFileDir();
            FileUtils.ensureDirectoryExist(cacheDir);

            File imageFile = new File(cacheDir, fileName);
            // An existing file is returned as it is, with no check that its content matches this
            // bitmap.
            if (imageFile.exists()) {
                return imageFile.getAbsolutePath();
            }

            bufferedSink = Okio.buffer(Okio.sink(imageFile));

            outputStream = new ByteArrayOutputStream();
            // Encodes in memory as JPEG at quality 100, the highest setting; JPEG has no alpha
            // channel, so transparent pixels are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            bufferedSink.write(outputStream.toByteArray());

            return imageFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Guava's close with swallowIOException set to true ignores a null argument and
                // logs instead of throwing. Closing the sink is what flushes its buffered bytes
                // into the file.
                Closeables.close(bufferedSink, true);
                Closeables.close(outputStream, true);
            } catch (IOException e) {
                // do nothing
            }
        }
        return null;
    }

    /**
     * Same flow as the Bitmap overload, except the bytes are written unchanged, so the file holds
     * whatever format the caller passed; it returns the File rather than its path.
     */
    public static File saveImage(byte[] bytes, String fileName) {
        BufferedSink bufferedSink = null;
        try {
            File cacheDir = getCacheFileDir();
            FileUtils.ensureDirectoryExist(cacheDir);

            File imageFile = new File(cacheDir, fileName);
            if (imageFile.exists()) {
                return imageFile;
            }

            bufferedSink = Okio.buffer(Okio.sink(imageFile));
            bufferedSink.write(bytes);
            return imageFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                Closeables.close(bufferedSink, true);
                Closeables.close(null, true);
            } catch (IOException e) {
                // do nothing
            }
        }
        return null;
    }
}
