/*
 * Profile counters taken from JSON by key. Every count stays a string as received, and nothing
 * here parses or formats it.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class UserInfoStatisticCount {

    @SerializedName("fans_count")
    public String fansCount;      // 粉丝数
    @SerializedName("follow_count")
    public String followCount;    // 关注数
    @SerializedName("like_count")
    public String likeCount;      // 点赞
    @SerializedName("collect_count")
    public String collectCount;   // 收藏
    @SerializedName("content_count")
    public String contentCount;   // 内容数
    @SerializedName("user_like_count")
    public String userLikeCount;  // 获赞数
}
