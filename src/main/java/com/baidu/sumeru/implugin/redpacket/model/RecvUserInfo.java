/*
 * Reads one receiver entry from a JSON object into fields that the getters return unchanged.
 */
package com.baidu.sumeru.implugin.redpacket.model;

import org.json.JSONObject;

/**
 * One person who opened a red packet, from the detail query's "receivers". The amount is in fen.
 */
public class RecvUserInfo {
    private String mReceiverName;
    private String mReceiverUrl;
    private long mCreateTime;
    private long mAmount;
    /**
     * Kept as the raw integer from "is_luckiest", with no conversion to a boolean.
     */
    private int mIsLuckiest;

    /**
     * Missing keys do not throw; they leave empty strings and zeros through the opt defaults.
     */
    public RecvUserInfo(JSONObject json) {
        mReceiverName = json.optString("name");
        mReceiverUrl = json.optString("avatar");
        mCreateTime = json.optLong("create_time");
        mAmount = json.optLong("amount");
        mIsLuckiest = json.optInt("is_luckiest");
    }

    public String getmReceiverName() {
        return mReceiverName;
    }

    public String getmReceiverUrl() {
        return mReceiverUrl;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public long getmAmount() {
        return mAmount;
    }

    public int getmIsLuckiest() {
        return mIsLuckiest;
    }
}
