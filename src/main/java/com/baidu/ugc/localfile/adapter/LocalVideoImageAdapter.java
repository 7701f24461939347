/*
 * Shows local videos in a grid whose first cell is a description header and whose other cells are
 * video thumbnails with a mm:ss duration label. Tapping a thumbnail fires the item callback, then
 * rejects clips whose duration type marks them too short or too long. Otherwise it shows a loading
 * state and runs a decode test on a short cut of the clip on the IO thread pool. The test's
 * listener hides the loading state, deletes the scratch file, and then either opens the clip
 * screen or shows an "unsupported" toast and sends a report.
 */
package com.baidu.ugc.localfile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.bean.VideoInfo;
import com.baidu.ugc.encoder.EncodeConfig;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.localfile.entity.LocalVideoDes;
import com.baidu.ugc.localfile.entity.LocalVideoInfo;
import com.baidu.ugc.log.IPageInfo;
import com.baidu.ugc.media.MetadataRetriever;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.publish.utils.UiUtil;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.MyImageView;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.VideoDecodeTester;
import com.bumptech.glide.request.RequestOptions;

import common.executor.ThreadPool;

import java.io.File;
import java.util.ArrayList;

/**
 * Position 0 is always bound as the description header, so the list passed in is expected to hold
 * a LocalVideoDes at index 0 and LocalVideoInfo entries after it.
 */
public class LocalVideoImageAdapter extends RecyclerView.Adapter{

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DES = 2;
    /**
     * Name of the scratch output that the decode test writes into the media cache folder; it is
     * deleted after every check, whether the check passes or fails.
     */
    private static final String CFG_CHECK_FILE_NAME = "checking.mp4";
    /**
     * 列表中的数据源
     */
    private ArrayList<LocalEntity> mVideoList = new ArrayList<LocalEntity>();
    /**
     * Used to inflate rows through BaseActivity.toRealActivity, to show and hide the loading
     * state, for toasts, and as the IPageInfo source when reporting.
     */
    private Context mActivity;
    private RequestOptions mOptions;
    /**
     * One shared square size applied to every thumbnail and to its overlay layer.
     */
    private FrameLayout.LayoutParams layoutParams;
    private OnItemClick mOnItemClick;
    /**
     * Created on the first check only, then reused for later checks.
     */
    private File mFolder;

    public LocalVideoImageAdapter(Context activity, ArrayList<LocalEntity> imageList, OnItemClick itemClick) {
        mActivity = activity;
        mVideoList = imageList;
        mOnItemClick = itemClick;
        mOptions = new RequestOptions();
        // Four cells per screen width, for example 1080 / 4 = 270, used as the cell side and as
        // the image load size.
        mWidthHeight = UiUtil.getDisplayWidth(mActivity)/4;
        layoutParams = new FrameLayout.LayoutParams(mWidthHeight, mWidthHeight);
        mOptions.override(mWidthHeight, mWidthHeight)
                .placeholder(R.drawable.local_vedio_default_icon)
                .error(R.drawable.local_vedio_default_icon);
    }

    public interface OnItemClick{
        void onItemClick();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than the two constants yields null.
        if (i == TYPE_IMAGE) {
            return new VideoHolder(LayoutInflater.from(BaseActivity.toRealActivity(mActivity)).inflate(R.layout.activity_local_video_item, null));
        } else if (i == TYPE_DES) {
            return new DesHolder(LayoutInflater.from(BaseActivity.toRealActivity(mActivity)).inflate(R.layout.activity_local_des_item, null));
        }
        return null;
    }

