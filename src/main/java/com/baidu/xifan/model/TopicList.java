/*
 * Gson target for a page of topics. Gson fills the private fields by reflection, matching hasmore
 * and list by their own names, and callers read them through the getters.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TopicList extends BaseModel {

    @SerializedName("data")
    private TopicData topicData;

    public TopicData getTopicData() {
        return topicData;
    }

    public void setTopicData(TopicData topicData) {
        this.topicData = topicData;
    }

    public static class TopicData {

        private int hasmore;

        private ArrayList<TopicBean> list;

        public ArrayList<TopicBean> getList() {
            return list;
        }

        public void setList(ArrayList<TopicBean> list) {
            this.list = list;
        }


        /**
         * Returns the raw flag as an int. hasMore below turns it into a boolean, where only 1 is
         * true.
         */
        public int isHasmore() {
            return hasmore;
        }

        public void setHasmore(int hasmore) {
            this.hasmore = hasmore;
        }

        public boolean hasMore() {
            return hasmore == 1;
        }
    }

}
