package com.baidu.location;

/** Stand-in for the location SDK's fix: where the device is, and how the fix was made. */
public class BDLocation {
    /**
     * Codes 1 to 6 here; the SDK uses others, such as 61 (GPS) and 161 (network).
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeServerError = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeCriteriaException = 6;

    int locType = TypeCriteriaException;
    double latitude;
    double longitude;
    String city;
    String province;
    String district;
    String cityCode;
    String street;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getDistrict() {
        return district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getStreet() {
        return street;
    }
}
