/*
 * Decides whether a feed is due for automatic refresh: true when more than 30 minutes have passed
 * since the last request timestamp, given in milliseconds.
 */
package com.baidu.xifan.util;

public class FeedAutoRefreshUtil {
    /**
     * 30 * 60 * 1000 = 1800000 ms.
     */
    public static final long AUTO_REFRESH_TIME = 30 * 60 * 1000;

    public static boolean checkIfAutoRefresh(String lastGetDoneRankListTime) {
        // An unparseable string leaves the timestamp at 0, so the elapsed time equals the whole
        // current epoch time and a refresh is always due.
        long lastRequestTimeStamp = 0;
        try {
            lastRequestTimeStamp = Long.parseLong(lastGetDoneRankListTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return checkIfAutoRefresh(lastRequestTimeStamp);
    }

    public static boolean checkIfAutoRefresh(long lastRequestTimeStamp) {
        boolean didAutoRefresh = false;
        if ((System.currentTimeMillis() - lastRequestTimeStamp) > AUTO_REFRESH_TIME) {
            didAutoRefresh = true;
        }
        return didAutoRefresh;
    }
}
