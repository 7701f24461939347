/*
 * Shows the images picked for a post as fixed 90dp squares, with an optional trailing "add" slot
 * that opens the picker through a callback. The list of paths is the only data; every cell stores
 * its adapter position as a view tag. Two shared click listeners read that tag back to decide
 * between the add slot, opening an item and deleting it. Each change to the list is followed by
 * notifyDataSetChanged, so all cells are rebound and their tags stay in step with the shortened
 * list.
 */
package com.baidu.xifan.ui.publish.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.ugc.utils.GlideApp;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.common.DensityUtil;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MediaItemAdapter extends RecyclerView.Adapter<MediaItemAdapter.Holder> {

    /**
     * getData returns this same list object, so a caller's changes show after the next notify.
     */
    protected ArrayList<String> mImagePaths = new ArrayList<>();
    /**
     * Once the list holds this many paths, getItemCount stops adding the add slot.
     */
    private int mMaxCount;
    protected Context mContext;
    private OnAddClickCallback mOnAddClickCallback;
    private OnDeleteClickCallback mOnDeleteClickCallback;
    private LayoutInflater mLayoutInflater;
    private boolean mIsSupportDelete;
    private OnMediaItemClickCallback mOnMediaItemClickCallback;
    /**
     * Only the value 0 lets the add slot appear; other values hide it whatever the count.
     */
    private int mCurrentAct;
    /**
     * The path is removed before the delete callback runs, so the callback receives the removed
     * index and sees the list already shortened. Rebinding every cell is needed because later
     * positions shift. For example, deleting index 1 of [a, b, c] leaves [a, c], and c's tag must
     * change from 2 to 1.
     */
    private View.OnClickListener mOnItemDelClickListener = view -> {
        int pos = (int) view.getTag(R.string.publish_image_item_position);
        mImagePaths.remove(pos);
        if (mOnDeleteClickCallback != null) {
            mOnDeleteClickCallback.onDelClick(pos);
        }
        notifyDataSetChanged();
    };
    /**
     * A tagged position equal to the list size can only be the add slot, so it triggers the add
     * callback and never reads the list.
     */
    private View.OnClickListener mOnItemClickListener = v -> {
        int pos = (int) v.getTag(R.string.publish_image_item_position);
        if (isAddImg(pos)) {
            if (mOnAddClickCallback != null) {
                mOnAddClickCallback.onAddClick();
            }
        } else {
            String uri = mImagePaths.get(pos);
            if (mOnMediaItemClickCallback != null) {
                mOnMediaItemClickCallback.onPhotoItemClick(pos, uri);
            }
        }
    };

    /**
     * isSupportDelete decides whether real items show a delete badge; the add slot never shows
     * one.
     */
    public MediaItemAdapter(Context context, int maxCount, boolean isSupportDelete, int currentAct) {
        mContext = context;
        float radius = mContext.getResources().getDimension(R.dimen.publisher_image_list_item_radius);
        mMaxCount = maxCount;
        mIsSupportDelete = isSupportDelete;
        mCurrentAct = currentAct;

        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * A null or empty argument returns early and keeps the current paths, so this method cannot
     * clear the list.
     */
    public void setDisplayImagePaths(List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        mImagePaths.clear();
        mImagePaths.addAll(imagePaths);

        notifyDataSetChanged();
    }

    public ArrayList<String> getData() {
        return mImagePaths;
    }

    /**
     * Indexes outside the list are ignored, including the add slot's index.
     */
    public void removeItemAt(int position) {
        if (position < 0 || position >= mImagePaths.size()) {
            return;
        }

        mImagePaths.remove(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout's own params are replaced by a fixed square of 90dp with a 9dp end
        // margin, converted to pixels for the current density.
        View view = mLayoutInflater.inflate(R.layout.publish_view_media_item, parent, false);
        int itemSize = DensityUtil.dip2px(mContext, 90);
        int itemMarginEnd = DensityUtil.dip2px(mContext, 9);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize, itemSize);
        layoutParams.setMarginEnd(itemMarginEnd);
        view.setLayoutParams(layoutParams);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        if (isAddImg(position)) {
            // The add slot tags only its image, because its delete badge is hidden and never
            // clicked.
            holder.imageView.setTag(R.string.publish_image_item_position, position);
            GlideApp.with(mContext).load(R.drawable.publish_add_image_ic).apply(options).into(holder.imageView);
            holder.delButton.setVisibility(View.GONE);
        } else {
            holder.imageView.setTag(R.string.publish_image_item_position, position);
            holder.delButton.setTag(R.string.publish_image_item_position, position);

            // Each stored path goes through adjustLocalUri before Glide loads it, with a center
            // crop.
            String path = XFFileUtils.adjustLocalUri(mImagePaths.get(position));
            GlideApp.with(mContext).load(path).apply(options).into(holder.imageView);
            if (mIsSupportDelete) {
                holder.delButton.setVisibility(View.VISIBLE);
            } else {
                holder.delButton.setVisibility(View.GONE);
            }
        }
        // Both listeners are shared instances set on every bind; they tell cells apart only by the
        // position tag set above.
        holder.imageView.setOnClickListener(mOnItemClickListener);
        holder.delButton.setOnClickListener(mOnItemDelClickListener);
    }

    @Override
    public int getItemCount() {
        // With a limit of 9 and mCurrentAct 0, three paths give 4 items; nine paths give 9.
        int count = mImagePaths.size();
        // the "add" slot is only shown while below the limit and in the default mode
        if (count < mMaxCount && mCurrentAct == 0) {
            count++;
        }
        return count;
    }

    public void setOnAddClickCallback(OnAddClickCallback onAddClickCallback) {
        mOnAddClickCallback = onAddClickCallback;
    }

    public void setOnMediaItemClickCallback(OnMediaItemClickCallback onMediaItemClickCallback) {
        mOnMediaItemClickCallback = onMediaItemClickCallback;
    }

    public void setOnDeleteClickCallback(OnDeleteClickCallback callback) {
        mOnDeleteClickCallback = callback;
    }

    /**
     * getItemCount adds at most one slot past the list, so only index size can match here.
     */
    private boolean isAddImg(int position) {
        return position >= mImagePaths.size();
    }

    public interface OnAddClickCallback {
        void onAddClick();
    }

    public interface OnMediaItemClickCallback {
        void onPhotoItemClick(int pos, String uri);
    }

    public interface OnDeleteClickCallback {
        void onDelClick(int position);
    }

    /**
     * Caches the image view and delete badge so binding doesn't repeat findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        XifanNetImgView imageView;
        ImageView delButton;

        Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.publisher_images_item);
            delButton = view.findViewById(R.id.publisher_images_del);
        }
    }
}
