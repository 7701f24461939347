/*
 * Uploads a batch of JPEG images to object storage. First, processImages rotates and shrinks each
 * file into a cache directory. Then a token naming every file is requested, storage clients are
 * built from its credentials, and for each path the matching BosResult is read from the token, the
 * image's size is recorded on it, and the file is put under that result's object key. The base
 * class keeps bucket and key in shared fields, so each loop pass sets them before uploadFile reads
 * them. Any failure yields null, and the temporary cache is cleared on every exit after
 * processing.
 */
package com.baidu.xifan.ui.publish.task;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.model.BosResult;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.model.VodToken;
import com.baidu.xifan.util.CompressUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ImageUploadTask extends UploadTask<UploadResult> {

    private static final String CONTENT_TYPE = "image/jpeg";

    @Inject
    public ImageUploadTask(VodTokenTask vodTokenTask) {
        super(vodTokenTask);
    }

    @Override
    public UploadResult upload(List<String> filePaths, OnProgressListener listener) {
        UploadResult result = null;

        if (filePaths == null || filePaths.isEmpty()) {
            return result;
        }

        // Runs before the token request because it rewrites entries of filePaths in place. Object
        // names, uploads and result keys all then use the rotated or compressed paths, not the
        // ones the caller passed.
        processImages(filePaths);

        try {
            // false asks for image object names. generateObjectName is called with the same false
            // below, so each lookup uses the name that was sent in the request.
            VodToken vodToken = getVodToken(filePaths, false);
            if (null == vodToken) {
                clearTempImage();
                return null;
            }

            result = UploadResult.fromVodToken(vodToken);
            if (null == result) {
                clearTempImage();
                return null;
            }

            createBosClient(vodToken.getData());
            createVodClient(vodToken.getData());

            for (String filePath : filePaths) {
                BosResult bosResult = vodToken.getBosResult(
                        XFFileUtils.generateObjectName(filePath, false));
                setBosKey(bosResult.getBosobject());
                setBucket(vodToken.getData().getBucket());
                fillImageMetaInfo(bosResult, filePath);
                if (!uploadFile(new File(filePath), getMetadata(CONTENT_TYPE), listener)) {
                    clearTempImage();
                    return null;
                }
                // Recorded only after this file's upload succeeded, keyed by the processed path.
                result.bosResult.put(filePath, bosResult);
            }

        } catch (Exception e) {
            // Any exception ends the batch with null, but control still falls through to the cache
            // clearing below.
            Timber.e(e);
            result = null;
        }


        clearTempImage();
        return result;
    }

    /**
     * When the cache directory is null nothing is rewritten and the original files are uploaded.
     * Any Throwable is printed and swallowed, and entries already replaced stay replaced.
     */
    private void processImages(List<String> filePaths) {
        try {
            File cacheDir = XFFileUtils.getVideoCoverCacheDir();
            if (cacheDir != null) {
                int size = filePaths.size();
                for (int i = 0; i < size; i++) {
                    String oldFilePath = filePaths.get(i);
                    String newFilePath;
                    newFilePath = cacheDir.getPath() +
                            "/" + "rotate_" + XFFileUtils.getFileName(oldFilePath);
                    // Once a rotated copy is written, later steps work on that copy. A file that
                    // is both rotated and large therefore ends up named compress_ plus the name of
                    // the rotate_ copy.
                    if (CompressUtils.checkNeedRotate(oldFilePath, newFilePath, true)) {
                        filePaths.set(i, newFilePath);
                        oldFilePath = newFilePath;
                    }

                    // compress images larger than 4 MB
                    if (CompressUtils.isNeedCompress(oldFilePath, 4194304L)) {
                        Log.d("compress", "need compress");
                        Log.d("compress", "compress start");
                        newFilePath = cacheDir.getPath() +
                                "/" + "compress_" + XFFileUtils.getFileName(oldFilePath);
                        if (CompressUtils.compress(oldFilePath, newFilePath, 4194304L)) {
                            filePaths.set(i, newFilePath);
                            Log.d("compress", "compress complete");
                        } else {
                            Log.d("compress", "compress failed");
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void clearTempImage() {
        XFFileUtils.clearCoverCache();
    }

    private void fillImageMetaInfo(BosResult bosResult, String imageFilePath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read for outWidth and outHeight; no pixel memory is allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imageFilePath, options);
            int width = options.outWidth;
            int height = options.outHeight;
            int degrees = CompressUtils.decodeImageDegree(imageFilePath);
            // For 90 or 270 degrees the sides are swapped so the stored size matches the displayed
            // orientation: a 4000x3000 bitmap tagged 90 is recorded as width 3000, height 4000.
            if (degrees == 90 || degrees == 270) {
                Log.d("compress", "degress:" + degrees);
                width = options.outHeight;
                height = options.outWidth;
            }
            bosResult.setWidth(width);
            bosResult.setHeight(height);
            Log.d("compress", "width:" + bosResult.getWidth() + ",height:" + bosResult.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
