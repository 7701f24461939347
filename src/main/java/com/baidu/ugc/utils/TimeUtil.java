/*
 * Formats a millisecond time stamp as text with SimpleDateFormat, in the default time zone and
 * locale.
 */
package com.baidu.ugc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** A time stamp in milliseconds as a date, by the format or yyyy-MM-dd HH:mm. */
    public static String timeStamp2Date(long timeStamp, String format) {
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm";
        }
        // A new formatter on each call means none is shared across threads. An invalid pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timeStamp));
    }
}
