/*
 * Serves as OkHttp's CookieJar: response cookies go into the PersistentCookieStore, and each
 * request gets the stored cookies for its URL plus cookies built from static identifier fields.
 * Those fields are filled by static setters; BDUSS is also persisted to SharedPreferences and
 * loaded lazily on first read. loadForRequest also records any outgoing baiduid cookie, which
 * later requests to one host carry.
 */
package common.cookie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.util.Base64Encoder;

import common.FrameworkApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookiesManager implements CookieJar {
    /**
     * Static, so every instance shares these values; baiduid is written both here and from cookies
     * seen in loadForRequest.
     */
    private static String baiduid;
    private static String bdZid;
    private static String baiducuid;
    private static String baiduappCuid;
    private static String bduss;
    private static boolean bdussLoaded;
    /**
     * FrameworkApplication.set must run before any CookiesManager is constructed, because the
     * store is fetched from that context.
     */
    private final PersistentCookieStore cookieStore = PersistentCookieStore.getInstance(FrameworkApplication.get());

    public static String getBaiducuid() {
        return baiducuid;
    }

    public static void setBaiducuid(String baiducuid) {
        CookiesManager.baiducuid = baiducuid;
    }

    public static String getBaiduappCuid() {
        return baiduappCuid;
    }

    public static void setBaiduappCuid(String baiduappCuid) {
        CookiesManager.baiduappCuid = baiduappCuid;
    }

    public static String getBaiduid() {
        return baiduid;
    }

    public static void setBdZid(String zid) {
        bdZid = zid;
    }

    public static String getBdZid() {
        return bdZid;
    }

    public static void setBduss(String bduss) {
        CookiesManager.bduss = bduss;
        // Memory and preferences are both updated, so a later lazy load in getBduss yields this
        // same value.
        saveBduss(bduss);
    }

    public static String getBduss() {
        // Only the first call reads preferences; after that the field alone is returned.
        if (!bdussLoaded) {
            bduss = loadBduss();
            bdussLoaded = true;
        }
        return bduss;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // A null or empty list is ignored; each cookie is stored against the response URL.
        if (cookies != null && cookies.size() > 0) {
            for (Cookie item : cookies) {
                cookieStore.add(url, item);
            }
        }

    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // The store may return null, so every block below creates the list only when it first
        // needs to add.
        List<Cookie> cookies = cookieStore.get(url);
        // The plain BAIDUCUID goes on every request; for two hosts a second, Base64-encoded
        // BAIDUCUID is added further down, so a request to either one with a cuid set carries
        // both.
        if (!TextUtils.isEmpty(getBaiducuid())) {
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            cookies.add(new Cookie.Builder()
                    .domain("baidu.com")
                    .path("/")
                    .name("BAIDUCUID")
                    .value(getBaiducuid())
                    .build());
        }

        // On the first request this may read BDUSS from preferences.
        if (!TextUtils.isEmpty(getBduss())) {
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            cookies.add(new Cookie.Builder()
                    .domain("baidu.com")
                    .path("/")
                    .name("BDUSS")
                    .value(getBduss())
                    .build());
        }

        if (!TextUtils.isEmpty(bdZid)) {
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            cookies.add(new Cookie.Builder()
                    .domain("baidu.com")
                    .path("/")
                    .name("BAIDUZID")
                    .value(bdZid)
                    .build());
        }

        // Only the one host gets this cookie, and a non-null but empty baiduid is still sent.
        if (url.host().equals("hpd.baidu.com") && baiduid != null) {
            if (cookies == null) {
                cookies = new ArrayList<>();
            }
            cookies.add(new Cookie.Builder()
                    .domain("baidu.com")
                    .path("/")
                    .name("baiduid")
                    .value(baiduid)
                    .build());
        }
        if (!TextUtils.isEmpty(getBaiducuid())) {
            if (url.host().equals("sv.baidu.com")) {
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }
                // The value is the Base64 encoding of the cuid's bytes in the platform default
                // charset.
                cookies.add(new Cookie.Builder()
                        .domain("baidu.com")
                        .path("/")
                        .name("BAIDUCUID")
                        .value(new String(Base64Encoder.b64Encode(getBaiducuid().getBytes())))
                        .build());
            } else if (url.host().equals("quanmin.baidu.com")) {
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }
                cookies.add(new Cookie.Builder()
                        .domain("baidu.com")
                        .path("/")
                        .name("BAIDUCUID")
                        .value(new String(Base64Encoder.b64Encode(getBaiducuid().getBytes())))
                        .build());
            }
        }
        // BDBOXCUID is sent only to these two hosts and always encoded.
        if (!TextUtils.isEmpty(getBaiduappCuid())) {
            if (url.host().equals("sv.baidu.com")) {
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }
                cookies.add(new Cookie.Builder()
                        .domain("baidu.com")
                        .path("/")
                        .name("BDBOXCUID")
                        .value(new String(Base64Encoder.b64Encode(getBaiduappCuid().getBytes())))
                        .build());
            } else if (url.host().equals("quanmin.baidu.com")) {
                if (cookies == null) {
                    cookies = new ArrayList<>();
                }
                cookies.add(new Cookie.Builder()
                        .domain("baidu.com")
                        .path("/")
                        .name("BDBOXCUID")
                        .value(new String(Base64Encoder.b64Encode(getBaiduappCuid().getBytes())))
                        .build());
            }
        }

        // Remember the latest baiduid seen in the outgoing cookies
        for (Cookie cookie : cookies) {
            // The name match ignores case, and the last matching cookie in the list wins, e.g. a
            // stored "BAIDUID=x" sets baiduid to x for later requests to the one host.
            if (cookie != null) {
                if (!TextUtils.isEmpty(cookie.name())) {
                    if ("baiduid".equals(cookie.name().toLowerCase())) {
                        baiduid = cookie.value();
                    }
                }
            }
        }

        // An empty list is replaced by the shared empty list.
        if (cookies != null && cookies.size() != 0) {
            return cookies;
        }

        return Collections.emptyList();
    }

    private static void saveBduss(String bduss) {
        SharedPreferences sp = FrameworkApplication.get().getSharedPreferences("COOKIE_VALUE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Null is saved as "", so loadBduss yields "" rather than null.
        editor.putString("COOKIE_BDUSS", TextUtils.isEmpty(bduss) ? "" : bduss);
        // commit writes synchronously before setBduss returns.
        editor.commit();
    }

    private static String loadBduss() {
        SharedPreferences sp = FrameworkApplication.get().getSharedPreferences("COOKIE_VALUE", Context.MODE_PRIVATE);
        // Returns "" when nothing has ever been saved.
        return sp.getString("COOKIE_BDUSS", "");
    }
}