    /**
     * Square cell side in pixels, set once in the constructor.
     */
    private int mWidthHeight;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        final LocalEntity localEntity = mVideoList.get(i);
        if (localEntity != null) {
            // Both the holder and the entity must match; a mismatched pair leaves the recycled row
            // showing its previous content.
            if (viewHolder instanceof VideoHolder && localEntity instanceof LocalVideoInfo) {
                VideoHolder holder = (VideoHolder) viewHolder;
                final LocalVideoInfo localVideoInfo = (LocalVideoInfo) localEntity;
                holder.mImageIv.setLayoutParams(layoutParams);
                // Thumbnail loading is delegated to the host's SDK callback, so with no callback
                // set the image view is left unchanged.
                if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkCallback().displayImage(mActivity, localVideoInfo.path, holder.mImageIv, mOptions);
                }

                // For example, 125500 becomes 125 seconds, which is shown as "02:05"; a value of
                // 100 minutes or more prints three digits.
                long[] minuteAndSecond = getMinuteAndSecond(localVideoInfo.duration);
                holder.timeTv.setText(String.format("%02d:%02d",minuteAndSecond[0], minuteAndSecond[1]));
                // 时长正常时不显示蒙层
                if (localVideoInfo.durationType == 0) {
                    holder.mLayerView.setVisibility(View.GONE);
                } else {
                    // The overlay covers the whole cell for clips with duration type 1 or 2.
                    holder.mLayerView.setLayoutParams(layoutParams);
                    holder.mLayerView.setVisibility(View.VISIBLE);
                }
                // The listener is replaced on every bind, so a recycled row always acts on the
                // entity it currently shows.
                holder.mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onImageClick(localVideoInfo);
                    }
                });
            } else if (viewHolder instanceof DesHolder && localEntity instanceof LocalVideoDes){
                DesHolder desHolder = (DesHolder)viewHolder;
                // The header text is replaced only when a callback exists and the title is
                // non-empty; otherwise the layout's own text stays.
                if (UgcSdk.getInstance().getUgcSdkCallback() != null &&
                        !TextUtils.isEmpty(UgcSdk.getInstance().getPhotoTitle())) {
                    desHolder.durationDes.setText(UgcSdk.getInstance().getPhotoTitle());
                }
            }
        }
    }

    /**
     * 视频条目的点击事件
     */
    private void onImageClick(LocalVideoInfo localVideoInfo) {
        if (localVideoInfo == null) return;

        // The callback runs before the duration checks, so it also fires for clips that are then
        // rejected.
        if (mOnItemClick != null) {
            mOnItemClick.onItemClick();
        }
        // 检查时长：1 过短，2 过长
        if (localVideoInfo.durationType == 1) {
            MToast.showToastMessage(R.string.ugc_video_duration_so_short);
            return;
        } else if (localVideoInfo.durationType == 2) {
            MToast.showToastMessage(R.string.ugc_video_duration_so_long);
            return;
        }
        // 检查手机配置
        BaseActivity.showLoading(mActivity);
        // The loading state shown above is hidden either by the test's listener or by the catch
        // block below.
        checkVideo(localVideoInfo);
    }

    /**
     * 如果检查失败，则提示不支持，如果检查成功，则打开视频截取
     * @param localVideoInfo 视频信息
     */
    private void checkVideo(final LocalVideoInfo localVideoInfo) {
        if (mFolder == null) {
            mFolder = UgcFileManager.getMediaCacheDir();
        }
        final File file = new File(mFolder, CFG_CHECK_FILE_NAME);
        try {
            // Any exception here or in the setup below, such as a failed metadata read, goes to
            // the catch block and is treated as an unsupported clip.
            VideoInfo videoInfo = new MetadataRetriever().extractMetadata(localVideoInfo.path);
            // This is duration times 1000, capped at 2,000,000: a duration of 1500 gives
            // 1,500,000, and a duration of 5000 gives 2,000,000.
            videoInfo.cutDuration = Math.min(videoInfo.duration * 1000, 2_000_000);
            VideoDecodeTester encodeTester = new VideoDecodeTester(videoInfo);
            encodeTester.setVideoPath(file.getAbsolutePath());
            encodeTester.setOnVideoCutFinishListener(new VideoDecodeTester.OnVideoCutFinishListener() {
                @Override
                public void onFinish(final boolean success, String info) {
                    // The listener hides the loading state and removes the scratch file before
                    // branching on the result.
                    BaseActivity.hideLoading(mActivity);
                    FileUtils.deleteAllFiles(file);
                    if (success) {
                        checkVideoSuccess(localVideoInfo);
                    } else {
                        checkVideoError(localVideoInfo);
                    }
                }
            });
            // The tester is executed as a task on the IO pool, so this method returns at once and
            // the outcome arrives only through onFinish.
            ThreadPool.io().execute(encodeTester);
        } catch (Exception e) {
            BaseActivity.hideLoading(mActivity);
            checkVideoError(localVideoInfo);
            FileUtils.deleteAllFiles(file);
        }
    }

    /** 点击视频截取 */
    private void checkVideoSuccess(LocalVideoInfo localVideoInfo) {
        // Opens the clip screen for the chosen path, tagged with this page's tab name.
        UgcSdk.getInstance().startVideoClipActivity("video_album", localVideoInfo.path,1, false);
    }

    /** 视频不支持 */
    private void checkVideoError(LocalVideoInfo localVideoInfo) {
        MToast.showToastMessage(mActivity.getString(R.string.ugc_video_dpi_not_support));
        IPageInfo pageInfo = null;
        // The report is only sent when the context passed in implements IPageInfo; the toast is
        // shown either way.
        if (mActivity instanceof IPageInfo) {
            pageInfo = (IPageInfo)mActivity;
        }
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && pageInfo != null) {
            // The detail string reads like "1920*1080 unsupport <max encode size>, <path>".
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(50, pageInfo.getPageTab(), pageInfo.getPageTag(), pageInfo.getPreTab(), pageInfo.getPreTag(), pageInfo.getPreLoc(), null, String.valueOf(1213), "" + localVideoInfo.width + "*" + localVideoInfo.heigth +" unsupport" + " " + EncodeConfig.getEncodeMaxSize()+ ", " + localVideoInfo.path, null, null);
        }
    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    /**
     * 获取分钟和秒
     *
     * @param duration
     * @return 长度为2的数组 [0]是分钟 [1]是秒
     */
    private long[] getMinuteAndSecond(long duration) {
        // Whole seconds are truncated, so 59999 is shown as 00:59.
        long totalSecond = duration / 1000;

        long minute = totalSecond / 60;
        long second = totalSecond % 60;

        return new long[]{minute, second};
    }

    @Override
    public int getItemViewType(int position) {
        // The header always occupies position 0, whatever the list contains.
        if(0==position){
            return LocalVideoImageAdapter.TYPE_DES;
        }

        return LocalVideoImageAdapter.TYPE_IMAGE;
    }

    /**
     * Cell views for a video row; the overlay view is the mask shown for out-of-range durations.
     */
    static class VideoHolder extends RecyclerView.ViewHolder {

        public MyImageView mImageIv;
        public TextView timeTv;
        public FrameLayout mLayout;
        public View mLayerView;

        public VideoHolder(View itemView) {
            super(itemView);
            mLayout = (FrameLayout) itemView.findViewById(R.id.local_video_item_layout);
            mImageIv = (MyImageView) itemView.findViewById(R.id.local_video_item_img);
            timeTv = (TextView) itemView.findViewById(R.id.local_video_item_duration);
            mLayerView = itemView.findViewById(R.id.local_video_layer_view);
        }
    }

    /**
     * Holds the single text view of the header row.
     */
    static class DesHolder extends RecyclerView.ViewHolder {

        public TextView durationDes;

        public DesHolder(View itemView) {
            super(itemView);
            durationDes = (TextView) itemView.findViewById(R.id.local_video_duration_des);
        }
    }

}
