/*
 * Holds one thumbnail ImageView of the slider strip. It sets a bitmap only when the bitmap is
 * non-null and not recycled, because drawing a recycled Bitmap throws.
 */
package com.baidu.ugc.ui.adapter.rangerslider;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.baidu.ugc.R;

public class CommonRangerSliderHolder extends RecyclerView.ViewHolder{
    public ImageView mItemView;
    public CommonRangerSliderHolder(View itemView) {
        super(itemView);
        mItemView = (ImageView) itemView.findViewById(R.id.video_range_slider_image);
    }

    public void bind(Bitmap mData){
        if(mData != null && !mData.isRecycled()){
            mItemView.setImageBitmap(mData);
        }
    }
}
