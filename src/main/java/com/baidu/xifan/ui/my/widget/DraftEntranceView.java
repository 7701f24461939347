/*
 * Shows a draft entry as a fixed-size cover image whose picture is a thumbnail taken from a local
 * video. setVideoPath starts a background task that reuses or writes a JPEG next to the video. On
 * the main thread, the task hands that file back to set the cover. The size comes from TempUtils
 * and is applied both to the inflated layout and to the cover view.
 */
package com.baidu.xifan.ui.my.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.ui.template.TempUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 草稿箱入口
 */

public class DraftEntranceView extends FrameLayout {
    @BindView(R.id.draft_cover)
    XifanNetImgView mDraftCover;

    private Context mContext;
    private LayoutInflater mInflater;

    public DraftEntranceView(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        setupViews();
    }

    private void setupViews() {
        View view = mInflater.inflate(R.layout.view_draft_entrance_layout, this);
        // Binds with this as both target and source, so mDraftCover is found within the layout
        // just inflated.
        ButterKnife.bind(this, this);
        int imgWidth = TempUtils.getVerticalImgWidth();
        int imgHeight = TempUtils.getVerticalImgHeight(imgWidth);
        ViewGroup.LayoutParams parentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.width = imgWidth;
        parentParams.height = imgHeight;
        view.setLayoutParams(parentParams);
        // The cast assumes the cover's parent gives it FrameLayout params.
        LayoutParams cover = (LayoutParams) mDraftCover.getLayoutParams();
        cover.width = imgWidth;
        cover.height = imgHeight;
        mDraftCover.setLayoutParams(cover);
    }

    /**
     * 草稿箱视频封面
     *
     * @param video video path
     */
    public void setVideoPath(String video) {
        // A new task is made for each call, since an AsyncTask can run only once.
        DraftThumbnailAsyncTask asyncTask = new DraftThumbnailAsyncTask();
        asyncTask.callback = new DraftThumbnailAsyncTask.LoadCoverCallback() {
            @Override
            public void onLoadCover(File file) {
                try {
                    // Runs on the main thread through onPostExecute; any exception while setting
                    // the image is printed and ignored.
                    mDraftCover.setImageURI(Uri.fromFile(file));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        asyncTask.execute(video);
    }

    static class DraftThumbnailAsyncTask extends AsyncTask<String, Integer, File> {
        LoadCoverCallback callback;

        private DraftThumbnailAsyncTask() {}

        @Override
        protected File doInBackground(String... param) {
            // Null params or an empty path give a null file.
            if (param == null || TextUtils.isEmpty(param[0])) {
                return null;
            }
            String videoPath = param[0];
            // 本地已有缓存
            File file = new File(videoPath + ".jpg");
            // The thumbnail lives at the video path plus .jpg, so /x/a.mp4 maps to /x/a.mp4.jpg. A
            // file already there is returned without being made again.
            if (!file.exists()) {
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
                        videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                FileOutputStream fileOut = null;
                try {
                    fileOut = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality. A null bitmap from a video that
                    // can't be decoded throws here and ends in the RuntimeException branch with a
                    // null result.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOut);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // A file that can't be opened for writing gives a null result.
                    return null;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // The stream is closed on every path, and a failure to close is only printed.
                    if (fileOut != null) {
                        try {
                            fileOut.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // Receives the result of doInBackground on the main thread, which is null when the
            // thumbnail couldn't be made.
            callback.onLoadCover(result);
        }

        interface LoadCoverCallback {
            void onLoadCover(File file);
        }

    }

}
