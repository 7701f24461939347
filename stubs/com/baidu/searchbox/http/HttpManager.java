/*
 * Stand-in for the searchbox HTTP library's HttpManager (com.baidu.searchbox.http): one OkHttp
 * client for the application, carrying the interceptor classes registered with it, and the
 * builders of the requests sent through it. The work is handed on to OkHttp.
 */
package com.baidu.searchbox.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.searchbox.http.request.GetRequest;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpManager {
    private static final String TAG = "HttpManager";
    private static final List<Class<? extends Interceptor>> sInterceptorClasses =
            new CopyOnWriteArrayList<>();
    private static final List<Class<? extends Interceptor>> sNetworkInterceptorClasses =
            new CopyOnWriteArrayList<>();
    private static volatile HttpManager sDefault;

    private final Context mContext;
    private final Handler mDeliveryHandler = new Handler(Looper.getMainLooper());
    private OkHttpClient mOkHttpClient;

    protected HttpManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static HttpManager getDefault(Context context) {
        if (sDefault == null) {
            synchronized (HttpManager.class) {
                if (sDefault == null) {
                    sDefault = new HttpManager(context);
                }
            }
        }
        return sDefault;
    }

    /** Adds an application interceptor to the client; registered before the client is first used. */
    public static void addExternalInterceptorClass(Class<? extends Interceptor> interceptorClass) {
        sInterceptorClasses.add(interceptorClass);
    }

    /** Adds a network interceptor to the client; registered before the client is first used. */
    public static void addExternalNetworkInterceptorClass(Class<? extends Interceptor> interceptorClass) {
        sNetworkInterceptorClasses.add(interceptorClass);
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            for (Class<? extends Interceptor> c : sInterceptorClasses) {
                Interceptor interceptor = newInterceptor(c);
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
            for (Class<? extends Interceptor> c : sNetworkInterceptorClasses) {
                Interceptor interceptor = newInterceptor(c);
                if (interceptor != null) {
                    builder.addNetworkInterceptor(interceptor);
                }
            }
            mOkHttpClient = builder.build();
        }
        return mOkHttpClient;
    }

    public GetRequest.GetRequestBuilder getRequest() {
        return new GetRequest.GetRequestBuilder(this);
    }

    /** The main-thread handler that delivers the results of asynchronous requests. */
    public Handler getDeliveryHandler() {
        return mDeliveryHandler;
    }

    /** Makes an interceptor with its no-argument constructor, else with a Context one. */
    private Interceptor newInterceptor(Class<? extends Interceptor> c) {
        try {
            try {
                Constructor<? extends Interceptor> constructor = c.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (NoSuchMethodException e) {
                Constructor<? extends Interceptor> constructor = c.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                return constructor.newInstance(mContext);
            }
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "cannot make interceptor " + c.getName(), e);
            return null;
        }
    }
}
