/*
 * A single static bridge from the capture plug-in to the host's listener, sent through
 * PluginListenerManager.
 */
package com.baidu.capture;

import com.baidu.ugc.PluginListenerManager;

/** Tells the host (its registered listener) about the capture plug-in's publishing. */
public class PluginListenerPoster {

    /** A finished publish to sync (its vid, as JSON); false when no host listener is registered. */
    public static boolean sendSyncPublishListener(String json) {
        return PluginListenerManager.callHostListner(PluginInvoker.PUBLISHMANAGER_LISTENER, json);
    }
}
