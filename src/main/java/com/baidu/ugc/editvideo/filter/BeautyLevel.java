/*
 * Holds one set of face beauty strengths as public fields, builds a preset from a step number, and
 * writes or reads the set as a flat JSON object; the short keys used by toJson and parse must stay
 * matched.
 */
package com.baidu.ugc.editvideo.filter;

import org.json.JSONException;
import org.json.JSONObject;

/** Face beauty levels (0..1 each) for one beauty step. */
public class BeautyLevel implements Cloneable {
    public int level;
    public float beautyColorLevel;
    public float beautyBlurLevel;
    public float beautyRedLevel;
    public float beautyCheeckThin;
    public float beautyEnlargeEye;
    public float beautyFaceShapeLevel;
    public int faceShape;

    /** The preset for a step: 0 is none, each step up adds a fifth. */
    public static BeautyLevel getBeautyLevel(int level) {
        BeautyLevel beautyLevel = new BeautyLevel();
        // Steps outside 0..5 are clamped, so -2 gives 0 and 9 gives 5. Every strength is then
        // step/5, so step 3 gives 0.6 for all six, and faceShape is always 3.
        int step = Math.max(0, Math.min(5, level));
        float value = step / 5f;
        beautyLevel.level = step;
        beautyLevel.beautyColorLevel = value;
        beautyLevel.beautyBlurLevel = value;
        beautyLevel.beautyRedLevel = value;
        beautyLevel.beautyCheeckThin = value;
        beautyLevel.beautyEnlargeEye = value;
        beautyLevel.beautyFaceShapeLevel = value;
        beautyLevel.faceShape = 3;
        return beautyLevel;
    }

    public static String toJson(BeautyLevel beautyLevel) {
        if (beautyLevel == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("level", beautyLevel.level);
            json.put("color", (double) beautyLevel.beautyColorLevel);
            json.put("blur", (double) beautyLevel.beautyBlurLevel);
            json.put("red", (double) beautyLevel.beautyRedLevel);
            json.put("cheek", (double) beautyLevel.beautyCheeckThin);
            json.put("eye", (double) beautyLevel.beautyEnlargeEye);
            json.put("shapeLevel", (double) beautyLevel.beautyFaceShapeLevel);
            json.put("shape", beautyLevel.faceShape);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    public static BeautyLevel parse(String json) {
        // A null or malformed string ends in the catch and gives null. Absent keys leave the
        // strengths and level at 0 and faceShape at 3, the same shape getBeautyLevel sets.
        try {
            JSONObject o = new JSONObject(json);
            BeautyLevel b = new BeautyLevel();
            b.level = o.optInt("level");
            b.beautyColorLevel = (float) o.optDouble("color", 0);
            b.beautyBlurLevel = (float) o.optDouble("blur", 0);
            b.beautyRedLevel = (float) o.optDouble("red", 0);
            b.beautyCheeckThin = (float) o.optDouble("cheek", 0);
            b.beautyEnlargeEye = (float) o.optDouble("eye", 0);
            b.beautyFaceShapeLevel = (float) o.optDouble("shapeLevel", 0);
            b.faceShape = o.optInt("shape", 3);
            return b;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        try {
            // All fields are primitives, so this shallow copy is fully independent of the
            // original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
