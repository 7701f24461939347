/*
 * Sends a publish form post by passing the context, url, name-value parameters and callback
 * straight to the submitPost of the shared HttpPool instance.
 */
package com.baidu.ugc.network;

import android.content.Context;

import org.apache.http.NameValuePair;

import java.util.ArrayList;

import common.network.HttpCallback;
import common.network.HttpPool;

/** The publish request: a form post through the app's HTTP pool. */
public class PublishHttpRequest {
    public void submitPost(Context context, int method, String url, ArrayList<NameValuePair> params,
                           HttpCallback callback) {
        HttpPool.getInstance().submitPost(context, url, params, callback);
    }
}
