/*
 * A SimpleDraweeView that reads three integer scale-type attributes from its XifanNetImgView
 * styleable and applies them to the actual, failure and placeholder images. Each constructor runs
 * initView after the superclass builds the hierarchy. Only constructors given an AttributeSet
 * rebuild the hierarchy. The SCALE_TYPE_* codes are shared by the XML attributes and the public
 * setters, and getScaleTypeFromXml turns a code into a Fresco ScaleType.
 */
package com.baidu.xifan.core.netimg;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.baidu.xifan.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchyInflater;
import com.facebook.drawee.view.SimpleDraweeView;

public class XifanNetImgView extends SimpleDraweeView {

    /**
     * Both -1 and 0 map to null, meaning no scale type is applied from these codes.
     */
    public static final int SCALE_TYPE_NONE = -1;
    public static final int SCALE_TYPE_MATRIX = 0;
    public static final int SCALE_TYPE_FIT_XY = 1;
    public static final int SCALE_TYPE_FIT_START = 2;
    public static final int SCALE_TYPE_FIT_CENTER = 3;
    public static final int SCALE_TYPE_FIT_END = 4;
    public static final int SCALE_TYPE_CENTER = 5;
    public static final int SCALE_TYPE_CENTER_CROP = 6;
    public static final int SCALE_TYPE_CENTER_INSIDE = 7;
    public static final int SCALE_TYPE_FIT_BOTTOM_START = 8;
    public static final int SCALE_TYPE_FOCUS_CROP = 9;

    public XifanNetImgView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initView(context, null);
    }

    public XifanNetImgView(Context context) {
        super(context);
        initView(context, null);
    }

    public XifanNetImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public XifanNetImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public XifanNetImgView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Indices 0, 1 and 2 are positions in the R.styleable.XifanNetImgView array and are
            // read as actual, failure and placeholder scale types. An attribute that is absent
            // falls back to SCALE_TYPE_NONE.
            TypedArray attributes = context
                .obtainStyledAttributes(attrs, R.styleable.XifanNetImgView);
            ScalingUtils.ScaleType actualImgScaleType = getScaleTypeFromXml(
                attributes.getInt(0, SCALE_TYPE_NONE));
            ScalingUtils.ScaleType failureImgScaleType = getScaleTypeFromXml(
                attributes.getInt(1, SCALE_TYPE_NONE));
            ScalingUtils.ScaleType placeHolderImgScaleType = getScaleTypeFromXml(
                attributes.getInt(2, SCALE_TYPE_NONE));

            // inflateBuilder reads Fresco's own drawee attributes from the same attrs. The custom
            // scale types then override the matching builder settings only when they are not null.
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyInflater.inflateBuilder(
                context, attrs);
            if (actualImgScaleType != null) {
                builder.setActualImageScaleType(actualImgScaleType);
            }
            if (failureImgScaleType != null) {
                builder.setFailureImageScaleType(failureImgScaleType);
            }
            if (placeHolderImgScaleType != null) {
                builder.setPlaceholderImageScaleType(placeHolderImgScaleType);
            }
            // Replaces the hierarchy the superclass constructor created. Anything set on the old
            // hierarchy before this point is lost.
            setHierarchy(builder.build());
        }
    }

    /**
     * An unknown code makes getScaleTypeFromXml throw. The catch prints the stack trace and leaves
     * the hierarchy unchanged.
     */
    public void setActualImgScaleType(int scaleType) {
        try {
            GenericDraweeHierarchy hierarchy = this.getHierarchy();
            hierarchy.setActualImageScaleType(
                getScaleTypeFromXml(scaleType));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The drawable and its scale type are set together. A code of 0 or -1 passes a null scale
     * type.
     */
    public void setFailureImage(Drawable drawable, int scaleType) {
        try {
            GenericDraweeHierarchy hierarchy = this.getHierarchy();
            hierarchy.setFailureImage(drawable,
                getScaleTypeFromXml(scaleType));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setPlaceholderImage(Drawable drawable, int scaleType) {
        try {
            GenericDraweeHierarchy hierarchy = this.getHierarchy();
            hierarchy.setPlaceholderImage(drawable,
                getScaleTypeFromXml(scaleType));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes 1 to 9 map one-to-one onto Fresco scale types. Any value outside -1 to 9 reaches the
     * throw below.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(int index) {
        switch (index) {
            case SCALE_TYPE_NONE:
            case SCALE_TYPE_MATRIX:
                return null;
            case SCALE_TYPE_FIT_XY:
                return ScalingUtils.ScaleType.FIT_XY;
            case SCALE_TYPE_FIT_START:
                return ScalingUtils.ScaleType.FIT_START;
            case SCALE_TYPE_FIT_CENTER:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case SCALE_TYPE_FIT_END:
                return ScalingUtils.ScaleType.FIT_END;
            case SCALE_TYPE_CENTER:
                return ScalingUtils.ScaleType.CENTER;
            case SCALE_TYPE_CENTER_CROP:
                return ScalingUtils.ScaleType.CENTER_CROP;

            case SCALE_TYPE_CENTER_INSIDE:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case SCALE_TYPE_FIT_BOTTOM_START:
                return ScalingUtils.ScaleType.FIT_BOTTOM_START;
            case SCALE_TYPE_FOCUS_CROP:
                return ScalingUtils.ScaleType.FOCUS_CROP;
        }
        throw new RuntimeException("XML attribute not specified!");
    }

}
