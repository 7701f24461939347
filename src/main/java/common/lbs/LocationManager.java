/*
 * Singleton that obtains a device position, keeps the latest one in memory and persists it as JSON
 * in preferences under the key location_json. fetchLocation checks permission, asks
 * MiniVideoLocationUtils for a fix and retries failures. A success goes through updateLocation,
 * which replaces location, rebuilds locationJson and saves it before the caller's callback runs.
 * getCurrentLocation and getLocationJson fall back to the saved JSON when the in-memory location
 * is empty, decoding the URL-encoded text fields.
 */
package common.lbs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.hao123.framework.utils.StringUtils;
import com.baidu.location.BDLocation;

import org.json.JSONObject;

public class LocationManager {

    private static LocationManager instance;
    /**
     * Application context taken from get, never a caller's activity context.
     */
    private Context context;

    private int retryCount = 0;
    private LocationEntity location = new LocationEntity();
    private JSONObject locationJson = null;

    private LocationManager(Context context) {
        this.context = context;
    }

    /**
     * 单例对象
     */
    public static LocationManager get(Context context) {
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    // Only the first call creates the instance; later calls ignore their context
                    // argument.
                    instance = new LocationManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 请求定位,失败时最多重试3次
     */
    public void fetchLocation(final LocationCallback callback) {
        // Returns silently, without calling the callback, when neither location permission is
        // granted.
        if (checkPermission()) return;

        MiniVideoLocationUtils.requestLocation(context, new MiniVideoLocationUtils.OnLocationFinishlitener() {
            @Override
            public void onFinish(BDLocation l) {
                // A success ends any retry sequence, so the next failure starts counting from zero
                // again.
                retryCount = 0;
                // A null result produces no callback at all.
                if (l != null) {
                    LocationEntity le = new LocationEntity();
                    le.setLatitude(l.getLatitude());
                    le.setLongitude(l.getLongitude());
                    le.setCity(l.getCity());
                    le.setProvince(l.getProvince());
                    le.setDistrict(l.getDistrict());
                    le.setCityCode(l.getCityCode());
                    le.setStreet(l.getStreet());
                    // Stored before notifying, so the getters already return the new location
                    // inside onSuccess.
                    updateLocation(le);
                    if (callback != null) {
                        callback.onSuccess(le);
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                // The counter lives on the manager: failures 1 to 3 each re-request and raise it
                // to 1, 2 and 3, and the fourth failure reports msg and resets it, so one fetch
                // makes at most four requests.
                if (retryCount < 3) {
                    retryCount++;
                    // Passing this reuses the same listener, so the retry keeps the original
                    // callback.
                    MiniVideoLocationUtils.requestLocation(context, this);
                } else {
                    retryCount = 0;
                    if (callback != null) {
                        callback.onFail(msg);
                    }
                }
            }
        });
    }

    /**
     * 精确与粗略定位权限都未授予时返回true
     */
    private boolean checkPermission() {
        // Either permission alone is enough to proceed; true means both are missing.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    /**
     * 更新地点
     */
    private void updateLocation(LocationEntity le) {
        if (le == null) return;
        location = le;
        buildLocationJson(le);
        saveLocationJson(locationJson);
    }

    /**
     * 构造区县级json串
     */
    private void buildLocationJson(LocationEntity le) {
        // Replaced before the emptiness check, so an empty entity leaves locationJson as an empty
        // object, which updateLocation then saves.
        locationJson = new JSONObject();
        if (le == null || le.isEmpty()) {
            return;
        }
        try {
            // Keys and encoding must match loadCachedLocation, which decodes the same keys;
            // city-code and the coordinates are stored unencoded.
            locationJson.put("prov", StringUtils.encodeUrl(le.getProvince()));
            locationJson.put("city", StringUtils.encodeUrl(le.getCity()));
            locationJson.put("county", StringUtils.encodeUrl(le.getDistrict()));
            locationJson.put("city-code", le.getCityCode());
            locationJson.put("street", StringUtils.encodeUrl(le.getStreet()));
            locationJson.put("latitude", le.getLatitude());
            locationJson.put("longitude", le.getLongitude());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存位置信息到本地
     */
    private void saveLocationJson(JSONObject json) {
        if (json == null) return;
        PreferenceUtils.putString("location_json", json.toString());
    }

    /**
     * 获取完整的区县级地址,包含经纬度的json串
     *
     * @return 获取当前用户所在位置json串
     */
    public String getLocationJson() {
        if (location != null && !location.isEmpty()) {
            // When the in-memory location is non-empty, return its JSON, or an empty object if
            // none was built yet.
            if (locationJson == null) return new JSONObject().toString();
            return locationJson.toString();
        } else if (locationJson != null && locationJson.length() > 0) {
            return locationJson.toString();
        } else {
            // Last resort: build from getCurrentLocation, which may reload the saved JSON from
            // preferences.
            buildLocationJson(getCurrentLocation());
            if (locationJson == null) return new JSONObject().toString();
            return locationJson.toString();
        }
    }

    public LocationEntity getCurrentLocation() {
        if (location == null || location.isEmpty()) {
            // An empty in-memory location is replaced by the one decoded from preferences.
            location = loadCachedLocation();
        }
        if (location == null) {
            return new LocationEntity();
        }
        return location;
    }

    /**
     * 从本地保存的json提取地址
     */
    private LocationEntity loadCachedLocation() {
        // Returns a new entity in every case; with no saved string or a parse failure it keeps
        // zero coordinates and empty text.
        LocationEntity em = new LocationEntity();
        String json = PreferenceUtils.getString("location_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jo = new JSONObject(json);
                em.setLatitude(jo.optDouble("latitude"));
                em.setLongitude(jo.optDouble("longitude"));
                em.setCity(StringUtils.decodeUrl(jo.optString("city")));
                em.setProvince(StringUtils.decodeUrl(jo.optString("prov")));
                em.setDistrict(StringUtils.decodeUrl(jo.optString("county")));
                em.setCityCode(jo.optString("city-code"));
                em.setStreet(StringUtils.decodeUrl(jo.optString("street")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return em;
    }

    public interface LocationCallback {
        void onSuccess(LocationEntity em);

        void onFail(String msg);
    }
}
