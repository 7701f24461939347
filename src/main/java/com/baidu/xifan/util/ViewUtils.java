/*
 * Helpers for measuring wrapped text, widening a view's touch area, styling pull-to-refresh and
 * running a shrink-then-restore press animation. Line counts come from a StaticLayout built at a
 * given width, and one overload takes that width as screen width minus padding. The touch-area
 * change waits for a posted message so the view's bounds are known. The default animation wraps
 * the general one and enables the view again once it ends.
 */
package com.baidu.xifan.util;

import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;

public class ViewUtils {

    /**
     * 根据给定view的宽度和内容获取文本的行数
     *
     * @param totalPaddingHor 总的水平padding
     */
    public static int getTextLines(TextView textView, String content, int totalPaddingHor) {
        // Assumes the text spans the full screen width minus the given padding; the view's own
        // measured width is not used.
        int width = DeviceUtils.getScreenWidth(textView.getContext()) - totalPaddingHor;
        TextPaint textPaint = textView.getPaint();
        return getTextLines(textPaint, width, content);
    }

    public static int getTextLines(TextPaint textPaint, int maxWidth, String content) {
        if(textPaint == null || TextUtils.isEmpty(content) || maxWidth <= 0) {
            return 0;
        }
        // Spacing multiplier 1 and extra 0 give plain line height; includePad true keeps font
        // padding, matching TextView's default.
        StaticLayout staticLayout = new StaticLayout(content, textPaint, maxWidth,Layout.Alignment.ALIGN_NORMAL, 1.0F,0.0F, true);
        int lineCount = staticLayout.getLineCount();
        return lineCount;
    }

    public static void expandHitRect(final View v, final int left, final int top, final int right, final int bottom) {
        // The handler binds to the calling thread's looper, so this must be called from a looper
        // thread such as the UI thread.
        Handler h = new Handler();
        // Posting delays the work until after layout, when getHitRect returns real bounds.
        h.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                v.getHitRect(rect);
                // Margins are given in dp and converted to pixels; the hit rect is in the parent's
                // coordinates.
                rect.top -= DimenUtils.dpToPx(XifanApplication.getContext(), top);
                rect.left -= DimenUtils.dpToPx(XifanApplication.getContext(), left);
                rect.bottom += DimenUtils.dpToPx(XifanApplication.getContext(), bottom);
                rect.right += DimenUtils.dpToPx(XifanApplication.getContext(), right);
                TouchDelegate touchDelegate = new TouchDelegate(rect, v);
                // A parent holds only one delegate, so expanding a second child of the same parent
                // replaces the first.
                if (View.class.isInstance(v.getParent())) {
                    ((View) v.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_color);
        swipeRefreshLayout.setDistanceToTriggerSync(300);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    public static void defaultUnSelectedAnimation(View view) {
        // Shrinks to half size over 200 ms, grows back over another 200 ms, then enables the view
        // again.
        unSelectedAnimation(view, 0.5f, 200, () -> {
            view.setEnabled(true);
        });
    }

    public static void unSelectedAnimation(View view, float scale, int duration, Runnable runnable) {
        if (view != null) {
            // Two phases of the given duration each, so a full cycle takes twice the duration; the
            // runnable runs only after the grow-back ends.
            view.animate()
                    .scaleX(scale)
                    .scaleY(scale)
                    .setDuration(duration)
                    .withEndAction(() -> {
                        view.animate().scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(duration)
                                .withEndAction(runnable);
                    });
        }
    }

}
