/*
 * Draws a yellow pull indicator whose shape depends on its own laid-out width. When narrow, it
 * draws one circle on the right edge with an arrow. When wider, it draws a right-edge circle that
 * shrinks and a left-edge circle that grows, joined by a quadratic-Bezier band. The surrounding
 * layout widens the view by the pull distance, onLayout maps that width to NORMAL, PULL or
 * RELEASE, and onDraw renders the matching shape, with the arrow flipped 180 degrees in RELEASE.
 * releaseDrag opens a timed window that getBezierBackRatio turns into a 0 to 1 ratio.
 */
package com.baidu.hao123.framework.widget.pullleftrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.baidu.hao123.framework.R;

/**
 * @desc   左拉刷新动画View
 */
public class PullingAnimView extends View {

    //参数默认值
    private static int sPullWidth;  //默认宽度
    private static int sAllowWidth; //箭头宽度
    private static int sAllowHeight;//箭头高度
    private static int sAllowMarginRight;//箭头margin_right
    private static int sPullMaxDimen;//最大可拉出宽
    private static int sPullDelta;//最大可拉伸宽度增量
    private static int sShowMoreDimen;//显示更多宽度
    private static int sNormalWidth;

    private Paint mBackPaint;//背景
    private Paint mAllowPaint;//画箭头

    enum AnimatorStatus{
        NORMAL,  //正常状态
        PULL,    //拉出动画状态
        RELEASE, //松开动画状态

    }

    /**
     * Set from the width in onLayout and forced by releaseDrag; onDraw branches on it.
     */
    private AnimatorStatus mAniStatus = AnimatorStatus.NORMAL;
    private float mMinCircleRadius;
    private float mMinCircleX;
    private float mMinCircleY;
    private float mMaxCircleRadius;
    private float mMaxCircleX;
    private float mMaxCircleY;
    private float mMinCircleStart;
    private float mMinCircleEnd;
    private int mWidth;
    private int mHeight;
    private Bitmap mLeftAllowBitmap;
    private Bitmap mRightAllowBitmap;
    private Path mPath;
    private Matrix mMatrix;
    private RectF mIcAllowRectF;
    boolean mIsBezierBackDone = false;

    private int mBezierDelta;
    private long mBezierBackDur;//回弹动画执行时间
    /**
     * Start and end of the window opened by releaseDrag, in System.currentTimeMillis milliseconds.
     */
    private long mStop;
    private long mStart;
    private float bezierBackRatio;

    private static final String COLOR_YELLOW = "#FFCA00";
    private static final String COLOR_WHITE = "#FFFFFF";
    private static final int ROTATION_ANGLE = 180;//图片上下翻转

    public PullingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PullingAnimView(Context context) {
        this(context, null, 0);
    }

    public PullingAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {

        //获取参数
        sPullMaxDimen =(int) PullLeftRefreshLayout.sPullMaxDimen;
        // Truncated int copies of the layout's static px values. If no PullLeftRefreshLayout has
        // run init yet, they are zero and drawCircle's percent becomes infinite.
        sShowMoreDimen = (int) PullLeftRefreshLayout.sShowMoreDimen;
        sPullWidth = PullingAnimView.dipToPx(context, 20);
        sPullDelta = PullingAnimView.dipToPx(context, 200);
        sNormalWidth = PullingAnimView.dipToPx(context, 20);
        mMinCircleRadius = sNormalWidth / 2;
        sAllowHeight = PullingAnimView.dipToPx(context, 14);
        sAllowWidth = PullingAnimView.dipToPx(context, 10);
        sAllowMarginRight = PullingAnimView.dipToPx(context, 2);
        mMinCircleStart = sNormalWidth-mMinCircleRadius;
        mMinCircleEnd = sPullMaxDimen ;
        //曲线背景画笔
        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        mBackPaint.setColor(Color.parseColor(COLOR_YELLOW));

        //箭头画笔
        mAllowPaint = new Paint();
        mAllowPaint.setAntiAlias(true);
        mAllowPaint.setFilterBitmap(true);
        mAllowPaint.setStyle(Paint.Style.FILL);
        mAllowPaint.setColor(Color.parseColor(COLOR_WHITE));

        // The 180-degree matrix makes the right arrow from the left one once, with filtering to
        // smooth the rotated copy.
        mMatrix = new Matrix();
        mMatrix.postRotate(ROTATION_ANGLE);
        //画曲线
        mPath = new Path();

        //箭头矩阵
        mIcAllowRectF = new RectF();

        mLeftAllowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_left_arrow);
        mRightAllowBitmap = Bitmap.createBitmap(mLeftAllowBitmap, 0, 0, mLeftAllowBitmap.getWidth(),
                mLeftAllowBitmap.getHeight(), mMatrix, true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Caps the width at 220dp (20dp plus a 200dp delta) while keeping the parent's mode; the
        // height passes through unchanged.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (width > sPullWidth+sPullDelta) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(sPullWidth+sPullDelta,MeasureSpec.getMode(widthMeasureSpec));
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a size or position change rederives the state, so a relayout at the same width
        // keeps what releaseDrag set.
        if (changed) {
            mWidth = this.getMeasuredWidth();
            mHeight = this.getMeasuredHeight();

            mAniStatus = AnimatorStatus.NORMAL;
            // With the footer's width equal to 20dp plus the pull y, y = 0 stays NORMAL, 0 < y <
            // sShowMoreDimen gives PULL, and anything larger gives RELEASE. At density 1, width 50
            // is PULL and 58 is RELEASE.
            if (mWidth>sNormalWidth && mWidth<sNormalWidth+sShowMoreDimen)
                mAniStatus = AnimatorStatus.PULL;
            else if (mWidth>=(sNormalWidth+sShowMoreDimen))
                mAniStatus = AnimatorStatus.RELEASE;
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mAniStatus)
        {
            case NORMAL:
                drawNormal(canvas);
                break;

            case PULL:
                 drawPull(canvas);
                break;

            case RELEASE:
                 drawRelease(canvas);
                 break;

        }
    }

