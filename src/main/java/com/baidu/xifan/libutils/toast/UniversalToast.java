/*
 * Shows toast-like views by adding an inflated layout into an Activity's decor view instead of
 * using a system Toast. Each show method first cancels what is on screen, inflates a layout and
 * fills its text, color and optional image. It then picks a gravity and hands off to
 * addToastToViewTree. That method adds the view on a later UI pass, plays an enter animation and
 * schedules auto-dismissal after a number of seconds. The current view and its cancel runnable
 * live in static fields, so one toast is tracked at a time. dismissToast animates the view out,
 * detaches it and clears both fields.
 */
package com.baidu.xifan.libutils.toast;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AnimRes;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.libutils.R;

/**
 * Toast工具类，减少 show toast 的代码量，并且可以单独修改 toast view
 */
@Deprecated
public class UniversalToast {

    /**
     * Set only inside the posted add runnable and cleared by dismissToast; being static, it holds
     * the Activity's view until dismissed.
     */
    private static View mToastView;
    /**
     * The delayed cancel task is created lazily and reused; it is cleared together with
     * mToastView.
     */
    private static Runnable mCancelRunnable;

    /**
     * 显示Toast
     *
     * @param context  Activity
     * @param sourceId 字符串资源ID
     */
    public static void showToast(@NonNull Activity context, @StringRes int sourceId) {
        // getString throws for an unknown id before any earlier toast is cancelled.
        showToast(context, context.getString(sourceId));
    }

    /**
     * 显示Toast
     *
     * @param context  Activity
     * @param sequence 字符序列(string, spannableString)
     */
    public static void showToast(@NonNull Activity context, CharSequence sequence) {
        // A textColor of -1 keeps the layout's own color, and 2 is the number of seconds before
        // auto-cancel.
        showToast(context, sequence, -1, 2);
    }

    /**
     * 显示Toast
     *
     * @param context   Activity
     * @param sequence  字符序列(string, spannableString)
     * @param textColor 字体颜色
     */
    public static void showToast(@NonNull Activity context, CharSequence sequence, @ColorInt int textColor) {
        showToast(context, sequence, textColor, 2);
    }

