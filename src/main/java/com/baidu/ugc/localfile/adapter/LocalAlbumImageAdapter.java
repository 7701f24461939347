/*
 * Shows a grid of album images, with a feedback form as row 0, so a row n of 1 or more shows
 * mEntityList[n - 1]. Images are drawn by the SDK callback's displayImage into square cells a
 * quarter of the screen wide. A tap on an image opens it in a system viewer. Submitting the form
 * sends the rating and suggestion, together with the image count, through
 * AlbumDataManager.openConnection. The video check path decodes a sample into a cache file on an
 * IO thread. It then either opens the clip activity or shows a toast and reports the error.
 */
package com.baidu.ugc.localfile.adapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.api.UgcSdkCallback;
import com.baidu.ugc.bean.VideoInfo;
import com.baidu.ugc.encoder.EncodeConfig;
import com.baidu.ugc.localfile.albummanager.AlbumDataManager;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalVideoInfo;
import com.baidu.ugc.media.MetadataRetriever;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.utils.ActivityPendingTransitionFactory;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.VideoDecodeTester;
import com.bumptech.glide.request.RequestOptions;

import common.executor.ThreadPool;
import common.network.HttpCommonParams;
import common.ui.widget.MyImageView;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

public class LocalAlbumImageAdapter extends RecyclerView.Adapter {

    /**
     * View types from getItemViewType: TYPE_DES for row 0, TYPE_IMAGE for every other row.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DES = 2;

    /**
     * Temporary output of the decode test in the media cache folder, deleted after each check
     * finishes or fails.
     */
    private static final String CFG_CHECK_FILE_NAME = "checking.mp4";

    /**
     * The constructor stores the caller's list itself, so changes the caller makes show up on the
     * next bind.
     */
    private  ArrayList<LocalAlbumInfo> mEntityList = new ArrayList<LocalAlbumInfo>();

    private BaseActivity mActivity;
    private OnItemClick mOnItemClick;
    private RequestOptions mOptions;
    /**
     * Cell side is a quarter of the display width; on a 1080 px screen that is 270, and thumbnails
     * are requested at 135.
     */
    private int mWidthHeight;

    private FrameLayout.LayoutParams layoutParams;
    private File mFolder;

