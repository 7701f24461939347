package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Stand-in for the Weibo SDK 4.x share (a share service, not served by any registry). It answers
 * as a phone without the Weibo app does: the app cannot register with it, and a share fails
 * through the activity's {@link WbShareCallback}. A result handed back in an intent (extra
 * {@link #EXTRA_RESULT}: 0 done, 1 cancelled, 2 failed) goes to the callback given.
 */
public class WbShareHandler {
    public static final String EXTRA_RESULT = "_weibo_resp_errcode";
    public static final int RESULT_OK = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    public boolean registerApp() {
        return false;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        // clientOnly is ignored: the SDK would share through a web page when it is false and the
        // app is missing, but this stub always fails.
        if (mActivity instanceof WbShareCallback) {
            mActivity.runOnUiThread(((WbShareCallback) mActivity)::onWbShareFail);
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(EXTRA_RESULT)) {
            return;
        }
        switch (intent.getIntExtra(EXTRA_RESULT, RESULT_FAIL)) {
            case RESULT_OK:
                callback.onWbShareSuccess();
                break;
            case RESULT_CANCEL:
                callback.onWbShareCancel();
                break;
            default:
                callback.onWbShareFail();
                break;
        }
    }
}
