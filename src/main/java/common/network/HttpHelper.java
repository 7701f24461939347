/*
 * Holds shared network settings and helpers: timeouts, a lazily built user agent, an
 * event-statistics call and a cookie lookup. The singleton from getInstance() carries the cookie
 * provider. The Context passed to setContext() goes into the static CONTEXT, which userAgent()
 * reads.
 */
package common.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;

import java.io.File;

public class HttpHelper {

    public final static String OS          = "android";
    /**
     * Milliseconds. HttpDownloader uses it as the connect timeout and three times it, 30 s, as the
     * read timeout.
     */
    public final static int    TIME_OUT_DELAY = 10 * 1000;
    public static final boolean DEBUG = false;
    public static Context CONTEXT;

    private HttpHelper() {
    }

    /**
     * volatile lets the double-checked locking in getInstance() publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpHelper instance;

    public static HttpHelper getInstance() {
        if (instance == null) {
            synchronized (HttpHelper.class) {
                if (instance == null) {
                    instance = new HttpHelper();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        CONTEXT = context;
    }

    public static void statOnEventWithoutLog(Context context, String eventId) {
        if (context == null) {
            return;
        }
        // Ignores a null context and records one occurrence of the event under the label "event",
        // using the application context.
        StatService.onEvent(context.getApplicationContext(), eventId, "event", 1);
    }

    @SuppressLint("NewApi")
    public static void setThreadStatsTag(int tag) {
    }

    @SuppressLint("NewApi")
    public static void clearThreadStatsTag() {
    }

    public static long fileSize(String filePath) {
        return new File(filePath).length();
    }

    private static String userAgent = "";

    @Deprecated
    public static String userAgent() {
        // Built once and cached; an empty value means it has not been built yet.
        if (TextUtils.isEmpty(userAgent)) {
            String agent = System.getProperty("http.agent");
            // In the process with this name the WebView default user agent is used. Below API 19
            // it is read from a new WebView, and any failure falls back to the http.agent system
            // property.
            if ("com.baidu.minivideo".equals(HttpCommonParams.getCurProcessName(CONTEXT))) {
                // 小视频单独获取userAgent
                try {
                    if (Build.VERSION.SDK_INT < 19) {
                        userAgent = new WebView(CONTEXT).getSettings().getUserAgentString();
                    } else {
                        userAgent = WebSettings.getDefaultUserAgent(CONTEXT);
                    }
                } catch (Exception e) {
                    userAgent = agent;
                }
            } else {
                if (TextUtils.isEmpty(agent)) {
                    userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE
                            + ";" + Build.MODEL + " Build/" + Build.ID
                            + "; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/55.0.2883.91 Mobile Safari/537.36";
                } else {
                    userAgent = agent;
                }
            }

            // The suffix is added to every result, including the fallbacks.
            userAgent = userAgent + " bdminivideo/" + HttpCommonParams.apkType();
        }

        return userAgent;
    }

    private UserEntityInterface userEntityInterface = null;
    public interface UserEntityInterface {
        public String getCookieIfExist();
    }

   public void setUserEnttyInterface(UserEntityInterface userEntityInterface) {
       this.userEntityInterface = userEntityInterface;
   }

    /**
     * 获取用户账户cookie
     **/
    public String getCookieIfExist() {

        // Returns "" until a provider has been registered.
        if ( userEntityInterface != null ) {
            return userEntityInterface.getCookieIfExist();
        } else {
            return "";
        }
    }

}
