/*
 * Gathers a video's publish extras as public mutable fields and builds ext info JSON text.
 */
package com.baidu.ugc.publish.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** What a video is published with besides its text: music, effects, AR, topic and place. */
public class PublishParamsBean {
    public int arType;
    public String tid;
    public String topicId;
    public String topicName;
    public String poiId;
    public String poiName;
    public String positionLatLng;
    public String musicName;
    public String musicAuthor;
    public String authorUk;
    public String bgSound;
    public String soundSrc;
    public String stickerId;
    public String filterMirrorId;
    public String videoEffect;
    public String timeEffect;
    public boolean isEdited;
    public String extInfo;

    /** The ext info of a video: {"is_follow": "0"|"1", "follow_type", "follow_vid"}. */
    public static String generateVideoExtInfo(String isFollow, String followType, String followVid) {
        JSONObject json = new JSONObject();
        try {
            json.put("is_follow", isFollow);
            json.put("follow_type", followType);
            json.put("follow_vid", followVid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
