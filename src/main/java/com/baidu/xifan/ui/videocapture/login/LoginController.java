/*
 * Wraps the SAPI account SDK as static helpers. It configures the account manager once and reads
 * session fields such as the BDUSS, uid and display name. It mirrors login state into the WebView
 * cookie store and into CookiesManager. Web-to-client checks read the BDUSS cookie back out of the
 * WebView and log the client out or resync when the two disagree. getUserInfo caches portrait,
 * phone and email in static fields and hands them to a callback. isLogin treats an
 * IllegalStateException from the manager as logged out; the other session getters do not catch it.
 */
package com.baidu.xifan.ui.videocapture.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.ui.videocapture.MessageEvents;
import com.baidu.xifan.ui.videocapture.util.WebCookiesUtils;

import common.cookie.CookiesManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {

    public static final String PASS_DOMAIN = "PASS_DOMAIN";

    /**
     * A broadcast which is sent when a silent share is received.
     */
    public static final String ACTION_SILENT_SHARE = "com.baidu.intent.action.SILENT_SHARE";

    private static final String CUSTOM_THEME_URL = "file:///android_asset/sapi_theme/style.css";

    private static final String TPL = "bdmv";
    private static final String APPID = "1";
    private static final String SIGNKEY = "YOUR_SIGN_KEY";

    /**
     * Each guard is set only at the end of its method, so an exception during setup leaves it
     * false and a later call runs the setup again.
     */
    private static boolean haveInit = false;
    private static boolean haveRegisterShare = false;

    private static final String SOFIRE_APPKEY = "YOUR_SOFIRE_APPKEY";
    private static final String SOFIRE_SECRETKEY = "YOUR_SOFIRE_SECRETKEY";
    private static final int SOFIRE_HOSTID = 0;

    /**
     * Hold the last user info that getUserInfo fetched. They are reset to empty strings when
     * getUserInfo runs while logged out.
     */
    private static String mPortraitUrl = "";
    private static String mTelephone = "";
    private static String mEmail = "";

    /**
     * register silent share listener, only once
     *
     * @param context
     */
    public static void registerShareListeners(Context context) {
        if(haveRegisterShare){
            return;
        }
        // The application context is captured so the long-lived listener does not keep the
        // caller's context, such as an Activity, alive.
        final Context appContext = context.getApplicationContext();
        SapiAccountManager.registerSilentShareListener(new SapiAccountManager.SilentShareListener() {

            @Override
            public void onSilentShare() {
                appContext.sendBroadcast(new Intent(ACTION_SILENT_SHARE));
                // The listener removes itself after the first silent share, so it fires at most
                // once. Because haveRegisterShare stays true, registerShareListeners never adds
                // another.
                SapiAccountManager.unregisterSilentShareListener();
                // Cached user fields are refreshed only while UserEntity still reports logged out.
                if (!UserEntity.get().isLogin()) {
                    UserEntity.get().refreshInfo();
                }
            }
        });
        haveRegisterShare = true;
    }

    /**
     * 初始化账户系统
     */
    public static void initSapiAccountManager(Context context) {
        if (haveInit) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        int pass_domain = PreferenceUtils.getInt(PASS_DOMAIN, 0);
        Domain domain = Domain.DOMAIN_ONLINE;
        SapiConfiguration configuration = new SapiConfiguration.Builder(appContext)
                //设置产品线信息
                .setProductLineInfo(TPL, APPID, SIGNKEY)
                .sofireSdkConfig(SOFIRE_APPKEY, SOFIRE_SECRETKEY, SOFIRE_HOSTID)
                //设置第三方授权登录参数
                .fastLoginSupport(FastLoginFeature.TX_WEIXIN_SSO, FastLoginFeature.TX_QQ_SSO, FastLoginFeature.SINA_WEIBO_SSO)
                .wxAppID("YOUR_WX_APP_ID")
                .qqAppID("YOUR_QQ_APP_ID")
                .sinaAppID("YOUR_SINA_APP_ID")
                //设置接口运行环境
                .setRuntimeEnvironment(domain)
                //设置share数据同步策略：静默share
                .initialShareStrategy(LoginShareStrategy.SILENT)
                .showRegLink(true)
                //手机短信登录开关
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.OFF,
                        Switch.ON,
                        Switch.ON, Switch.OFF,
                        Switch.OFF))
                .skin(CUSTOM_THEME_URL)
                //设置中国移动一键登录参数
                .chinaMobileOauthConfig("YOUR_CHINA_MOBILE_APP_KEY", "YOUR_CHINA_MOBILE_APP_SECRET")//传入appkey和appsecret
                .debug(true)
                .build();

        // The share callback re-enters this method, which returns at once after haveInit has been
        // set at the end of a completed run.
        SapiAccountManager.registerReceiveShareListener(new SapiAccountManager.ReceiveShareListener() {
            @Override
            public void onReceiveShare() {
                initSapiAccountManager(appContext);
            }
        });

        SapiAccountManager.getInstance().init(configuration);

        //将百度的zid存起来
        WebCookiesUtils.setWebZid(context);
        haveInit = true;
    }

    /**
     * 退出登录，必要时清理cookies
     */
    public static void accountLogout(Context appContext, boolean isInLandingPage) {
        // The short form passes isInLandingPage for both flags.
        accountLogout(appContext, isInLandingPage, isInLandingPage);
    }

    /**
     * @param appContext            上下文对象
     * @param isInLandingPage       为true时退出后清理web cookies
     * @param forceClearOnlineValue 未使用
     */
    public static void accountLogout(Context appContext, boolean isInLandingPage, boolean forceClearOnlineValue) {
        // The SDK session is cleared first. Web cookies are wiped only when the caller asked for
        // it and the SDK then reports no login, so a logout that did not take effect leaves the
        // WebView cookies alone.
        SapiAccountManager.getInstance().logout();
        if (isInLandingPage && !isLogin()) {
            webLogout(appContext);
        }
    }

    public static boolean isLogin() {
        try {
            // Logged in requires both the SDK flag and a non-empty uid in the session. An
            // uninitialized manager throws IllegalStateException, which counts as logged out.
            return SapiAccountManager.getInstance().isLogin() && !TextUtils.isEmpty(getUID());
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static String getCookieValue() {
        String bduss = LoginController.getBDUSS();
        return getCookieValue(bduss);
    }

    public static String getCookieValue(String bduss) {
        // For example, bduss "abc" gives "BDUSS=abc" followed by the fixed domain and path
        // attributes. Since this is plain concatenation, a null bduss becomes the text "null".
        return "BDUSS=" + bduss + ";domain=.baidu.com;path=/";
    }

    public static String getBDUSS() {
        return SapiAccountManager.getInstance().getSession("bduss");
    }

    public static String getUID() {
        return SapiAccountManager.getInstance().getSession("uid");
    }

    public static String getDisplayName() {
        return SapiAccountManager.getInstance().getSession("displayname");
    }


    /**
     * 获取用户信息
     */
    public static void getUserInfo(final GetUserIconCallBack uiCallBack) {
        // When logged out, the callback runs synchronously with three empty strings. Otherwise it
        // runs from the SDK's result callbacks.
        if (isLogin()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new GetUserInfoCallback() {
                @Override
                public void onSuccess(GetUserInfoResult getUserInfoResult) {
                    // A result with no portrait calls neither onSuccess nor onFailed, so callers
                    // cannot count on exactly one callback per request.
                    if (getUserInfoResult != null && !TextUtils.isEmpty(getUserInfoResult.portrait)) {
                        // The millisecond clock is appended as cdnversion so each fetch yields a
                        // distinct URL, which keeps image caches from serving an old picture.
                        mPortraitUrl = getUserInfoResult.portrait
                                + "?cdnversion=" + String.valueOf(System.currentTimeMillis());
                        mTelephone = getUserInfoResult.secureMobile;
                        mEmail = getUserInfoResult.secureEmail;
                        uiCallBack.onSuccess(mPortraitUrl, mTelephone, mEmail);
                    }
                }

                @Override
                public void onFailure(GetUserInfoResult result) {
                    uiCallBack.onFailed();

                }

                @Override
                public void onBdussExpired(GetUserInfoResult result) {
                    uiCallBack.onFailed();

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            }, session.bduss);
        } else {
            mPortraitUrl = "";
            mTelephone = "";
            mEmail = "";
            uiCallBack.onSuccess(mPortraitUrl, mTelephone, mEmail);
        }
    }

    /**
     * get user info callback
     */
    public interface GetUserIconCallBack {
        void onSuccess(String url, String phoneNum, String email);

        void onFailed();
    }

    /**
     * @return 当前的SapiAccount对象
     */
    public static SapiAccount getSession() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * Web页面里登录，参数有一个bduss，web页面执行登录后，设置到浏览器cookie
     *
     * @param context
     * @param bduss 注意这里是bduss
     */
    public static boolean webLogin(Context context, String bduss) {
        // A null context or an empty bduss returns false without touching either cookie store.
        if (context == null || TextUtils.isEmpty(bduss)) {
            return false;
        }
        // CookiesManager is updated before the WebView store. It keeps the new BDUSS even if the
        // WebView calls below throw and the method returns false.
        CookiesManager.setBduss(bduss);

        try {
            String cookie = getCookieValue(bduss);
            // CookieSyncManager.createInstance has to run before the getInstance().sync() call at
            // the end, which throws if no instance exists.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(".baidu.com", cookie);
            // The app's requests carry the cookies of their server's address (CookieJarImpl), also
            // when the developer page points them at another server
            String server = KvStorge.getInstance(context).getValue(KvStorge.KEY_DEV_SERVER_URL);
            // A dev server address gets its own copy of the cookie only when one is stored.
            if (!TextUtils.isEmpty(server)) {
                cookieManager.setCookie(server, cookie);
            }
            CookieSyncManager.getInstance().sync();
            return true;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Web页面里退出登录，设置空串的BDUSS到浏览器cookie
     *
     * @param context
     */
    public static boolean webLogout(Context context) {
        if (context == null) {
            return false;
        }
        // Logout writes an empty BDUSS cookie and then removes every cookie in the WebView store,
        // not only the BDUSS one.
        CookiesManager.setBduss("");
        try {
            String cookie = LoginController.getCookieValue("");

            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(".baidu.com", cookie);
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * 将web里的BDUSS Cookies同步到客户端
     *
     * @param context
     */
    public static void checkWebBDUSS2Client(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // getCookie returns all cookies for the domain as one string, such as "a=1; BDUSS=xyz;
            // b=2".
            String cookie = cookieManager.getCookie(".baidu.com");

            CookieSyncManager.getInstance().sync();
            if (TextUtils.isEmpty(cookie)) {
                return;
            }
            if (cookie.contains("BDUSS=")) {
                // Trace: for "a=1; BDUSS=xyz; b=2", the text after "BDUSS=" is "xyz; b=2". The
                // next step cuts it at the first semicolon to "xyz". A value with no semicolon,
                // such as "b=1; BDUSS=xyz", is kept whole.
                String temp = cookie.substring(cookie.indexOf("BDUSS=") + "BDUSS=".length());
                String bduss = temp.trim();
                if (!TextUtils.isEmpty(bduss) && bduss.indexOf(";") > 0) {
                    bduss = bduss.substring(0, bduss.indexOf(";")).trim();
                }

                // A cookie present but empty logs a logged-in client out. It passes false so the
                // web cookies are not cleared again.
                if (TextUtils.isEmpty(bduss)) {
                    if (isLogin()) {
                        accountLogout(context, false);
                    }
                } else if (!isLogin() || !bduss.equals(getBDUSS())) {
                    syncWebBDUSS2Client(context, bduss);
                }
            } else if (isLogin()) {
                accountLogout(context, false);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Web端同步bduss到客户端
     *
     * @param bduss Web页面BDUSS Cookie
     */
    private static void syncWebBDUSS2Client(Context appContext, String bduss) {
        JSONObject data = new JSONObject();
        try {
            data.put("bduss", bduss);
        } catch (JSONException e) {

        }
    }

    /**
     * 通过web登录态登录客户端
     */
    public static void synWeb2NativeLogin() {
        // The state is sampled before the SDK call so that onSuccess posts only on a real
        // transition. Logged out to in posts type 10007 with "webview", logged in to out posts
        // 10005, and no change posts nothing.
        final boolean hasLogin = UserEntity.get().isLogin();
        SapiAccountManager.getInstance().getAccountService().web2NativeLogin(
                new Web2NativeLoginCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Web2NativeLoginResult result) {
                        // login only refreshes cached fields. The state checked next comes from
                        // LoginController.isLogin, not from those fields.
                        UserEntity.get().login();
                        MessageEvents event = new MessageEvents();
                        boolean afterLoad = UserEntity.get().isLogin();
                        if (!hasLogin && afterLoad) {
                            EventBus.getDefault().post(event.setType(10007).setObj("webview"));
                        } else if (hasLogin && !afterLoad) {
                            EventBus.getDefault().post(event.setType(10005));
                        }
                    }

                    @Override
                    public void onFailure(Web2NativeLoginResult result) {
                    }

                    @Override
                    public void onBdussExpired(Web2NativeLoginResult result) {
                    }

                    @Override
                    public void onBdussEmpty(Web2NativeLoginResult result) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }
}
