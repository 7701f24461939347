/*
 * Builds the User-Agent string by taking the system http.agent property, escaping any character
 * outside printable ASCII, then adding a fixed client version, a vendor tag and the Android
 * release.
 */
package com.baidu.xifan.core.network;

import android.os.Build;
import android.text.TextUtils;

public class UAUtils {
    private static final String VALUE_DEFAULT_OSVERSION = "0.0";
    private static final String VALUE_DEFAULT_VERSIONNAME = "1.0";
    private static final String VALUE_DEFAULT_SEPARATOR = "-";

    public static String initDefaultUserAgent() {
        String defaultUserAgent = System.getProperty("http.agent");
        StringBuffer buffer = new StringBuffer();
        // A null or empty agent leaves the result starting with a space, as in " appclient/1.4.0
        // (Vendor; P1 9)".
        if (TextUtils.isEmpty(defaultUserAgent)) {
            defaultUserAgent = "";
        } else {
            int length = defaultUserAgent.length();
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                if (c <= 0x1f || c >= 0x7f) {
                    buffer.append(String.format("\\u%04x", (int) c));
                } else {
                    buffer.append(c);
                }
            }
            defaultUserAgent = buffer.toString();
        }
        String osVersion = Build.VERSION.RELEASE;
        String productVersion = "1.4.0";
        StringBuilder stringBuilder = new StringBuilder(defaultUserAgent).append(" appclient/")
                .append(productVersion).append(" (").append("Vendor;").append(" P1 ");
        if (TextUtils.isEmpty(osVersion)) {
            osVersion = VALUE_DEFAULT_OSVERSION;
        } else {
            // Underscores become hyphens, so a release of "8_1" is written as "8-1".
            osVersion = osVersion.replace("_", VALUE_DEFAULT_SEPARATOR);
        }
        stringBuilder.append(osVersion).append(")");
        return stringBuilder.toString();
    }
}
