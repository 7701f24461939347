/*
 * Keeps a process-wide day stamp of the last successful visit upload. needSendAction compares it
 * with the start of today, and LogCommit sets it through setActionTimeStamp after a visit upload.
 * needSendAction therefore stays true until the first such upload of each day.
 */
package common.log;

import java.util.Calendar;

public class LogVariables {

    /**
     * Seconds at local midnight of the stamped day; it is 0 until set, so the first check in a
     * process returns true.
     */
    private long actionDay = 0;

    private static LogVariables instance;

    private LogVariables() {
    }

    public static LogVariables getInstance() {
        if (instance == null) {
            synchronized (LogVariables.class) {
                if (instance == null) {
                    instance = new LogVariables();
                }
            }
        }
        return instance;
    }

    public boolean needSendAction() {
        if (getTodayTime() != actionDay) {
            return true;
        }

        return false;
    }

    public void setActionTimeStamp() {
        actionDay = getTodayTime();
    }

    public long getTodayTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // Milliseconds are not cleared, but integer division by 1000 drops them, leaving local
            // midnight in seconds.
            long  time = (calendar.getTimeInMillis() / 1000);
            return time;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
