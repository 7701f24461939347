/*
 * Paints a placeholder: a background fill in one of three shapes with a logo bitmap centred on
 * top, in light or dark colors and with a big or small logo. The static factory methods choose
 * shape, size and theme and call the private constructor, which runs init to pick the background
 * color and decode the logo it needs. Decoded logos sit in static weak references shared by every
 * instance, so draw fetches them again through the ensure methods, which decode anew when the
 * bitmap has been collected or recycled. pictureLogo is separate: it hands out a plain
 * BitmapDrawable cached per resource id.
 */
package com.baidu.xifan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.baidu.xifan.R;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class PlaceHolderDrawable extends Drawable {
    private final static String TAG = "PlaceHolderDrawable";

    private Context mContext;
    private Paint mPaint;
    private int mShape;
    private boolean mBigLogo;
    private boolean mDark;
    private RectF mRectF;

    // 圆角半径
    private float mRadius;
    private int mBgColor;
    /**
     * Static and weakly held, so all instances share one decoded bitmap per variant, but the
     * collector may clear it at any time; reads go through the matching ensure method.
     */
    private static WeakReference<Bitmap> mSmallLogoBitmap;
    private static WeakReference<Bitmap> mBigLogoBitmap;
    private static WeakReference<Bitmap> mDarkSmallLogoBitmap;
    private static WeakReference<Bitmap> mDarkBigLogoBitmap;
    /**
     * Keyed by the boxed drawable resource id; created lazily on the first pictureLogo call.
     */
    private static WeakHashMap<Integer, BitmapDrawable> mPictureLogoBitmap;
    private RectF mDestRect;

    public static final int SHAPE_ROUND_CORNER = 1;
    public static final int SHAPE_RECTANGLE = 2;
    public static final int SHAPE_CIRCLE = 3;

    /**
     * The shape is meant to be one of the SHAPE_ constants; draw treats any other value as a
     * rectangle.
     */
    private PlaceHolderDrawable(Context context, int shape, boolean isBigLogo, boolean isDark) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShape = shape;
        mBigLogo = isBigLogo;
        mDark = isDark;
        init(context);
    }
    public static Drawable darkPictureLogo(Context context) {
        return pictureLogo(context, R.drawable.gray_bg_logo);
    }
    /**
     * Decodes again when there is no entry, when the entry's bitmap is null or when it has been
     * recycled; otherwise repeated calls return the same BitmapDrawable instance, so callers share
     * it.
     */
    public static Drawable pictureLogo(Context context, @DrawableRes int resId) {
        if (mPictureLogoBitmap == null) {
            mPictureLogoBitmap = new WeakHashMap<>();
        }
        if (mPictureLogoBitmap.get(resId) == null ||  mPictureLogoBitmap.get(resId).getBitmap() == null || mPictureLogoBitmap.get(resId).getBitmap().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            mPictureLogoBitmap.put(resId, new BitmapDrawable(context.getResources(), bitmap));
        }
        return mPictureLogoBitmap.get(resId);
    }
    public static Drawable bigLogo(Context context) {
        return new PlaceHolderDrawable(context, SHAPE_RECTANGLE, true, false);
    }

    public static Drawable roundCornerBigLogo(Context context) {
        return new PlaceHolderDrawable(context, SHAPE_ROUND_CORNER, true, false);
    }

    public static Drawable smallLogo(Context context) {
        return new PlaceHolderDrawable(context, SHAPE_RECTANGLE, false, false);
    }

    public static Drawable roundCornerSmallLogo(Context context) {
        return new PlaceHolderDrawable(context, SHAPE_ROUND_CORNER, false, false);
    }

    public static Drawable darkBigLogo(Context context) {
        return new PlaceHolderDrawable(context, SHAPE_ROUND_CORNER, true, true);
    }

    /**
     * Any Throwable from the resource lookups or decoding is printed and swallowed, so
     * construction does not fail; draw tries the decode again through the ensure methods.
     */
    private void init(Context context) {
        mContext = context;
        mRadius = context.getResources().getDimensionPixelOffset(R.dimen.place_holder_round_corner_radius);
        try {
            if (mDark) {
                mBgColor = context.getResources().getColor(R.color.color_1a1a1a);
                if (mBigLogo) {
                    mDarkBigLogoBitmap = ensureDarkBigLogoBitmap();
                } else {
                    mDarkSmallLogoBitmap = ensureDarkSmallLogoBitmap();
                }
            } else {
                mBgColor = context.getResources().getColor(R.color.color_faf9ff);
                if (mBigLogo) {
                    mBigLogoBitmap = ensureBigLogoBitmap();
                } else {
                    mSmallLogoBitmap = ensureSmallLogoBitmap();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Returns the cached reference, replacing it with a fresh decode when it is null, cleared or
     * recycled. The reference can still be cleared before the caller calls get, which is why
     * drawLogoBitmap accepts a null bitmap.
     */
    private WeakReference<Bitmap> ensureSmallLogoBitmap() {
        if (mSmallLogoBitmap == null ||  mSmallLogoBitmap.get() == null || mSmallLogoBitmap.get().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.place_holder_logo_small_ic);
            mSmallLogoBitmap = new WeakReference<>(bitmap);
        }
        return mSmallLogoBitmap;
    }
    private WeakReference<Bitmap> ensureBigLogoBitmap() {
        if (mBigLogoBitmap == null ||  mBigLogoBitmap.get() == null || mBigLogoBitmap.get().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.place_holder_logo_big_ic);
            mBigLogoBitmap = new WeakReference<>(bitmap);
        }
        return mBigLogoBitmap;
    }
    private WeakReference<Bitmap> ensureDarkSmallLogoBitmap() {
        if (mDarkSmallLogoBitmap == null ||  mDarkSmallLogoBitmap.get() == null || mDarkSmallLogoBitmap.get().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.place_holder_logo_small_dark_ic);
            mDarkSmallLogoBitmap = new WeakReference<>(bitmap);
        }
        return mDarkSmallLogoBitmap;
    }
    private WeakReference<Bitmap> ensureDarkBigLogoBitmap() {
        if (mDarkBigLogoBitmap == null ||  mDarkBigLogoBitmap.get() == null || mDarkBigLogoBitmap.get().isRecycled()) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.place_holder_logo_small_dark_ic);
            mDarkBigLogoBitmap = new WeakReference<>(bitmap);
        }
        return mDarkBigLogoBitmap;
    }
    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    /**
     * Translucent because the round-corner and circle shapes leave parts of the bounds unpainted.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);

    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        Rect rect = getBounds();

        // The save is needed because the rectangle case clips and drawLogoBitmap translates the
        // canvas; the restore at the end undoes both.
        canvas.save();
        switch (mShape) {
            case SHAPE_ROUND_CORNER:
                // draw round corner
                mRectF = new RectF(rect);
                canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
                break;
            // Any shape value not matched falls here: drawColor fills the whole clip, so clipping
            // to the bounds first keeps the fill inside them.
            case SHAPE_RECTANGLE:
            default:
                //draw background
                canvas.clipRect(rect);
                canvas.drawColor(mBgColor);
                break;
            case SHAPE_CIRCLE:
                //draw circle
                mRectF = new RectF(rect);
                // The circle fits the shorter side, e.g. 200 by 100 bounds give radius 50 centred
                // at the middle of the bounds.
                float radius = Math.min(mRectF.width(), mRectF.height()) / 2;
                canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), radius, mPaint);
                break;
        }
        // A failure while fetching or decoding the logo is printed and swallowed, so the
        // background is still shown.
        try {
            if (mBigLogo) {
                Bitmap bitmap = mDark ? ensureDarkBigLogoBitmap().get() : ensureBigLogoBitmap().get();
                drawLogoBitmap(canvas, rect, bitmap);
            } else {
                Bitmap bitmap = mDark ? ensureDarkSmallLogoBitmap().get() : ensureSmallLogoBitmap().get();
                drawLogoBitmap(canvas, rect, bitmap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        canvas.restore();
    }

    /**
     * A bitmap strictly smaller than the bounds in both width and height is drawn at natural size,
     * otherwise at half size, centred using integer division. For 300 by 200 bounds and a 100 by
     * 80 bitmap the shift is (100, 60); for a 400 by 80 bitmap the width does not fit, so it is
     * drawn 200 by 40 with shift 150-100=50 and 100-20=80.
     */
    private void drawLogoBitmap(@NonNull Canvas canvas, Rect rect, Bitmap bitmap) {
        if (bitmap != null) {
            if (bitmap.getWidth() < rect.width() && bitmap.getHeight() < rect.height()) {
                mDestRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                canvas.translate(rect.width() / 2 - bitmap.getWidth() / 2, rect.height() / 2 - bitmap.getHeight() / 2);
            } else {
                mDestRect = new RectF(0, 0, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                canvas.translate(rect.width() / 2 - bitmap.getWidth() / 4, rect.height() / 2 - bitmap.getHeight() / 4);
            }
            // A null source rect draws the whole bitmap scaled into mDestRect, and a null paint
            // uses default drawing.
            canvas.drawBitmap(bitmap, null, mDestRect, null);
        }
    }
}
