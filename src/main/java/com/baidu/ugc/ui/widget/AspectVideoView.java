/*
 * A VideoView that can be sized to a target aspect ratio. In inside mode, measuring is left
 * entirely to VideoView; otherwise, once a positive ratio is set, the spec sizes are rewritten to
 * crop-fill or fit before the dimensions are set. Neither setter requests a layout, so a change
 * takes effect on the next measure pass that callers trigger.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AspectVideoView extends VideoView {
    private static final String TAG = "AspectVideoView";
    public static final int TYPE_CORP_CENTER = 1;
    public static final int TYPE_INSIDE = 2;
    private double mTargetAspect = -1.0;
    private int mScaleType = TYPE_INSIDE;

    public AspectVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(double aspectRatio) {
        if (mTargetAspect != aspectRatio) {
            mTargetAspect = aspectRatio;
        }
    }

    public void setScaleType(int scaleType) {
        mScaleType = scaleType;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside mode ignores mTargetAspect and lets VideoView size itself to the video.
        if (mScaleType == TYPE_INSIDE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (mTargetAspect > 0) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            double viewAspectRatio = (double) w / h;
            // Example: target 0.5 in a 1080x1080 box is below 1.0, so crop sets h = 1080 / 0.5 =
            // 2160, while fit would set w = 1080 * 0.5 = 540.
            if (mTargetAspect > viewAspectRatio) {
                if (mScaleType == TYPE_CORP_CENTER) {
                    w = (int) (h * mTargetAspect);
                } else {
                    h = (int) (w / mTargetAspect);
                }
            } else {
                if (mScaleType == TYPE_CORP_CENTER) {
                    h = (int) (w / mTargetAspect);
                } else {
                    w = (int) (h * mTargetAspect);
                }
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
