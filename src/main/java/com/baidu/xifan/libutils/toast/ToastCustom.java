/*
 * Holds the callback interface that a clickable custom toast uses to report a tap.
 */
package com.baidu.xifan.libutils.toast;

/**
 * Callbacks of the custom toasts.
 */
public final class ToastCustom {
    private ToastCustom() {
    }

    /** A tap on a clickable toast. */
    public interface ToastCallback {
        void onToastClick();
    }
}
