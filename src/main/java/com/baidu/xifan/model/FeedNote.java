/*
 * Models one feed note, mostly filled by Gson from server JSON, with mImages and mVideo filled
 * afterwards by FeedNoteJsonDeser from the "content" array. It is Parcelable, and the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. Its helper methods
 * turn nullable nested beans into defaults such as an empty string, 0, null or false. They also
 * choose which cover image, title or id to show or log. UI-only fields such as pos, isExpanded and
 * mCardStatus sit beside the server data.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.xifan.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedNote implements Parcelable {

    // 图片类型
    public static final int TYPE_IMAGE = 1;
    // 视频类型
    public static final int TYPE_VIDEO = 2;

    // 图片类型
    public static final int RES_TYPE_IMAGE = 1;
    // 视频类型
    public static final int RES_TYPE_VIDEO = 2;
    // 内容条目
    public static final int RES_TYPE_CONTENT = 3;
    /**
     * These RES_TYPE values are compared with mRtype, while the TYPE_ constants above are compared
     * with mType; the two share numbers but are separate fields.
     */
    public static final int RES_TYPE_LOC = 4;
    public static final int RES_TYPE_TOPIC = 5;
    public static final int RES_TYPE_MUSIC = 6;
    public static final int RES_TYPE_AD = 7;
    public static final int RES_TYPE_GOODS = 8;

    /**
     * A note whose mLinkType equals this value makes canNotClick return true.
     */
    public static final int LINK_TYPE_NONE = 101;
    /**
     * Status strings compared with mStatus; in this class only HAS_DELETED is tested, by
     * isDeleted.
     */
    public static final String HAS_PUBLISH = "publish";
    public static final String HAS_CREATED = "created";
    public static final String HAS_DELETED = "deleted";
    public static final String HAS_REJECTED = "rejected";

    @SerializedName("author")
    public UserBean mUserBean;

    @SerializedName("nid")
    public String mNid;

    @SerializedName("ts")
    public long mTs;
    @SerializedName("publish_time")
    public long mPublishTime;

    @SerializedName("type")
    public int mType;

    @SerializedName("rtype")
    public int mRtype;

    @SerializedName("status")
    public String mStatus;

    @SerializedName("layout")
    public String mLayout;

    @SerializedName("image_proportion")
    public float mImageRatio;

    /**
     * A zero or negative value, including a missing key, is replaced by 1 in getFeedImgRatio.
     */
    @SerializedName("feed_proportion")
    public float mFeedImgRatio;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("link_id")
    public String mLinkId;

    @SerializedName("link_type")
    public int mLinkType;

    @SerializedName("link_url")
    public String mLinkUrl;

    @SerializedName("cover_images")
    public List<ImageBean> mCoverImgs;

    @SerializedName("dynamic_images")
    public List<ImageBean> mDynamicImgs;

    /**
     * Has no SerializedName; FeedNoteJsonDeser appends the image entries of "content" here. The
     * class has no no-argument constructor, so Gson may build instances without running this
     * initializer, which is why the deserializer still checks for null.
     */
    public List<ImageData> mImages = new ArrayList<>();

    /**
     * Has no SerializedName; FeedNoteJsonDeser sets it from the last "ugc_video" entry in
     * "content".
     */
    public VideoBean mVideo;

    @SerializedName("poi")
    public PoiBean mPoiBean;

    @SerializedName("target")
    public TargetBean mTarget;

    @SerializedName("praise")
    public PraiseBean mPraiseBean;

    @SerializedName("collect")
    public CollectBean mCollectBean;

    @SerializedName("comment")
    public CommentBean mCommentBean;

    @SerializedName("statistic")
    public StatisticBean mStatisticBean;

    @SerializedName("share")
    public ShareBean mShareBean;

    @SerializedName("topics")
    public TopicHubBean mTopicHub;

    @SerializedName("ext_log")
    public ExtLog mExtLog;

    @SerializedName("recommend_reason")
    public RecommendReason mRecommendReason;

    /**
     * Like mImages, this initializer may not run for Gson-built notes, so the field can be null
     * there; it is parceled and restored with the rest.
     */
    public CardStatus mCardStatus = new CardStatus();

    /**
     * Set by FeedNoteJsonDeser to the text of a non-empty "ext" object. It is not parceled, so it
     * is null on a note rebuilt from a Parcel.
     */
    public String mExtStr;
    public boolean isStrategyShow;
    public boolean isThunderShow;
    /**
     * Not parceled either; a note rebuilt from a Parcel starts again at -1.
     */
    public int pos = -1;
    public boolean isExpanded;

    /**
     * Each read mirrors a write in writeToParcel at the same position. The booleans travel as
     * single bytes, where any nonzero byte means true.
     */
    protected FeedNote(Parcel in) {
        mUserBean = in.readParcelable(UserBean.class.getClassLoader());
        mNid = in.readString();
        mTs = in.readLong();
        mPublishTime = in.readLong();
        mType = in.readInt();
        mRtype = in.readInt();
        mStatus = in.readString();
        mLayout = in.readString();
        mImageRatio = in.readFloat();
        mFeedImgRatio = in.readFloat();
        mTitle = in.readString();
        mLinkId = in.readString();
        mLinkType = in.readInt();
        mLinkUrl = in.readString();
        mCoverImgs = in.createTypedArrayList(ImageBean.CREATOR);
        mDynamicImgs = in.createTypedArrayList(ImageBean.CREATOR);
        mImages = in.createTypedArrayList(ImageData.CREATOR);
        mVideo = in.readParcelable(VideoBean.class.getClassLoader());
        mPoiBean = in.readParcelable(PoiBean.class.getClassLoader());
        mTarget = in.readParcelable(TargetBean.class.getClassLoader());
        mPraiseBean = in.readParcelable(PraiseBean.class.getClassLoader());
        mCollectBean = in.readParcelable(CollectBean.class.getClassLoader());
        mCommentBean = in.readParcelable(CommentBean.class.getClassLoader());
        mStatisticBean = in.readParcelable(StatisticBean.class.getClassLoader());
        mShareBean = in.readParcelable(ShareBean.class.getClassLoader());
        mTopicHub = in.readParcelable(TopicHubBean.class.getClassLoader());
        mCardStatus = in.readParcelable(CardStatus.class.getClassLoader());
        mExtLog = in.readParcelable(ExtLog.class.getClassLoader());
        mRecommendReason = in.readParcelable(RecommendReason.class.getClassLoader());
        isStrategyShow = in.readByte() != 0;
        isThunderShow = in.readByte() != 0;
        isExpanded = in.readByte() != 0;
    }

    public int getItemType() {
        return mType;
    }

    public boolean isImageType() {
        return getItemType() == TYPE_IMAGE;
    }

    public boolean isVideoType() {
        return getItemType() == TYPE_VIDEO;
    }

    public boolean isImageResType() {
        return mRtype == RES_TYPE_IMAGE;
    }

    public boolean isVideoResType() {
        return mRtype == RES_TYPE_VIDEO;
    }

    public boolean isLocResType() {
        return mRtype == RES_TYPE_LOC;
    }

    public boolean isTopicResType() {
        return mRtype == RES_TYPE_TOPIC;
    }

    /**
     * Only RES_TYPE_VIDEO gives "video"; every other rtype, including image, gives "other".
     */
    public String getThunderLogST() {
        if (isVideoResType()) {
            return "video";
        }
        return "other";
    }

    /**
     * Uses the ext log vnid when present and non-empty, otherwise falls back to mNid. For example,
     * a vnid of "" with an mNid of "n1" returns "n1".
     */
    public String getThunderNid() {
        String vnid = null;
        if (mExtLog != null) {
            vnid = mExtLog.mVnid;
        }
        return TextUtils.isEmpty(vnid) ? mNid : vnid;
    }

    public boolean isDeleted() {
        return HAS_DELETED.equals(mStatus);
    }

    // 动态封面图片
    public ImageBean getDynamicCoverImg() {
        if (mDynamicImgs != null && !mDynamicImgs.isEmpty()) {
            return mDynamicImgs.get(0);
        }
        return null;
    }

    // 封面图片
    public ImageBean getCoverImg() {
        if (mCoverImgs != null && !mCoverImgs.isEmpty()) {
            return mCoverImgs.get(0);
        }
        return null;
    }

    /**
     * Shows the dynamic cover only when it exists, has a non-empty URL and Utils.isWifiConnected()
     * is true. Otherwise it falls back to the first static cover, which may itself be null.
     */
    public ImageBean getFeedImgBean() {
        ImageBean dynamicCoverImg = getDynamicCoverImg();
        if (dynamicCoverImg == null
                || TextUtils.isEmpty(dynamicCoverImg.getImgUrl())
                || !Utils.isWifiConnected()) {
            return getCoverImg();
        } else {
            return dynamicCoverImg;
        }
    }

    public boolean isOwnerContent() {
        return mUserBean != null && mUserBean.isOwner();
    }

    public boolean isCollected() {
        return mCollectBean != null && mCollectBean.isCollected();
    }

    public boolean isPraise() {
        return mPraiseBean != null && mPraiseBean.isPraise();
    }

    /**
     * Does nothing when mCollectBean is null; the value is stored as given, without checking its
     * range.
     */
    public void setCollectState(int isCollect) {
        if (mCollectBean != null) {
            mCollectBean.collectState = isCollect;
        }
    }

    public String getVideoUrl() {
        return mVideo != null ? mVideo.videoUrl : "";
    }

    /**
     * Video notes use the video cover. Every other type uses the first image's big-card URL, which
     * can be null or empty when that image has no usable URL.
     */
    public String getImmerseCoverUrl() {
        if (isVideoType()) {
            return mVideo != null ? mVideo.coverUrl : "";
        } else {
            return mImages != null && !mImages.isEmpty() ? mImages.get(0).getBigCardImg() : "";
        }
    }

    public String getCommentCountShow() {
        return mCommentBean != null ? mCommentBean.commentCountShow : "";
    }

    public void setCommentCountShow(String commentCountShow) {
        if (mCommentBean != null) {
            mCommentBean.commentCountShow = commentCountShow;
        }
    }

    public int getImageCount() {
        return mImages != null ? mImages.size() : 0;
    }

    /**
     * Parses the size text. Any failure, such as null, non-numeric text or a value beyond int
     * range, returns 0, the same as having no video.
     */
    public int getVideoSize() {
        if (mVideo != null) {
            try {
                return Integer.parseInt(mVideo.size);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public TopicBean getFirstTopic() {
        if (mTarget != null && mTarget.topics != null && mTarget.topics.size() > 0) {
            return mTarget.topics.get(0);
        }
        return null;
    }

    public String getShareUrl() {
        return mShareBean != null ? mShareBean.url : "";
    }

    public String getVideoDuration() {
        return mVideo != null ? mVideo.duration : "";
    }

    public String getAuthId() {
        return mUserBean != null ? mUserBean.authId : "";
    }

    /**
     * For example, 0 or -0.5 returns 1f, while 1.33 is returned unchanged.
     */
    public float getFeedImgRatio() {
        if (mFeedImgRatio <= 0) {
            return 1f;
        }
        return mFeedImgRatio;
    }

    public boolean canNotClick() {
        return mLinkType == LINK_TYPE_NONE;
    }

    public String getFeedTitle() {
        // Removes only occurrences of System.lineSeparator(), passed to replaceAll as a regex;
        // other line-break characters stay in the title.
        return !TextUtils.isEmpty(mTitle) ? mTitle.replaceAll(System.lineSeparator(), "") : "";
    }

    /**
     * Returns true when the same list object is shared, including when both lists are null, before
     * ids are compared. Otherwise the nids must match and both lists must be non-null, of equal
     * size, with equal big-card URLs at each index. For example, two notes with nid "n1", each
     * holding one image whose big URL is "a", return true. If only one of them has a null list,
     * the result is false.
     */
    public boolean imageUrlEquals(@Nullable FeedNote newer) {
        if (newer == null) {
            return false;
        }
        if (mImages == newer.mImages) {
            return true;
        }
        if (!TextUtils.equals(mNid, newer.mNid)) {
            return false;
        }
        if (mImages != null && newer.mImages != null) {
            int size = mImages.size();
            if (size != newer.mImages.size()) {
                return false;
            }
            for (int i = 0; i< size; i++) {
                ImageData data = mImages.get(i);
                ImageData newerData = newer.mImages.get(i);
                if (!TextUtils.equals(data.getBigCardImg(), newerData.getBigCardImg())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Needs both the POI bean and its detail info; if either is missing, it returns an empty
     * string.
     */
    public String getDistanceShow() {
        return mPoiBean != null && mPoiBean.detailInfo != null ? mPoiBean.detailInfo.distanceShow : "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay the same as the reads in the Parcel constructor; adding a field
     * means adding it to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUserBean, flags);
        dest.writeString(mNid);
        dest.writeLong(mTs);
        dest.writeLong(mPublishTime);
        dest.writeInt(mType);
        dest.writeInt(mRtype);
        dest.writeString(mStatus);
        dest.writeString(mLayout);
        dest.writeFloat(mImageRatio);
        dest.writeFloat(mFeedImgRatio);
        dest.writeString(mTitle);
        dest.writeString(mLinkId);
        dest.writeInt(mLinkType);
        dest.writeString(mLinkUrl);
        dest.writeTypedList(mCoverImgs);
        dest.writeTypedList(mDynamicImgs);
        dest.writeTypedList(mImages);
        dest.writeParcelable(mVideo, flags);
        dest.writeParcelable(mPoiBean, flags);
        dest.writeParcelable(mTarget, flags);
        dest.writeParcelable(mPraiseBean, flags);
        dest.writeParcelable(mCollectBean, flags);
        dest.writeParcelable(mCommentBean, flags);
        dest.writeParcelable(mStatisticBean, flags);
        dest.writeParcelable(mShareBean, flags);
        dest.writeParcelable(mTopicHub, flags);
        dest.writeParcelable(mCardStatus, flags);
        dest.writeParcelable(mExtLog, flags);
        dest.writeParcelable(mRecommendReason, flags);
        dest.writeByte((byte) (isStrategyShow ? 1 : 0));
        dest.writeByte((byte) (isThunderShow ? 1 : 0));
        dest.writeByte((byte) (isExpanded ? 1 : 0));
    }

    public static final Creator<FeedNote> CREATOR = new Creator<FeedNote>() {
        @Override
        public FeedNote createFromParcel(Parcel in) {
            return new FeedNote(in);
        }

        @Override
        public FeedNote[] newArray(int size) {
            return new FeedNote[size];
        }
    };
}
