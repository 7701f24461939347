package com.baidu.sumeru.implugin.util.image;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.universalimageloader.core.download.BaseImageDownloader;
import com.baidu.xifan.ui.videocapture.ApiConstant;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches chat pictures as the signed-in user: each request to the app's server, where the chat's
 * pictures are kept, carries the user's BDUSS cookie, so that pictures kept for a chat's members
 * load; a picture on another host is fetched without it.
 */
public class AuthImageDownloader extends BaseImageDownloader {
    private final Context mContext;

    public AuthImageDownloader(Context context) {
        super(context);
        mContext = context.getApplicationContext();
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection connection = super.createConnection(url, extra);
        String bduss = PluginHostFactory.getInstance().getBduss(mContext);
        URL server = new URL(ApiConstant.getApiBase());
        if (!TextUtils.isEmpty(bduss) && server.getAuthority().equalsIgnoreCase(connection.getURL().getAuthority())) {
            connection.setRequestProperty("Cookie", "BDUSS=" + bduss);
        }
        return connection;
    }
}
