/*
 * Stand-in for the searchbox upload library's UploadProviderManager
 * (com.baidu.searchbox.upload.provider). The cloud store the images went to can't be had: this
 * provider stores each image in the application's own files ("upload/", under a new name) and
 * gives its file URL with the image's width and height. The work runs off the main thread; the
 * listener is told on the main thread, once per image, and the first image that can't be read
 * or stored, or whose size can't be read, ends the upload with uploadFail.
 */
package com.baidu.searchbox.upload.provider;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.upload.provider.listener.UploadImageListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class UploadProviderManager {
    private static final IUploadProvider PROVIDER = new LocalUploadProvider();

    private UploadProviderManager() {
    }

    public static IUploadProvider getUploadProvider() {
        return PROVIDER;
    }

    private static final class LocalUploadProvider implements IUploadProvider {
        private final Executor mExecutor = Executors.newSingleThreadExecutor();
        private final Handler mMainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void upLoadImage(List<String> imagePaths, final UploadImageListener listener) {
            final List<String> paths = new ArrayList<>(imagePaths);
            final File dir = new File(AppRuntime.getAppContext().getFilesDir(), "upload");
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        upload(paths, dir, listener);
                    } catch (RuntimeException | LinkageError e) {
                        fail(listener);
                    }
                }
            });
        }

        private void upload(List<String> paths, File dir, final UploadImageListener listener) {
            for (int i = 0; i < paths.size(); i++) {
                final File stored = store(paths.get(i), dir);
                if (stored == null) {
                    fail(listener);
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(stored.getPath(), options);
                final int width = options.outWidth;
                final int height = options.outHeight;
                final float percent = (i + 1) / (float) paths.size();
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadProgress(percent);
                        listener.uploadSuccess(Uri.fromFile(stored).toString(), width, height);
                    }
                });
            }
        }

        /** Ends the upload with uploadFail, told on the main thread. */
        private void fail(final UploadImageListener listener) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.uploadFail();
                }
            });
        }

        /** Copies the image into the folder under a new name; null when it can't. */
        private static File store(String path, File dir) {
            File source = path == null ? null : new File(path);
            if (source == null || !source.isFile() || !(dir.isDirectory() || dir.mkdirs())) {
                return null;
            }
            String name = source.getName();
            int dot = name.lastIndexOf('.');
            File target = new File(dir, UUID.randomUUID() + (dot >= 0 ? name.substring(dot) : ""));
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return target;
            } catch (IOException e) {
                target.delete();
                return null;
            }
        }
    }
}
