package com.baidu.sapi2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;

/**
 * Stand-in for the account SDK's sign-in screens. Sign-in is a plain dialog asking for a name;
 * the name makes a local account (see {@link SapiAccountManager}) with no server behind it.
 */
public class PassportSDK {
    private static final String TAG = "PassportSDK";
    private static final PassportSDK INSTANCE = new PassportSDK();

    public static PassportSDK getInstance() {
        return INSTANCE;
    }

    public void startLogin(Context context, final WebAuthListener listener, WebLoginDTO dto) {
        if (!(context instanceof Activity)) {
            Log.w(TAG, "startLogin needs an activity to show the sign-in dialog");
            listener.onFailure(new WebAuthResult());
            return;
        }
        final Context appContext = context.getApplicationContext();
        final EditText name = new EditText(context);
        name.setHint("用户名");
        name.setSingleLine(true);
        new AlertDialog.Builder(context)
                .setTitle("登录")
                .setView(name)
                .setPositiveButton("登录", (dialog, which) -> {
                    String typed = name.getText().toString().trim();
                    if (typed.isEmpty()) {
                        listener.onFailure(new WebAuthResult());
                        return;
                    }
                    SapiAccount account = SapiAccountManager.getInstance().login(appContext, typed);
                    listener.beforeSuccess(account);
                    listener.onSuccess(new WebAuthResult());
                })
                .setNegativeButton("取消", (dialog, which) -> listener.onFailure(new WebAuthResult()))
                .setOnCancelListener(dialog -> listener.onFailure(new WebAuthResult()))
                .show();
    }

    /** A WeChat sign-in needs the account server, which is not here: the answer is only logged. */
    public void handleWXLoginResp(Activity activity, String state, String code, int errCode) {
        Log.w(TAG, "WeChat sign-in is not available (errCode " + errCode + ")");
    }
}
