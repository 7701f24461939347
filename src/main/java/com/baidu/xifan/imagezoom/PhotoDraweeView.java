/*
 * Applies a zoom matrix to a Fresco drawee's drawing and drives it from a ScaleGestureDetector and
 * a GestureDetector. Scale is clamped between mMinScale and mMaxScale, and checkBounds pulls the
 * picture back after every change. onTouchEvent feeds each event to both detectors and then to
 * handleSlideClose, which moves the whole view vertically when unzoomed and reports progress and
 * outcome to the close listener. The size given to update sets the fit-centre rectangle used by
 * the bounds and edge checks; until it is set, the whole view counts as the picture.
 */
package com.baidu.xifan.imagezoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee that zooms: pinch to scale between the minimum and maximum scale, drag to pan a zoomed
 * picture, double tap to zoom in and out (or to tell a double-tap listener instead), single tap to
 * click. At its normal size a vertical drag moves the picture and, on release, tells the
 * OnLayoutCloseListener whether it went far enough to close (see SlideCloseView).
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float DOUBLE_TAP_SCALE = 2.0f;
    private static final float ZOOM_EPSILON = 0.01f;

    /**
     * The identity matrix means normal size; all zoom and pan live here, and onDraw applies them.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Scratch array for getScale, reused on every call.
     */
    private final float[] mValues = new float[9];
    /**
     * Reused by getDisplayRect, so each call overwrites the rectangle the previous call returned.
     */
    private final RectF mRect = new RectF();

    private float mMinScale = 1.0f;
    private float mMaxScale = 3.0f;
    private int mImageWidth;
    private int mImageHeight;
    private boolean mDragEnabled = true;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OnLayoutCloseListener mOnLayoutCloseListener;
    private OnViewDoubleTapListener mOnViewDoubleTapListener;
    private OnScaleChangeListener mOnScaleChangeListener;

    private boolean mClosing;
    /**
     * Raw screen Y, because setY moves the view and a view-relative Y would move with it.
     */
    private float mDownRawY;
    /**
     * The view's Y at touch down, the point that drag offsets are measured from.
     */
    private float mBaseY;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so the detectors exist before the first touch.
     */
    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down makes onTouchEvent return true, so the view receives the rest
                // of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnViewDoubleTapListener != null) {
                    mOnViewDoubleTapListener.onViewDoubleTap(PhotoDraweeView.this, e.getX(), e.getY());
                } else if (isZoomed()) {
                    resetImageInfo();
                } else {
                    // e.g. at scale 1 with a max of 3, the factor is 2; with a max of 1.5 it is
                    // 1.5, and the zoom lands on the max.
                    scaleBy(Math.min(DOUBLE_TAP_SCALE, mMaxScale) / getScale(), e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (isZoomed() && !mScaleDetector.isInProgress()) {
                    // Scroll distances are the previous position minus the current one, hence the
                    // negation that makes the picture follow the finger.
                    mMatrix.postTranslate(-distanceX, -distanceY);
                    checkBounds();
                    invalidate();
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // The parent may page once the picture's edge is reached.
                        boolean atEdge = distanceX < 0 ? isLeftEdge() : isRightEdge();
                        // Blocks interception while the picture can still pan in that direction
                        // and releases it at the edge.
                        parent.requestDisallowInterceptTouchEvent(!atEdge);
                    }
                    return true;
                }
                // When unzoomed or during a pinch the scroll is not consumed, so the drag is left
                // to other handling.
                return false;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector goes first, so isInProgress is current when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        // Runs whatever the detectors returned, so drag-to-close sees every event.
        handleSlideClose(event);
        return handled || super.onTouchEvent(event);
    }

    /**
     * Drag to close, only at the normal size, with a listener and with dragging enabled.
     */
    private void handleSlideClose(MotionEvent event) {
        if (mOnLayoutCloseListener == null || !mDragEnabled) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = event.getRawY();
                mBaseY = getY();
                mClosing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getRawY() - mDownRawY;
                // Starts only with one finger, unzoomed, and after a tenth of OFFSET_CLOSE; once
                // started, it continues for the rest of the gesture.
                if (!mClosing && !isZoomed() && event.getPointerCount() == 1
                        && Math.abs(deltaY) > SlideCloseView.OFFSET_CLOSE / 10) {
                    mClosing = true;
                }
                if (mClosing) {
                    // Moves the whole view; the raw-Y baseline keeps deltaY correct while it
                    // moves.
                    setY(mBaseY + deltaY);
                    float absY = Math.abs(deltaY);
                    // Runs from 1 at the start of the drag to 0 at OFFSET_CLOSE; e.g. halfway
                    // there gives 0.5.
                    float progress = absY >= SlideCloseView.OFFSET_CLOSE ? 0.0f
                            : (SlideCloseView.OFFSET_CLOSE - absY) / SlideCloseView.OFFSET_CLOSE;
                    // Fades linearly from 1 at no drag to BG_ALPHA_TO at a drag of the view's full
                    // height; a zero height gives 1, avoiding a division by zero.
                    float alpha = getHeight() == 0 ? 1.0f : (getHeight() - absY) / getHeight()
                            * (1 - SlideCloseView.BG_ALPHA_TO) + SlideCloseView.BG_ALPHA_TO;
                    // The first argument is the progress and the second the fade value, in that
                    // order.
                    mOnLayoutCloseListener.onLayoutAlpha(progress, alpha);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mClosing) {
                    mClosing = false;
                    // Closes when the view moved further than OFFSET_CLOSE in either direction;
                    // the view's Y is not restored here.
                    boolean isClose = Math.abs(getY() - mBaseY) > SlideCloseView.OFFSET_CLOSE;
                    mOnLayoutCloseListener.onLayoutClosed(this, isClose, getY() < mBaseY);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        // The matrix is applied around super.onDraw so only the drawee's drawing is zoomed;
        // restoring the canvas keeps later drawing unaffected.
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // e.g. scale 2.5, factor 1.5 and max 3 give a target of 3 and a step of 1.2; listeners get
        // the applied step, not the requested factor.
        float target = Math.max(mMinScale, Math.min(mMaxScale, scale * factor));
        float step = target / scale;
        // Post-scaling about the focus keeps the point under the fingers in place.
        mMatrix.postScale(step, step, focusX, focusY);
        checkBounds();
        invalidate();
        if (mOnScaleChangeListener != null) {
            mOnScaleChangeListener.onScaleChange(step, focusX, focusY);
        }
    }

    /**
     * Keeps the picture over the view: a side smaller than the view is centred, a larger one may
     * not leave a gap at either edge.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        if (rect.width() <= width) {
            // e.g. a view 1000 wide and a picture 600 wide at left 100: dx = 200 - 100 = 100,
            // which centres the picture at left 200.
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A wider picture with a gap on the left is shifted left until its edge meets the
            // view's.
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    /**
     * Where the picture is drawn now: its fit-centre place in the view, through the zoom matrix.
     */
    private RectF getDisplayRect() {
        float width = getWidth();
        float height = getHeight();
        if (mImageWidth > 0 && mImageHeight > 0 && width > 0 && height > 0) {
            // e.g. a 1080x1920 view and a 1000x500 image: fit is 1.08, so the rectangle is
            // 1080x540 starting at top 690.
            float fit = Math.min(width / mImageWidth, height / mImageHeight);
            float w = mImageWidth * fit;
            float h = mImageHeight * fit;
            mRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        } else {
            // When the image size is unknown, the whole view stands for the picture.
            mRect.set(0, 0, width, height);
        }
        mMatrix.mapRect(mRect);
        return mRect;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Every scale step here is uniform, so the X scale alone gives the zoom; the identity
        // matrix gives 1.
        return mValues[Matrix.MSCALE_X];
    }

    public boolean isZoomed() {
        // The epsilon absorbs float drift after zooming back to the minimum.
        return getScale() > mMinScale + ZOOM_EPSILON;
    }

    public boolean isLeftEdge() {
        // Allows one pixel of slack for float rounding.
        return getDisplayRect().left >= -1;
    }

    public boolean isRightEdge() {
        return getDisplayRect().right <= getWidth() + 1;
    }

    public boolean isBothEdge() {
        return isLeftEdge() && isRightEdge();
    }

    public void setMinimumScale(float minimumScale) {
        // Only later scale steps are clamped to the new bound; the current zoom is left as it is.
        mMinScale = minimumScale;
    }

    public void setMaximumScale(float maximumScale) {
        mMaxScale = maximumScale;
    }

    /**
     * The loaded picture's size, which the zoom keeps in the view; resets the zoom.
     */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // The reset keeps an earlier zoom from carrying over to the new picture.
        resetImageInfo();
    }

    /**
     * Back to the normal size and place.
     */
    public void resetImageInfo() {
        // The identity matrix means scale 1 and no pan.
        mMatrix.reset();
        invalidate();
    }

    /**
     * Turns drag-to-close on or off.
     */
    public void enableDrag(boolean enable) {
        // Turning it off makes handleSlideClose return at once, even mid-drag, so no final
        // onLayoutClosed is sent.
        mDragEnabled = enable;
    }

    public void setOnLayoutCloseListener(OnLayoutCloseListener listener) {
        mOnLayoutCloseListener = listener;
    }

    public void setOnViewDoubleTapListener(OnViewDoubleTapListener listener) {
        mOnViewDoubleTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mOnScaleChangeListener = listener;
    }
}
