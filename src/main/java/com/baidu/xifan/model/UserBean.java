/*
 * User profile parsed from JSON through Gson using the @SerializedName keys, and passed between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel handle the same
 * seventeen fields in the same order. followState holds one of the STATE_ codes, which the follow
 * predicates turn into yes/no answers. The int isOwner field is exposed through isOwner(), and
 * mFollowedClicked is extra per-instance state kept outside the parcel.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserBean implements Parcelable {

    public static final String TYPE_MEDIA = "media";
    public static final String TYPE_UGC = "ugc";
    public static final String TYPE_CELEBRITY = "celebrity";

    /**
     * STATE_INVALID and STATE_SELF make both isUnFollow() and isFollowed() return false.
     */
    public static final int STATE_INVALID = -2;     // 未知状态
    public static final int STATE_SELF = -1;        // 本人
    public static final int STATE_NONE = 0;         // 未关注
    public static final int STATE_FOLLOWED = 1;     // 已关注
    public static final int STATE_BE_FOLLOWED = 2;  // 被别人关注
    public static final int STATE_MUTUAL_FOLLOWED = 3;  // 互相关注

    public static final int ATTR_V_NONE = 0;    // 无认证
    public static final int ATTR_V_GOLD = 1;    // 金V
    public static final int ATTR_V_BLUE = 2;    // 蓝V
    public static final int ATTR_V_YELLOW = 3;  // 黄V

    @SerializedName("auth_id")
    public String authId;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("gender")
    public int gender;
    @SerializedName("birth")
    public String birth;
    @SerializedName("sign")
    public String sign; //签名
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("big_avatar")
    public String bigAvatar;
    @SerializedName("is_own")
    public int isOwner;
    @SerializedName("follow_state")
    public int followState;
    @SerializedName("type")
    public String type;
    @SerializedName("third_id")
    public String thirdId;
    @SerializedName("vip")
    public int vip;
    @SerializedName("vip_url")
    public String vipUrl;
    public boolean isStrategyShow;  // 攻略关注过显示过guide
    @SerializedName("constellation")
    public String constellation;
    @SerializedName("city_name")
    public String city;
    public boolean isUserContentRead;   // 优质用户内容是否已读

    /**
     * Reads must follow writeToParcel's order exactly. A field added to one method has to be added
     * at the same position in the other, or every later field is misread.
     */
    protected UserBean(Parcel in) {
        authId = in.readString();
        nickname = in.readString();
        gender = in.readInt();
        birth = in.readString();
        sign = in.readString();
        avatar = in.readString();
        bigAvatar = in.readString();
        isOwner = in.readInt();
        followState = in.readInt();
        type = in.readString();
        thirdId = in.readString();
        vip = in.readInt();
        vipUrl = in.readString();
        // Written as 1 or 0; any nonzero byte reads back as true.
        isStrategyShow = in.readByte() != 0;
        constellation = in.readString();
        city = in.readString();
        isUserContentRead = in.readByte() != 0;
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authId);
        dest.writeString(nickname);
        dest.writeInt(gender);
        dest.writeString(birth);
        dest.writeString(sign);
        dest.writeString(avatar);
        dest.writeString(bigAvatar);
        dest.writeInt(isOwner);
        dest.writeInt(followState);
        dest.writeString(type);
        dest.writeString(thirdId);
        dest.writeInt(vip);
        dest.writeString(vipUrl);
        dest.writeByte((byte) (isStrategyShow ? 1 : 0));
        dest.writeString(constellation);
        dest.writeString(city);
        dest.writeByte((byte) (isUserContentRead ? 1 : 0));
    }

    /**
     * 未关注
     */
    public boolean isUnFollow() {
        // True for codes 0 and 2. For example, followState 2 (the other user follows you) still
        // counts as not followed, because the viewer does not follow them.
        return followState == STATE_NONE || followState == STATE_BE_FOLLOWED;
    }

    /**
     * 已关注
     */
    public boolean isFollowed() {
        // True for codes 1 and 3, so mutual follows count as followed.
        return followState == STATE_FOLLOWED || followState == STATE_MUTUAL_FOLLOWED;
    }

    /**
     * 互相关注
     */
    public boolean isMutualFollowed() {
        return followState == STATE_MUTUAL_FOLLOWED;
    }

    /**
     * 单向关注
     */
    public boolean isOneWayFollowed() {
        return followState == STATE_FOLLOWED;
    }

    /**
     * 是否是自己
     */
    public boolean isOwner() {
        // Only the value 1 means self; 0 and any other value give false.
        return 1 == isOwner;
    }

    /**
     * Not written to the parcel, so a copy created from a Parcel starts with false.
     */
    private boolean mFollowedClicked;

    public boolean isFollowedClicked() {
        return mFollowedClicked;
    }

    public void setFollowedClicked(boolean clicked) {
        this.mFollowedClicked = clicked;
    }

}
