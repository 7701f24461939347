/*
 * Adjusts the GL view's measured size after the normal measure, so its content keeps a chosen
 * height-to-width ratio.
 */
package com.baidu.ugc.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * A GLSurfaceView that keeps an aspect ratio (height / width): mode 0 fits inside the space it
 * gets, mode 1 fills it (cropping what overflows).
 */
public class AspectGLSurfaceView extends GLSurfaceView {
    private float mAspectRatio;
    private int mMode;

    public AspectGLSurfaceView(Context context) {
        super(context);
    }

    public AspectGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio, int mode) {
        // Non-positive ratios are ignored, and layout is requested only when the ratio or mode
        // changes.
        if (aspectRatio <= 0) {
            return;
        }
        if (mAspectRatio != aspectRatio || mMode != mode) {
            mAspectRatio = aspectRatio;
            mMode = mode;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no ratio set, the plain GLSurfaceView measure stands.
        if (mAspectRatio <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int byWidth = (int) (width * mAspectRatio);
        // E.g. 1080x1920 and ratio 2 give byWidth 2160; mode 0 picks 960x1920 to fit, and mode 1
        // picks 1080x2160, overflowing the height.
        boolean widthLeads = mMode == 1 ? byWidth >= height : byWidth <= height;
        if (widthLeads) {
            setMeasuredDimension(width, byWidth);
        } else {
            setMeasuredDimension((int) (height / mAspectRatio), height);
        }
    }
}
