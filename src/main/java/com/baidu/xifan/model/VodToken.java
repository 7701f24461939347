/*
 * Carries the upload credentials the server returns. VodData holds temporary keys, a session token
 * and a bucket, plus a map from object name to where that object is to be uploaded. getBosResult
 * looks one name up in that map and returns null instead of failing when the data, the map or the
 * entry is missing.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * description: 上传凭证（xfapp/bos/gettoken）：临时的 ak / sk / token、bucket，以及每个对象名的上传位置
 */
public class VodToken extends BaseModel {

    @SerializedName("data")
    VodData data;

    public VodData getData() {
        return data;
    }

    /**
     * The upload place the server gave for an object name; null when there is none.
     */
    public BosResult getBosResult(String objectName) {
        // Either level can be absent from the JSON, because Gson leaves missing object fields
        // null.
        if (data == null || data.bosResult == null) {
            return null;
        }
        return data.bosResult.get(objectName);
    }

    public static class VodData {
        @SerializedName("ak")
        String ak;

        @SerializedName("sk")
        String sk;

        @SerializedName("token")
        String token;

        @SerializedName("bucket")
        String bucket;

        /**
         * Keyed by object name.
         */
        @SerializedName("bosResult")
        Map<String, BosResult> bosResult;

        public String getAk() {
            return ak;
        }

        public String getSk() {
            return sk;
        }

        public String getToken() {
            return token;
        }

        public String getBucket() {
            return bucket;
        }
    }
}
