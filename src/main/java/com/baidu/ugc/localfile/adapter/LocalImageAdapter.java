/*
 * Shows local images in a multi-select grid and toggles each image's isSelected flag on tap. A
 * selected image shows its 1-based position in the selection list supplied by setSelecteVideoList.
 * Once 10 or more are selected, unselected images get an overlay. Every tap rebinds all rows and
 * then passes the image to the OnItemClick listener. The adapter never edits the selection list
 * itself, so the listener side must keep it in step with the flags.
 */
package com.baidu.ugc.localfile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.localfile.entity.LocalAlbumInfo;
import com.baidu.ugc.localfile.entity.LocalEntity;
import com.baidu.ugc.publish.utils.UiUtil;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class LocalImageAdapter extends RecyclerView.Adapter {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_DES = 2;

    /**
     * The constructor stores the caller's list itself, so later changes by the caller appear on
     * the next bind.
     */
    private  ArrayList<LocalEntity> mVideoList = new ArrayList<LocalEntity>();
    /**
     * Selection order used for the badges; it is replaced by setSelecteVideoList and only read
     * here.
     */
    private ArrayList<LocalAlbumInfo> mSelecteVideoList = new ArrayList<LocalAlbumInfo>();
    private Context mActivity;
    private OnItemClick mOnItemClick;
    private RequestOptions mOptions;
    private int mWidthHeight;

    private FrameLayout.LayoutParams layoutParams;
    private File mFolder;

    public LocalImageAdapter(Context activity, ArrayList<LocalEntity> videoList,
                             OnItemClick listener) {
        mActivity = activity;
        mVideoList = videoList;
        mOnItemClick = listener;

        mOptions = new RequestOptions();
        // Cell side is a quarter of the display width, and thumbnails are requested at the full
        // cell size.
        mWidthHeight = UiUtil.getDisplayWidth(mActivity) / 4;
        layoutParams = new FrameLayout.LayoutParams(mWidthHeight, mWidthHeight);

        int thumWidthHeight = mWidthHeight;
        mOptions.override(thumWidthHeight, thumWidthHeight)
                .placeholder(R.drawable.local_vedio_default_icon)
                .error(R.drawable.local_vedio_default_icon);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType always returns TYPE_IMAGE, so every row gets an image holder.
        if (viewType == TYPE_IMAGE) {
            holder = new VideoHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.activity_local_image_item, null));
        } else if (viewType == TYPE_DES) {
            holder = new DesHolder(LayoutInflater.from(mActivity).inflate(R.layout.activity_local_des_item, null));
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final LocalEntity entity = mVideoList.get(position);

        // Entities that are not LocalAlbumInfo leave the holder as it was bound before.
        if (entity != null && holder instanceof VideoHolder && entity instanceof LocalAlbumInfo) {
            VideoHolder videoHolder = (VideoHolder) holder;
            final LocalAlbumInfo localImageInfo = (LocalAlbumInfo) entity;

            videoHolder.mImageIv.setLayoutParams(layoutParams);

            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {

                UgcSdk.getInstance().getUgcSdkCallback()
                        .displayImage(mActivity, localImageInfo.uri, videoHolder.mImageIv, mOptions);
            }

            if (localImageInfo.isSelected) {
                videoHolder.mImageOrderTV.setBackgroundResource(R.drawable.bg_corner_seekbar);
                // The badge is the index plus one, so the third selected image shows 3; an image
                // flagged but missing from the list shows 0.
                videoHolder.mImageOrderTV.setText(String.valueOf(mSelecteVideoList.indexOf(localImageInfo)+ 1));
                videoHolder.mLayerView.setVisibility(View.GONE);
            } else {
                // The overlay depends on the selection count: with 10 selected, unselected cells
                // get the overlay, and with 9 they do not.
                if (mSelecteVideoList.size() >= 10) {
                    videoHolder.mLayerView.setLayoutParams(layoutParams);
                    videoHolder.mLayerView.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.mLayerView.setVisibility(View.GONE);
                }

                videoHolder.mImageOrderTV.setBackgroundResource(R.drawable.ic_local_image_not_select);
                videoHolder.mImageOrderTV.setText("");
            }

            videoHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(localImageInfo);
                }
            });
        }
    }

    private void onImageClick(LocalAlbumInfo entity) {

        if (entity == null) {
            return;
        }
        // The flag flips before the full refresh, so every badge and overlay is rebound. The
        // listener runs after that refresh, and a list change it makes shows on the next bind.
        entity.isSelected = !entity.isSelected;
        notifyDataSetChanged();

        if (mOnItemClick != null) {
            mOnItemClick.onItemClick(entity);
        }

    }

    @Override
    public int getItemCount() {
        return mVideoList.size();
    }

    /**
     * Only swaps the reference; the caller must refresh the view if badges should change at once.
     */
    public void setSelecteVideoList(ArrayList<LocalAlbumInfo> selecteVideoList) {
        mSelecteVideoList = selecteVideoList;
    }

    public interface OnItemClick {
        void onItemClick(LocalAlbumInfo info);
    }

    static class DesHolder extends RecyclerView.ViewHolder {

        public TextView durationDes;


        public DesHolder(View itemView) {
            super(itemView);

            durationDes = (TextView) itemView.findViewById(R.id.local_video_duration_des);
        }
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        public FrameLayout mLayout;
        public ImageView mImageIv;
        public TextView mImageOrderTV;
        public View mLayerView;

        public VideoHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.local_image_item_layout);
            mImageIv = itemView.findViewById(R.id.local_image_item_img);
            mImageOrderTV = itemView.findViewById(R.id.local_image_item_order);
            mLayerView = itemView.findViewById(R.id.local_image_layer_view);
        }
    }

    /**
     * A single view type, so onCreateViewHolder always builds an image holder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_IMAGE;
    }
}
