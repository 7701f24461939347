/*
 * The publishing contract: doPublish sends a post's fields and reports the outcome to the
 * listener, and setUbcConfig swaps in statistics settings.
 */
package com.baidu.searchbox.publisher.controller;

import android.content.Context;

import com.baidu.searchbox.publisher.base.UgcUBCUtils;
import com.baidu.searchbox.publisher.controller.listener.PublishRequestListener;

import java.util.Map;

/**
 * The publisher: sends a post's form fields to the server.
 */
public interface IPublisherManagerInterface {

    /**
     * @param context null for the application's context
     * @param params  the form fields, as HttpRequestPublishModule makes them
     */
    void doPublish(Context context, Map<String, String> params, PublishRequestListener listener);

    /**
     * Replaces the stored statistics settings.
     */
    void setUbcConfig(UgcUBCUtils.UbcConfig config);
}
