/*
 * Holds a red packet sender's id, name and avatar, read once from a JSON object. A missing key
 * gives 0 for the id and an empty string for the texts, and no field changes after construction.
 */
package com.baidu.sumeru.implugin.redpacket.model;

import org.json.JSONObject;

/**
 * The sender of a red packet, from the detail query's "sender".
 */
public class UserInfo {
    private long bduid;
    private String name;
    private String avatar;

    public UserInfo(JSONObject json) {
        bduid = json.optLong("bduid");
        name = json.optString("name");
        avatar = json.optString("avatar");
    }

    public long getBduid() {
        return bduid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
