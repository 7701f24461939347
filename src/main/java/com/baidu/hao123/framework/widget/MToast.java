/*
 * Shows one toast at a time from static state: each call cancels the toast held in mToast before
 * showing a new one, so messages replace each other rather than queue. When setCustomToastRes has
 * set both ids, the text goes into that inflated layout, with the first occurrence of a highlight
 * string colored. Otherwise a platform text toast is built. Convenience overloads resolve string
 * resources and choose an overload by whether the app's package name matches a fixed name.
 */
package com.baidu.hao123.framework.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.hao123.framework.BaseApplication;
import com.baidu.hao123.framework.R;

public class MToast {

    private static Toast mToast;
    /**
     * -1 means unset, and both ids must be set for the custom-layout path.
     */
    private static int mLayoutId = -1;
    private static int mTextId = -1;

    private static boolean mIsGame;

    public static void showToastMessage(int resid) {
        showToastMessage(resid, Toast.LENGTH_SHORT);
    }

    public static void showToastMessage(int resid, int duration) {
        showToastMessage(BaseApplication.get().getResources().getString(resid), duration);
    }

    public static void showToastMessage(String text) {
        showToastMessage(text, Toast.LENGTH_SHORT);
    }

    /**
     * For the fixed package name the center variant is used with center false; otherwise the
     * gravity variant with -1 keeps the default position.
     */
    public static void showToastMessage(String text, int duration) {
        if (isRunHaokan()) {
            showToastWithSpannableText(text, duration, null, false);
        } else {
            showToastWithSpannableText(text, duration, null);
        }
    }

    /**
     * Resolves the resource and passes gravity through; -1 or below keeps the default position.
     */
    public static void showToastMessage(int text, int duration, int gravity) {
        showToastWithSpannableText(BaseApplication.get().getResources().getString(text), duration, null, gravity);
    }

    public static void showToastMessageInCenter(int resid) {
        showToastWithSpannableText(BaseApplication.get().getResources().getString(resid), Toast.LENGTH_SHORT, null, true);
    }

    public static void showToastMessageInCenter(String text) {
        showToastWithSpannableText(text, Toast.LENGTH_SHORT, null, true);
    }

    public static void showToastWithSpannableText(String text, int duration, String needHightColor) {
        if (isRunHaokan()) {
            showToastWithSpannableText(text, duration, needHightColor, false);
        } else {
            showToastWithSpannableText(text, duration, needHightColor, -1);
        }
    }

    /**
     * Colors the highlight with app_theme_color.
     */
    public static void showToastWithSpannableText(String text, int duration, String needHightColor, boolean center) {
        showToastWithSpannableText(text, duration, needHightColor, center, R.color.app_theme_color);
    }

    /**
     * center takes effect only on the custom-layout path; the plain text toast ignores it, and it
     * ignores highLight too.
     */
    public static void showToastWithSpannableText(String text, int duration, String highLight, boolean center,
            int colorRes) {
        if (mLayoutId != -1 && mTextId != -1) {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = new Toast(BaseApplication.get());
            mToast.setDuration(duration);
            LayoutInflater inflate = LayoutInflater.from(BaseApplication.get());
            try {
                View v = inflate.inflate(mLayoutId, null);
                TextView tv = (TextView) v.findViewById(mTextId);
                // Plain text is used when there is nothing to highlight or the text lacks it.
                // Example: for text "Saved 3 items" and highLight "3", indexOf gives 6, so the
                // span covers 6 to 7; only the first occurrence is colored.
                if (TextUtils.isEmpty(highLight) || TextUtils.isEmpty(text) || !text.contains(highLight)) {
                    tv.setText(text);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.setSpan(new ForegroundColorSpan(BaseApplication.get().getResources().getColor(colorRes)), 
                            text.indexOf(highLight), text.indexOf(highLight) + highLight.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(style);
                }
                mToast.setView(v);
                if (center) {
                    mToast.setGravity(Gravity.CENTER, 0, 0);
                }
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Used when no custom layout is set: a fresh makeText toast replaces any earlier one
            // after cancelling it.
            if (mToast == null) {
                mToast = Toast.makeText(BaseApplication.get(), text, duration);
            } else {
                mToast.cancel(); // 关闭toast
                mToast = Toast.makeText(BaseApplication.get(), text, duration);
                mToast.setDuration(duration);
            }
            mToast.show();
        }

    }

    /**
     * Works like the center variant, but takes any gravity and uses a fixed app_theme_color; a
     * gravity below 0 keeps the default placement. Cancelling the earlier toast is guarded, so a
     * failure there does not stop the new one.
     */
    public static void showToastWithSpannableText(String text, int duration, String highLight, int gravity) {
        if (mLayoutId != -1 && mTextId != -1) {
            if (mToast != null) {
                try {
                    mToast.cancel();
                } catch (Exception e) {
                }
            }
            mToast = new Toast(BaseApplication.get());
            if (gravity > -1) {
                mToast.setGravity(gravity, 0, 0);
            }
            mToast.setDuration(duration);
            LayoutInflater inflate = LayoutInflater.from(BaseApplication.get());
            try {
                View v = inflate.inflate(mLayoutId, null);
                TextView tv = (TextView) v.findViewById(mTextId);
                if (TextUtils.isEmpty(highLight) || TextUtils.isEmpty(text) || !text.contains(highLight)) {
                    tv.setText(text);
                } else {
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.setSpan(new ForegroundColorSpan(BaseApplication.get().getResources()
                            .getColor(R.color.app_theme_color)), text.indexOf(highLight), text.indexOf(highLight)
                            + highLight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(style);
                }
                mToast.setView(v);
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (mToast == null) {
                mToast = Toast.makeText(BaseApplication.get(), text, duration);
                if (gravity > -1) {
                    mToast.setGravity(gravity, 0, 0);
                }
            } else {
                mToast.cancel(); // 关闭toast
                mToast = Toast.makeText(BaseApplication.get(), text, duration);
                if (gravity > -1) {
                    mToast.setGravity(gravity, 0, 0);
                }
                mToast.setDuration(duration);
            }
            mToast.show();
        }
    }

    /**
     * Call this before showing toasts to turn on the custom layout. textId must name a TextView
     * inside layoutId, or the lookup fails and the toast is skipped.
     */
    public static void setCustomToastRes(int layoutId, int textId) {
        mLayoutId = layoutId;
        mTextId = textId;
    }

    public static void setGameFlag(boolean isGame) {
        mIsGame = isGame;
    }
    
    /**
     * Compares the running application's package name with a fixed name.
     */
    private static boolean isRunHaokan() {
        return "com.baidu.haokan".equals(BaseApplication.get().getPackageName());
    }

}
