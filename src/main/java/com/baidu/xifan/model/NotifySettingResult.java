/*
 * Maps notification switch settings, each stored as an int where 1 means on. The boolean getters
 * convert these values for display, and getEnableValue converts a boolean back into the int form.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class NotifySettingResult extends BaseModel {

    @SerializedName("data")
    public NotifySettingData data;

    public static class NotifySettingData {

        @SerializedName("zan")
        public int zan = 0;      // 赞

        @SerializedName("comment")
        public int comment = 0;  // 评论

        @SerializedName("follow")
        public int follow = 0;   //关注

        @SerializedName("follow_content")
        public int followContent = 0;  // 关注内容

        /**
         * Only exactly 1 counts as enabled; 0 or any other value means off, and the same rule
         * holds for every getter below.
         */
        public boolean getZan() {
            return zan == 1;
        }

        public boolean getComment() {
            return comment == 1;
        }


        public boolean getFollow() {
            return follow == 1;
        }

        public boolean getFollowContent() {
            return followContent == 1;
        }

        /**
         * The inverse of the getters: true gives 1 and false gives 0. It reads and changes no
         * field.
         */
        public int getEnableValue(boolean isEnable) {
            return isEnable ? 1 : 0;
        }
    }
}
