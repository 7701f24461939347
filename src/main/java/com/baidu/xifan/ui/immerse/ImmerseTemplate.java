/*
 * Shows one FeedNote as a full-screen card in the immerse list, and handles its taps. The
 * constructor inflates `item_immerse` into itself and binds the views. `bindImmerse` then fills
 * the cover, the location and topic tags, the user, the description, the follow, collect and like
 * buttons, and the comment count from the note. A tap on the description toggles an expanded
 * layout, but only when `dispatchTouchEvent` has judged the gesture to be a tap. The expanded
 * state is stored on the note, so binding the same note again restores it. While attached, the
 * view listens on the event bus for comment changes to its note. Clicks on the location and topic
 * tags open their pages through ARouter, and most clicks report to the ImmerseListener.
 */
package com.baidu.xifan.ui.immerse;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.event.SwitchPageEvent;
import com.baidu.xifan.ui.video.VideoUtils;
import com.baidu.xifan.ui.widget.CardCollectButton;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.CollapsibleTextView;
import com.baidu.xifan.ui.widget.ImmerseAttentionButton;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Subscribe;

public class ImmerseTemplate extends FrameLayout {
    /**
     * The limit is in raw event pixels, not dp. For example, a press at (10,10) released at
     * (80,150) moves 140 on y, which is at least 100, so it is not a click.
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 100;
    @BindView(R.id.scroll_content)
    ScrollView mContentScrollView;
    @BindView(R.id.iv_profile)
    XifanNetImgView profileImageView;
    @BindView(R.id.tv_topic)
    TextView topicView;
    @BindView(R.id.ll_location)
    LinearLayout locationLayout;
    @BindView(R.id.ll_topic)
    LinearLayout topicLayout;
    @BindView(R.id.tv_location)
    TextView locationView;
    @BindView(R.id.tv_user_nick_name)
    TextView userNameView;
    @BindView(R.id.btn_attention)
    ImmerseAttentionButton attentionView;
    @BindView(R.id.iv_immerse_cover)
    XifanNetImgView immerseCoverView;
    @BindView(R.id.tv_bar_comment)
    TextView commentView;
    @BindView(R.id.ll_bar_like)
    CardLikeButton likeView;
    @BindView(R.id.tv_immerse_desc)
    CollapsibleTextView descView;
    @BindView(R.id.iv_text_collapse)
    ImageView mCollapseTextView;
    @BindView(R.id.view_expanded_bg)
    View mExpandedBgView;
    @BindView(R.id.iv_bar_collection)
    CardCollectButton collectView;
    @BindView(R.id.tv_image_type_expanded)
    ImageView mExpandedImageType;
    @BindView(R.id.tv_image_type)
    ImageView imageType;
    @BindView(R.id.ll_right_container)
    LinearLayout mRightContainer;
    @BindView(R.id.ll_bottom_container)
    LinearLayout mBottomContainerView;
    @BindView(R.id.ll_tag_container)
    View bottomTagsContainer;

    /**
     * Receives `true` when the description has just collapsed.
     */
    public interface CollapseStatusCallback {
        void callback(boolean isCollapsed);
    }

    private NetworkService mService;
    private LifecycleOwner mLifecycleOwner;
    private ImmerseAdapter.ImmerseListener mImmerseListener;
    private CollapseStatusCallback mCollapseStatusCallback;

    private FeedNote mFeedNote;
    private String mFrom;
    private final ThunderLog mThunderLog;
    private float mDownX;
    private float mDownY;
    /**
     * Written by `dispatchTouchEvent` on ACTION_UP, before that event reaches the children. It is
     * read by `onContentClick`.
     */
    private boolean isClicked;

