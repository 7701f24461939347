/*
 * Gson model for the chosen-channel list response; each channel is a category id and name that can
 * be parcelled and compared by value.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

/**
 * description: 精选频道响应类
 */
public class ChosenChannelBean extends BaseModel {
    @SerializedName("data")
    ChosenChanelData data;

    /**
     * Falls back to a new empty list when data or its list is missing, so items added to that
     * fallback are not kept on the bean.
     */
    @NonNull
    public ArrayList<ChosenChannel> getChannels() {
        if (data == null || data.channels == null) {
            return new ArrayList<>();
        }
        return data.channels;
    }

    public static class ChosenChanelData {
        @SerializedName("list")
        ArrayList<ChosenChannel> channels;
    }

    public static class ChosenChannel implements Parcelable {
        @SerializedName("cate_id")
        public long cateId;
        @SerializedName("cate_name")
        public String cateName;

        public ChosenChannel() {
        }

        /**
         * Reads cateId then cateName, the order writeToParcel writes them.
         */
        public ChosenChannel(Parcel source) {
            cateId = source.readLong();
            cateName = source.readString();
        }

        public static final Creator<ChosenChannel> CREATOR = new Creator<ChosenChannel>() {
            @Override
            public ChosenChannel createFromParcel(Parcel source) {
                return new ChosenChannel(source);
            }

            @Override
            public ChosenChannel[] newArray(int size) {
                return new ChosenChannel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(cateId);
            dest.writeString(cateName);
        }

        /**
         * Two channels are equal when both cateId and cateName match; names are compared
         * null-safely and the id is boxed for Objects.equals. Any other type falls through to
         * Object identity, which is false for a non-channel argument.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ChosenChannel) {
                ChosenChannel chosenChannel = (ChosenChannel) obj;
                return Objects.equals(cateId, chosenChannel.cateId) && Objects.equals(cateName, chosenChannel.cateName);
            }
            return super.equals(obj);
        }
    }
}
