/*
 * Process-wide singleton that, once registered, listens for connectivity-change broadcasts on the
 * application context. Whenever the active network reports connected, it asks the IM SDK to
 * reconnect. register and unRegister toggle a flag so repeated calls do nothing, and the receiver
 * instance is kept so that the same object can be unregistered.
 */
package com.baidu.xifan.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.xifan.ui.message.im.MessageRuntime;

public class ImNetWorkMonitor {
    private static final boolean DEBUG = false;

    private static final String TAG = "ImNetWorkMonitor";
    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily.
     */
    static class ImNetWorkMonitorHolder {
        public static ImNetWorkMonitor instance = new ImNetWorkMonitor();
    }
    private boolean hasRegister = false;
    private NetStatusReceiver mReceiver;
    private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    public static ImNetWorkMonitor getInstance() {
        return ImNetWorkMonitorHolder.instance;
    }
    private ImNetWorkMonitor(){

    }
    public void register() {
        if (!hasRegister) {
            // 注册receiver
            IntentFilter filter = new IntentFilter();
            filter.addAction(NET_CHANGE_ACTION);
            mReceiver = new NetStatusReceiver();
            MessageRuntime.getAppContext().registerReceiver(mReceiver, filter);
            hasRegister = true;
        }
    }

    public void unRegister() {
        if (hasRegister) {
            MessageRuntime.getAppContext().unregisterReceiver(mReceiver);
            // Clearing the reference and the flag lets a later register create and add a fresh
            // receiver.
            mReceiver = null;
            hasRegister = false;
        }
    }

    class NetStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            ConnectivityManager cm = (ConnectivityManager) MessageRuntime
                    .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // Broadcasts with no active network or a disconnected one are ignored; only a
                // connected network triggers tryConnection.
                if (info != null && info.isConnected()) {
                    BIMManager.tryConnection(MessageRuntime.getAppContext());
                }
            }
        }
    }
}
