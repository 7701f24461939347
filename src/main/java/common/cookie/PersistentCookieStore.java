/*
 * Persists OkHttp cookies in a private SharedPreferences file, one string per domain|path|name
 * key. Each string is the request url, a newline, then the cookie's header text, so get can parse
 * the cookie again against its origin. add writes or deletes one entry. get parses every entry,
 * deletes those that no longer parse or have expired, and returns those that match. There is one
 * shared instance, and its methods are synchronized.
 */
package common.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in shared preferences, one entry per domain, path and name; expired cookies are
 * dropped when read.
 */
public final class PersistentCookieStore {
    private static final String PREF_NAME = "persistent_cookies";
    private static PersistentCookieStore sInstance;

    private final SharedPreferences mPrefs;

    private PersistentCookieStore(Context context) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PersistentCookieStore getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context so the single instance never holds on to an activity.
            sInstance = new PersistentCookieStore(context.getApplicationContext());
        }
        return sInstance;
    }

    private static String key(Cookie cookie) {
        // Same domain, path and name give the same key, so a later Set-Cookie replaces the stored
        // one.
        return cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
    }

    public synchronized void add(HttpUrl url, Cookie cookie) {
        // A persistent cookie whose expiry has already passed removes the stored entry; cookies
        // that are not persistent are always stored.
        if (cookie.persistent() && cookie.expiresAt() < System.currentTimeMillis()) {
            mPrefs.edit().remove(key(cookie)).apply();
        } else {
            // the url is kept so the cookie can be parsed again for it
            mPrefs.edit().putString(key(cookie), url + "\n" + cookie).apply();
        }
    }

    /** The stored cookies that match the url. */
    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            // The limit of 2 splits only at the first newline: the url comes before it and the
            // cookie text after.
            String[] stored = String.valueOf(entry.getValue()).split("\n", 2);
            HttpUrl origin = stored.length == 2 ? HttpUrl.parse(stored[0]) : null;
            Cookie cookie = origin == null ? null : Cookie.parse(origin, stored[1]);
            if (cookie == null || cookie.expiresAt() < now) {
                // One editor collects every stale entry and is applied once after the loop.
                if (editor == null) {
                    editor = mPrefs.edit();
                }
                editor.remove(entry.getKey());
            } else if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return cookies;
    }
}
