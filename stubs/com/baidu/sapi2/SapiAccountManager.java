package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the account SDK's session manager. There is no account server: a sign-in makes a
 * local account from the typed name, kept in the preferences file "sapi_account" until logout.
 * {@link #getSession(String)} reads that file's keys: "uid", "bduss", "displayname", "portrait".
 */
public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private final SapiAccountService accountService = new SapiAccountService(this);
    private SapiConfiguration configuration;
    private Context appContext;

    /** Accounts shared by other apps of the same account system; none exist here, so it never fires. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    /** Called when another app shares an account; none does here, so it never fires. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void unregisterSilentShareListener() {
        silentShareListener = null;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        appContext = configuration.context;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /** The signed-in account, or null when no one is signed in. */
    public SapiAccount getSession() {
        SharedPreferences prefs = prefs();
        if (prefs == null || TextUtils.isEmpty(prefs.getString("bduss", null))) {
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.uid = prefs.getString("uid", null);
        account.bduss = prefs.getString("bduss", null);
        account.displayname = prefs.getString("displayname", null);
        account.portrait = prefs.getString("portrait", "");
        return account;
    }

    /** One value of the signed-in account, or null when no one is signed in. */
    public String getSession(String key) {
        return isLogin() ? prefs().getString(key, null) : null;
    }

    public void logout() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    /**
     * Signs in with the typed name: the uid (32 bits, as the account system's) follows from the
     * name, so the same name is the same user again; the bduss is a new session token each time,
     * led by the uid, which the backend stand-in reads it by.
     */
    synchronized SapiAccount login(Context context, String name) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        long id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits() & 0xffffffffL;
        prefs().edit()
                .putString("uid", String.valueOf(id))
                .putString("bduss", id + "-" + UUID.randomUUID().toString().replace("-", ""))
                .putString("displayname", name)
                .putString("portrait", "")
                .apply();
        return getSession();
    }

    void setPortrait(String portrait) {
        prefs().edit().putString("portrait", portrait).apply();
    }

    private SharedPreferences prefs() {
        return appContext == null ? null : appContext.getSharedPreferences("sapi_account", Context.MODE_PRIVATE);
    }

    Context context() {
        return appContext;
    }
}
