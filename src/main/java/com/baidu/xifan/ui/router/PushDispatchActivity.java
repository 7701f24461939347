/*
 * Acts as a no-UI entry point for a tapped push notification. It parses the notification's JSON
 * extra, logs the click, routes to a screen chosen by link type and then finishes itself. Expired
 * or unknown pushes, and a link type 12 push with no link id, go to the main screen.
 */
package com.baidu.xifan.ui.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.push.PushCustomContent;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.core.ubc.XifanUbcUtils;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class PushDispatchActivity extends Activity {

    public static final String KEY_CROSS_PROGRESS_DATA = "key_cross_progress_data";

    @Inject ThunderLog mThunderLog;
    /**
     * Never null once parseIntentData has passed its fallback.
     */
    PushCustomContent mData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so mThunderLog is set before parsing uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        XifanApplication.setStartType("push");
        parseIntentData(getIntent());
        // finish runs right after navigation is started, so this activity never stays on the back
        // stack.
        finish();
    }

    private void parseIntentData(Intent intent) {

        String customJson = null;
        if (intent != null && intent.hasExtra(KEY_CROSS_PROGRESS_DATA)) {
            customJson = intent.getStringExtra(KEY_CROSS_PROGRESS_DATA);
        }

        if (!TextUtils.isEmpty(customJson)) {
            try {
                JSONObject jsonObject = new JSONObject(customJson);
                mData = new PushCustomContent(jsonObject);
            } catch (JSONException e) {
                Timber.d(e);
            }
        }

        if (mData == null) {
            // The default content keeps the field reads and the switch below from hitting null.
            mData = new PushCustomContent();
        }

        ThunderLog log = mThunderLog;
        // If injection left the field null, only this log is skipped; UBC reporting and routing
        // still run.
        if (log != null) {
            log.pushClick(ThunderHelper.getPushLogExtra(mData.mTitle, mData.mLinkType));
        }
        XifanUbcUtils.getInstance().sendPushNotiClick(mData.mLinkId, mData.mLinkType, 1);
        // An expired push still counts as a click, but it always lands on the main screen.
        if (mData.isExpire()) {
            ARouter.getInstance().build(RouterPath.PATH_MAIN).navigation(this);
            return;
        }

        switch (mData.mLinkType) {
            // Link types map as follows: 6 goes to fans, 7 to 9 go to likes, 10 and 11 go to
            // comments, and 12 goes to the immerse page.
            case 6:
                ARouter.getInstance().build(RouterPath.PATH_MESSAGE_FANS).navigation(this);
                break;
            case 7:
            case 8:
            case 9:
                ARouter.getInstance().build(RouterPath.PATH_MESSAGE_LIKE).navigation(this);
                break;
            case 10:
            case 11:
                ARouter.getInstance().build(RouterPath.PATH_MESSAGE_COMMENT).navigation(this);
                break;
            case 12:
                // Without a link id there is no nid for the immerse page, so it falls back to
                // main.
                if (TextUtils.isEmpty(mData.mLinkId)) {
                    ARouter.getInstance().build(RouterPath.PATH_MAIN).navigation(this);
                } else {
                    ARouter.getInstance().build(RouterPath.PATH_IMMERSE)
                            .withString(RouterKey.KEY_CARD_TITLE, "\u53d1\u73b0")
                            .withString(RouterKey.KEY_CARD_FROM, "push")
                            .withString(RouterKey.KEY_COMMENT_NID, mData.mLinkId)
                            .navigation(this);

                }
                break;
            default:
                ARouter.getInstance().build(RouterPath.PATH_MAIN).navigation(this);
                break;
        }
    }
}
