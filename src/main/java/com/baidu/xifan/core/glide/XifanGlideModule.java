/*
 * Configures Glide for the app: images are cached on disk in the app's internal cache directory,
 * and network URLs are fetched through OkHttp instead of Glide's default HTTP stack.
 */
package com.baidu.xifan.core.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * A {@link AppGlideModule} that uses the internal cache directory for disk caching
 * and loads URLs through OkHttp.
 */
public class XifanGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context));

    }

    @Override
    public void registerComponents(
            @NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // replace drops the loaders registered earlier for GlideUrl to stream, so URL loads use
        // this client, which is built with OkHttp's default settings.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory( new OkHttpClient().newBuilder().build()));
    }
}
