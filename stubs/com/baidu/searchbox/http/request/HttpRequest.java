/*
 * Stand-in for the searchbox HTTP library's HttpRequest (com.baidu.searchbox.http.request): one
 * request sent through HttpManager's OkHttp client, with its cookies kept by a CookieManager, and
 * its result delivered on the main thread.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.http.cookie.CookieManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpRequest {
    protected final HttpManager httpManager;
    protected final String url;
    protected final CookieManager cookieManager;

    protected HttpRequest(HttpManager httpManager, String url, CookieManager cookieManager) {
        this.httpManager = httpManager;
        this.url = url;
        this.cookieManager = cookieManager;
    }

    /** The OkHttp request, without cookies. */
    protected abstract Request.Builder newRequestBuilder();

    /** Sends the request; the callback's result or failure comes back on the main thread. */
    public <T> void executeAsyncOnUIBack(final ResponseCallback<T> callback) {
        Request.Builder builder = newRequestBuilder();
        if (cookieManager != null) {
            String cookie = cookieManager.getCookie(url);
            if (cookie != null && cookie.length() > 0 && cookieManager.shouldSendCookie(url, cookie)) {
                builder.header("Cookie", cookie);
            }
        }
        httpManager.getOkHttpClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    storeCookies(response);
                    final int code = response.code();
                    final T result = callback.parseResponse(response, code);
                    httpManager.getDeliveryHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result, code);
                        }
                    });
                } catch (Exception e) {
                    deliverFail(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void storeCookies(Response response) {
        if (cookieManager == null) {
            return;
        }
        List<String> cookies = new ArrayList<>();
        for (String cookie : response.headers("Set-Cookie")) {
            if (cookieManager.shouldAcceptCookie(url, cookie)) {
                cookies.add(cookie);
            }
        }
        if (!cookies.isEmpty()) {
            cookieManager.storeCookie(url, cookies);
        }
    }

    private void deliverFail(final ResponseCallback<?> callback, final Exception e) {
        httpManager.getDeliveryHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(e);
            }
        });
    }
}
