/*
 * Holds one located position: latitude and longitude, the address split into country, province,
 * city, district and street, and the coordinate type. The constructor sets every value and the
 * getters only read them back. The changed flag is the only field that can be set later. The
 * nested callback interface passes each new result on to whoever registered for updates.
 */
package com.baidu.xifan.core.location;

import android.support.annotation.Nullable;
import android.text.TextUtils;

public class LocationResult {

    private double latitude;    
    private double longitude;

    private String country;
    private String address;
    private String province;
    private String city;
    private String district;
    private String street;

    private String coorType;    
    /**
     * This is the only field with a setter. Because it is transient, Java serialization skips it,
     * so a restored instance starts as false.
     */
    private transient boolean isChanged;

    public LocationResult(double latitude, double longitude, String country, String address, String province, String city, String district, String street, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.country = country;
        this.address = address;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    @Nullable
    public String getCity() {
        return city;
    }

    /**
     * Keeps only the text before the first "市", so "杭州市" becomes "杭州" and "A市B区" becomes "A". A
     * null or empty city, or one without "市", is returned unchanged.
     */
    @Nullable
    public String getCityName() {
        String cityName = getCity();
        if (!TextUtils.isEmpty(cityName) && cityName.lastIndexOf("市") != -1) {
            String[] splits = cityName.split("市");
            cityName = splits[0];
        }

        return cityName;
    }    

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getCoorType() {
        return coorType;
    }

    public boolean isChanged() {
        return isChanged;
    }

    public void setChanged(boolean changed) {
        isChanged = changed;
    }
    
    /**
     * Receives each new location that LocationManager.startLocate reports.
     */
    public interface LocationResultHandler {
        void onLocationChanged(LocationResult locationResult);
    }
}
