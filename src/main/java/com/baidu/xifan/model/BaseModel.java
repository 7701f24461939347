/*
 * Common error fields parsed by Gson; errorCode stays 0 when "errno" is absent, and errorMsg may
 * be null.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

public class BaseModel {
    @SerializedName("errno")
    int errorCode;

    @SerializedName("errmsg")
    @Nullable
    String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
