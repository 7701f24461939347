package com.baidu.sofire.ac;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the device security SDK: with no security server, the device id ("zid") is a
 * random id made once per install and kept in the preferences file "sofire".
 */
public class FH {
    public static synchronized String gz(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("sofire", Context.MODE_PRIVATE);
        String zid = prefs.getString("zid", null);
        if (zid == null) {
            zid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("zid", zid).apply();
        }
        return zid;
    }

    /** The device id for a user's event; the stand-in signs nothing, so it is the same id. */
    public static String gzfi(Context context, String uid, int eventId) {
        return gz(context);
    }
}