    /**
     * 画静态圆
     * @param canvas
     */
    private void drawNormal(Canvas canvas) {
        // Centered on the right edge with a radius equal to the normal width, so only its left
        // half lies inside the view.
        mMaxCircleRadius = sNormalWidth ;
        mMaxCircleY = mHeight / 2;
        mMaxCircleX = mWidth;
        canvas.drawCircle(mMaxCircleX,mMaxCircleY,mMaxCircleRadius,mBackPaint);
        drawAllow(canvas,mLeftAllowBitmap);
    }

    /**
     * 画拉动的圆
     * @param canvas
     */
    private void drawPull(Canvas canvas) {
        //画曲线等--
        float circlePercent = drawCircle(canvas);

        //画箭头
        drawChangeAllow(canvas,circlePercent,mLeftAllowBitmap);
    }


    /**
     * 画释放松开的圆
     */
    private void drawRelease(Canvas canvas) {
        //画曲线等--
        float circlePercent = drawCircle(canvas);

        //画箭头
        drawChangeAllow(canvas,circlePercent,mRightAllowBitmap);

    }


    /**
     * 画最小圆，最大圆，贝塞尔曲线
     * @param canvas
     * @return percent
     */
    private float drawCircle(Canvas canvas) {
        //画曲线
        mPath.reset();
        //0--1 百分比
        float percent = (float) ((mWidth-sNormalWidth)*1.0/sPullMaxDimen);
        //最小圆半径
        mMinCircleRadius = sNormalWidth/2+(sNormalWidth*percent)/2;
        // percent is y over sPullMaxDimen, which stays within 0 to 1 for widths the layout sets.
        // The left circle's radius grows from half to the full normal width, with its center one
        // radius in so it touches the left edge.
        mMinCircleX = mMinCircleRadius;
        mMinCircleY = mHeight/2;
        canvas.drawCircle(mMinCircleX,mMinCircleY,mMinCircleRadius,mBackPaint);

        //画最大圆
        mMaxCircleRadius = sNormalWidth-(sNormalWidth/2)*percent;//最大圆半径
        // The right circle shrinks the opposite way, from the full normal width to half; at
        // density 1 and percent 0.5, both radii are 15.
        mMaxCircleY = mHeight/2 ;
        mMaxCircleX = mWidth;
        canvas.drawCircle(mMaxCircleX,mMaxCircleY,mMaxCircleRadius,mBackPaint);


        //绘制贝塞尔曲线
        float minCircleTopPointX = mMinCircleX;
        float minCircleTopPointY = mMinCircleY - mMinCircleRadius;
        float minCircleBottomPointX = mMinCircleX;
        float minCircleBottomPointY = mMinCircleY + mMinCircleRadius;
        float maxCircleTopPointX = mMaxCircleX;
        float maxCircleTopPointY = mMaxCircleY - mMaxCircleRadius;
        float maxCircleBottomPointX = mMaxCircleX;
        float maxCircleBottomPointY = mMaxCircleY + mMaxCircleRadius;


        // Both control points sit at 2.5 left-circle radii and move toward the center line by up
        // to half a radius, which pinches the band's waist.
        float controlX = mMinCircleRadius * 5 / 2;

        float controlRatio = percent < 0.5?percent:0.5f;
        float topControlY = minCircleTopPointY + mMinCircleRadius * controlRatio;
        float bottomControlY = minCircleBottomPointY - mMinCircleRadius * controlRatio;

        // The path runs down the left circle's diameter, curves to the right circle's bottom,
        // climbs its diameter and curves back. With height 40, radius 15 and percent 0.5, the top
        // control lands at y = 5 + 7.5 = 12.5.
        mPath.moveTo(minCircleTopPointX, minCircleTopPointY);
        mPath.lineTo(minCircleBottomPointX, minCircleBottomPointY);
        mPath.quadTo(controlX, bottomControlY, maxCircleBottomPointX, maxCircleBottomPointY);
        mPath.lineTo(maxCircleTopPointX, maxCircleTopPointY);
        mPath.quadTo(controlX, topControlY, minCircleTopPointX, minCircleTopPointY);

        canvas.drawPath(mPath, mBackPaint);

        return percent;


    }

