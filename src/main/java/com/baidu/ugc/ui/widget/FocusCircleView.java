/*
 * Camera focus indicator: beginFocus shows a focus-ring bitmap that shrinks from three times to
 * normal size over 500 ms, then fades from opaque to transparent over 960 ms. The two steps are
 * chained through the scale set's end listener, and isFocusing is true from beginFocus until the
 * fade ends or is cancelled. Both animators are built lazily on first use and then reused. Later
 * calls cancel any running step before restarting, and disappearImmediately hides the view and
 * cancels both.
 */
package com.baidu.ugc.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.ugc.R;

/**
 * 自定义聚焦view
 */
public class FocusCircleView extends View {

    //聚焦圈圈属性
    private int mBorderWidth = 4;
    /**
     * White, anti-aliased stroke paint; onDraw passes it when drawing the bitmap.
     */
    private Paint mLinePaint;
    //属性动画
    private ObjectAnimator fadeInOut;
    private AnimatorSet animSet;

    /**
     * Decoded once in init from the focus drawable and drawn on every onDraw.
     */
    private Bitmap circleBitmap;
    //是否正在选择焦点
    private boolean isFocusing = false;

    public FocusCircleView(Context context) {
        super(context);
        init(context);
    }

    public FocusCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FocusCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Alpha starts at 0, so nothing shows until the scale set starts and its start listener raises
     * alpha to 1.
     */
    private void init(Context context) {
        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);//设置空心
        mLinePaint.setColor(Color.parseColor("#ffffffff"));
        mLinePaint.setStrokeWidth(mBorderWidth);

        //初始化隐藏
        setAlpha(0);
        circleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.camera_focus);
    }

    /**
     * The bitmap's top-left corner is placed 80 pixels left of and above the view's center.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //画圈
        canvas.drawBitmap(circleBitmap, this.getWidth() / 2 - 80, this.getHeight() / 2 - 80, mLinePaint);
    }

    /**
     * 显示准星—聚焦
     */
    public void beginFocus() {
        setVisibility(View.VISIBLE);
        //第一步：由大缩小动画,出现
        if (animSet == null) {
            // Both axes go 3 → 2 → 1 linearly across 500 ms, so at 250 ms the ring is twice its
            // size and it ends at normal size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 3f, 2f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 3f, 2f, 1f);
            animSet = new AnimatorSet();
            animSet.play(scaleX).with(scaleY);
            animSet.setInterpolator(new LinearInterpolator());
            animSet.setDuration(500);
            animSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    FocusCircleView.this.setAlpha(1f);

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    //第二步：渐变消失
                    if (fadeInOut == null) {
                        fadeInOut = ObjectAnimator.ofFloat(FocusCircleView.this, "alpha", 1f, 0f);
                        fadeInOut.setDuration(960);
                        fadeInOut.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {


                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Runs when the fade finishes and also when it is cancelled, since
                                // Animator.cancel also delivers onAnimationEnd.
                                isFocusing = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }
                    fadeInOut.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        } else {
            // Cancelling the scale set fires its onAnimationEnd, which starts the fade; the check
            // that follows then cancels that fade, so these two blocks must stay in this order.
            // The fade's cancel sets isFocusing to false, which is then set back to true below.
            if (animSet.isRunning()) {
                animSet.cancel();
            }
            if (fadeInOut != null && fadeInOut.isRunning()) {
                fadeInOut.cancel();
            }
        }
        isFocusing = true;
        animSet.start();
    }

    /**
     * 立即消失
     */
    public void disappearImmediately() {
        // Hides the view first. A cancelled scale set still starts the fade through its end
        // listener, and the second check then cancels that fade.
        this.setVisibility(View.INVISIBLE);
        if (animSet != null) {
            if (animSet.isRunning()) {
                animSet.cancel();
            }
        }
        if (fadeInOut != null) {
            if (fadeInOut.isRunning()) {
                fadeInOut.cancel();
            }
        }
    }

    /**
     * True from beginFocus until the fade ends or is cancelled.
     */
    public boolean isFocusing() {
        return isFocusing;
    }
}
