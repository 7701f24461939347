/*
 * Draws a selection frame: it turns a background drawable into a bitmap, clears a rounded
 * rectangle inset 3 dp from the frame edges with a CLEAR paint, and draws the result at the view's
 * origin, so only a border of the drawable remains. The frame size starts at a 58 dp default. On
 * the first pre-draw pass it becomes one fifth of the screen width left after 102 dp, and the
 * bitmap is rebuilt for that size.
 */
package com.baidu.ugc.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.UIUtils;

public class MaskStrokeView extends View {

    private Canvas mEraserCanvas;
    private Paint mEraser;
    private Bitmap mEraserBitmap;

    /**
     * Zero until the first pre-draw pass; getDefaultWidth and getDefaultHeight fall back to 58 dp
     * while it is zero or negative.
     */
    private int itemWidth;
    private int itemHeight;

    public MaskStrokeView(Context context) {
        this(context, null);
    }

    public MaskStrokeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskStrokeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any exception while building the bitmap or paint is printed and swallowed, leaving the
        // remaining fields unset.
        try {
            mEraserBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.ugc_capture_sticker_selected_bg));
            mEraserCanvas = new Canvas(mEraserBitmap);
            mEraser = new Paint();
            mEraser.setColor(0xFFFFFFFF);
            mEraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mEraser.setFlags(Paint.ANTI_ALIAS_FLAG);

            // Runs once: the listener removes itself, sets both sizes and rebuilds the bitmap. It
            // then returns false to skip this frame and relies on invalidate for the next one.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    MaskStrokeView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Width and height use the same formula, giving a square. E.g. if the screen
                    // is 1080 px wide and 102 dp is 306 px, (1080 − 306) / 5 = 154 px, with
                    // integer division dropping the remainder.
                    itemWidth = (UIUtils.getScreenWidth(getContext()) - UIUtils.dip2px(getContext(), 102)) / 5;
                    itemHeight = (UIUtils.getScreenWidth(getContext()) - UIUtils.dip2px(getContext(), 102)) / 5;

                    mEraserBitmap = drawableToBitmap(getResources().getDrawable(R.drawable.ugc_capture_sticker_selected_bg));
                    mEraserCanvas = new Canvas(mEraserBitmap);

                    invalidate();
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cleared area is inset 3 dp on every side of the current frame size, with 6 dp corner
        // radii. At density 3 with a 154 px frame, it spans from 9 to 145 px on each axis.
        RectF rectF = new RectF(dip2px(getContext(), 3), dip2px(getContext(), 3),
                getDefaultWidth() - dip2px(getContext(), 3), getDefaultHeight() - dip2px(getContext(), 3));
        mEraserCanvas.drawRoundRect(rectF, dip2px(getContext(), 6), dip2px(getContext(), 6), mEraser);
        canvas.drawBitmap(mEraserBitmap, 0, 0, null);
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, at its own size, so the frame size only
        // applies to other drawable types.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        // Other drawables are rendered into a new ARGB_8888 bitmap at the current frame size, e.g.
        // 174 px square at density 3 with the 58 dp default.
        Bitmap bitmap = Bitmap.createBitmap((int) this.getDefaultWidth(), (int) this.getDefaultHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, (int) this.getDefaultWidth(), (int) this.getDefaultHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Returns the unrounded float product of the dp value and the display density.
     */
    private float dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpValue * scale;
    }

    private float getDefaultWidth() {
        return (itemWidth <= 0) ? dip2px(getContext(), 58) : itemWidth;
    }

    private float getDefaultHeight() {
        return (itemHeight <= 0) ? dip2px(getContext(), 58) : itemHeight;
    }
}