    /**
     * The layout is inflated with attach set to true, so the views become children of this frame.
     * The frame itself is set to fill its parent in both directions.
     */
    public ImmerseTemplate(Context context, NetworkService service, LifecycleOwner owner,
                           ImmerseAdapter.ImmerseListener listener, CollapseStatusCallback callback, String from) {
        super(context);
        mService = service;
        mLifecycleOwner = owner;
        mImmerseListener = listener;
        mCollapseStatusCallback = callback;
        mThunderLog = XifanApplication.from(context).getThunderLog();
        mFrom = from;

        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.item_immerse, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, itemView);
    }

    /**
     * `note` must be non-null, because its position is written at once. Location and topic are
     * bound before the visibility check below, because that check reads their results.
     */
    public void bindImmerse(FeedNote note, int pos) {
        mFeedNote = note;
        mFeedNote.pos = pos;
        bindCoverImage();
        bindAddrInfo();
        bindTopicInfo();
        // The tag row is hidden only when both the location and topic tags are hidden.
        if (locationLayout.getVisibility() == View.GONE && topicLayout.getVisibility() == View.GONE) {
            bottomTagsContainer.setVisibility(View.GONE);
        } else {
            bottomTagsContainer.setVisibility(View.VISIBLE);
        }
        bindPictureTag();
        bindUserInfo();
        bindDescInfo();
        bindAttentionInfo();
        // The data source is set before `bind` so that the button has its service when it binds
        // the note.
        collectView.setDataSource(mService, mLifecycleOwner);
        collectView.bind(mFeedNote);
        collectView.setLogParams(mFrom, "sink");
        collectView.setOnBtnClickListener(note1 -> mThunderLog.clickLog("10538",
                "immersive", "favor_click", note1));

        likeView.setDataSource(mService, mLifecycleOwner, true);
        likeView.bind(mFeedNote, "xifan_feed");
        likeView.setLogParams(mFrom, "sink");
        // The toast appears only when a like is added, not when one is removed.
        likeView.setResultListener((view, add) -> {
            if (add) {
                com.baidu.xifan.util.Utils.showLikeToast();
            }
        });
        bindCommentInfo();
    }

    /**
     * The expanded icon is hidden here. `bindDescInfo` runs later, and its `applyExpandedLayout`
     * call shows the icon again when the note is expanded. A note with 3 images gets the
     * picture-set icon, and one with a single image gets the single-picture icon.
     */
    private void bindPictureTag() {
        // 隐藏
        mExpandedImageType.setVisibility(View.GONE);

        if (!mFeedNote.isVideoType()) {
            if (mFeedNote.getImageCount() > 1) {
                imageType.setImageResource(R.drawable.temp_immerse_picture_set_ic);
                mExpandedImageType.setImageResource(R.drawable.temp_immerse_picture_set_ic);
            } else {
                imageType.setImageResource(R.drawable.temp_immerse_picture_ic);
                mExpandedImageType.setImageResource(R.drawable.temp_immerse_picture_ic);
            }
            imageType.setVisibility(View.VISIBLE);
        } else {
            imageType.setVisibility(View.GONE);
        }
    }

    /**
     * The expanded state switches both tag backgrounds to the white variant.
     */
    private void onDescStatusChanged(boolean isExpanded) {
        if (isExpanded) {
            locationLayout.setBackgroundResource(R.drawable.immerse_topic_white_bg);
            topicLayout.setBackgroundResource(R.drawable.immerse_topic_white_bg);
        } else {
            locationLayout.setBackgroundResource(R.drawable.immerse_topic_bg);
            topicLayout.setBackgroundResource(R.drawable.immerse_topic_bg);
        }
    }

    /**
     * A missing or empty title hides the text block and forces the collapsed layout. Otherwise the
     * full text is reset only when it differs, so rebinding the same note keeps the widget's
     * current text. Then the note's stored expanded flag is applied.
     */
    private void bindDescInfo() {
        if (mFeedNote == null || TextUtils.isEmpty(mFeedNote.mTitle)) {
            mContentScrollView.setVisibility(View.GONE);
            applyExpandedLayout(false);
            onDescStatusChanged(false);
        } else {
            String text = mFeedNote.mTitle;
            if (!TextUtils.equals(text, descView.getText())) {
                descView.setFullString(text);
            }

            descView.pendingExpanded(mFeedNote.isExpanded);
            applyExpandedLayout(mFeedNote.isExpanded);

            mContentScrollView.setVisibility(View.VISIBLE);
            onDescStatusChanged(mFeedNote.isExpanded);
        }
    }

    /**
     * When expanded, weight 1 with height 0 makes the scroll view take the space left in its
     * LinearLayout. The bottom container's top margin becomes the status bar height plus the
     * `dimens_30dp` size, for example 72 + 90 = 162 px. When collapsed, the view wraps its content
     * with a margin of 0. Expanded-only views and collapsed-only views switch their visibility
     * together, and video notes never show an image-type icon.
     */
    private void applyExpandedLayout(boolean expand) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentScrollView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mBottomContainerView.getLayoutParams();
        params.weight = expand ? 1 : 0;
        params.height = expand ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        marginParams.topMargin = expand ? Utils.getStatusBarHeight(getContext())
                + getResources().getDimensionPixelSize(R.dimen.dimens_30dp) : 0;
        mCollapseTextView.setVisibility(expand ? View.VISIBLE : View.GONE);
        mExpandedBgView.setVisibility(expand ? View.VISIBLE : View.GONE);
        mExpandedImageType.setVisibility(expand && !mFeedNote.isVideoType() ? View.VISIBLE : View.GONE);
        mRightContainer.setVisibility(expand ? View.GONE : View.VISIBLE);
        imageType.setVisibility(!expand && !mFeedNote.isVideoType() ? View.VISIBLE : View.GONE);
        // The margin was changed on the live params object, so `requestLayout` is needed for it to
        // apply.
        mContentScrollView.setLayoutParams(params);
        mBottomContainerView.requestLayout();
    }

    /**
     * A note without a user hides the follow button instead of binding it.
     */
    private void bindAttentionInfo() {
        attentionView.setDataSource(mService, mLifecycleOwner);
        if (mFeedNote != null && mFeedNote.mUserBean != null) {
            attentionView.bind(mFeedNote.mUserBean, "xifan_minivideo");
            attentionView.setFeedNote(mFeedNote);
        } else {
            attentionView.hideAttentionButton();
        }
        attentionView.setLogParams(mFrom, "sink");
    }

    /**
     * A null note or an empty count shows "0".
     */
    private void bindCommentInfo() {
        String text = mFeedNote != null && !TextUtils.isEmpty(mFeedNote.getCommentCountShow())
                ? mFeedNote.getCommentCountShow() : "0";
        commentView.setText(text);
    }

    /**
     * A null note gives an empty URL. The numeric scale type is chosen by
     * `VideoUtils.shouldCenterCrop`, and the same value is applied to the actual, failure and
     * placeholder images.
     */
    private void bindCoverImage() {
        String url = mFeedNote != null ? mFeedNote.getImmerseCoverUrl() : "";
        Drawable placeHolder = PlaceHolderDrawable.darkBigLogo(getContext());
        if (VideoUtils.shouldCenterCrop(mFeedNote)) {
            immerseCoverView.setActualImgScaleType(6);
            immerseCoverView.setFailureImage(placeHolder, 6);
            immerseCoverView.setPlaceholderImage(placeHolder, 6);
        } else {
            immerseCoverView.setActualImgScaleType(3);
            immerseCoverView.setFailureImage(placeHolder, 3);
            immerseCoverView.setPlaceholderImage(placeHolder, 3);
        }
        NetImgUtils.getInstance(getContext()).displayImage(url, immerseCoverView, placeHolder);
    }

    /**
     * The follow button is hidden for the note's owner and for users already followed, and shown
     * otherwise. For the owner, the cache entry for the avatar URL is cleared before the avatar is
     * displayed. When the note has no user, the avatar is displayed from an empty string with the
     * default head image.
     */
    private void bindUserInfo() {
        String avatar = "";
        boolean isOwner = false;
        boolean isFollowed = false;
        UserBean userBean = null;
        if (mFeedNote != null && mFeedNote.mUserBean != null) {
            userBean = mFeedNote.mUserBean;
            avatar = userBean.avatar;
            isOwner = userBean.isOwner();
            isFollowed = userBean.isFollowed();

            // For example, nickname "abc" becomes "@abc".
            String name = String.format("@%s", userBean.nickname);
            userNameView.setText(name);
        }

        if (isOwner) {
            NetImgUtils.clearSingleCache(avatar);
            attentionView.setVisibility(View.GONE);
        } else {
            if (isFollowed) {
                attentionView.setVisibility(View.GONE);
            } else {
                attentionView.setVisibility(View.VISIBLE);
            }
        }
        NetImgUtils.getInstance(getContext()).displayCircleImage(avatar, profileImageView, R.drawable.my_head_default_ic);
    }

    private void bindAddrInfo() {
        if (mFeedNote == null || mFeedNote.mPoiBean == null || TextUtils.isEmpty(mFeedNote.mPoiBean.poiName)) {
            locationLayout.setVisibility(View.GONE);
        } else {
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(mFeedNote.mPoiBean.poiName);
        }
    }

    private void bindTopicInfo() {
        if (mFeedNote == null || mFeedNote.getFirstTopic() == null || TextUtils.isEmpty(mFeedNote.getFirstTopic().name)) {
            topicLayout.setVisibility(View.GONE);
        } else {
            topicLayout.setVisibility(View.VISIBLE);
            topicView.setText(mFeedNote.getFirstTopic().name);
        }
    }

    /**
     * Registering on attach and unregistering on detach limits comment events to views in a
     * window. A show log is sent on each attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.get().register(this);
        mThunderLog.immerseListShow(mFeedNote);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.get().unregister(this);
    }

    /**
     * An empty count is treated as "0". Only the card whose note nid equals the event's nid
     * updates its count.
     */
    @Subscribe
    public void onCommentUpdate(CommentOperateEvent event) {
        if (event != null) {
            String commentCount = event.commentCount;
            if (TextUtils.isEmpty(commentCount)) {
                commentCount = "0";
            }
            if (mFeedNote == null) {
                return;
            }
            if (TextUtils.equals(mFeedNote.mNid, event.nId)) {
                mFeedNote.setCommentCountShow(commentCount);
                bindCommentInfo();
            }
        }
    }

    /**
     * Three views share this handler. It does nothing if the gesture moved too far, or if the text
     * does not need an expand tag. The new state is the opposite of the description's current
     * state and is saved on the note, so a later rebind keeps it.
     */
    @OnClick({R.id.tv_immerse_desc, R.id.scroll_content, R.id.iv_text_collapse})
    public void onContentClick() {
        if (!isClicked) {
            return;
        }
        if (!descView.shouldShowExpandedTag()) {
            return;
        }
        boolean expand = !descView.isExpanded();
        mFeedNote.isExpanded = expand;
        descView.setExpanded(expand);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentScrollView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) mBottomContainerView.getLayoutParams();
        int marginTop = 0;
        if (expand) {
            params.weight = 1;
            params.height = 0;
            mCollapseTextView.setVisibility(View.VISIBLE);
            mExpandedBgView.setVisibility(View.VISIBLE);
            mCollapseTextView.setVisibility(View.VISIBLE);
            mExpandedImageType.setVisibility(mFeedNote.isVideoType() ? View.GONE : View.VISIBLE);
            mRightContainer.setVisibility(View.GONE);
            imageType.setVisibility(View.GONE);

            int statusBarHeight = Utils.getStatusBarHeight(getContext());
            int margin = getResources().getDimensionPixelSize(R.dimen.dimens_30dp);
            marginTop = statusBarHeight + margin;
        } else {
            params.weight = 0;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        marginParams.topMargin = marginTop;
        mBottomContainerView.requestLayout();

        // On collapse, hiding the expanded-only views is posted to run later on the UI thread. So
        // they stay visible until the layout request above has been processed.
        if (!expand) {
            mContentScrollView.post(() -> {
                mCollapseTextView.setVisibility(View.GONE);
                mExpandedBgView.setVisibility(View.GONE);
                mCollapseTextView.setVisibility(View.GONE);
                mExpandedImageType.setVisibility(View.GONE);
                mRightContainer.setVisibility(View.VISIBLE);
                imageType.setVisibility(mFeedNote.isVideoType() ? View.GONE : View.VISIBLE);
            });
        }

        onDescStatusChanged(expand);

        // The callback receives the collapsed flag, which is the inverse of `expand`.
        if (mCollapseStatusCallback != null) {
            mCollapseStatusCallback.callback(!expand);
        }

        mThunderLog.textExpandClick("10510",
                "immersive", mFeedNote);
    }

    @OnClick({R.id.ll_location})
    public void onPoiClick() {
        // Opens the location page with the location bean, its id and the note's nid. It then
        // notifies the listener.
        ARouter.getInstance().build("/route/poi/detail")
                .withParcelable("key_poi_bean", mFeedNote.mPoiBean)
                .withString("key_poi_id", mFeedNote.mPoiBean.poiId)
                .withString("nid", mFeedNote.mNid).navigation(getContext());
        if (mImmerseListener != null) {
            mImmerseListener.onPoiClick(mFeedNote);
        }
    }

    @OnClick({R.id.ll_topic})
    public void onTopicClick() {
        TopicBean bean = mFeedNote.getFirstTopic();
        // The tap does nothing when the note has no first topic.
        if (bean != null) {
            ARouter.getInstance().build("/route/topic/detail")
                    .withParcelable("key_topic_bean", bean)
                    .withString("key_topic_id", bean.id)
                    .withString("nid", mFeedNote.mNid).navigation(getContext());
            if (mImmerseListener != null) {
                mImmerseListener.onTopicClick(mFeedNote);
            }
        }
    }

    @OnClick({R.id.tv_bar_comment})
    public void onCommentClick() {
        if (mImmerseListener != null) {
            mImmerseListener.onCommentClick(mFeedNote);
        }
    }

    @OnClick({R.id.tv_share})
    public void onShareClick() {
        // The tap is ignored when the note carries no share data.
        if (mFeedNote == null || mFeedNote.mShareBean == null) {
            return;
        }
        if (mImmerseListener != null) {
            mImmerseListener.onShareClick(mFeedNote);
        }
    }

    @OnClick({R.id.iv_profile, R.id.tv_user_nick_name})
    public void onProfileClick(View view) {
        if (mFeedNote == null || mFeedNote.mUserBean == null) {
            return;
        }
        // The page-switch event is posted before the listener call. The listener is then told
        // whether the avatar or the name was tapped, by the tapped view's id.
        EventBus.get().post(SwitchPageEvent.showUser());
        if (mImmerseListener != null) {
            if (view.getId() == R.id.iv_profile) {
                mImmerseListener.onProfileClick(mFeedNote);
            } else {
                mImmerseListener.onNameClick(mFeedNote);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before the children see the event. ACTION_DOWN resets the flag and ACTION_UP sets
        // it, while other actions leave it unchanged. The event is never consumed here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isClicked = false;
                mDownX = event.getX();
                mDownY = event.getY();
                break;

            case MotionEvent.ACTION_UP:
                // A tap counts as a click only if the finger barely moved
                float diffX = event.getX() - mDownX;
                // For example, a press at (200,300) released at (230,360) differs by 30 and 60,
                // both under 100, so it counts as a click.
                float diffY = event.getY() - mDownY;
                isClicked = Math.abs(diffX) < MAX_DISTANCE_FOR_CLICK && Math.abs(diffY) < MAX_DISTANCE_FOR_CLICK;
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
