/*
 * Keeps a lazily created singleton snapshot of the current user's uid, nickname, avatar URL, phone
 * and email, read from the account session through LoginController. refreshInfo sets uid and nick
 * at once. When the network is up, it fills the remaining fields later from getUserInfo's
 * callback. Login checks, logout and the cookie getters delegate to LoginController and keep
 * CookiesManager's BDUSS in step with the session.
 */
package com.baidu.xifan.ui.videocapture.login;

import android.text.TextUtils;

import com.baidu.hao123.framework.data.BaseData;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.ugc.MyApplication;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.ui.videocapture.MessageEvents;

import common.cookie.CookiesManager;

import org.greenrobot.eventbus.EventBus;

public class UserEntity extends BaseData {

    private static final long serialVersionUID = -7255486381224629144L;

    /**
     * A zero-length array used only as the monitor for get(), so only one instance is ever created
     * across threads.
     */
    private static final byte[] mLock = new byte[0];
    public String nick;
    public String icon;
    public String telephone;
    public String email;
    public String uid;
    private static UserEntity mInstance;

    public final static UserEntity get() {
        synchronized (mLock) {
            if (mInstance == null) {
                // The constructor calls refreshInfo, so the first get() reads the session and may
                // start a user info request.
                mInstance = new UserEntity();
            }
            return mInstance;
        }
    }

    private UserEntity() {
        refreshInfo();
    }

    public void refreshInfo() {
        uid = LoginController.getUID();
        nick = LoginController.getDisplayName();
        // When offline, icon, telephone and email keep their previous values while uid and nick
        // are updated.
        if (!NetworkUtil.isNetworkAvailable(MyApplication.get())) {
            return;
        }
        LoginController.getUserInfo(
                new LoginController.GetUserIconCallBack() {

                    @Override
                    public void onSuccess(String url, String phoneNum, String email) {
                        icon = url;
                        telephone = phoneNum;
                        UserEntity.this.email = email;
                        // Storing the BDUSS here stops isLogin from starting further refreshes,
                        // since it refreshes only while CookiesManager's BDUSS is empty.
                        CookiesManager.setBduss(LoginController.getBDUSS());
                    }

                    @Override
                    public void onFailed() {
                        //do nothing
                    }
                });
    }

    public boolean isLogin() {
        // 已登录但本地没有bduss时，重新刷新用户信息
        boolean netLogin = LoginController.isLogin();
        // Each call made while the SDK is logged in but CookiesManager has no BDUSS starts another
        // refresh, until a callback stores one.
        if (netLogin && TextUtils.isEmpty(CookiesManager.getBduss())) {
            refreshInfo();
        }
        return netLogin;
    }

    public void login() {
        refreshInfo();
    }

    public void logout() {
        logout(false);
    }

    public void logout(boolean isInLandingPage) {
        // The landing-page flag is fixed to true, so web cookies are wiped once the SDK logout
        // succeeds. The caller's value goes to the third argument.
        LoginController.accountLogout(XifanApplication.getContext(), true, isInLandingPage);
        refreshInfo();
        // After logout, getUserInfo answers at once and its callback copies the session BDUSS into
        // CookiesManager. Clearing it here, afterwards, leaves an empty string.
        CookiesManager.setBduss("");
    }

    public void logoutWhenSessionFail() {
        UserEntity.get().logout();
        MessageEvents event = new MessageEvents();
        // This posts the same event type that synWeb2NativeLogin posts on a logged-in to
        // logged-out change.
        EventBus.getDefault().post(event.setType(10005));
    }

    /**
     * 获取 cookie
     *
     * @return
     */
    public String getCookie() {
        // Unlike getCookieIfExist, this builds the cookie string even when the BDUSS is empty or
        // missing.
        return LoginController.getCookieValue();
    }

    /**
     * 获取处理过的cookie，拼接domain 和 路径
     *
     * @return
     */
    public String getCookieIfExist() {
        String bduss = LoginController.getBDUSS();
        if (!TextUtils.isEmpty(bduss)) {
            return LoginController.getCookieValue(bduss);
        }
        return "";
    }
}
