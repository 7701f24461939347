/*
 * Keeps the developer server choice in KvStorge and reads it back. getCurrentServer maps an empty
 * stored value to ONLINE_URL, and setServer stores ONLINE_URL as empty, so the two calls
 * round-trip. As a result, getServers lists at most two entries.
 */
package com.baidu.xifan.ui.developer;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.xifan.core.data.KvStorge;

import java.util.ArrayList;
import java.util.List;

/**
 * The server environments of the developer page. The choice is kept under "key_dev_url", which
 * NetworkModule reads when the process starts.
 */
public class DevPresenter {

    /** NetworkModule's server when "key_dev_url" is empty. */
    static final String ONLINE_URL = "https://feed.example";

    /** The server in use: the stored one, else the online one. */
    public String getCurrentServer(Context context) {
        String url = KvStorge.getInstance(context).getValue("key_dev_url");
        return TextUtils.isEmpty(url) ? ONLINE_URL : url;
    }

    /** The online server, and the one in use when it is another. */
    public List<String> getServers(Context context) {
        List<String> servers = new ArrayList<>();
        servers.add(ONLINE_URL);
        String current = getCurrentServer(context);
        // Prevents a duplicate when the online server is in use, giving a single entry; a custom
        // server gives two.
        if (!servers.contains(current)) {
            servers.add(current);
        }
        return servers;
    }

    /** Stores the choice; the online server is stored as empty, NetworkModule's default. */
    public void setServer(Context context, String url) {
        KvStorge.getInstance(context).setValue("key_dev_url", ONLINE_URL.equals(url) ? "" : url);
    }
}
