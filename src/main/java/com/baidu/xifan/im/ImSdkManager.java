/*
 * Handles one-time IM SDK start-up for the app. init logs the signed-in account into the IM
 * service and then starts the network monitor, and later calls do nothing. The single instance
 * keeps the application context, which getNewImMsgCount uses to sum unread messages, and one login
 * listener shared by login and logout.
 */
package com.baidu.xifan.im;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.ArrayList;
import java.util.List;

public class ImSdkManager {
    private static final boolean DEBUG = false;

    private static final String TAG = "ImSdkManager";
    private Context mContext;

    private boolean mIsImSdkInit = false;
    private static volatile ImSdkManager sSingleton;
    private ILoginListener mImLoginListener = new ILoginListener() {
        @Override
        public void onLoginResult(int i, String s) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "IM登录结果:" + String.valueOf(i);
        }

        @Override
        public void onLogoutResult(int i, String s, int i1) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "IM退出成功" + String.valueOf(i);
        }
    };

    private ImSdkManager(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    /**
     * Double-checked locking on the volatile field; the context matters only on the first call,
     * and a null context then throws from getApplicationContext.
     */
    public static ImSdkManager getInstance(Context context) {
        if (sSingleton == null) {
            synchronized (ImSdkManager.class) {
                if (sSingleton == null) {
                    sSingleton = new ImSdkManager(context.getApplicationContext());
                }
            }
        }
        return sSingleton;
    }

    public int getNewImMsgCount() {
        List<Integer> notReadStrangerBoxes = new ArrayList<>();
        // Unread counts are summed over boxes 0 and 3 only.
        notReadStrangerBoxes.add(0);
        notReadStrangerBoxes.add(3);
        return IMBoxManager.getNewMsgCount(mContext, notReadStrangerBoxes);
    }

    public synchronized void init() {
        if (mIsImSdkInit) {
            return;
        }

        // The flag is set after loginIM while the method lock is held, so concurrent callers wait
        // and then return early.
        loginIM();
        mIsImSdkInit = true;
        ImNetWorkMonitor.getInstance().register();
    }

    public void loginIM() {
        if (SapiAccountManager.getInstance().isLogin()) {
            String bimUid = BIMManager.getLoginUser();
            SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
            String baiduUid = sapiAccount.uid;
            String bduss = sapiAccount.bduss;
            // Logs in only when the IM session is empty or belongs to another account, so repeated
            // calls for the same user start no new login.
            if (TextUtils.isEmpty(bimUid) || !TextUtils.equals(baiduUid, bimUid)) {
                BIMManager.login(baiduUid, bduss, 1, "", "",
                        mImLoginListener);
            }
        }
    }

    public void logoutIM() {
        BIMManager.logout(mImLoginListener);
    }
}
