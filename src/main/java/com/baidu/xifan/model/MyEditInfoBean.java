/*
 * Maps a reply holding the user's editable profile fields under "data", such as nickname, gender,
 * sign, city, birth and auth id.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class MyEditInfoBean extends BaseModel {

    @SerializedName("data")
    public MyEditInfoData data;

    public class MyEditInfoData{

        @SerializedName("nickname")
        public String nickname;

        @SerializedName("gender")
        public int gender;

        @SerializedName("sign")
        public String sign;

        @SerializedName("city_id")
        public String cityId;

        @SerializedName("city_name")
        public String city;

        @SerializedName("birth")
        public String birth;

        @SerializedName("auth_id")
        public String authId;

        /**
         * A boxed Integer, so it stays null when the key is absent, whereas gender, an int, falls
         * back to 0.
         */
        @SerializedName("state")
        public Integer state;
    }

}
