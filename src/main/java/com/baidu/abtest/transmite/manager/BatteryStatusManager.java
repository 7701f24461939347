/*
 * Answers battery questions for the upload logic and can listen for power events that re-trigger
 * an upload check. isCharging and isLowBattery each read the latest battery broadcast when called,
 * so they need no receiver of their own. setLowBatteryEnbale adds or removes one shared receiver,
 * and its only job is to call ExperimentManager.checkIfNeedUpload when power is connected or the
 * battery recovers. The single instance keeps the first Context it is given.
 */
package com.baidu.abtest.transmite.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.abtest.ExperimentManager;
import com.baidu.abtest.common.LogUtils;

public class BatteryStatusManager {

    /**
     * Created lazily by getInstance(Context) with double-checked locking; volatile lets other
     * threads see the fully built object.
     */
    private static volatile BatteryStatusManager mInstance;

    private final static String TAG = "BatteryStatusManager";

    private Context mContext;

    private BatteryStatusReceiver mReceiver;

    private final static float LOW_BATTERY = 15;

    private BatteryStatusManager(Context context) {
        this.mContext = context;
    }

    /**
     * Only the Context passed on the first call is stored; later arguments are ignored.
     */
    public static BatteryStatusManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BatteryStatusManager.class) {
                if (mInstance == null) {
                    mInstance = new BatteryStatusManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static BatteryStatusManager getIntance() {
        return mInstance;
    }

    public boolean isCharging() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null if there is none.
        Intent batteryStatus = mContext.registerReceiver(null, batteryFilter);
        // Treated as charging when the battery status is unavailable
        boolean isCharging = true;
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            LogUtils.d(TAG, " phone is charging: " + isCharging + " battery status: " + status);
        } else {
            LogUtils.d(TAG, " get battery status null ");
        }

        return isCharging;
    }

    public boolean isLowBattery() {
        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = mContext.registerReceiver(null, batteryFilter);
        boolean isLow = false;

        if (batteryStatus != null) {
            //current battery level.
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            //current max battery scale.
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // The level is scaled to a percentage: level 12 of scale 100 gives 12, which is below
            // 15, so the battery is low. If both extras are missing, -1 * 100 / -1 gives 100, so
            // it is not low.
            if (((float) level * 100 / scale) < LOW_BATTERY) {
                isLow = true;
            }
            LogUtils.d(TAG, " battery level: " + level + " scale: " + scale + " isLow: " + isLow);
        } else {
            LogUtils.d(TAG, "get battery status null ");
        }

        return isLow;
    }

    //异步检测电量状态
    public void setLowBatteryEnbale(boolean isEnable) {
        // Passing false registers the receiver, and the null check stops repeated calls from
        // registering it twice. Passing true unregisters it and clears the field, so a later false
        // can register it again.
        if (!isEnable) {
            if (mReceiver == null) {
                mReceiver = new BatteryStatusReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                mContext.registerReceiver(mReceiver, filter);
            }
        } else {
            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
        }
    }

    class BatteryStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, " action: " + intent.getAction());
            // Runs on each power-connected or battery-okay broadcast while the receiver is
            // registered.
            ExperimentManager.getInstance(mContext).checkIfNeedUpload();
        }
    }
}
