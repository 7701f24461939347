/*
 * Provides lossy JPEG compression and EXIF-driven rotation for image files. compress re-encodes a
 * bitmap at falling quality until it fits a byte limit, taking the step size from calcSubtract.
 * checkNeedRotate reads the orientation through decodeImageDegree and writes an upright copy.
 * isNeedCompress compares a directory's size against a limit. compress and checkNeedRotate delete
 * the target before writing and report success as a boolean instead of throwing.
 */
package com.baidu.xifan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.io.FileUtils;
import com.baidu.xifan.libutils.common.XFFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * 有损压缩
 */
public class CompressUtils {
    public static final long MB = 1024 * 1024;
    /**
     * 4 * 1048576 = 4194304 bytes.
     */
    public static final long MAX_IMAGE_SIZE_MB = 4 * MB;

    /**
     * Returns true only when the directory's total size exceeds maxSize; an empty path or any
     * exception gives false.
     */
    public static boolean isNeedCompress(String dirPath, long maxSize) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        try {
            final long size = FileUtils.getDirectorySize(dirPath);
            return size > maxSize;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 有损压缩
     *
     * @param srcPath 原文件
     * @param descPath 压缩之后的文件
     * @param maxSize 最大的size
     */
    public static boolean compress(String srcPath, String descPath, long maxSize) {
        if (TextUtils.isEmpty(srcPath)) {
            return false;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            if (bitmap == null) {
                return false;
            }
            // Encoding starts at full quality, so an image already under maxSize is written once,
            // at quality 100.
            int quality = 100;

            // 先删除已存在的
            XFFileUtils.deleteFile(descPath);
            // 写入
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            long size = baos.toByteArray().length;
            // Quality falls 100, 90, … 10, then 5, 4, 3, 2, 1. When the next step would reach 0
            // the loop stops, and the quality-1 bytes are written even though they still exceed
            // maxSize.
            while (size > maxSize) {
                int substract = calcSubtract(quality, size, maxSize);
                quality = quality - substract;
                if (quality <= 0) {
                    break;
                }
                // reset empties the buffer, so each pass measures only the newest encoding.
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                size = baos.toByteArray().length;
            }

            FileOutputStream fos = new FileOutputStream(descPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

            bitmap.recycle();
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false without writing when the EXIF angle is not 90, 180 or 270. Otherwise the
     * decoded bitmap is rotated about its centre, saved to destPath as JPEG at quality 100, and
     * true is returned. An OutOfMemoryError with shouldRetry set triggers one garbage collection
     * and one retry with shouldRetry false, so at most two attempts run. Any other failure returns
     * false.
     */
    public static boolean checkNeedRotate(String srcPath, String destPath, boolean shouldRetry) {
        int degree = decodeImageDegree(srcPath);
        if (degree == 90 || degree == 270 || degree == 180) {
            Log.d("compress", "need rotate");
        } else {
            Log.d("compress", "do not need rotate");
            return false;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            XFFileUtils.deleteFile(destPath);
            FileOutputStream fos = new FileOutputStream(destPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

            bitmap.recycle();
            newBitmap.recycle();
            return true;
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError && shouldRetry) {
                // retry again
                System.gc();
                return checkNeedRotate(srcPath, destPath, false);
            }
        }
        return false;
    }

    /**
     * Copies only the orientation tag, and saves the second file only when the first one has that
     * tag.
     */
    private static void copyExif(String filePath1, String filePath2) throws Exception {
        ExifInterface oldExif = new ExifInterface(filePath1);
        ExifInterface newExif = new ExifInterface(filePath2);

        String value = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION);
        if (value != null) {
            newExif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
            newExif.saveAttributes();
        }

    }

    /**
     * Maps the EXIF orientation to clockwise degrees: ROTATE_90 gives 90, ROTATE_180 gives 180 and
     * ROTATE_270 gives 270. Any other value, a null path or a read error gives 0.
     */
    public static int decodeImageDegree(String path) {
        if (path == null) {
            return 0;
        }
        int degree = 0;
        try {
            final ExifInterface exif = new ExifInterface(path);
            final int result = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (result) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return degree;
    }


    /**
     * 设置计算减量策略
     */
    private static int calcSubtract(int quality, long byteSize, long maxSize) {
        if (quality - 10 > 0) {
            return 10;
        }
        if (quality - 5 > 0) {
            return 5;
        }
        return 1;
    }
}
