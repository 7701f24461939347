/*
 * Posts a post's form fields to the publish API through the app's shared OkHttp client and reports
 * the outcome to a listener. get hands out one PublisherManager shared by all callers. Each
 * doPublish call picks the server, builds the URL and form body, adds the user's cookie and
 * enqueues the request. It therefore returns at once, and the listener hears back later on
 * OkHttp's thread.
 */
package com.baidu.searchbox.publisher.controller;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.publisher.base.UgcUBCUtils;
import com.baidu.searchbox.publisher.controller.listener.PublishRequestListener;
import com.baidu.searchbox.publisher.poiservice.manager.PoiServiceCookieManager;
import com.baidu.xifan.core.data.KvStorge;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Gives the one publisher. It posts the form fields to the app's publish API
 * ("xfapp/content/publish") on the app's server: the developer setting KvStorge "key_dev_url" when
 * set, else the default server, as the app's own requests do.
 */
public class PublisherManagerFactory {
    private static final String DEFAULT_SERVER = "https://feed.example/";
    private static final String PUBLISH_PATH = "xfapp/content/publish";
    /**
     * Created when the class loads; every caller shares it and its statistics settings.
     */
    private static final IPublisherManagerInterface INSTANCE = new PublisherManager();

    public static IPublisherManagerInterface get() {
        return INSTANCE;
    }

    static class PublisherManager implements IPublisherManagerInterface {
        private UgcUBCUtils.UbcConfig mUbcConfig = new UgcUBCUtils.UbcConfig();

        @Override
        public void doPublish(Context context, Map<String, String> params,
                              final PublishRequestListener listener) {
            // A null context falls back to the process's application context from Initer; a given
            // context is narrowed to its application context.
            Context appContext = context != null ? context.getApplicationContext() : Initer.getAppContext();
            String server = KvStorge.getInstance(appContext).getValue(KvStorge.KEY_DEV_SERVER_URL);
            if (TextUtils.isEmpty(server)) {
                server = DEFAULT_SERVER;
            }
            // Joins server and path with a single slash: a server of "s" and one of "s/" both give
            // "s/xfapp/content/publish".
            String url = (server.endsWith("/") ? server : server + "/") + PUBLISH_PATH;

            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Entries with a null value are skipped rather than sent; an empty string is still
                // sent as an empty field.
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            Request.Builder request = new Request.Builder().url(url).post(form.build());
            // The signed-in user's cookies (BDUSS) go with the request.
            String cookie = new PoiServiceCookieManager(false, false).getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                request.header("Cookie", cookie);
            }
            HttpManager.getDefault(appContext).getOkHttpClient().newCall(request.build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures, timeouts and cancellation arrive here as an
                            // IOException, which is passed on as its text.
                            listener.onFailed(e.toString());
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                // A 2xx response with a body hands the body text to onSuccess; any
                                // other response becomes "http <code>", for example "http 500".
                                // The finally closes the response on every path, including when a
                                // listener throws.
                                if (response.isSuccessful() && response.body() != null) {
                                    listener.onSuccess(response.body().string());
                                } else {
                                    listener.onFailed("http " + response.code());
                                }
                            } finally {
                                response.close();
                            }
                        }
                    });
        }

        @Override
        public void setUbcConfig(UgcUBCUtils.UbcConfig config) {
            mUbcConfig = config;
        }
    }
}
