/*
 * Detects the soft keyboard showing or hiding from changes in a view's visible window height,
 * using a global layout listener. Each layout pass measures the visible frame height and compares
 * it with the previous one. The first nonzero reading only sets the baseline; after that, a drop
 * of more than 100 dp fires onKeyBoardShow and a rise of more than 100 dp fires onKeyBoardHide.
 */
package com.baidu.xifan.ui.widget.input;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.baidu.xifan.util.DimenUtils;

public class KeyBoardUtil {

    public static void setOnKeyBoardListener(View view, OnKeyBoardListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new KeyBoardListener(view, listener));
    }

    public interface OnKeyBoardListener {

        void onKeyBoardShow();

        void onKeyBoardHide();

    }

    static class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private int mPreviousHeight;
        private View mRootView;

        private static final int HEIGHT_DIFF = 100;

        private OnKeyBoardListener mOnKeyBoardListener;

        public KeyBoardListener(View rootView, OnKeyBoardListener onKeyBoardListener) {
            mRootView = rootView;
            mOnKeyBoardListener = onKeyBoardListener;
        }

        @Override
        public void onGlobalLayout() {
            int currentHeight = computeUsedHeight();
            if (currentHeight == mPreviousHeight) {
                return;
            } else {
                // The first reading only sets the baseline, because there is nothing yet to
                // compare against.
                if (mPreviousHeight == 0) {
                    mPreviousHeight = currentHeight;
                    return;
                }
                // If dpToPx gives 300 px for 100 dp, a change from 2000 to 1200 px fires show,
                // 1200 to 2000 fires hide, and a 200 px change only moves the baseline.
                if (mPreviousHeight - currentHeight > DimenUtils.dpToPx(mRootView.getContext(), HEIGHT_DIFF)) {
                    mOnKeyBoardListener.onKeyBoardShow();
                } else if (currentHeight - mPreviousHeight > DimenUtils.dpToPx(mRootView.getContext(), HEIGHT_DIFF)) {
                    mOnKeyBoardListener.onKeyBoardHide();
                }
                mPreviousHeight = currentHeight;
            }
        }

        private int computeUsedHeight() {
            Rect r = new Rect();
            // The visible frame leaves out window areas covered by system UI such as the keyboard,
            // so its height shrinks while the keyboard is up.
            mRootView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }

    }

}
