/*
 * Runs one-shot location requests with the location SDK, turns a good fix into a LocationResult,
 * and keeps the latest one both in memory and as JSON in KvStorge. The constructor loads the
 * stored fix. startLocate throttles and then starts a fresh client, whose listener stops it after
 * the first callback and passes the fix to onLocation. onLocation sets the changed flag and
 * updates memory and storage before the handler hears of the fix. The getters answer from memory
 * only and never start a locate.
 */
package com.baidu.xifan.core.location;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.xifan.core.data.KvStorge;
import com.google.gson.Gson;

import timber.log.Timber;

/**
 * Locates the device with the location SDK and keeps the last fix in KvStorge, so feeds and the
 * place picker can read it at once. A fix counts as changed when its city differs from the one
 * kept before it.
 */
public class LocationManager {

    /**
     * The coordinate system asked of the SDK and stamped on every result, so stored coordinates
     * name their system.
     */
    private static final String COOR_TYPE = "bd09ll";

    private final Context mContext;
    private final Gson mGson = new Gson();
    private LocationClient mClient;
    /**
     * The fix kept from an earlier run, read once at start.
     */
    private final LocationResult mKeptResult;
    /**
     * Starts as the stored fix and is replaced by each accepted fix; getLocationResultWithoutCache
     * compares it to mKeptResult by identity.
     */
    private LocationResult mLocationResult;

    public LocationManager(Context context) {
        // Holds the application context when there is one, so a manager that outlives an activity
        // doesn't keep it alive; it must be set before readLastLocation, which uses it.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mKeptResult = readLastLocation();
        mLocationResult = mKeptResult;
    }

    /**
     * Locates again unless the last locate started less than interval ms ago; the handler gets the
     * new fix on the main thread.
     */
    public void startLocate(Activity activity, long interval, final LocationResult.LocationResultHandler handler) {
        KvStorge storage = KvStorge.getInstance(mContext);
        long last = storage.getLong(KvStorge.KEY_LAST_START_LOCATION_TIME);
        long now = System.currentTimeMillis();
        // Skips only when a fix is already known and the last start lies within interval; e.g.
        // with interval 60000 and a start 10000 ms ago, it returns here. A negative difference,
        // from a clock set back, starts a new locate instead.
        if (mLocationResult != null && last > 0 && now - last >= 0 && now - last < interval) {
            return;
        }
        // The start time is stored before locating, so a locate that fails still counts for the
        // throttle.
        storage.setLong(KvStorge.KEY_LAST_START_LOCATION_TIME, now);
        // Drops any client still running, so only one listener can report.
        stop();
        mClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(COOR_TYPE);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        mClient.setLocOption(option);
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Stopping on the first callback gives at most one fix per start; the handler is
                // called only for a fix that onLocation accepts.
                stop();
                LocationResult result = onLocation(location);
                if (result != null && handler != null) {
                    handler.onLocationChanged(result);
                }
            }
        });
        mClient.start();
    }

    private void stop() {
        if (mClient != null) {
            mClient.stop();
            mClient = null;
        }
    }

    /**
     * Keeps a fix of the GPS, network or offline kind; any other kind is a failure and leaves the
     * last fix in place.
     */
    @Nullable
    LocationResult onLocation(BDLocation location) {
        if (location == null) {
            return null;
        }
        int type = location.getLocType();
        if (type != BDLocation.TypeGpsLocation && type != BDLocation.TypeNetWorkLocation
                && type != BDLocation.TypeOffLineLocation) {
            Timber.d("locate failed: %d", type);
            return null;
        }
        // Joins the non-empty parts with no separator; e.g. a null district leaves province, city
        // and street run together.
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{location.getProvince(), location.getCity(),
                location.getDistrict(), location.getStreet()}) {
            if (!TextUtils.isEmpty(part)) {
                address.append(part);
            }
        }
        LocationResult result = new LocationResult(location.getLatitude(), location.getLongitude(),
                null, address.toString(), location.getProvince(), location.getCity(),
                location.getDistrict(), location.getStreet(), COOR_TYPE);
        // Counts as changed when no fix was known or the city differs; TextUtils.equals treats two
        // null cities as equal.
        result.setChanged(mLocationResult == null
                || !TextUtils.equals(mLocationResult.getCity(), result.getCity()));
        mLocationResult = result;
        // Stored as Gson JSON, so readLastLocation can restore it when the next manager is
        // created.
        KvStorge.getInstance(mContext).setValue(KvStorge.KEY_LAST_LOCATION, mGson.toJson(result));
        return result;
    }

    /**
     * The last fix, from this run or kept from an earlier one; null before any.
     */
    @Nullable
    public LocationResult getLocationResult() {
        return mLocationResult;
    }

    /**
     * The fix of this run only, null when this run has not located yet.
     */
    @Nullable
    public LocationResult getLocationResultWithoutCache() {
        // Compares by identity: until onLocation stores a new object, the field still holds the
        // stored one. With no stored fix both are null, so the result is null either way.
        return mLocationResult != mKeptResult ? mLocationResult : null;
    }

    public double getLatitude() {
        // Gives 0 when no fix is known, which callers cannot tell from a real zero.
        return mLocationResult == null ? 0 : mLocationResult.getLatitude();
    }

    public double getLongitude() {
        return mLocationResult == null ? 0 : mLocationResult.getLongitude();
    }

    private LocationResult readLastLocation() {
        String json = KvStorge.getInstance(mContext).getValue(KvStorge.KEY_LAST_LOCATION);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, LocationResult.class);
        } catch (RuntimeException e) {
            Timber.w(e, "bad kept location");
            return null;
        }
    }
}
