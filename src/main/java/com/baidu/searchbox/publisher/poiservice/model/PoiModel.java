/*
 * Data holder for one point of interest as parsed from the service reply, with coordinates kept as
 * strings and optional detail info; isCollect treats only a state of 1 as collected.
 */
package com.baidu.searchbox.publisher.poiservice.model;

public class PoiModel {
    public String poiId;
    public String poiName;
    public String mPoiIcon;
    public String locLat;
    public String locLng;
    public String address;
    public String province;
    public String city;
    public String area;
    public String detail;
    public PoiDetailInfoBean detailInfo;
    public int mState;

    public boolean isCollect() {
        return mState == 1;
    }

    public static class PoiDetailInfoBean {
        public String distance;
        public String distanceShow;
        public String detailUrl;
    }
}
