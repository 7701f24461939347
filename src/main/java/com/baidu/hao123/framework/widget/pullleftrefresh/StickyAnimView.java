/*
 * Draws a pull-to-refresh indicator whose look follows a width value, animWidth, that callers
 * drive through setSize or setSizeBy rather than through layout. Each size change sorts that width
 * into NORMAL, PULL or RELEASE and invalidates, and onDraw picks the drawing for that state: one
 * circle with a left arrow, or two circles joined by quadratic curves with a shrinking left or
 * rotated right arrow. The dimensions live in static fields that all instances share and every
 * init rewrites. releaseDrag forces RELEASE and opens a timed window whose elapsed fraction
 * getBezierDelta applies to the stretched width.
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
import android.util.TypedValue;
import android.view.View;

import com.baidu.hao123.framework.R;

/**
 * *******************************************************
 * 向右➡滑，view的宽度随之变化
 * 分为 3 个状态，  定义 sShowMoreDimen = 13dp
 * 1. 宽度<=sNormalWidth 为左箭头
 * 2. 宽度<sNormalWidth+sShowMoreDimen 为粘性左箭头
 * 3. 其余为粘性右箭头
 * *******************************************************
 */
public class StickyAnimView extends View {

    private static final String COLOR_YELLOW_HAOKAN = "#FFCA00";
    private static final String COLOR_WHITE = "#FFFFFF";
    private static final String COLOR_YELLOW = "#FF0050";
    /**
     * These static dimensions are shared by every instance, and each init recomputes them from its
     * own context's display metrics.
     */
    static private int sPullDelta;
    static private int sNormalWidth;           // 宽度<=sNormalWidth，处于 normal 状态
    static private int sPullWidth;
    static private int sShowMoreDimen; // 从 normal 到 release 状态的区域宽度
    static private int sAllowHeight;
    static private int sAllowWidth;
    static private int sAllowMarginRight;
    static private int sFixMinRadius;
    static private int sFixRadius;
    static private int sDragRadius;
    static private int sDragMinRadius;
    private Paint mAllowPaint, mBackPaint;
    private Bitmap mLeftAllowBitmap, mRightAllowBitmap;
    private Path mPath;
    /**
     * This is the driven indicator width, separate from the measured view width. It starts at
     * 13dp, equal to sNormalWidth, so a fresh view classifies as NORMAL.
     */
    private int animWidth;
    private int animHeight;
    private float mFixCenterX, mFixCenterY, mFixRadius;
    private float mDragCenterX, mDragCenterY, mDragRadius;
    private RectF mIcAllowRectF;
    private long mStart, mStop;
    /**
     * 贝塞尔曲线恢复动画时长,单位毫秒
     */
    private long mBezierBackDur;
    boolean mIsBezierBackDone = false;
    /**
     * bezier 贝塞尔曲线，拉伸了的宽度
     */
    private int mBezierDelta;
    /**
     * Cached by getBezierDelta as the elapsed fraction of the back animation, in the range 0 to 1.
     */
    private float bezierBackRatio;
    private Matrix mMatrix;
    /**
     * anim动画状态，粘性动画或者画箭头动画
     */
    private AnimatorStatus mAniStatus = AnimatorStatus.NORMAL;

    public StickyAnimView(final Context context) {
        this(context, null);
    }

    public StickyAnimView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickyAnimView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        animWidth = dipToPx(context, 13);
        animHeight = dipToPx(context, 26);

        /** 从 normal 到 release 状态的区域宽度 */
        sShowMoreDimen = dipToPx(context, 13);
        sPullWidth = dipToPx(context, 13);
        sPullDelta = dipToPx(context, 200);

        /** wrapContent 的宽度 */
        sNormalWidth = dipToPx(context, 13);
        // Integer division halves the width. drawCircle later overwrites this radius on every PULL
        // or RELEASE frame.
        mDragRadius = sNormalWidth / 2;

