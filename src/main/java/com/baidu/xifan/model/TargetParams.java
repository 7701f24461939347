/*
 * Turns a list of TopicBean into a request payload of id and name pairs under the key topics. One
 * method returns a Gson-built string and the other an org.json object. Both return null for a null
 * or empty list.
 */
package com.baidu.xifan.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetParams {

    private ArrayList<TopicParam> topics;

    /**
     * Copies each topic into a TopicParam. Two topics with ids 3 and 5 produce
     * {"topics":[{"id":"3","name":...},{"id":"5","name":...}]}. By default Gson leaves out a null
     * id or name.
     */
    public static String fromTopics(List<TopicBean> topicBeanList) {
        if(topicBeanList != null && !topicBeanList.isEmpty()) {
            TargetParams targetParams = new TargetParams();
            targetParams.topics = new ArrayList<>(topicBeanList.size());
            for (TopicBean topicBean : topicBeanList) {
                targetParams.topics.add(new TopicParam(topicBean.id, topicBean.name));
            }
            return targetParams.toJSON();
        }
        return null;
    }

    /**
     * Builds the same shape by hand. org.json drops a key whose value is null, so a topic without
     * a name becomes just {"id":...}.
     */
    public static JSONObject fromTopicToJSONObject(List<TopicBean> topicBeanList) throws JSONException {
        JSONArray topicArray = new JSONArray();
        if(topicBeanList != null && !topicBeanList.isEmpty()) {
            for (TopicBean topicBean : topicBeanList) {
                JSONObject tobject = new JSONObject();
                tobject.put("id", topicBean.id);
                tobject.put("name", topicBean.name);
                topicArray.put(tobject);
            }
            JSONObject topicsObject = new JSONObject();
            topicsObject.put("topics", topicArray);
            return topicsObject;
        }
        return null;
    }

    /**
     * Gson reads the private topics field and TopicParam's fields by reflection, so the field
     * names become the JSON keys.
     */
    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static class TopicParam {

        private String id;
        private String name;

        public TopicParam(String id, String name) {
            this.id = id;
            this.name = name;
        }

    }
}
