/*
 * Extends the image loader's downloader so that every connection it opens sends the signed-in
 * user's BDUSS cookie, fetched from the plug-in host at the time of each request.
 */
package com.baidu.sumeru.implugin.util.image;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Fetches chat pictures as the signed-in user: each request carries the user's BDUSS cookie, so
 * that pictures kept for a chat's members load.
 */
public class AuthImageDownloader extends BaseImageDownloader {
    private final Context mContext;

    public AuthImageDownloader(Context context) {
        super(context);
        // Keeps the application context, so the downloader holds no activity.
        mContext = context.getApplicationContext();
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        String bduss = PluginHostFactory.getInstance().getBduss(mContext);
        // With no BDUSS the request goes out without the cookie.
        if (!TextUtils.isEmpty(bduss)) {
            connection.setRequestProperty("Cookie", "BDUSS=" + bduss);
        }
        return connection;
    }
}
