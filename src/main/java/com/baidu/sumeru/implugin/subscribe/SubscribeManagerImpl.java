/*
 * Forwards subscription calls to the host by method name through PluginHostInvokeUtils, with the
 * argument types and values the host method expects. The host's answer is only logged. The
 * caller's listener hears from this class only when the invocation itself throws, and then it gets
 * status -1 with the account id it asked about. One shared, stateless instance serves all callers.
 */
package com.baidu.sumeru.implugin.subscribe;

import android.content.Context;

import com.baidu.android.imsdk.pubaccount.IIsSubscribedListener;
import com.baidu.searchbox.plugin.api.HostInvokeCallback;
import com.baidu.sumeru.implugin.plugin.PluginHostInvokeUtils;
import com.baidu.sumeru.implugin.util.LogcatUtil;

/**
 * Subscriptions to service accounts, kept by the host: cancel one, switch its notices, load the
 * cached smart-service accounts. When the host has no such call, the listener hears a failure.
 */
public class SubscribeManagerImpl {
    private static final String TAG = "SubscribeManagerImpl";
    /**
     * Volatile with double-checked locking in getInstance, so there is only one instance; the
     * context is not kept.
     */
    private static volatile SubscribeManagerImpl sInstance;

    private SubscribeManagerImpl() {
    }

    public static SubscribeManagerImpl getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SubscribeManagerImpl.class) {
                if (sInstance == null) {
                    sInstance = new SubscribeManagerImpl();
                }
            }
        }
        return sInstance;
    }

    public void cancelSubscribe(String type, long thirdId, IIsSubscribedListener listener) {
        // The types array must match the host method's signature, primitive long included, or the
        // invocation fails and the listener gets the failure report.
        call("cancelSubscribe", new Class[]{String.class, long.class, IIsSubscribedListener.class},
                new Object[]{type, thirdId, listener}, listener, thirdId);
    }

    public void updateNotify(String appId, long thirdId, boolean notify, IIsSubscribedListener listener) {
        call("updateNotify", new Class[]{String.class, long.class, boolean.class, IIsSubscribedListener.class},
                new Object[]{appId, thirdId, notify, listener}, listener, thirdId);
    }

    public void getCacheSmartInfos() {
        // No listener and id 0, so a failure here is only logged.
        call("getCacheSmartInfos", new Class[]{}, new Object[]{}, null, 0);
    }

    /**
     * Every public operation goes through here. The method name, types and args describe the host
     * call, while listener and id are used only to report a thrown invocation.
     */
    private void call(String method, Class[] types, Object[] args, IIsSubscribedListener listener, long id) {
        try {
            PluginHostInvokeUtils.invokeHostIM(method, types, args, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    // The status and result are logged and nothing else; the listener is not
                    // called from this callback.
                    LogcatUtil.d(TAG, "host answered " + statusCode);
                }
            });
        } catch (Exception e) {
            LogcatUtil.e(TAG, "no host method " + method);
            if (listener != null) {
                // Reports -1 with the account id and false as the subscribed state, so a waiting
                // caller is not left without an answer.
                listener.onIsSubscribedResult(-1, "host has no " + method, id, false);
            }
        }
    }
}
