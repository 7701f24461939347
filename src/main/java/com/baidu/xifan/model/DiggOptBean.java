/*
 * Holds the reply to a praise action, mapped by Gson into a nested Data object: the note id, a
 * state code, the numeric praise count and a display string for that count. The outer getters let
 * callers read the reply without null checks. When the reply had no "data", they return 0 for
 * numbers and an empty string for text.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class DiggOptBean extends BaseModel {
    @SerializedName("data")
    Data data;

    public static class Data {
        /**
         * Every field in Data is filled by Gson through its SerializedName key; any key missing
         * from the reply leaves its field at the Java default.
         */
        @SerializedName("nid")
        private String nid;
        @SerializedName("state")
        private int state;
        @SerializedName("praise_count")
        private int praiseCount;
        @SerializedName("praise_count_show")
        private String praiseCountShow;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(int praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getPraiseCountShow() {
            return praiseCountShow;
        }

        public void setPraiseCountShow(String praiseCountShow) {
            this.praiseCountShow = praiseCountShow;
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A missing data object also returns 0, so callers cannot tell it apart from a real state of
     * 0.
     */
    public int getState() {
        if (null == data) {
            return 0;
        } else {
            return data.getState();
        }
    }

    public int getPraiseCount() {
        if (null == data) {
            return 0;
        } else {
            return data.getPraiseCount();
        }
    }

    public String getPraiseCountShow() {
        if (null == data) {
            return "";
        } else {
            return data.getPraiseCountShow();
        }
    }

    /**
     * The result can still be null when data exists but its nid was absent from the reply.
     */
    public String getNid() {
        if (null == data) {
            return "";
        } else {
            return data.getNid();
        }
    }

    /**
     * Does nothing when data is null; it never creates a Data object, so the id is dropped in that
     * case.
     */
    public void setNid(String nid) {
        if (null != data) {
            data.setNid(nid);
        }
    }
}
