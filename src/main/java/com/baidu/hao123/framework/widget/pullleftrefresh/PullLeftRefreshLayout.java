/*
 * Wraps one horizontally scrolling child so that a leftward drag past the child's right end slides
 * the child left and reveals a "more" panel and a stretching footer on the right. A posted setup
 * takes child 0, adds both overlays and builds the spring-back animator. Touch interception claims
 * the drag, onTouchEvent sizes everything from the finger distance, and release animates back to
 * zero. The tip text doubles as the release-threshold flag, and the refresh callback fires when
 * the spring-back ends.
 */
package com.baidu.hao123.framework.widget.pullleftrefresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.hao123.framework.R;

/**刷新容器
 *
 */
public class PullLeftRefreshLayout extends FrameLayout {

    private static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private static final long BACK_ANIM_DUR = 300;//回弹动画时间
    private static final long BEZIER_BACK_DUR = 350;//贝塞尔回弹动画时间
    private static final int ROTATION_ANIM_DUR = 200;//图片旋转180动画
    private static final int ROTATION_ANGLE = 180;//图片上下翻转

    //最大拉出距离
    public static float sPullMaxDimen;
    //达到这个距离后，启动刷新
    public static float sShowMoreDimen;

    /**
     * Shared by all instances and reloaded by each init; moveMoreView and reachReleasePoint
     * compare the tip text against these exact strings.
     */
    private static String sScanMoreStr;
    private static String sReleaseMoreStr;

    /**
     * Factor 10 makes getInterpolation(t) equal 1-(1-t)^20, so resistance saturates fast: t = 0.05
     * already gives about 0.64.
     */
    private DecelerateInterpolator interpolator;

    /**
     * Set on a release past the threshold and cleared when the spring-back ends; while true, all
     * touches are intercepted and no dragging happens.
     */
    private boolean mIsRefresh = false;//是否正在刷新
    private float mTouchStartX;
    private float mTouchCurX;

    private View mChildView;
    private ValueAnimator mBackAnimator;
    private View mMoreView;//查看更多布局
    private PullingAnimView mFooterView;//贝塞尔动画
    private PullingAnimView mPullingAnimView;//拉动图标


    private int mFooterWidth;//初始尾标款
    private int mFooterHeight;//初始尾标高

    private TextView mMoreText;
    private boolean mScrollState = false; //滚动状态 true--拉出状态 false--正常状态
    private OnScrollListener onScrollListener;
    private OnRefreshListener onRefreshListener;

