/*
 * init composes the agent string from the http.agent system property, the package name and the
 * version name. getUserAgent returns the last composed value, and both methods lock on the class.
 */
package common.network.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The User-Agent of the framework's requests: the platform's agent followed by the app's
 * package and version.
 */
public final class UserAgentManager {
    private static String sUserAgent = "";

    private UserAgentManager() {
    }

    public static synchronized void init(Context context) {
        String version = "";
        try {
            // versionName can be null, which is checked when composing below.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // stays empty
        }
        String system = System.getProperty("http.agent", "");
        // With no http.agent property, package a.b and version 1.2, the result is "a.b/1.2",
        // because trim drops the leading space.
        sUserAgent = (system + " " + context.getPackageName() + "/" + (version == null ? "" : version)).trim();
    }

    public static synchronized String getUserAgent() {
        return sUserAgent;
    }
}
