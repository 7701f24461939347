/*
 * Lays out the same strip as VideoCutAdapter but takes ready-made bitmaps. setData replaces the
 * list and addData appends one bitmap, and each is followed by a full notifyDataSetChanged.
 * Positions 1 to n map to mData[p - 1], with the n-th being the narrower end cell, and the header
 * and footer are transparent padding cells. With no bitmaps the item count is 0, so even the
 * padding cells disappear. getDataList returns the internal list itself, and edits made through it
 * trigger no notification.
 */
package com.baidu.ugc.ui.adapter.rangerslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.R;

import java.util.ArrayList;
import java.util.List;

public class VideoRangerSliderAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Bitmap> mData = new ArrayList<>();
    /**
     * Written only by getItemCount; no other method reads it.
     */
    private int mImageNum;
    /**
     * The widths are kept as doubles and truncated to int only when a cell is created.
     */
    private double mItemImageWidth;
    private double mLastClipWidth;
    private double padding;
    private Context mContext;
    private int mHeight;

    private static int TYPE_COMMON = 1;
    private static int TYPE_END = 2;
    private static int TYPE_HEADER = 3;
    private static int TYPE_FOOTER = 4;

    public VideoRangerSliderAdapter(Context context, double padding, double itemImageWidth, double lastClipWidth){
        mContext = context;
        this.padding = padding;
        this.mItemImageWidth = itemImageWidth;
        this.mLastClipWidth = lastClipWidth;
        mHeight = (int) mContext.getResources().getDimension(R.dimen.range_slider_inner_height);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_HEADER || type == TYPE_FOOTER){
            View itemView = new View(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)padding, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            return new TransparentRangerSliderHolder(itemView);
        }else if(type == TYPE_COMMON){
            View view = LayoutInflater.from(mContext).inflate(R.layout.ugc_video_ranger_slider_item, viewGroup, false);

            view.setLayoutParams(new ViewGroup.LayoutParams((int)mItemImageWidth, mHeight));
            return new CommonRangerSliderHolder(view);
        }else if(type == TYPE_END){
            View view = LayoutInflater.from(mContext).inflate(R.layout.ugc_video_ranger_slider_item, viewGroup, false);
            view.setLayoutParams(new ViewGroup.LayoutParams((int)mLastClipWidth, mHeight));
            return new CommonRangerSliderHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommonRangerSliderHolder){
            CommonRangerSliderHolder itemHolder = (CommonRangerSliderHolder) holder;
            //清空后设置背景，避免图片刷新
            itemHolder.mItemView.setImageBitmap(null);
            // Only positions 1 to size get a CommonRangerSliderHolder, so position - 1 stays
            // within mData. A null or recycled bitmap leaves the cell blank after the clear above.
            itemHolder.bind(mData.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 bitmaps give 5 items, with 0 the header, 1 and 2 common, 3 the end cell and 4
        // the footer.
        if (mData != null && mData.size() != 0) {
            mImageNum = mData.size() +2;
        } else {
            mImageNum = 0;
        }
        return mImageNum;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return TYPE_HEADER;
        }
        else if(position == mData.size() + 1){
            return TYPE_FOOTER;
        }
        else if(position == mData.size() ){
            return TYPE_END;
        }else{
            return TYPE_COMMON;
        }
    }

    public void setData(List<Bitmap> data){
        mData.clear();
        // The caller's list is copied in, so later changes to it do not show. A null argument
        // makes addAll throw NullPointerException after the old data has already been cleared.
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public List getDataList(){
        return mData;
    }

    public void addData(Bitmap bitmap){
        // Appending changes the type of the old last cell from END to COMMON and its width with
        // it, so the whole list is refreshed, not just the new position.
        mData.add(bitmap);
        notifyDataSetChanged();
    }
}
