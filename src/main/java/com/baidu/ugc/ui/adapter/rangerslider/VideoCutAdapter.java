/*
 * Feeds a horizontal strip of video frame thumbnails: one transparent padding cell at each end,
 * and imageNum frame cells between them, the last of which is narrowed to lastClipWidth. The
 * constructor computes the frame times once from the video's duration in microseconds. Each frame
 * cell then has Glide decode the frame at its time straight from the video file, with disk caching
 * off and the size fixed to the item width and height. Position p, from 1 to imageNum, maps to
 * timeArray[p - 1].
 */
package com.baidu.ugc.ui.adapter.rangerslider;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class VideoCutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final String videoPath;
    private final long duration;
    private int mItemImageWidth; //每帧图片预期宽度
    private double padding;
    private double mLastClipWidth;
    private int mItemImageHeight;
    private int mImageNumInt;
    private int mHeight;


    private long[] timeArray;
    /**
     * View type ids. Header and footer are both padding cells, and END is the last frame cell with
     * its own width.
     */
    private static int TYPE_COMMON = 1;
    private static int TYPE_END = 2;
    private static int TYPE_HEADER = 3;
    private static int TYPE_FOOTER = 4;

    public VideoCutAdapter(Context context, String videoPath, double padding, double itemImageWidth, double imageHeight, double lastClipWidth, int imageNum){
        mContext = context;
        this.videoPath = videoPath;
        this.padding = padding;
        this.mItemImageWidth = (int) itemImageWidth;
        this.mItemImageHeight = (int) imageHeight;
        this.mLastClipWidth = lastClipWidth;
        this.mImageNumInt = imageNum;

        // Every frame cell uses this dimension as its view height; mItemImageHeight only sets the
        // decode size in onBindViewHolder.
        mHeight = (int) mContext.getResources().getDimension(R.dimen.range_slider_inner_height);
        // duration must be assigned before createFrameTimeArray runs, because that method
        // multiplies by it; if the order were reversed, it would read 0 and every frame time would
        // be 0.
        this.duration = FileUtils.getDurationOfVideoInUs(videoPath);
        timeArray = createFrameTimeArray(imageNum);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        if(type == TYPE_HEADER || type == TYPE_FOOTER){
            View itemView = new View(viewGroup.getContext());
            // The padding cells are padding pixels wide, truncated to int, and fill the strip's
            // height.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int)padding, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            return new TransparentRangerSliderHolder(itemView);
        }else if(type == TYPE_COMMON){
            View view = LayoutInflater.from(mContext).inflate(R.layout.ugc_video_ranger_slider_item, viewGroup, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(mItemImageWidth, mHeight));
            return new CommonRangerSliderHolder(view);
        }else if(type == TYPE_END){
            View view = LayoutInflater.from(mContext).inflate(R.layout.ugc_video_ranger_slider_item, viewGroup, false);
            view.setLayoutParams(new ViewGroup.LayoutParams((int)mLastClipWidth, mHeight));
            return new CommonRangerSliderHolder(view);
        }
        // getItemViewType only returns the four types above, so this line is not reached.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof CommonRangerSliderHolder){
            CommonRangerSliderHolder itemHolder = (CommonRangerSliderHolder) holder;
            // This keeps position - 1 inside timeArray. When imageNum is 0 or negative the array
            // is empty, so nothing is loaded.
            if(timeArray != null && timeArray.length > 0 && position - 1 >= 0 && timeArray.length > position - 1){
                // Glide's frameOf takes a time in microseconds, which matches the unit of
                // duration.
                RequestOptions options  = RequestOptions.frameOf(timeArray[position -1]);
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.override(mItemImageWidth, mItemImageHeight);   //设置原图size
                Glide.with(mContext.getApplicationContext())
                        .load(videoPath)
                        .apply(options)
                        .into(itemHolder.mItemView);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The two extra items are the header and footer padding cells.
        return mImageNumInt + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with imageNum 5: position 0 is the header, 1 to 4 are common, 5 is the end cell
        // and 6 is the footer. The footer is tested before END, so with imageNum 0 position 1 is
        // the footer and no END cell exists.
        if(position == 0){
            return TYPE_HEADER;
        }
        else if(position == mImageNumInt + 1){
            return TYPE_FOOTER;
        }
        else if(position == mImageNumInt){
            return TYPE_END;
        }else{
            return TYPE_COMMON;
        }
    }


    /**
     * Spreads the sample points over the first 91% of the duration. Example with 5 thumbs: the
     * section is 0.91 / 4 = 0.2275, giving 0.11375, 0.2275, 0.455, 0.6825 and 0.91. For a
     * 10,000,000 µs video that is about 1,137,500 µs for the first frame and 9,100,000 µs for the
     * last.
     */
    private long[] createFrameTimeArray(int numThumbs)  {
        int thumbsCount = numThumbs;
        if (numThumbs < 0) {
            thumbsCount = 0;
        }
        float[] randomPercents = new float[thumbsCount];

        if (thumbsCount > 1) {
            float percentDiff = 0.91F;
            float eachSectionWidth = percentDiff / (thumbsCount - 1);
            for (int i = 0; i < thumbsCount; i++) {
                // The first point is half a section in rather than 0, so the first thumbnail is
                // not taken from the very start of the video.
                if (i == 0) {
                    randomPercents[i] = eachSectionWidth / 2;
                } else {
                    randomPercents[i] = eachSectionWidth * i;
                }
            }
        } else if (thumbsCount == 1) {
            // A single thumbnail is taken from the middle of the video.
            randomPercents[0] = 0.5F;
        }

        long[] retFrameTimeArray = new long[randomPercents.length];
        for (int i = 0; i < retFrameTimeArray.length; i++) {
            // duration is promoted to float for the multiplication, and the product is truncated
            // to whole microseconds.
            retFrameTimeArray[i] = (long) (randomPercents[i] * duration);
        }
        return retFrameTimeArray;
    }
}
