/*
 * Dagger module that wires the network stack. It reads a base URL and an optional proxy from
 * KvStorge developer keys and builds a Gson with a FeedNote deserializer. It derives an
 * OkHttpClient from HttpManager's default client, adding cookies, a disk cache and timeouts.
 * Retrofit combines base URL, client, scheduler and Gson, and all four service providers create
 * their interfaces from that one singleton Retrofit.
 */
package com.baidu.xifan.core.network;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.http.HttpManager;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.di.ForApplication;
import com.baidu.xifan.core.network.interceptor.UserAgentInterceptor;
import com.baidu.xifan.core.rx.XifanScheduler;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.FeedNoteJsonDeser;
import com.baidu.xifan.ui.publish.biz.PublishService;
import com.baidu.xifan.ui.publish.biz.VodTokenService;
import com.baidu.xifan.ui.topic.TopicService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import io.reactivex.Scheduler;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class NetworkModule {
    /**
     * 20 × 1024 × 1024 = 20,971,520 bytes of disk cache, kept under cacheDir/http.
     */
    static final int DISK_CACHE_SIZE = 20 * 1024 * 1024; // 20MiB
    /**
     * Both timeouts are 30 × 1000 = 30,000 ms, i.e. 30 seconds.
     */
    static final int CONNECT_TIMEOUT_MILLIS = 30 *1000;
    static final int READ_TIMEOUT_MILLIS = 30 *1000;

    @Provides
    @Singleton
    Scheduler provideDefaultScheduler() {
        return XifanScheduler.create();
    }

    @Provides
    @Singleton
    protected HttpUrl provideBaseUrl(@ForApplication Context context) {
        String url = KvStorge.getInstance(context).getValue("key_dev_url");
        // An empty or missing override selects the default host. A malformed override makes
        // HttpUrl.parse return null, which the provider factory turns into a NullPointerException.
        return HttpUrl.parse(TextUtils.isEmpty(url) ? "https://feed.example" : url);
    }

    @Provides
    UserAgentInterceptor provideUserAgentInterceptor() {
        return new UserAgentInterceptor();
    }

    @Provides
    CommonParamsInterceptor provideCommonParamsInterceptor(@ForApplication Context context) {
        return new CommonParamsInterceptor();
    }

    @Provides
    @Singleton
    Gson provideGson() {
        GsonBuilder gb = new GsonBuilder();
        // FeedNote values are parsed by FeedNoteJsonDeser instead of Gson's reflective adapter.
        gb.registerTypeAdapter(FeedNote.class, new FeedNoteJsonDeser());
        gb.setLenient();// json宽松
        return gb.create();
    }

    @Provides
    @Singleton
    protected OkHttpClient provideOkHttpClient(@ForApplication Context context) {
        // newBuilder starts from HttpManager's client, so the result shares its connection pool,
        // dispatcher and interceptors. Timeouts, retry, cookie jar and cache are then overridden.
        OkHttpClient injected = HttpManager.getDefault(context).getOkHttpClient();
        File cacheDir = new File(context.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);

        // needSync true, needSaveBduss false: every store is synced, and bduss cookies from
        // responses are discarded.
        HttpCookieManagerImpl httpCookieManager = new HttpCookieManagerImpl(true, false);

        CookieJarImpl cookieJarImpl = new CookieJarImpl(httpCookieManager);

        OkHttpClient.Builder builder = injected.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .readTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJarImpl)
                .cache(cache);

        return builder.build();
    }

    @Provides
    @Singleton
    protected Retrofit provideRetrofit(HttpUrl baseUrl, OkHttpClient okHttpClient,
                                       Scheduler scheduler, Gson gson) {
        // Building without changes gives a client with the same settings and shared pool as the
        // injected one.
        OkHttpClient.Builder okhttpBuilder = okHttpClient.newBuilder();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okhttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
                .build();
    }

    @Provides
    @Singleton
    protected NetworkService provideNetworkService(Retrofit retrofit) {
        // Every service proxy uses the same base URL, client and converters.
        return retrofit.create(NetworkService.class);
    }

    @Provides
    @Singleton
    protected VodTokenService provideVodTokenService(Retrofit retrofit) {
        return retrofit.create(VodTokenService.class);
    }

    @Provides
    @Singleton
    protected PublishService providePublishService(Retrofit retrofit) {
        return retrofit.create(PublishService.class);
    }

    @Provides
    @Singleton
    protected TopicService provideTopicService(Retrofit retrofit) {
        return retrofit.create(TopicService.class);
    }

    public static Proxy createProxy(@ForApplication Context context) {
        String url = KvStorge.getInstance(context).getValue("key_dev_network_proxy");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Limit 2 splits only at the first ':'. "host:8080" gives port 8080, while "host" alone
        // gets the fixed default port. A non-numeric port makes Integer.parseInt throw
        // NumberFormatException.
        String urls[] = url.split(":", 2);
        if (urls.length == 0) {
            return null;
        }
        // createUnresolved does no DNS lookup here; the host name is passed on as given.
        InetSocketAddress address = InetSocketAddress.createUnresolved(urls[0],
                urls.length > 1 ? Integer.parseInt(urls[1]) : 8888);
        if (address == null) {
            return null;
        }

        return new Proxy(Proxy.Type.HTTP, address);
    }
}
