/*
 * Shows a dialog-styled activity that tells the user their login state is invalid. Cancel only
 * closes it, while OK logs out through the SDK callback, opens login and closes. Opening, each
 * button and closing suppress the transition animation and send click reports tagged with this
 * page.
 */
package com.baidu.ugc.publish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ui.activity.BaseActivity;

public class LoginStatusOutActivity extends BaseActivity implements View.OnClickListener {

    private Button mCancel;
    private Button mOk;
    private TextView mMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPageTab must be set before the first doClickReport below, because every report sends
        // it.
        mPageTab = "LoginStatusOut";
        setContentView(R.layout.ugc_login_status_error_dialog);
        mMessage = (TextView) findViewById(R.id.ugc_capture_common_dialog_message_one);
        mCancel = (Button) findViewById(R.id.ugc_capture_common_dialog_cancelbtn);
        mOk = (Button) findViewById(R.id.ugc_capture_common_dialog_okbtn);
        mMessage.setText(R.string.ugc_login_status_error_message);
        mMessage.setVisibility(View.VISIBLE);
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        doClickReport("login_status_out");
        // Zero animations make the activity appear in place, like a dialog.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ugc_capture_common_dialog_cancelbtn) {
            doClickReport("login_status_out_cancel");
            finish();
        } else if (id == R.id.ugc_capture_common_dialog_okbtn) {
            // When the SDK callback is missing, OK does nothing and the dialog stays open.
            if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                doClickReport("login_status_out_ok");
                // Logout happens before the login screen is requested, so login starts from a
                // signed-out state.
                UgcSdk.getInstance().getUgcSdkCallback().logout();
                UgcSdk.getInstance().getUgcSdkCallback().toLogin(LoginStatusOutActivity.this, 3, "");
                finish();
            }
        }
    }

    /**
     * Both buttons close through here, so leaving the activity never plays an exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    public static void openLoginStatusErrorDialog() {
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            Intent intent = new Intent(UgcSdk.getInstance().getContext(), LoginStatusOutActivity.class);
            // NEW_TASK is needed because the SDK context used to start the activity may not be an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UgcSdk.getInstance().getContext().startActivity(intent);
        }
    }


    public void doClickReport(String type) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            // getStartData() must be non-null here, since its mPreLoc is read for every report.
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(type,
                    mPageTab, null, null, null, null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }

    }
}
