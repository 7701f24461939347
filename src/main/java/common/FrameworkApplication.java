/*
 * Holds one process-wide Context in a static field; get() returns null until set() is called.
 */
package common;

import android.app.Application;
import android.content.Context;

public class FrameworkApplication extends Application {

    private static Context appContext;

    public static Context get() {
        return appContext;
    }

    public static void set(Context context) {
        appContext = context;
    }
}
