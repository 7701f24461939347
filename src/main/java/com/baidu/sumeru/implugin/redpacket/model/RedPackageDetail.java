/*
 * Parses a detail answer string once in the constructor into the sender, a receiver list and the
 * packet's totals, which the getters then return. Every field is read with opt calls, so a missing
 * key yields an empty string or zero rather than an error.
 */
package com.baidu.sumeru.implugin.redpacket.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail query's answer: the packet ("data"), its sender and who opened it. Amounts are in
 * fen, times in seconds.
 */
public class RedPackageDetail {
    private UserInfo sender;
    /**
     * The getter hands out this list itself, so changes made by a caller alter this object.
     */
    private List<RecvUserInfo> receivers = new ArrayList<RecvUserInfo>();
    private String comment;
    private int pckNum;
    private long pckAmount;
    private long grabAmount;
    private long myGrabAmount;
    private int grabCount;
    private int pckType;
    private int stat;
    private long startTime;
    private long endTime;

    public RedPackageDetail(String response) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        JSONObject root = new JSONObject(response);
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            // Without a "data" object the root is read directly, so both wrapped and bare answers
            // parse.
            data = root;
        }
        JSONObject senderJson = data.optJSONObject("sender");
        // An absent sender becomes a UserInfo built from an empty object, so getSender never
        // returns null.
        sender = new UserInfo(senderJson == null ? new JSONObject() : senderJson);
        JSONArray list = data.optJSONArray("receivers");
        // Without "receivers" the list stays empty rather than null.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // An element that is not an object throws JSONException and fails the whole parse.
                receivers.add(new RecvUserInfo(list.getJSONObject(i)));
            }
        }
        comment = data.optString("comment");
        pckNum = data.optInt("num");
        pckAmount = data.optLong("amount");
        grabAmount = data.optLong("grab_amount");
        myGrabAmount = data.optLong("my_grab_amount");
        grabCount = data.optInt("grab_count");
        // Compared against RedPackageType.getValue, where 0 is a single packet and 1 a group
        // packet.
        pckType = data.optInt("type");
        // Kept as the raw integer from "stat", with no mapping to a named state.
        stat = data.optInt("stat");
        startTime = data.optLong("start_time");
        endTime = data.optLong("end_time");
    }

    public UserInfo getSender() {
        return sender;
    }

    public List<RecvUserInfo> getReceivers() {
        return receivers;
    }

    public String getComment() {
        return comment;
    }

    public int getPckNum() {
        return pckNum;
    }

    public long getPckAmount() {
        return pckAmount;
    }

    public long getGrabAmount() {
        return grabAmount;
    }

    public long getMyGrabAmount() {
        return myGrabAmount;
    }

    public int getGrabCount() {
        return grabCount;
    }

    public int getPckType() {
        return pckType;
    }

    public int getStat() {
        return stat;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