    /**
     * 显示Toast
     *
     * @param context   Activity
     * @param sequence  字符序列(string, spannableString)
     * @param textColor 字体颜色
     * @param time      Toast界面存留时间, 单位为秒
     */
    public static void showToast(@NonNull final Activity context, CharSequence sequence, @ColorInt int textColor, int time) {
        // Cancelling first makes a new toast replace the old one instead of stacking. The old view
        // leaves with an exit animation while the new one is added.
        cancelToast();
        View rootView = context.getWindow().getDecorView();
        RelativeLayout toastView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toast_view_normal, null);
        // For null or empty text the layout's own default text is kept.
        if (sequence != null && !TextUtils.isEmpty(sequence)) {
            TextView contentText = toastView.findViewById(R.id.normal_toast_text);
            if (contentText != null) {
                contentText.setText(sequence);
                // -1 is the "keep layout color" value; since opaque white as an int is also -1,
                // passing white likewise leaves the color unchanged.
                if (textColor != -1) {
                    contentText.setTextColor(textColor);
                }
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addToastToViewTree(rootView, toastView, time, layoutParams, R.anim.toast_enter);
    }

    /**
     * 显示Toast
     *
     * @param context   Activity
     * @param sequence  字符序列(string, spannableString)
     * @param textColor 字体颜色
     * @param time      Toast界面存留时间, 单位为秒
     */
    public static void showToastBottom(@NonNull final Activity context, CharSequence sequence, @ColorInt int textColor, int time) {
        // Same flow as showToast except for the bottom-centered gravity and margin.
        cancelToast();
        View rootView = context.getWindow().getDecorView();
        RelativeLayout toastView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.toast_view_normal, null);
        if (sequence != null && !TextUtils.isEmpty(sequence)) {
            TextView contentText = toastView.findViewById(R.id.normal_toast_text);
            if (contentText != null) {
                contentText.setText(sequence);
                if (textColor != -1) {
                    contentText.setTextColor(textColor);
                }
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The dimension resource gives pixels that lift the toast above the bottom edge of the
        // decor view.
        layoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.clickable_toast_view_margin_bottom);
        addToastToViewTree(rootView, toastView, time, layoutParams, R.anim.toast_enter);
    }

    /**
     * 显示高亮Toast
     *
     * @param context   Activity
     * @param sourceId  字符串资源ID
     * @param textColor 字体颜色
     * @param time      Toast界面存留时间, 单位为秒
     */
    public static void showHighlight(@NonNull Activity context, @StringRes int sourceId, @ColorInt int textColor, int time) {
        showHighlight(context, context.getString(sourceId), textColor, time);
    }

    /**
     * 显示Toast
     *
     * @param context   Activity
     * @param sequence  字符序列(string, spannableString)
     * @param textColor 字体颜色
     * @param time      Toast界面存留时间, 单位为秒
     */
    public static void showHighlight(@NonNull Activity context, CharSequence sequence, @ColorInt int textColor, int time) {
        cancelToast();
        View rootView = context.getWindow().getDecorView();
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_view_highlight, null);
        // Here TextUtils.isEmpty alone guards the text, which also covers null.
        if (!TextUtils.isEmpty(sequence)) {
            TextView contentText = toastView.findViewById(R.id.highlight_toast_text);
            if (contentText != null) {
                contentText.setText(sequence);
                if (textColor != -1) {
                    contentText.setTextColor(textColor);
                }
            }
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addToastToViewTree(rootView, toastView, time, layoutParams, R.anim.highlight_toast_enter);
    }


    /**
     * 显示带图片的Toast
     *
     * @param context     Activity
     * @param sourceId    字符串资源ID
     * @param textColor   字体颜色
     * @param drawableRes 图片资源ID
     * @param time        Toast界面存留时间, 单位为秒
     */
    public static void showHighlight(@NonNull Activity context, @StringRes int sourceId, @ColorInt int textColor, @DrawableRes int drawableRes, int time) {
        cancelToast();
        View rootView = context.getWindow().getDecorView();
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_view_highlight, null);
        TextView contentText = toastView.findViewById(R.id.highlight_toast_text);
        if (contentText != null) {
            // setText(int) resolves sourceId itself, so an unknown id throws here, after the
            // previous toast was already cancelled.
            contentText.setText(sourceId);
            if (textColor != -1) {
                contentText.setTextColor(textColor);
            }
        }
        ImageView imageView = toastView.findViewById(R.id.highlight_toast_imageView);
        if (imageView != null) {
            imageView.setImageResource(drawableRes);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addToastToViewTree(rootView, toastView, time, layoutParams, R.anim.highlight_toast_enter);
    }

    /**
     * 将toast view加入到根布局中，并播放展示动画
     *
     * @param rootView     根布局
     * @param toastView    要展示的toastView
     * @param time         展示时间
     * @param layoutParams 布局属性
     * @param animId       toast view展示动画id
     */
    private static void addToastToViewTree(final View rootView, final View toastView,
                                           int time, final FrameLayout.LayoutParams layoutParams,
                                           @AnimRes final int animId) {
        // Null views are ignored, but by then the caller has already run cancelToast, so the
        // earlier toast still goes away.
        if (rootView == null || toastView == null) {
            return;
        }
        final Context context = rootView.getContext();
        // Detaches a view that already has a parent, since addView below would reject it
        // otherwise.
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        // Making the toast clickable consumes touches on it, so they do not reach the views
        // underneath.
        toastView.setClickable(true);

        // If the decor view is not a ViewGroup, nothing is added and no timer is scheduled.
        if (rootView instanceof ViewGroup) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: two show calls run before either posted add runs. The second
                    // cancelToast finds mToastView still null. So when the second runnable runs,
                    // mToastView holds the first view, and this removes it at once without an exit
                    // animation.
                    if (mToastView != null && mToastView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) mToastView.getParent()).removeView(mToastView);
                    }
                    ((ViewGroup) rootView).addView(toastView, layoutParams);
                    Animation animation = AnimationUtils.loadAnimation(context, animId);
                    toastView.startAnimation(animation);
                    // Set only after the view is attached, so a dismissToast that runs before this
                    // runnable does not see the new view.
                    mToastView = toastView;
                }
            });

            // The same instance is what dismissToast later removes from the pending callbacks.
            if (mCancelRunnable == null) {
                mCancelRunnable = new Runnable() {
                    @Override
                    public void run() {
                        cancelToast();
                    }
                };
            }
            // time is in seconds; for example, time 2 posts the cancel 2000 ms later.
            rootView.postDelayed(mCancelRunnable, time * 1000);
        }
    }

    public static void showClickableToast(@NonNull final Activity context, CharSequence sequence, int time, final ToastCustom.ToastCallback callback) {
        cancelToast();
        View rootView = context.getWindow().getDecorView();
        final Context applicationContext = rootView.getContext();
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(applicationContext).inflate(R.layout.toast_view_clickable, null);
        View clickAreaView = toastView.findViewById(R.id.clickable_toast_click_area);
        if (sequence != null && !TextUtils.isEmpty(sequence)) {
            TextView contentText = toastView.findViewById(R.id.clickable_toast_info_view);
            if (contentText != null) {
                contentText.setText(sequence);
            }
        }
        if (clickAreaView != null) {
            // A tap runs the callback first and then cancels, so the callback runs while the toast
            // is still attached. That cancel also clears the pending auto-cancel.
            clickAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onToastClick();
                    }
                    cancelToast();
                }
            });
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The margin is read through the decor view's context, the same one used to inflate the
        // layout.
        layoutParams.bottomMargin = (int) applicationContext.getResources().getDimension(R.dimen.clickable_toast_view_margin_bottom);
        addToastToViewTree(rootView, toastView, time, layoutParams, R.anim.toast_enter);
    }

    /**
     * A toast from this class also removes any toast shown through SingleToast.
     */
    private static void cancelToast() {
        dismissToast();
        SingleToast.dismissToast();
    }

    /**
     * Works in two phases. The static state is cleared at once, so the next toast can be tracked
     * immediately. The old view's exit animation and its removal run later on its own queue.
     */
    public static void dismissToast() {
        if (mToastView != null) {

            // Held in a final local because mToastView is set to null below, before the posted
            // runnable runs.
            final View toastView = mToastView;

            mToastView.post(new Runnable() {
                @Override
                public void run() {
                    Animation animation = AnimationUtils.loadAnimation(toastView.getContext(), R.anim.toast_exit);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            // The removal is posted again, so it happens after the pass in which
                            // the animation ended instead of inside the animation callback.
                            if (toastView.getParent() instanceof ViewGroup) {

                                toastView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ViewGroup) toastView.getParent()).removeView(toastView);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    toastView.startAnimation(animation);
                }
            });

            // Stops the pending auto-cancel, so an old timer cannot later cancel a newer toast
            // after mCancelRunnable is replaced.
            mToastView.removeCallbacks(mCancelRunnable);
            mToastView = null;
            mCancelRunnable = null;
        }
    }
}