    public LocalAlbumImageAdapter(BaseActivity activity, ArrayList<LocalAlbumInfo> videoList,
                                  OnItemClick listener) {
        mActivity = activity;
        mEntityList = videoList;
        mOnItemClick = listener;

        mOptions = new RequestOptions();
        mWidthHeight = UiUtil.getDisplayWidth(mActivity) / 4;
        layoutParams = new FrameLayout.LayoutParams(mWidthHeight, mWidthHeight);

        int thumWidthHeight = mWidthHeight / 2;
        mOptions.override(thumWidthHeight, thumWidthHeight)
                .placeholder(R.drawable.local_vedio_default_icon)
                .error(R.drawable.local_vedio_default_icon);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        // getItemViewType yields only the two types above, so one of the two holders is always
        // built.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_IMAGE) {
            holder = new EntityHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.activity_album_entity_item, null));
        } else if (viewType == TYPE_DES) {
            holder = new DesHolder(LayoutInflater.from(mActivity).inflate(R.layout.layout_album_question, null));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Only row 0 holds the feedback form; every other row is an image.
        if (position == 0 && holder instanceof DesHolder) {
            final DesHolder desHolder = (DesHolder) holder;
            desHolder.num.getText().toString();
            desHolder.reason.getText().toString();
            // The listener reads both fields at click time, so the values typed last are what get
            // sent.
            desHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String satisfiedNum = desHolder.num.getText().toString();
                    String suggest = desHolder.reason.getText().toString();



                    UgcSdkCallback sdkCallback = UgcSdk.getInstance().getUgcSdkCallback();
                    if (sdkCallback != null) {
                        sdkCallback.getUserId();
                    }
                    // user input is encoded so it cannot alter the query
                    String url = "http://stats-server.example:8218/picvideo/satisfy?os=android" +
                            "&cuid=" + HttpCommonParams.deviceCuid() +
                            "&name=&total=" + mEntityList.size() +
                            "&num=" + Uri.encode(satisfiedNum) + "&suggest=" + Uri.encode(suggest);

                    // Send failures are only logged; the form gives no feedback either way.
                    try {
                        AlbumDataManager.openConnection(new URL(url), 60000, true, "GET");
                    } catch (Exception e) {
                        Log.w("AlbumReport", "faid transfer to url" + e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The one-row offset skips the form: row 1 maps to index 0, and the last row,
            // mEntityList.size(), maps to the last entry.
            final LocalAlbumInfo entityInfo = mEntityList.get(position - 1);

            if (entityInfo != null && holder instanceof EntityHolder && entityInfo instanceof LocalAlbumInfo) {
                EntityHolder entityHolder = (EntityHolder) holder;

                // Forces each image to a square cell of side mWidthHeight.
                entityHolder.mImageIv.setLayoutParams(layoutParams);

                // Both branches set visibility because holders are reused and may still show a
                // previous row's checkmark.
                if (entityInfo.isSelected) {
                    entityHolder.mChecked.setVisibility(View.VISIBLE);
                } else {
                    entityHolder.mChecked.setVisibility(View.GONE);
                }


                entityHolder.comments.setText("人脸个数：" + entityInfo.faceNum);

                // Image loading is left to the host SDK callback; with no callback registered, the
                // image is not loaded.
                if (UgcSdk.getInstance().getUgcSdkCallback() != null) {

                    UgcSdk.getInstance().getUgcSdkCallback()
                            .displayImage(mActivity, entityInfo.uri, entityHolder.mImageIv, mOptions);
                }
                entityHolder.mLayerView.setVisibility(View.GONE);
                entityHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImageClick(entityInfo);
                    }
                });
            }


        }
    }

    /**
     * Opens the image's URI with a generic image MIME type so any installed viewer can handle it;
     * a null entity is ignored.
     */
    private void onImageClick(LocalAlbumInfo entity) {

        if (entity == null) {
            return;
        }
        //获取文件file的MIME类型
        String type = "image/*";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //设置intent的data和Type属性。
        Uri uri = Uri.parse(entity.uri);
        intent.setDataAndType(uri,type);
        //跳转
        mActivity.startActivity(intent);

    }



    /**
     * The cache folder is looked up once and then reused. A failure to read metadata or set up the
     * test takes the same cleanup and error path as a failed decode, but runs it synchronously.
     */
    private void checkVideo(final LocalVideoInfo entity) {

        if (mFolder == null) {
            File cacheDir = UgcFileManager.getMediaCacheDir();
            mFolder = cacheDir;
        }

        final File file = new File(mFolder, CFG_CHECK_FILE_NAME);

        try {
            MetadataRetriever mMetadataRetriever = new MetadataRetriever();
            VideoInfo videoInfo = mMetadataRetriever.extractMetadata(entity.path);

            // Caps the test length: a duration of 5000 gives 5000000, capped to 2000000, while
            // 1500 gives 1500000.
            videoInfo.cutDuration = Math.min(videoInfo.duration * 1000, 2000000);
            VideoDecodeTester linker =
                    new VideoDecodeTester(videoInfo);
            linker.setVideoPath(file.getAbsolutePath());

            linker.setOnVideoCutFinishListener(new VideoDecodeTester.OnVideoCutFinishListener() {
                @Override
                public void onFinish(boolean isSuccess, String errorMsg) {
                    // Hides loading and deletes the temporary file before branching, so both
                    // outcomes leave nothing behind.
                    if (mActivity != null) {
                        mActivity.hideLoading();
                    }
                    FileUtils.deleteAllFiles(file);
                    if (isSuccess) {
                        checkVideoSuccess(entity);
                    } else {
                        checkVideoError(entity);
                    }

                }
            });

            // The tester runs on the IO pool, and the result arrives later through the listener
            // above.
            ThreadPool.io().execute(linker);
        } catch (Exception e) {

            if (mActivity != null) {
                mActivity.hideLoading();
            }

            checkVideoError(entity);
            FileUtils.deleteAllFiles(file);
        }

    }

    /**
     * Opens the clip screen for the video with source "video_album"; the enter animation runs only
     * when the start succeeded.
     */
    private void checkVideoSuccess(LocalVideoInfo entity) {
        boolean isSuccess = UgcSdk.getInstance().startVideoClipActivity("video_album", entity.path,
                1, false);


        if (isSuccess) {
            if (mActivity != null) {
                ActivityPendingTransitionFactory.enterAnimation(mActivity, 2);
            }
        }

    }

    /**
     * Shows the unsupported-resolution toast. When a report callback and activity exist, it also
     * reports the activity's page context with the width*height, encoder max size and path.
     */
    private void checkVideoError(LocalVideoInfo entity) {
        MToast.showToastMessage(R.string.ugc_video_dpi_not_support);

        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && mActivity != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(
                    50,
                    mActivity.getPageTab(),
                    mActivity.getPageTag(),
                    mActivity.getPreTab(),
                    mActivity.getPreTag(),
                    mActivity.getPreLoc(),
                    null,
                    String.valueOf(1213),
                    entity.width + "*" + entity.heigth + " unsupport " + EncodeConfig.getEncodeMaxSize() + ", " + entity.path,
                    null,
                    null);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the form, so an empty list still shows the form alone.
        return mEntityList.size() + 1;
    }

    /**
     * Truncates to whole seconds, then splits them: 125000 gives 125 seconds, returned as {2, 5}.
     */
    private long[] getMinuteAndSecond(long duration) {

        long second = duration / 1000;

        return new long[]{
                second / 60,
                second % 60
        };

    }


    public interface OnItemClick {
        void onItemClick();
    }

    /**
     * Holds the rating field, the suggestion field and the submit view of the form row.
     */
    static class DesHolder extends RecyclerView.ViewHolder {

        public TextView num;
        private TextView reason;
        private View submit;


        public DesHolder(View itemView) {
            super(itemView);

            num = (TextView) itemView.findViewById(R.id.satisfied_num);
            reason = (TextView) itemView.findViewById(R.id.suggestion);
            submit = itemView.findViewById(R.id.submit);
        }
    }

    static class EntityHolder extends RecyclerView.ViewHolder {
        public FrameLayout mLayout;
        public MyImageView mImageIv;
        public ImageView mChecked;
        public View mLayerView;
        public TextView comments;

        public EntityHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.local_video_item_layout);
            mImageIv = (MyImageView) itemView.findViewById(R.id.local_album_item_img);
            mChecked = (ImageView) itemView.findViewById(R.id.local_album_item_select);
            mLayerView = itemView.findViewById(R.id.local_video_layer_view);
            comments = itemView.findViewById(R.id.local_file_face_num);
        }
    }

    /**
     * Must match the one-row offset used in onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_DES;
        } else {
            return TYPE_IMAGE;

        }


    }
}
