/*
 * Gson target for a response whose data object wraps a single PoiBean under the key poi.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class PoiDetail extends BaseModel {

    @SerializedName("data")
    public PoiData mPoiData;

    public static class PoiData {

        @SerializedName("poi")
        public PoiBean mPoi;
    }
}
