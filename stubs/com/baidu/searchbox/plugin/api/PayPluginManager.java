/*
 * Stand-in for the searchbox plug-in API's PayPluginManager (com.baidu.searchbox.plugin.api): the
 * host's pay service, which answers a plug-in through callbacks (a code and a message). No wallet
 * can be had on this machine, so no order is ever paid: every payment answers "not paid".
 */
package com.baidu.searchbox.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class PayPluginManager {
    /** The answer to a payment that was not made. */
    public static final int PAY_NOT_PAID = 2;
    private static final String NOT_PAID = "未支付";

    private PayPluginManager() {
    }

    /** The wallet's user agent, which a red packet's grab carries: the device's HTTP agent. */
    public static void getWalletUA(DoRealNameCallback callback) {
        callback.onResult(0, System.getProperty("http.agent", ""));
    }

    /**
     * Pays an order from the cash desk's parameters: nothing is paid here; the cash desk says so
     * and the callback hears it.
     */
    public static void doPay(String orderInfo, PayPluginCallback callback) {
        final Context app = AppRuntime.getAppContext();
        if (app != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, NOT_PAID, Toast.LENGTH_SHORT).show());
        }
        callback.onResult(PAY_NOT_PAID, NOT_PAID);
    }

    public interface PayPluginCallback {
        void onResult(int resultCode, String message);
    }

    public interface DoRealNameCallback {
        void onResult(int resultCode, String message);
    }
}
