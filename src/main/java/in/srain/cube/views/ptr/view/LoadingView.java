/*
 * Draws a pull progress indicator whose shape follows a fraction given to updateDiffY: three dots
 * spreading apart, then a growing arc, then a diagonal line, each centred across the screen width.
 * updateDiffY stores the fraction and requests a redraw. onDraw reads it to pick the shape and to
 * work out the vertical centre. A fraction of 1 or more switches the view to UNDRAW and resets it,
 * so later draws return early until a smaller fraction arrives.
 */
package in.srain.cube.views.ptr.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.utils.UnitUtils;

public class LoadingView extends View {

    private Context mContext;

    private Paint mPointPaint;

    private Paint mCirclePaint;

    private Paint mTrianglePaint;

    /**
     * Screen width in pixels, not the measured view width, so the drawing is centred on the
     * display.
     */
    private int mWidth;

    private int mHeight;

    private int mCenterX;

    private int mCenterY;

    private float mDiffY;

    /**
     * Starts as DRAW; only updateDiffY changes it.
     */
    private int mState = DRAW;

    private static final int DRAW = 1;

    private static final int UNDRAW = 2;

    private int mCircleRadius;

    private Paint mLinePaint;

    private RectF mRectF;

    private RectF mArcRectF;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mContext = context;
        mArcRectF = new RectF();
        mHeight = UnitUtils.dip2px(mContext, 60);
        mCircleRadius = UnitUtils.dip2px(mContext, 1);
        mCenterX = mWidth / 2;
        // Only a starting value; onDraw recomputes mCenterY on every pass.
        mCenterY = mHeight;
        mPointPaint = new Paint();
        mPointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setColor(mContext.getResources().getColor(R.color.widget_PieProgressBar_stroke));
        mTrianglePaint = new Paint();
        mTrianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        initCommonParams(mTrianglePaint);
        mCirclePaint = new Paint();
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        initCommonParams(mCirclePaint);
        mLinePaint = new Paint();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        initCommonParams(mLinePaint);
    }

    private void initCommonParams(Paint paint) {
        paint.setAntiAlias(true);
        paint.setColor(mContext.getResources().getColor(R.color.widget_PieProgressBar_stroke));
        paint.setStrokeWidth(UnitUtils.dip2px(mContext, 3));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mState == UNDRAW)
            return;
        canvas.save();
        // The centre rises as the fraction grows, for example with mHeight 60 px and a 7 px
        // offset, a fraction of 0.5 gives 60 * 0.5 * 4 / 3 = 40, then 33.
        mCenterY = (int) (mHeight * (1 - mDiffY) * 4 * 1 / 3) - UnitUtils.dip2px(mContext, 18 - 11);
        // Fractions up to 0.25 and from 0.75 to 0.8 match no branch and draw nothing.
        if (mDiffY > 0.25 && mDiffY < 0.5) {
            // The outer dots sit mDiffY * 20 px from the middle one, so they near 10 px away as
            // mDiffY nears 0.5.
            canvas.drawCircle(mCenterX, mCenterY - mDiffY * 20, mCircleRadius, mPointPaint);
            canvas.drawCircle(mCenterX, mCenterY, mCircleRadius, mPointPaint);
            canvas.drawCircle(mCenterX, mCenterY + mDiffY * 20, mCircleRadius, mPointPaint);
        } else if (mDiffY >= 0.5 && mDiffY < 0.75) {
            // The arc's bounding square has a half-side of mCircleRadius + 20 px around the
            // centre.
            mArcRectF.set(mCenterX - mCircleRadius - 20, mCenterY - mCircleRadius - 20, mCenterX + mCircleRadius + 20, mCenterY + mCircleRadius + 20);
            // Sweep starts at 0 degrees and grows with the fraction, 180 degrees at 0.5 and almost
            // 270 just below 0.75.
            canvas.drawArc(mArcRectF, 0, mDiffY * 360, false, mCirclePaint);
        } else if (mDiffY > 0.8 && mDiffY <= 1) {
            // The end point moves outward with the fraction, so with a 3 px radius at 1.0 the line
            // runs from 3 px up-left of the centre to 30 px down-right.
            canvas.drawLine(mCenterX - mCircleRadius, mCenterY - mCircleRadius, mCenterX + mCircleRadius * mDiffY * 10, mCenterY + mCircleRadius * mDiffY * 10, mLinePaint);
        }
        canvas.restore();
    }

    public void updateDiffY(float diffY) {
        // Below 1 the view redraws at once; otherwise no invalidate is issued, so the last frame
        // stays until something else redraws the view.
        if (diffY < 1) {
            mDiffY = diffY;
            mState = DRAW;
            invalidate();
        } else {
            mState = UNDRAW;
            mDiffY = 0;
        }

    }
}
