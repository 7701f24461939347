/*
 * A full overlay that counts down the seconds before capture, showing each number with a pop-in
 * and shrink-out animation. setDelayCapture reads the delay stored in CameraSelectUtils. A delay
 * of zero starts capture at once. Otherwise startCountDown posts a runnable that shows the current
 * number, decrements it and reposts itself every second on the view's Handler. When the count
 * reaches zero or the status has been set to stop, destroy clears pending posts and animations and
 * hides the view, and only the natural end calls finishCountDown.
 */
package com.baidu.ugc.ui.module;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.utils.CameraSelectUtils;
import com.baidu.ugc.utils.IcountDownListener;

public class CountDownDisplayView extends RelativeLayout {
    public static final int STATUS_START = 1;
    public static final int STATUS_STOP = 2;

    /**
     * Interval between counts, in milliseconds.
     */
    private static final long COUNTDOWN_SCALE = 1000;

    /**
     * This Handler is bound to the thread that constructs the view, and every count step runs on
     * that thread.
     */
    private Handler mHandler;
    
    private  TextView mCountDownView;
    private int mDuration;
    private int mStatus = STATUS_STOP;
    private Runnable mCountDownRunnable;
    private IcountDownListener mListener;
    
    AnimatorSet mShowAnimSet;
    
    AnimatorSet mDisappearAnimSet;
    
    public CountDownDisplayView(Context context) {
        super(context);
        init(context);
    }

    public CountDownDisplayView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    
    public void setDelayCapture(IcountDownListener listener){
        this.mListener = listener;
        // With zero delay, no countdown runs and the listener receives only startCapture, never
        // startCountDown or finishCountDown.
        if (CameraSelectUtils.getmDelayTime() == 0){
            if (mListener != null){
                mListener.startCapture();
            }
        }else {
            startCountDown(CameraSelectUtils.getmDelayTime());
        }
    }
    
    public void destroy(){
        mStatus = STATUS_STOP;
        // Passing null removes every pending callback, so a queued count step cannot run after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mShowAnimSet != null){
            mShowAnimSet.cancel();
            mShowAnimSet = null;
        }
        if (mDisappearAnimSet != null){
            mDisappearAnimSet.cancel();
            mDisappearAnimSet = null;
        }
        setVisibility(View.GONE);
    }

    private void startCountDown(final int time){
        mStatus = STATUS_START;
        mDuration = time;
        setVisibility(View.VISIBLE);
        if (mListener != null){
            mListener.startCountDown();
        }
        mCountDownRunnable = new Runnable() {
            @Override
            public void run() {
                // A stop requested between ticks ends the loop here without calling
                // finishCountDown.
                if (mStatus == STATUS_STOP){
                    CountDownDisplayView.this.destroy();
                    return;
                }
                Log.d("RecordModule", "run" + mDuration);
                // With a delay of 3, the ticks show 3, 2 and 1 one second apart. The fourth tick,
                // one second after 1, hides the view and calls finishCountDown, so the whole wait
                // is about 3 seconds.
                if (mDuration > 0){
                    mCountDownView.setText(mDuration+"");
                    countdownViewAnimation();
                    mDuration --;
                    mHandler.postDelayed(this, COUNTDOWN_SCALE);
                }else {
                    // destroy runs before the listener, so by the time finishCountDown fires the
                    // overlay is hidden and the status is stop. destroy also drops both animator
                    // sets, so the next countdown rebuilds them.
                    destroy();
                    if (mListener != null){
                        mListener.finishCountDown();
                    }
                }
            }
        };
        
        // The first number is shown when the message loop runs this post, not during this call.
        mHandler.post(mCountDownRunnable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The count text view is looked up here, after the view's XML inflation completes.
        initView();
    }

    private void init(Context context){
        inflate(context, R.layout.ugc_capture_countdown_display_view,this);
        mHandler = new Handler();
    }

    private void initView(){
        mCountDownView = (TextView)findViewById(R.id.ugc_capture_countdown_textview);
    }

    private void countdownViewAnimation() {
        // The animator sets are built on first use and reused for each number until destroy clears
        // them.
        if (mShowAnimSet == null){
            mShowAnimSet = new AnimatorSet();
           ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mCountDownView, "scaleX", 0, 1);
           ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mCountDownView, "scaleY", 0, 1);
           mShowAnimSet.setDuration(290);
           mShowAnimSet.playTogether(objectAnimatorX, objectAnimatorY);
           mShowAnimSet.setInterpolator(new OvershootInterpolator());
        }
        
        if (mDisappearAnimSet == null){
            mDisappearAnimSet = new AnimatorSet();
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(mCountDownView, "scaleX", 1, 0);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(mCountDownView, "scaleY", 1, 0);
            mDisappearAnimSet.setDuration(230);
            // The shrink-out starts 750 ms after the 290 ms pop-in begins and lasts 230 ms. The
            // number is gone at 980 ms, just before the next tick at 1000 ms.
            mDisappearAnimSet.setStartDelay(750);
            mDisappearAnimSet.playTogether(objectAnimatorX, objectAnimatorY);
        }
        
        mShowAnimSet.start();
        mDisappearAnimSet.start();
    }

    public boolean isCountDowning() {
        return mStatus == STATUS_START;
    }
 
}