        sAllowHeight = dipToPx(context, 11);
        sAllowWidth = dipToPx(context, 7);
        sAllowMarginRight = dipToPx(context, 2);
        sFixMinRadius = dipToPx(context, 7);
        sFixRadius = dipToPx(context, 13);
        // The drag circle grows from 7dp to 13dp as factor rises, while the fixed circle shrinks
        // from 13dp to 7dp. At factor 0.5 both radii are 10dp.
        sDragMinRadius = dipToPx(context, 13);
        sDragRadius = dipToPx(context, 7);

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.FILL);
        // The fill colour depends on the host package name. Because init resets it, reset saves
        // and restores any colour set through setBgColor.
        if(context.getPackageName().equals("com.baidu.haokan")){
            mBackPaint.setColor(Color.parseColor(COLOR_YELLOW_HAOKAN));
        }else {
            mBackPaint.setColor(Color.parseColor(COLOR_YELLOW));
        }

        mAllowPaint = new Paint();
        mAllowPaint.setAntiAlias(true);
        mAllowPaint.setFilterBitmap(true);
        mAllowPaint.setStyle(Paint.Style.FILL);
        mAllowPaint.setColor(Color.parseColor(COLOR_WHITE));

        mMatrix = new Matrix();
        mMatrix.postRotate(180);
        mPath = new Path();
        mIcAllowRectF = new RectF();
        mLeftAllowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_left_arrow);
        // 创建新的位图 ，使用一个现有的位图作为 surface，作用之一就是被旋转
        mRightAllowBitmap = Bitmap.createBitmap(mLeftAllowBitmap, 0, 0,
                mLeftAllowBitmap.getWidth(), mLeftAllowBitmap.getHeight(), mMatrix, true);

        // Without this, onDraw may be skipped for a View with no background, and nothing would be
        // drawn.
        setWillNotDraw(false);
    }

    public void reset() {
        // init also sets animWidth back to 13dp and reloads both bitmaps, so after reset the view
        // is in NORMAL with its previous colour.
        int bgColor = mBackPaint.getColor();
        init(getContext());
        mBackPaint.setColor(bgColor);
        onSizeChanged();
    }

    private void onSizeChanged() {
        // At density 1, sNormalWidth and sShowMoreDimen are both 13px, so a width of 13 gives
        // NORMAL, 20 gives PULL, and 26 or more gives RELEASE.
        if (animWidth <= sNormalWidth) {
            mAniStatus = AnimatorStatus.NORMAL;
        } else if (animWidth > sNormalWidth && animWidth < sNormalWidth + sShowMoreDimen) {
            mAniStatus = AnimatorStatus.PULL;
        } else {
            mAniStatus = AnimatorStatus.RELEASE;
        }
        this.invalidate();
    }

    public void setSize(int newWidth, int newHeight) {
        // Widths below the normal width are clamped up. An unchanged width returns early, which
        // also drops any new height.
        if (newWidth < sNormalWidth) {
            newWidth = sNormalWidth;
        }

        if (animWidth == newWidth) {
            return;
        }
        animWidth = newWidth;
        animHeight = newHeight;
        onSizeChanged();
    }

    public void setSizeBy(int offsetWidth, int offsetHeight) {
        // Unlike setSize, there is no clamp here, so the width can fall below sNormalWidth. It
        // then still classifies as NORMAL.
        animWidth += offsetWidth;
        animHeight += offsetHeight;
        onSizeChanged();
    }

    public int getAnimWidth() {
        return animWidth;
    }

    public int getAnimHeight() {
        return animHeight;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        switch(mAniStatus) {
            case NORMAL : drawNormal(canvas); break;
            case PULL   : drawPull(canvas);   break;
            case RELEASE: drawRelease(canvas);break;
            default: break;
        }
    }

    /**
     * 最小状态，wrapContent space
     */
    private void drawNormal(Canvas canvas) {
        mFixRadius = sFixRadius;
        // The circle is centred on the right end of animWidth, so its right half lies beyond that
        // point.
        mFixCenterY = animHeight / 2;
        mFixCenterX = animWidth;
        canvas.drawCircle(mFixCenterX, mFixCenterY, mFixRadius, mBackPaint);
        drawAllow(canvas, mLeftAllowBitmap );
    }

    private void drawPull(final Canvas canvas) {
        float factor = drawCircle(canvas);
        drawChangeAllow(canvas, factor, mLeftAllowBitmap);
    }
    private void drawRelease(final Canvas canvas) {
        float factor = drawCircle(canvas);
        drawChangeAllow(canvas, factor, mRightAllowBitmap);
    }

    /**
     * 画出贝塞尔曲线
     *
     * @param canvas
     * @return 拉伸比例
     */
    private float drawCircle(final Canvas canvas) {
        mPath.reset();

        // 左侧圆，半径随拉伸比例变化，紧贴左边缘
        float factor = (animWidth - sNormalWidth) * 1.0f / (getMeasuredWidth() - sNormalWidth);
        mDragRadius = sDragRadius + (sDragMinRadius - sDragRadius) * factor;
        // Setting the centre at x = radius keeps the drag circle touching the left edge.
        mDragCenterX = mDragRadius;
        mDragCenterY = animHeight / 2;
        canvas.drawCircle(mDragCenterX, mDragCenterY, mDragRadius, mBackPaint);

        //圆，约粘性半径逐渐缩小。圆心逐渐向右移动，腾出绘制的画布空间
        mFixRadius = sFixRadius + (sFixMinRadius - sFixRadius) * factor;
        mFixCenterX = animWidth;
        mFixCenterY = animHeight / 2;
        canvas.drawCircle(mFixCenterX, mFixCenterY, mFixRadius, mBackPaint);

        // 两圆上下端点之间用二次贝塞尔曲线连接，形成粘性效果
        float x0 = mDragCenterX, y0 = mDragCenterY - mDragRadius;
        float x1 = mDragCenterX, y1 = mDragCenterY + mDragRadius;
        float x2 = mFixCenterX, y2 = mFixCenterY - mFixRadius;
        float x3 = mFixCenterX, y3 = mFixCenterY + mFixRadius;
        // Both control points sit at 2.5 drag radii from the left. Their y values move inward from
        // the drag circle's top and bottom by factor × radius, capped at half a radius, so the
        // neck pinches as the pull grows.
        float cX1 = mDragRadius * 5.0f / 2.0f, cY1 = mDragRadius * (factor < 0.5f ? factor : 0.5f) + y0;
        float cY2 = y1 - mDragRadius * (factor < 0.5f ? factor : 0.5f);
        // The outline runs down the drag circle's diameter, curves to the fixed circle's bottom,
        // runs up its diameter, and curves back to the start, forming one closed filled shape.
        mPath.moveTo(x0, y0);
        mPath.lineTo(x1, y1);
        mPath.quadTo(cX1, cY2, x3, y3);
        mPath.lineTo(x2, y2);
        mPath.quadTo(cX1, cY1, x0, y0);
        canvas.drawPath(mPath, mBackPaint);
        return factor;
    }

    private void drawAllow(final Canvas canvas, Bitmap src) {
        // The arrow is right-aligned 2dp inside animWidth and vertically centred at its fixed
        // 7×11dp size.
        mIcAllowRectF.set(animWidth - sAllowWidth - sAllowMarginRight,
                animHeight / 2 - sAllowHeight / 2,
                animWidth - sAllowMarginRight,
                animHeight / 2 + sAllowHeight / 2);
        canvas.drawBitmap(src, null, mIcAllowRectF, mAllowPaint);
    }

    private void drawChangeAllow(final Canvas canvas,float factor, Bitmap src) {
        // 箭头随拉伸比例缩小，最多缩小 20%
        factor = factor > 0.2? 0.2f: factor;
        float arrowWidth = sAllowWidth * (1 - factor);
        float arrowHeight = sAllowHeight * (1 - factor);
        // With a full 7dp arrow and sFixRadius of 13dp, left = cx − 7 − 3 = cx − 10, so the arrow
        // spans cx−10 to cx−3.
        float allowRectLeft = mFixCenterX - arrowWidth - (sFixRadius - arrowWidth)/2;
        float allowRectTop = (animHeight - arrowHeight)/2;
        mIcAllowRectF.set(allowRectLeft, allowRectTop,
                          arrowWidth + allowRectLeft, arrowHeight + allowRectTop);
        canvas.drawBitmap(src, null, mIcAllowRectF, mAllowPaint);
    }


    public void releaseDrag() {
        mAniStatus = AnimatorStatus.RELEASE;
        // mBezierDelta records how far the width extends past sPullWidth, and getBezierBackRatio
        // measures elapsed time against the window from mStart to mStop.
        mStart = System.currentTimeMillis();
        mStop = mStart + mBezierBackDur;
        mBezierDelta = animWidth - sPullWidth;
        mIsBezierBackDone = false;
        requestLayout();
    }

    /**
     * 设置贝塞尔曲线恢复动画时长
     *
     * @param bezierDelta 时长，单位毫秒
     */
    public void setBezierBackDur(final long bezierDelta) {
        this.mBezierBackDur = bezierDelta;
    }

    /**
     * 计算当前 bezier 偏差
     *
     * @return 当前偏差
     */
    private int getBezierDelta() {
        bezierBackRatio = getBezierBackRatio();
        // With mBezierDelta at 100 and half the duration elapsed, this returns 50.
        return (int) (mBezierDelta * bezierBackRatio);
    }

    public void setBgColor(int color) {
        mBackPaint.setColor(color);
    }

    private float getBezierBackRatio() {
        // When the duration is 0, mStop equals mStart, so this branch returns 1 before the
        // division below can run.
        if (System.currentTimeMillis() >= mStop) {
            return 1.0f;
        }
        return Math.min(1.0f, (float) (System.currentTimeMillis() - mStart) / mBezierBackDur);
    }

    private static int dipToPx(final Context context, final int dipValue) {
        // The cast truncates, so fractional pixel results round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public int getNormalWidth() {
        return sNormalWidth;
    }



    /**
     * ***************************************************
     * 动画状态，由当前宽度决定
     * *****************************************************
     */
    enum AnimatorStatus {
        NORMAL,     // 最小状态，左箭头
        PULL,       // 粘性拉伸，左箭头
        RELEASE     // 粘性拉伸，右箭头
    }
}
