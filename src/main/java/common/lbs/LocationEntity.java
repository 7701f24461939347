/*
 * Holds one resolved position: coordinates plus province, city, district, street and city code,
 * used by LocationManager both as a fresh result and as a cache record. The text setters ignore
 * null or empty input, so a field keeps its previous value, which starts as an empty string.
 */
package common.lbs;

import android.text.TextUtils;

public class LocationEntity {
    private double latitude;
    private double longitude;
    private String city = "";
    /**
     * Unlike the other text fields, this one starts as null and its setter stores any value,
     * including null or empty.
     */
    private String cityCode;
    private String province = "";
    private String district = "";
    private String street = "";

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            this.city = city;
        }
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        if (!TextUtils.isEmpty(province)) {
            this.province = province;
        }
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        if (!TextUtils.isEmpty(district)) {
            this.district = district;
        }
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        if (!TextUtils.isEmpty(street)) {
            this.street = street;
        }
    }

    public boolean isEmpty() {
        // A zero in either coordinate counts as no fix, so a new entity with both at 0.0 is empty,
        // and so is latitude 31.2 with longitude 0.
        return latitude == 0 || longitude == 0;
    }

}
