/*
 * Gson model for the init response. Its data object holds a mission, an A/B test block and a list
 * of user flags. Each is read through a getter that returns null when data is absent.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * description: 初始化接口
 */
public class AppInitModel extends BaseModel {

    @SerializedName("data")
    private AppInitData data;

    public Mission getMission() {
        return data != null ? data.mission : null;
    }

    public ABTest getABTest() {
        return data != null ? data.abTest : null;
    }

    public ArrayList<UserFlag> getUserFlag() {
        return data != null ? data.userFlag : null;
    }

    /**
     * Replaces the whole data object, so afterwards getMission and getABTest return null even if
     * the parsed response had them.
     */
    public void setUserFlag(ArrayList<UserFlag> userFlag) {
        data = new AppInitData();
        data.userFlag = userFlag;
    }

    public static class AppInitData {
        @SerializedName("boxtask")
        private Mission mission;
        @SerializedName("abtest")
        private ABTest abTest;

        @SerializedName("userflag")
        private ArrayList<UserFlag> userFlag;
    }

    public static class Mission {
        @SerializedName("message")
        private String message;
        @SerializedName("toastDuration")
        private int toastDuration;
        @SerializedName("schema")
        private String schema;

        /**
         * Lets a Mission be built in code; duration fills the toastDuration field that getDuration
         * returns.
         */
        public Mission(String message, int duration, String schema) {
            this.message = message;
            this.toastDuration = duration;
            this.schema = schema;
        }

        public String getMessage() {
            return message;
        }

        public int getDuration() {
            return toastDuration;
        }

        public String getSchema() {
            return schema;
        }
    }

    public static class ABTest {
        @SerializedName("version")
        public String version;
        @SerializedName("exptinfo")
        public ArrayList<ABTestInfo> exptinfo;

        public static class ABTestInfo {
            @SerializedName("id")
            public String id;
        }
    }

    public static class UserFlag {
        @SerializedName("userflag_id")
        public String id;
        @SerializedName("userflag_name")
        public String name;
        @SerializedName("color")
        public String color;
        @SerializedName("userflag_icon")
        public String icon;
        @SerializedName("userflag_ext")
        public String ext;
        public boolean isSelected = false;
    }
}
