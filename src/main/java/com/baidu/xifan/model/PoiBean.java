/*
 * Holds one point of interest that Gson fills from JSON keys such as poi_id and loc_lat, plus a
 * nested detail block and share data, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must stay in step, because both handle the fields in
 * one fixed order. The nested PoiDetailInfoBean and ShareBean go through their own parcel code.
 * Coordinates stay as strings, exactly as received.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PoiBean implements Parcelable {

    @SerializedName("poi_id")
    public String poiId;

    @SerializedName("poi_name")
    public String poiName;

    @SerializedName("poi_icon")
    public String mPoiIcon;

    @SerializedName("loc_lat")
    public String locLat;

    @SerializedName("loc_lng")
    public String locLng;

    @SerializedName("address")
    public String address;

    @SerializedName("city")
    public String city;

    @SerializedName("area")
    public String area;

    @SerializedName("province")
    public String province;

    @SerializedName("detail")
    public String detail;

    @SerializedName("detail_info")
    public PoiDetailInfoBean detailInfo;

    @SerializedName("share_info")
    public ShareBean shareInfo;

    /**
     * Collect state from the server. isCollect treats only the value 1 as collected, so 0 or any
     * other number reads as not collected.
     */
    @SerializedName("collect_state")
    public int mState;

    public boolean isStrategyShow;

    public PoiBean() {

    }

    public boolean isCollect() {
        return mState == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format, and the Parcel constructor reads in exactly this
     * sequence. A new field must go in the same place in both methods. writeParcelable writes a
     * null nested bean as a null marker.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.poiId);
        dest.writeString(this.poiName);
        dest.writeString(this.mPoiIcon);
        dest.writeString(this.locLat);
        dest.writeString(this.locLng);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.area);
        dest.writeString(this.province);
        dest.writeString(this.detail);
        dest.writeParcelable(this.detailInfo, flags);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeInt(this.mState);
        dest.writeByte(this.isStrategyShow ? (byte) 1 : (byte) 0);
    }

    protected PoiBean(Parcel in) {
        this.poiId = in.readString();
        this.poiName = in.readString();
        this.mPoiIcon = in.readString();
        this.locLat = in.readString();
        this.locLng = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.area = in.readString();
        this.province = in.readString();
        this.detail = in.readString();
        // Passing each class's own loader lets the parcel locate the nested Creator. A null
        // written earlier comes back as null.
        this.detailInfo = in.readParcelable(PoiDetailInfoBean.class.getClassLoader());
        this.shareInfo = in.readParcelable(ShareBean.class.getClassLoader());
        this.mState = in.readInt();
        this.isStrategyShow = in.readByte() != 0;
    }

    /**
     * Android uses this Creator to rebuild instances, including when a PoiBean is nested inside
     * PublishResult's parcel.
     */
    public static final Creator<PoiBean> CREATOR = new Creator<PoiBean>() {
        @Override
        public PoiBean createFromParcel(Parcel source) {
            return new PoiBean(source);
        }

        @Override
        public PoiBean[] newArray(int size) {
            return new PoiBean[size];
        }
    };

    /**
     * Holds the three strings from detail_info. They are parceled in declaration order and read
     * back in that same order.
     */
    public static class PoiDetailInfoBean implements Parcelable {

        @SerializedName("distance")
        public String distance;

        @SerializedName("distance_show")
        public String distanceShow;

        @SerializedName("detail_url")
        public String detailUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.distance);
            dest.writeString(this.distanceShow);
            dest.writeString(this.detailUrl);
        }

        public PoiDetailInfoBean() {
        }

        protected PoiDetailInfoBean(Parcel in) {
            this.distance = in.readString();
            this.distanceShow = in.readString();
            this.detailUrl = in.readString();
        }

        public static final Parcelable.Creator<PoiDetailInfoBean> CREATOR =
                new Parcelable.Creator<PoiDetailInfoBean>() {
                    @Override
                    public PoiDetailInfoBean createFromParcel(Parcel source) {
                        return new PoiDetailInfoBean(source);
                    }

                    @Override
                    public PoiDetailInfoBean[] newArray(int size) {
                        return new PoiDetailInfoBean[size];
                    }
                };
    }
}
