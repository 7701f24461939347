/*
 * One touch track kept as two parallel lists: mMotionEvents[i] applies from playTime[i] on.
 * findEvent expects the times in ascending order and stops at the first later one. toJson writes
 * each point as a [time, x, y, w, h] array, and parse reads the same shape back.
 */
package com.baidu.ugc.editvideo.editvideo.particle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** One finger track: from startTime to endTime (ms of the video), a position per play time. */
public class PositionContainer {
    public int startTime;
    public int endTime = -1;
    public List<Integer> playTime = new ArrayList<>();
    public List<TouchPosition> mMotionEvents = new ArrayList<>();

    public boolean isInRange(int time) {
        // If endTime is below startTime, including the default -1, the range shrinks to startTime
        // alone. For example, start 100 and end -1 matches only 100, while end 500 matches 100 to
        // 500.
        return time >= startTime && time <= Math.max(startTime, endTime);
    }

    /** The position at the last play time not after the given time. */
    public TouchPosition findEvent(int time) {
        TouchPosition found = null;
        // The loop stops at the shorter list. With times [0, 40, 80], time 50 gives the position
        // at index 1, and a time before 0 gives null.
        for (int i = 0; i < playTime.size() && i < mMotionEvents.size(); i++) {
            if (playTime.get(i) <= time) {
                found = mMotionEvents.get(i);
            } else {
                break;
            }
        }
        return found;
    }

    JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("start", startTime);
        json.put("end", endTime);
        JSONArray points = new JSONArray();
        for (int i = 0; i < playTime.size() && i < mMotionEvents.size(); i++) {
            TouchPosition p = mMotionEvents.get(i);
            // Only pairs present in both lists are written, with x and y widened to double.
            points.put(new JSONArray().put(playTime.get(i)).put((double) p.x).put((double) p.y).put(p.w).put(p.h));
        }
        json.put("points", points);
        return json;
    }

    static PositionContainer parse(JSONObject json) {
        PositionContainer container = new PositionContainer();
        if (json == null) {
            // A null object gives an empty track with the default endTime of -1.
            return container;
        }
        container.startTime = json.optInt("start");
        // A missing end becomes -1, matching the field's default.
        container.endTime = json.optInt("end", -1);
        JSONArray points = json.optJSONArray("points");
        if (points != null) {
            for (int i = 0; i < points.length(); i++) {
                JSONArray p = points.optJSONArray(i);
                // Slots missing from a point array read as 0 for the ints and NaN for x and y.
                container.playTime.add(p.optInt(0));
                container.mMotionEvents.add(new TouchPosition((float) p.optDouble(1), (float) p.optDouble(2), p.optInt(3), p.optInt(4)));
            }
        }
        return container;
    }
}
