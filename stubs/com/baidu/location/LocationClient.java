package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the location SDK's client, a device: the location is read from the preferences
 * file "baidu_location" ("latitude" and "longitude" as strings in degrees, "city", and if wanted
 * "province", "district", "city_code", "street"). With a latitude and longitude set, start()
 * reports a network fix of them; without, a fix of type {@link BDLocation#TypeCriteriaException}
 * (no location). The report comes on the main thread, after start() returns.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored, unlike the location SDK, which applies its mode, coordinate type and
     * address settings; each start() here reports one fix and never repeats it.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.post(() -> {
            BDLocation location = read();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private BDLocation read() {
        SharedPreferences prefs = context.getSharedPreferences("baidu_location", Context.MODE_PRIVATE);
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(prefs.getString("latitude", ""));
            location.longitude = Double.parseDouble(prefs.getString("longitude", ""));
        } catch (NumberFormatException e) {
            return location;
        }
        location.locType = BDLocation.TypeNetWorkLocation;
        location.city = prefs.getString("city", null);
        location.province = prefs.getString("province", null);
        location.district = prefs.getString("district", null);
        location.cityCode = prefs.getString("city_code", null);
        location.street = prefs.getString("street", null);
        return location;
    }
}
