/*
 * Shows a fading message banner at the bottom of an activity's content view and hides it after a
 * number of seconds. The constructor inflates the view and attaches it hidden. show fades it in
 * and posts a delayed message to this Handler, whose handleMessage runs hide to fade it out and
 * set it GONE. Builder collects the activity, message, seconds and click listener before
 * construction. As a Handler made with the default constructor it must be created on a thread with
 * a Looper, normally the main thread.
 */
package com.baidu.xifan.ui.mission;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.xifan.R;

public class MissionToast extends Handler {

    /**
     * Message code used only between show and handleMessage.
     */
    private static final int HIDE_MISSION_TOAST = 4281172;
    public static final long HIDE_DURATION = 250;
    public static final long SHOW_DURATION = 250;
    private static final String ALPHA = "alpha";
    private final Activity activity;
    private final String message;
    private final int duration;
    private final View.OnClickListener clickLisenter;
    /**
     * Null if inflation failed; show and hide then do nothing.
     */
    private View toastView;

    public MissionToast(Activity activity, String message, int duration, View.OnClickListener lisenter) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
        clickLisenter = lisenter;

        initView();
    }

    private void initView() {
        try {
            // Starts GONE with alpha 0 so show's visibility check and its 0-to-1 fade begin from a
            // known state.
            toastView = LayoutInflater.from(activity).inflate(R.layout.toast_view_mission, null);
            toastView.setOnClickListener(clickLisenter);
            toastView.setVisibility(View.GONE);
            toastView.setAlpha(0);

            TextView messageText = toastView.findViewById(R.id.normal_toast_text);
            messageText.setText(message);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            // Bottom-centred inside the activity's android.R.id.content FrameLayout, raised by the
            // dimension resource.
            lp.bottomMargin = (int) activity.getResources().getDimension(R.dimen.mission_toast_bottom_margin);

            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(toastView, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case HIDE_MISSION_TOAST:
                hide();
                break;
            default:
                super.handleMessage(msg);
        }
    }

    public void show() {
        // Runs only from GONE, so a second call while visible or fading out does nothing and posts
        // no extra hide.
        if(toastView != null && toastView.getVisibility() == View.GONE) {
            PropertyValuesHolder showAlpha = PropertyValuesHolder.ofFloat(ALPHA, 0, 1);
            toastView.setVisibility(View.VISIBLE);
            ObjectAnimator.ofPropertyValuesHolder(toastView, showAlpha)
                    .setDuration(SHOW_DURATION)
                    .start();
            // duration is in seconds; e.g. 3 schedules the hide 3000 ms later, and the Builder
            // default of 0 hides right away.
            sendMessageDelayed(obtainMessage(HIDE_MISSION_TOAST), duration * 1000);
        }
    }

    private void hide() {
        if(toastView != null && toastView.getVisibility() == View.VISIBLE) {
            PropertyValuesHolder hideAlpha = PropertyValuesHolder.ofFloat(ALPHA, 1, 0);
            ObjectAnimator hideAnim = ObjectAnimator.ofPropertyValuesHolder(toastView, hideAlpha)
                    .setDuration(HIDE_DURATION);
            hideAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toastView.setVisibility(View.GONE);
                }
            });
            hideAnim.start();
        }
    }

    public static class Builder{
        private final Activity activity;
        private View.OnClickListener clickLisenter;
        private String message;
        private int duration;

        public Builder(@NonNull Activity activity) {
            this.activity = activity;
        }

        public Builder clickLisenter(@NonNull View.OnClickListener lisenter) {
            clickLisenter = lisenter;
            return this;
        }

        public Builder message(String msg) {
            message = msg;
            return this;
        }

        /**
         * Seconds the toast stays up; left unset it is 0.
         */
        public Builder duration(int time) {
            duration = time;
            return this;
        }

        public MissionToast build() {
            return new MissionToast(activity, message, duration, clickLisenter);
        }
    }
}
