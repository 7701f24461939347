package common;

import android.app.Application;
import android.content.Context;

import com.baidu.hao123.framework.BaseApplication;

public class FrameworkApplication extends Application {

    private static Context appContext;

    /**
     * The context set, else the running application, as BaseApplication answers (the app's own
     * Application class is not this one); CookiesManager reads it when constructed.
     */
    public static Context get() {
        return appContext != null ? appContext : BaseApplication.get();
    }

    public static void set(Context context) {
        appContext = context;
    }
}
