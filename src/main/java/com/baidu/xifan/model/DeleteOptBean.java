/*
 * Gson model for a delete response whose data carries the nid.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class DeleteOptBean extends BaseModel {

    @SerializedName("data")
    public DeleteOptData data;

    public class DeleteOptData{
        @SerializedName("nid")
        public String nid;
    }

}
