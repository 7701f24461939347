/*
 * Base support fragment that sends the hardware back key to an overridable onBackPressed. It also
 * passes hidden-state changes on to one optional listener.
 */
package com.baidu.xifan.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

public abstract class BaseFragment extends Fragment {

    private OnHiddenChangeedListener mHiddenChangeedListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        interceptBackPressedEvent();
    }

    /**
     * The root view must be focusable in touch mode and hold focus to receive key events; a
     * fragment with no view hooks nothing.
     */
    private void interceptBackPressedEvent() {
        if (getView() == null) {
            return;
        }
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            // Only the key-up of BACK reaches onBackPressed, and its return value decides whether
            // the event is consumed; every other key event returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                return onBackPressed();
            }
            return false;
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mHiddenChangeedListener != null) {
            mHiddenChangeedListener.onHidden(hidden);
        }
    }

    /**
     * Holds one listener; a new call replaces the previous one, and null removes it.
     */
    public void setHiddenChangeedListener(OnHiddenChangeedListener listener) {
        mHiddenChangeedListener = listener;
    }
    
    /**
     * The default returns false, so the key event is not consumed here.
     */
    protected boolean onBackPressed() {
        return false;
    }

    public interface OnHiddenChangeedListener {
        void onHidden(boolean hidden);
    }

}
