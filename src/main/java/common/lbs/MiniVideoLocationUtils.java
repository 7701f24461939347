/*
 * Wraps the location SDK's LocationClient for one-shot requests. requestLocation stops and
 * detaches any previous client, then creates a new one with a fresh listener, applies
 * high-accuracy options with address lookup and starts it. The listener stops the client on its
 * first result and maps the result type to onFinish for GPS, network or offline fixes, and to
 * onFail with a message for every other type. Client and listener live in static fields, so a new
 * request replaces any one in progress.
 */
package common.lbs;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位工具类
 */
public class MiniVideoLocationUtils {
    /**
     * The current listener, kept so the next request can unregister it from the old client.
     */
    private static LifeLocationListener myLocationListener;
    private static LocationClient locClient;

    /**
     * 请求定位
     */
    public static void requestLocation(Context context, OnLocationFinishlitener listener) {
        // A new client is created per request; the previous one is stopped and its listener removed here.
        if (locClient != null && myLocationListener != null) {
            locClient.unRegisterLocationListener(myLocationListener);
        }
        stopLocation();
        // Built from the context passed in; LocationManager passes its application context.
        locClient = new LocationClient(context);
        myLocationListener = new LifeLocationListener(listener);
        locClient.registerLocationListener(myLocationListener);
        // Must follow the assignment above, since the options are applied to the static locClient.
        setLocationOption();
        locClient.start();
    }

    private static void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(true);
        locClient.setLocOption(option);
    }

    public static class LifeLocationListener implements BDLocationListener {
        OnLocationFinishlitener listener;

        public LifeLocationListener(OnLocationFinishlitener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stops the client before dispatching, so a retry started from onFail begins with the
            // previous client already stopped.
            MiniVideoLocationUtils.stopLocation();
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                if (listener != null) {
                    listener.onFinish(location);
                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                if (listener != null) {
                    listener.onFinish(location);
                }
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                if (listener != null) {
                    listener.onFinish(location);
                }
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                if (listener != null) {
                    listener.onFail("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-feedback@mail.example，会有人追查原因");
                }
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                if (listener != null) {
                    listener.onFail("网络不同导致定位失败，请检查网络是否通畅");
                }
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                if (listener != null) {
                    listener.onFail("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            } else {
                if (listener != null) {
                    listener.onFail("获取定位失败");
                }
            }
        }
    }

    /**
     * Errors from stop are printed and swallowed so that request and result handling carry on.
     */
    public static void stopLocation() {
        try {
            if (locClient != null) {
                locClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnLocationFinishlitener {
        void onFinish(BDLocation location);

        void onFail(String errorMsg);
    }

}