    /**
     * Scales the bitmap into a 10x14dp box 2dp in from the right edge, centered vertically.
     */
    private void drawAllow(Canvas canvas,Bitmap bm) {
        mIcAllowRectF.set(getMeasuredWidth() - sAllowWidth - sAllowMarginRight,
                mHeight / 2 - sAllowHeight / 2,
                getMeasuredWidth() - sAllowMarginRight,
                mHeight / 2 + sAllowHeight / 2);
        canvas.drawBitmap(bm, null, mIcAllowRectF, mAllowPaint);
    }

    //百分比最大取0.8
    private void drawChangeAllow(Canvas canvas,float percent,Bitmap bm) {
        // The left edge moves in by a quarter of the arrow width and the top and bottom by an
        // eighth of its height, each times a percent capped at 0.8. Both fractions use integer
        // division, so at density 1 they are 2 and 1, giving at most 1.6 and 0.8px.
        float realPercent = percent >0.8?0.8f:percent;
        mIcAllowRectF.set(getMeasuredWidth() - sAllowWidth - sAllowMarginRight + sAllowWidth/4*realPercent,
                mHeight / 2 - sAllowHeight / 2 + sAllowHeight/8*realPercent,
                getMeasuredWidth() - sAllowMarginRight,
                mHeight / 2 + sAllowHeight / 2 - sAllowHeight/8*realPercent);
        canvas.drawBitmap(bm, null, mIcAllowRectF, mAllowPaint);

    }

    /**
     * Forces RELEASE, opens a window of mBezierBackDur from now, and stores the width above the
     * pull width as the spring-back distance; the following layout replaces the state only if the
     * size changed.
     */
    public void releaseDrag() {
        mAniStatus = AnimatorStatus.RELEASE;
        mStart = System.currentTimeMillis();
        mStop = mStart+mBezierBackDur;
        mBezierDelta = mWidth-sPullWidth;
        mIsBezierBackDone = false;
        this.requestLayout();
    }


    /**
     * At zero duration, mStop equals mStart, so the ratio is 1 at once.
     */
    public void setBezierBackDur(long bezierBackDur) {
        mBezierBackDur = bezierBackDur;
    }

    /**
     * Scales the stored distance by the elapsed ratio and truncates, e.g. 100px at 0.5 gives 50.
     */
    private int getBezierDelta() {
        bezierBackRatio = getBezierBackRatio();
        int delta = (int) (mBezierDelta * bezierBackRatio);
        return delta;
    }

    /**
     * Recolors the circles and band from the next draw on; the arrow keeps its own paint.
     */
    public void setBgColor(int color) {
        mBackPaint.setColor(color);
    }

    /**
     * Returns 1 past mStop before dividing, which also covers zero duration; otherwise it is
     * elapsed time over duration, e.g. 175ms of 350ms gives 0.5.
     */
    private float getBezierBackRatio() {
        if (System.currentTimeMillis() >= mStop) {
            return 1.0f;
        }
        return Math.min(1.0f, (float) (System.currentTimeMillis() - mStart) / mBezierBackDur);
    }


    /**
     * The same truncating dp conversion as the layout's, so both classes derive equal pixel sizes.
     */
    private static int dipToPx(Context context, int dip) {
        DisplayMetrics disPlay = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, disPlay);
    }

}
