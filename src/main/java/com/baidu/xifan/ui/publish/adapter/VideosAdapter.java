/*
 * Shows a single video cell with its upload state, built on the picture grid adapter. mProgress
 * holds either a percentage from 0 to PROGRESS_MAX or one of the negative state codes. setProgress
 * stores it and refreshes the view, and getView maps it to which of the progress ring, percent
 * text, play icon and retry view are visible. The cell count follows the picker items, while the
 * cover image comes from mImagePaths.
 */
package com.baidu.xifan.ui.publish.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.ui.widget.CircularProgressBar;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

public class VideosAdapter extends PicsAdapter {

    public static final int PROGRESS_MAX = 100;
    /**
     * Negative codes mark states outside the 0 to 100 percent range, so they cannot clash with a
     * real progress value.
     */
    public static final int PROGRESS_WAITING = -1;
    public static final int PROGRESS_FINISH = -2;
    public static final int PROGRESS_FAILED = -3;

    /**
     * Starts at 0, which matches none of the state codes, so a new adapter reports isUploading as
     * true.
     */
    private int mProgress;

    public VideosAdapter(Context context, int maxCount) {
        super(context, maxCount);
    }

    public int getCount() {
        // At most one cell. The count ignores mMaxCount and mImagePaths, yet getView reads
        // mImagePaths at that position, so a path must be set whenever items are present.
        return (getItems() == null || getItems().isEmpty()) ? 0 : 1;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        notifyDataSetChanged();
    }

    public boolean isFinish() {
        return mProgress == PROGRESS_FINISH;
    }

    public boolean isFailed() {
        return mProgress == PROGRESS_FAILED;
    }

    public boolean isWaiting() {
        return mProgress == PROGRESS_WAITING;
    }

    public boolean isUploading() {
        // Any value that is not a state code, including 0 and PROGRESS_MAX, counts as uploading.
        return !(isFinish() || isFailed() || isWaiting());
    }

    public int getUploadStatus() {
        return mProgress;
    }

    @Override
    public boolean isAddImg(int i) {
        // No add cell exists here, so getItem returns the path at the position.
        return false;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        VideoHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_publish_video, viewGroup, false);
            reComputeItemViewSize(convertView);
            holder = new VideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }

        Drawable placeHolder = PlaceHolderDrawable.smallLogo(viewGroup.getContext());
        NetImgUtils.getInstance(viewGroup.getContext()).displayImage(XFFileUtils
                .adjustLocalUri(mImagePaths.get(i)), holder.cover, placeHolder);

        if (mProgress == PROGRESS_WAITING) { //waiting
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.playView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
            // Waiting shows a spinning ring with no known percentage.
            holder.progressBar.setIndeterminate(true);
            holder.progressBar.resetAnimation();
        } else if (mProgress == PROGRESS_FINISH) { // success
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
            holder.playView.setVisibility(View.VISIBLE);
            holder.progressBar.stopAnimation();
        } else if (mProgress == PROGRESS_FAILED) { // failed
            holder.progressBar.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            holder.playView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.VISIBLE);
            holder.progressBar.stopAnimation();
        } else { // uploading
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressText.setVisibility(View.VISIBLE);
            holder.playView.setVisibility(View.GONE);
            holder.retryView.setVisibility(View.GONE);
            // The mode changes only when needed, because the holder's bar keeps its mode across
            // calls. For example, after waiting the bar is indeterminate, so a first value of 40
            // switches it to determinate and resets the animation. Reaching 100 switches it back
            // to indeterminate while the text reads 100%.
            if (mProgress != PROGRESS_MAX && holder.progressBar.isIndeterminate()) {
                holder.progressBar.setIndeterminate(false);
                holder.progressBar.resetAnimation();
            } else if (mProgress == PROGRESS_MAX && !holder.progressBar.isIndeterminate()) {
                holder.progressBar.setIndeterminate(true);
                holder.progressBar.resetAnimation();
            }
            holder.progressBar.setProgress(mProgress);
            holder.progressText.setText(mProgress + "%");
        }

        return convertView;
    }

    @Override
    protected void reComputeItemViewSize(View itemView) {
        // Video cells use fixed dimension resources instead of the screen-width square used for
        // pictures.
        Context context = itemView.getContext();
        int width = context.getResources().getDimensionPixelSize(R.dimen.dimens_96dp);
        int height = context.getResources().getDimensionPixelSize(R.dimen.dimens_170dp);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    static class VideoHolder {
        XifanNetImgView cover;
        CircularProgressBar progressBar;
        TextView progressText;
        ImageView playView;
        View retryView;

        VideoHolder(View itemView) {
            cover = (XifanNetImgView) itemView.findViewById(R.id.iv_cover);
            progressBar = (CircularProgressBar) itemView.findViewById(R.id.progress_bar);
            progressText = (TextView) itemView.findViewById(R.id.progress_text);
            playView = (ImageView) itemView.findViewById(R.id.iv_play);
            retryView = itemView.findViewById(R.id.ll_retry);
            // Setting the maximum to PROGRESS_MAX lets mProgress go straight to setProgress as a
            // percentage.
            progressBar.setMaxProgress(PROGRESS_MAX);
            progressBar.setBgColor(progressBar.getResources().getColor(R.color.color_999999));
        }
    }
}
