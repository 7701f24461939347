/*
 * Tracks network reachability for uploads and triggers an upload check when connectivity changes.
 * Creating the single instance registers a receiver for connectivity-change broadcasts. On each
 * broadcast the receiver refreshes the connected flag and, if the wifi-only setting allows it,
 * calls ExperimentManager.checkIfNeedUpload. isConnected and isWifi return cached answers that are
 * re-read from ConnectivityManager at most once per five-second window, each with its own
 * timestamp. The first Context passed is kept for all later calls.
 */
package com.baidu.abtest.transmite.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.abtest.ExperimentManager;
import com.baidu.abtest.common.LogUtils;

public class ConnectManager {

    private static volatile ConnectManager mInstance;

    private static String NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private Context mContext;

    private final static String TAG = "ConnectivityState";

    private ConnectivityManager mConnectivityManager;

    /**
     * When true, broadcasts trigger an upload check only if the active network is wifi; it
     * defaults to false, so any connection is enough.
     */
    private boolean isOnlyWifiEnable;

    private String mUserAgent;

    private ConncetStatusReceiver mReceiver;

    //Network state check delay time(5s)
    private static long DELAY = 5000;

    //Previous network state check time
    private long lastConnectedTime;

    private boolean isConnected;

    /**
     * Has its own timestamp, so the wifi cache expires independently of the connected cache.
     */
    private long lastWifiTime;

    private boolean isWifi;

    private ConnectManager(Context context) {

        this.mContext = context;
        this.mUserAgent = null;

        //Get system service ConnectivityManager.
        mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        //Register receiver to listen network change.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NET_CHANGE_ACTION);
        mReceiver = new ConncetStatusReceiver();
        context.registerReceiver(mReceiver, intentFilter);

    }

    public static ConnectManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ConnectManager.class) {
                if (mInstance == null) {
                    mInstance = new ConnectManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has created the instance.
     */
    public static ConnectManager getInstance() {
        return mInstance;
    }

    class ConncetStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Sets the cached flag directly without updating lastConnectedTime, so the isConnected
            // call below may query again if the cache is older than DELAY.
            isConnected = isNetWorkEnable();
            LogUtils.d(TAG, " action: " + intent.getAction() + " isConnected: " + isConnected);
            // The condition reduces to connected and (not wifi-only or on wifi); with wifi-only
            // set and a non-wifi connection, no upload check runs.
            if (isConnected() && (!isOnlyWifiEnable || (isOnlyWifiEnable && isWifi()))) {
                ExperimentManager.getInstance(mContext).checkIfNeedUpload();
            }
        }
    }

    public boolean isConnected() {
        // If the last query ran at 10000, calls up to 15000 return the cached value and a call at
        // 15001 queries again.
        if (System.currentTimeMillis() - lastConnectedTime > DELAY) {
            isConnected = isNetWorkEnable();
            lastConnectedTime = System.currentTimeMillis();
        }

        LogUtils.d(TAG, " is network connect: " + isConnected);
        return isConnected;
    }

    public boolean isWifi() {
        if (System.currentTimeMillis() - lastWifiTime > DELAY) {
            isWifi = isWifiEnabled();
            lastWifiTime = System.currentTimeMillis();
        }
        LogUtils.d(TAG, " is wifi network: " + isWifi);
        return isWifi;
    }

    //Whether the active network is a connected wifi network.
    public boolean isWifiEnabled() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // When there is no active network, networkInfo is null and the result is false instead of
        // an exception.
        return (networkInfo != null && networkInfo.isConnected()
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private boolean isNetWorkEnable() {
        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    public void setOnlyWifiEnable(boolean isEnable) {
        this.isOnlyWifiEnable = isEnable;
    }
}
