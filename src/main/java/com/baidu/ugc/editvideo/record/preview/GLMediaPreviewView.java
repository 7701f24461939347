package com.baidu.ugc.editvideo.record.preview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The edit screen's preview: a MediaPreviewView that takes the video's aspect ratio, fitting
 * inside its space (or filling it, cropping, with setAdjustToFill(true)). With setCanMeasure
 * (false) it keeps the size its layout gives.
 */
public class GLMediaPreviewView extends MediaPreviewView {
    private boolean mCanMeasure = true;
    private boolean mAdjustToFill;
    private int mVideoWidth;
    private int mVideoHeight;

    public GLMediaPreviewView(Context context) {
        super(context);
    }

    public GLMediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanMeasure(boolean canMeasure) {
        mCanMeasure = canMeasure;
        requestLayout();
    }

    public void setAdjustToFill(boolean adjustToFill) {
        mAdjustToFill = adjustToFill;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        if (width <= 0 || height <= 0 || (width == mVideoWidth && height == mVideoHeight)) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mCanMeasure || mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float ratio = mVideoHeight * 1f / mVideoWidth;
        int byWidth = (int) (width * ratio);
        boolean widthLeads = mAdjustToFill ? byWidth >= height : byWidth <= height;
        if (widthLeads) {
            setMeasuredDimension(width, byWidth);
        } else {
            setMeasuredDimension((int) (height / ratio), height);
        }
    }
}
