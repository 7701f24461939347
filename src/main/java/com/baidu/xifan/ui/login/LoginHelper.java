/*
 * All methods are static. initSapi stores the application context and sets up the account SDK. It
 * must run first, because login, openAccountPage, logout and the video kit update start activities
 * with that context or pass it on. A successful sign-in in LoginActivity returns here through
 * onLoginSuccess, and logout runs the matching clean-up for a sign-out.
 */
package com.baidu.xifan.ui.login;

import android.content.Context;
import android.content.Intent;

import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.ioc.UgcAccountManager;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.videocapture.login.LoginController;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;

/**
 * The app's account entry: session state from the account SDK (through LoginController), sign-in
 * in LoginActivity, and the follow-up of a sign-in or sign-out (BDUSS cookie, the video kit's
 * account and its login state, the cached user data, a LoginEvent).
 */
public class LoginHelper {

    /**
     * The application context, so holding it in a static does not keep an activity alive; it stays
     * null until initSapi runs.
     */
    private static Context sContext;

    /**
     * One instance for the whole process, reused by every sign-in.
     */
    private static final UgcAccountManager sUgcAccountManager = new UgcAccountManager();

    /**
     * Called once from the application: sets up the account SDK, so that its configuration and
     * session can be read from here on.
     */
    public static void initSapi(Context context) {
        sContext = context.getApplicationContext();
        LoginController.initSapiAccountManager(context);
        LoginController.registerShareListeners(context);
    }

    public static boolean isLogin() {
        return LoginController.isLogin();
    }

    /**
     * The signed-in user's uid, or null when no one is signed in.
     */
    public static String getUid() {
        return LoginController.getUID();
    }

    /**
     * Opens the sign-in page unless someone is signed in already.
     */
    public static void login() {
        // Nothing opens when there is no context yet or a session exists, and the caller gets no
        // sign of which case applied.
        if (sContext == null || isLogin()) {
            return;
        }
        Intent intent = new Intent(sContext, LoginActivity.class);
        // NEW_TASK is required because sContext is the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    /**
     * True when signed in; otherwise opens the sign-in page and returns false, so the caller
     * drops the action that needed an account.
     */
    public static boolean isLoginAndAutoLogin() {
        if (isLogin()) {
            return true;
        }
        login();
        return false;
    }

    /**
     * The account page of the signed-in user; the sign-in page when no one is signed in.
     */
    public static void openAccountPage() {
        if (!isLoginAndAutoLogin()) {
            return;
        }
        Intent intent = new Intent(sContext, LoginActivity.class);
        intent.putExtra(LoginActivity.EXTRA_ACCOUNT_PAGE, true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sContext.startActivity(intent);
    }

    public static void logout() {
        // The LoginEvent is posted last, after the session, cached user data and capture kit calls
        // have all returned.
        LoginController.accountLogout(sContext, true);
        MyUtils.clearUserData();
        CaptureManager.getInstance().onLiginChanged(false);
        EventBus.get().post(new LoginEvent(2));
    }

    /**
     * Gives the video kit the signed-in account. After a sign-out there is none to give: the
     * sign-out has cleared the BDUSS cookie the kit's requests carry, and the next sign-in
     * replaces the kit's account.
     */
    public static void updateUGCAccountManager(boolean isLogin) {
        if (isLogin) {
            // The uid and BDUSS are read at call time, so this must run after the SDK holds the
            // new session, as it does in onLoginSuccess.
            sUgcAccountManager.login(sContext, getUid(), LoginController.getBDUSS());
        }
    }

    /**
     * After the account SDK has signed someone in: the web pages and the app's requests get the
     * new BDUSS, the previous user's cached data goes, and every screen hears of it.
     */
    static void onLoginSuccess() {
        // Runs from LoginActivity's onSuccess, before the user-info request. The event goes out
        // last, so listeners see cleared user data and an updated video kit.
        LoginController.webLogin(sContext, LoginController.getBDUSS());
        MyUtils.clearUserData();
        updateUGCAccountManager(true);
        CaptureManager.getInstance().onLiginChanged(true);
        EventBus.get().post(new LoginEvent(0));
    }
}