    public PullLeftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        interpolator = new DecelerateInterpolator(10);
        init(context, attrs);
    }

    public PullLeftRefreshLayout(Context context) {
        this(context, null, 0);
    }

    public PullLeftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Fills the static sizes that PullingAnimView copies at construction, so they must be set
     * before any PullingAnimView is built; until then they are zero.
     */
    private void init(Context context, AttributeSet attrs) {
        sScanMoreStr = getResources().getString(R.string.scan_more);
        sReleaseMoreStr = getResources().getString(R.string.release_scan_more);
        sShowMoreDimen = PullLeftRefreshLayout.dipToPx(context, 38);
        sPullMaxDimen = PullLeftRefreshLayout.dipToPx(context, 120);
        mFooterWidth = PullLeftRefreshLayout.dipToPx(context, 20);
        mFooterHeight = PullLeftRefreshLayout.dipToPx(context, 40);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PullLeftToRefreshLayout);
        ta.recycle();
        prepareAnimAsync();

    }

    /**
     * Posted so that the child from inflation or addView exists when getChildAt(0) runs; the
     * overlays are added after it and so draw above the content.
     */
    private void prepareAnimAsync() {
        post(new Runnable() {
            @Override
            public void run() {
                mChildView = PullLeftRefreshLayout.this.getChildAt(0);
                addFooterView();
                addMoreView();
                initBackAnim();
            }
        });
    }

    /**
     * addChildView
     */
    private void addFooterView() {
        LayoutParams layoutParams = new LayoutParams(mFooterWidth, mFooterHeight);
        layoutParams.gravity = Gravity.RIGHT;
        // Centers the footer vertically in the 113dp band that the more view occupies; at density
        // 1 this is 56 - 20 = 36px, with truncating integer halves.
        layoutParams.topMargin = PullLeftRefreshLayout.dipToPx(getContext(), 113) / 2 - mFooterHeight / 2;

        mFooterView = new PullingAnimView(getContext());
        mFooterView.setLayoutParams(layoutParams);
        mFooterView.setVisibility(View.INVISIBLE);
        mFooterView.setBezierBackDur(BEZIER_BACK_DUR);
        super.addView(mFooterView);
    }

    /**
     * 添加正在查看更多布局
     */
    private void addMoreView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dipToPx(getContext(), 113));
        layoutParams.gravity = Gravity.RIGHT;
        mMoreView = LayoutInflater.from(getContext()).inflate(R.layout.item_load_more, this, false);
        mMoreView.setLayoutParams(layoutParams);
        mMoreView.setVisibility(View.INVISIBLE);
        mMoreText = (TextView) mMoreView.findViewById(R.id.tip_tv);
        mPullingAnimView = (PullingAnimView) mMoreView.findViewById(R.id.myAnimView);
        super.addView(mMoreView);
    }

    /**
     * 初始化动画
     */
    private void initBackAnim() {

        // With no child at post time, mBackAnimator stays null.
        if (mChildView == null) {
            return;
        }
        // onTouchEvent calls setFloatValues(current, 0) before every start, so this initial range
        // is never the one animated.
        mBackAnimator = ValueAnimator.ofFloat(sPullMaxDimen, 0); //回到初始位置动画

        mBackAnimator.addListener(new AnimListener());
        mBackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float w = (Float) animation.getAnimatedValue();
                // Each frame applies the same three effects as a drag (footer width, child offset,
                // more-view offset) to a pull distance w that shrinks to zero.
                mFooterView.getLayoutParams().width = (int) (mFooterWidth + w);
                mFooterView.requestLayout();

                if (mChildView != null) {
                    mChildView.setTranslationX(-w);
                }

                // Passing true keeps the release text while w drops below the threshold, so it
                // stays until AnimListener resets it.
                moveMoreView(w, true);

            }
        });
        mBackAnimator.setDuration(BACK_ANIM_DUR);

    }


    private void addViewInternal(View child) {
        super.addView(child);
    }

    /**
     * Only one content child is allowed through this overload; the overlays use super.addView and
     * skip the check.
     */
    @Override
    public void addView(View child) {
        if (getChildCount() >= 1) {
            throw new RuntimeException("you can only attach one child");
        }

        mChildView = child;
        super.addView(child);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        //刷新中，不允许操作
        if (mIsRefresh) {
            // Intercepting everything during refresh keeps the child from receiving touches until
            // the spring-back ends.
            return true;
        }

        //只处理横向滑动,判断条件
        //１．　是否已经到达最右边
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mTouchStartX = ev.getX();
                mTouchCurX = mTouchStartX;
                setScrollState(false);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Takes over only for a leftward move of more than 10px while the child cannot
                // scroll further right.
                if (ev.getX() - mTouchStartX < -10 && !canScrollRight()) {
                    setScrollState(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (mIsRefresh) {
            return super.onTouchEvent(event);
        }

        // Keeps ancestors from stealing the rest of this drag.
        requestDisallowInterceptTouchEvent(true);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mChildView == null) {
                    return true;
                }

                // The child's translation is the last pull distance y and becomes the animator's
                // start value; below the footer's base width, releaseDrag is skipped and no
                // refresh can start.
                float currentTranslate = Math.abs(mChildView.getTranslationX());
                if (currentTranslate >= mFooterWidth) {
                    mBackAnimator.setFloatValues(currentTranslate, 0);
                    mBackAnimator.start();
                    mFooterView.releaseDrag();
                    // The tip shows the release string only if the last move passed
                    // sShowMoreDimen.
                    if (reachReleasePoint()) {
                        mIsRefresh = true;
                    }
                } else {
                    mBackAnimator.setFloatValues(currentTranslate, 0);
                    mBackAnimator.start();
                }
                setScrollState(false);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                mTouchCurX = event.getX();
                // Positive when the finger is left of where it went down; a rightward drag clamps
                // to zero and moves nothing.
                float deltaX = mTouchStartX - mTouchCurX;

                //获取可移动距离
                deltaX = deltaX > sPullMaxDimen * 2 ? sPullMaxDimen * 2 : deltaX;
                // The clamp to 2*sPullMaxDimen followed by halving keeps the pull distance at most
                // sPullMaxDimen.
                deltaX = deltaX < 0 ? 0 : deltaX;

                if (mChildView != null && deltaX > 0) {
                    deltaX = deltaX / 2;
                    // At density 1 (sPullMaxDimen 120), a 120px drag halves to 60, and t = 0.5
                    // gives about 1, so y is 60. A 12px drag halves to 6, and t = 0.05 gives 0.64,
                    // so y is about 3.85.
                    float y = interpolator.getInterpolation(deltaX / sPullMaxDimen) * deltaX;
                    mChildView.setTranslationX(-y);
                    // The footer's width is its base plus y, so PullingAnimView recovers y as its
                    // width minus its normal width.
                    mFooterView.getLayoutParams().width = (int) (mFooterWidth + y);
                    mFooterView.requestLayout();

                    moveMoreView(y, false);


                }
                return true;
            }

        }

        return super.onTouchEvent(event);
    }

    private boolean canScrollRight() {
        if (mChildView == null) {
            return false;
        }
        // Direction 1 asks whether the child can still scroll to reveal content further right.
        return ViewCompat.canScrollHorizontally(mChildView, 1);
    }

    /**
     * During a drag, the tip reads scan at or below sShowMoreDimen and release above it. During
     * the spring-back (backFromOrigin true), only the switch to release is made, never back to
     * scan.
     */
    private void moveMoreView(float moveX, boolean backFromOrigin) {

        mMoreView.setTranslationX(-moveX);
        if (moveX <= sShowMoreDimen) {
            if (backFromOrigin) {
                return;
            } else {
                switchMoreText(sScanMoreStr);
            }
        } else {
            switchMoreText(sReleaseMoreStr);
        }
    }


    /**
     * Returns whether the text changed, skipping setText when it would set identical text.
     */
    private boolean switchMoreText(String target) {


        if (target.equals(mMoreText.getText().toString())) {
            return false;
        }

        mMoreText.setText(target);

        return true;
    }

    private boolean reachReleasePoint() {
        return sReleaseMoreStr.equals(mMoreText.getText().toString());
    }

    /**
     * Listeners hear only real changes.
     */
    private void setScrollState(boolean state) {
        if (mScrollState == state) {
            return;
        }

        mScrollState = state;
        if (onScrollListener != null) {
            onScrollListener.onScrollChange(state);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    class AnimListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

            // Fires onRefresh only when release passed the threshold, after the views are back at
            // rest. Resetting the text and flag here limits touch blocking to the spring-back's
            // duration.
            if (onRefreshListener != null && mIsRefresh) {
                onRefreshListener.onRefresh();
            }

            mMoreText.setText(sScanMoreStr);
            mIsRefresh = false;

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnScrollListener {
        /** true: pulled out; false: back to normal. */
        void onScrollChange(boolean state);
    }

    //显示底部header
    public void showFooterView() {
        // Shows the panel and footer but hides the arrow view inside the panel; before the posted
        // setup runs, these views are null and nothing happens.
        if (mMoreView != null) {
            mMoreView.setVisibility(VISIBLE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(VISIBLE);
        }

        if (mPullingAnimView != null) {
            mPullingAnimView.setVisibility(View.INVISIBLE);
        }
    }

    //隐藏底部Header
    public void hideFootView() {

        if (mMoreView != null) {
            mMoreView.setVisibility(INVISIBLE);
        }
        if (mFooterView != null) {
            mFooterView.setVisibility(INVISIBLE);
        }

    }


    /**
     * Converts dp to px and truncates the fraction, e.g. 38dp at density 1.5 gives 57.
     */
    private static int dipToPx(Context context, int dip) {
        DisplayMetrics disPlay = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, disPlay);
    }


}
