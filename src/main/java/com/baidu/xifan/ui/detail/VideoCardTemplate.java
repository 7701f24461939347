/*
 * Displays one video note as a full-size card: the constructor inflates the card layout into this
 * view and binds its child views. bindVideo stores the note and then fills the cover, location,
 * topic, author, description, follow button, collect and like buttons, and comment count, hiding
 * any section whose data is missing. While the card is attached to a window it listens on the
 * event bus, so comment-count changes for the same note id update the count in place. Clicks open
 * route pages through ARouter or are passed to the listener given at construction.
 */
package com.baidu.xifan.ui.detail;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.widget.CardCollectButton;
import com.baidu.xifan.ui.card.CardLikeButton;
import com.baidu.xifan.ui.card.VideoAttentionButton;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.event.SwitchPageEvent;
import com.baidu.xifan.ui.video.VideoUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.LongVersionSignature;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;

public class VideoCardTemplate extends FrameLayout {

    /**
     * These fields are package-private so VideoCardTemplate_ViewBinding can assign them after
     * inflation; its unbind sets them back to null.
     */
    @BindView(R.id.iv_video_cover)
    ImageView videoCoverView;
    @BindView(R.id.iv_profile)
    ImageView profileImageView;
    @BindView(R.id.tv_user_nick_name)
    TextView userNameView;
    @BindView(R.id.tv_video_desc)
    TextView descView;

    @BindView(R.id.ll_location)
    LinearLayout locationLayout;
    @BindView(R.id.tv_location)
    TextView locationView;
    @BindView(R.id.ll_topic)
    LinearLayout topicLayout;
    @BindView(R.id.tv_topic)
    TextView topicView;
    @BindView(R.id.btn_attention)
    VideoAttentionButton attentionView;

    @BindView(R.id.ll_bar_like)
    CardLikeButton likeView;
    @BindView(R.id.iv_bar_collection)
    CardCollectButton collectView;
    @BindView(R.id.tv_bar_comment)
    TextView commentView;

    /**
     * The service and lifecycle owner are handed to the collect, like and follow buttons each time
     * a note is bound.
     */
    private NetworkService mService;
    private LifecycleOwner mLifecycleOwner;
    private CardVideoAdapter.CardVideoClickListener mCardVideoClickListener;
    private FeedNote mFeedNote;
    /**
     * Passed as the first log parameter to the collect, like and follow buttons.
     */
    private String mFrom;

    public VideoCardTemplate(Context context, NetworkService service, LifecycleOwner lifecycleOwner, CardVideoAdapter.CardVideoClickListener listener, String from) {
        super(context);
        mService = service;
        mLifecycleOwner = lifecycleOwner;
        mCardVideoClickListener = listener;
        mFrom = from;
        // With attachToRoot set to true, inflate returns this view itself, so the layout's
        // children become direct descendants of the card.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_video, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // This must run after inflation, because binding looks up each required id in the inflated
        // hierarchy.
        ButterKnife.bind(this, view);
    }

    /**
     * The note is stored first because every bind helper and click handler reads mFeedNote rather
     * than a parameter. A null item is tolerated by the helpers, which fall back to hidden
     * sections, an empty cover URL and a count of "0".
     */
    public void bindVideo(FeedNote item) {
        mFeedNote = item;

        bindCoverImage();
        // 地址信息
        bindAddrInfo();
        // 话题信息
        bindTopicInfo();
        // bindUserInfo sets the follow button's visibility before bindAttentionInfo binds it, so
        // both steps act on the same button for each note.
        bindUserInfo();
        bindDescInfo();
        bindAttentionInfo();

        // The collect and like buttons receive the service and lifecycle owner before the note,
        // and then the same log parameters as the follow button.
        collectView.setDataSource(mService, mLifecycleOwner);
        collectView.bind(mFeedNote);
        collectView.setLogParams(mFrom, "sink");

        likeView.setDataSource(mService, mLifecycleOwner, true);
        likeView.bind(mFeedNote, "xifan_feed");
        likeView.setLogParams(mFrom, "sink");

        bindCommentInfo();
    }

    private void bindDescInfo() {
        String videoDesc;
        if (mFeedNote != null && !TextUtils.isEmpty(mFeedNote.mTitle)) {
            videoDesc = mFeedNote.mTitle;
            descView.setText(videoDesc);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }
    }

    /**
     * The follow button is bound only when the note has an author. Without one, it is told to hide
     * instead.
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
     * A null note or an empty display string shows "0". For example, a note whose
     * getCommentCountShow() returns "" is shown as "0".
     */
    private void bindCommentInfo() {
        String stringCount = (mFeedNote != null && !TextUtils.isEmpty(mFeedNote.getCommentCountShow()))
                ? mFeedNote.getCommentCountShow()
                : "0";
        commentView.setText(stringCount);
    }

    private void bindCoverImage() {
        // A null note loads an empty URL, so the placeholder logo stays visible.
        String cover = mFeedNote != null ? mFeedNote.getImmerseCoverUrl() : "";
        RequestOptions requestOptions = new RequestOptions();
        // Center-cropping is applied only when VideoUtils approves it for this note; otherwise
        // Glide uses its default scaling.
        if (VideoUtils.shouldCenterCrop(mFeedNote)) {
            requestOptions = requestOptions.centerCrop();
        }
        Glide.with(this)
                .load(cover)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .apply(requestOptions.placeholder(PlaceHolderDrawable.darkBigLogo(getContext())))
                .into(videoCoverView);
    }

    /**
     * If the note or its author is missing, the avatar URL stays empty and both flags stay false,
     * so the follow button is made visible and only the placeholder avatar shows.
     */
    private void bindUserInfo() {
        String profileAvatar = "";
        boolean isOwner = false;
        boolean isFollowed = false;
        if (mFeedNote != null && mFeedNote.mUserBean != null) {
            profileAvatar = mFeedNote.mUserBean.avatar;
            isOwner = mFeedNote.mUserBean.isOwner();
            isFollowed = mFeedNote.mUserBean.isFollowed();
            userNameView.setText(String.format("@%s", mFeedNote.mUserBean.nickname));
        }

        RequestOptions options = new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.my_head_default_ic);

        // For the author's own note, each bind uses the current time as the cache signature. For
        // example, two binds at different milliseconds produce different cache keys, so the avatar
        // is fetched again rather than served from cache. The follow button is hidden for the
        // owner and for an author who is already followed.
        if (isOwner) {
            // the own avatar may have changed, so bypass the cached image
            options = options.signature(new LongVersionSignature(System.currentTimeMillis()));
            attentionView.setVisibility(GONE);
        } else if (isFollowed) {
            attentionView.setVisibility(GONE);
        } else {
            attentionView.setVisibility(VISIBLE);
        }

        Glide.with(this)
                .load(profileAvatar)
                .transition(DrawableTransitionOptions.withCrossFade(200))
                .apply(options)
                .into(profileImageView);
    }

    private void bindAddrInfo() {
        // The location row is shown only when the note has a POI with a non-empty name.
        if (mFeedNote != null && mFeedNote.mPoiBean != null && !TextUtils.isEmpty(mFeedNote.mPoiBean.poiName)) {
            locationLayout.setVisibility(VISIBLE);
            locationView.setText(mFeedNote.mPoiBean.poiName);
        } else {
            locationLayout.setVisibility(GONE);
        }
    }

    private void bindTopicInfo() {
        // The check uses the first topic's name, but the text shown is its getAppendName() form.
        if (mFeedNote != null && mFeedNote.getFirstTopic() != null && !TextUtils.isEmpty(mFeedNote.getFirstTopic().name)) {
            topicLayout.setVisibility(VISIBLE);
            topicView.setText(mFeedNote.getFirstTopic().getAppendName());
        } else {
            topicLayout.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits comment events to cards
        // currently in a window, and the bus no longer holds a detached card.
        EventBus.get().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.get().unregister(this);
    }

    @Subscribe
    public void onCommentUpdate(CommentOperateEvent event) {
        if (event != null) {
            String commentCount = event.commentCount;
            if (TextUtils.isEmpty(commentCount)) {
                commentCount = "0";
            }
            if (mFeedNote != null && TextUtils.equals(mFeedNote.mNid, event.nId)) {
                mFeedNote.setCommentCountShow(commentCount);
                bindCommentInfo();
            }
        }
    }

    @OnClick(R.id.ll_location)
    public void onPoiClick() {
        // The POI bean, its id and the note id are passed to the POI detail route before the
        // listener is told about the click.
        ARouter.getInstance().build("/route/poi/detail")
                .withParcelable("key_poi_bean", mFeedNote.mPoiBean)
                .withString("key_poi_id", mFeedNote.mPoiBean.poiId)
                .withString("nid", mFeedNote.mNid)
                .navigation();

        if (mCardVideoClickListener != null) {
            mCardVideoClickListener.onPoiClick(mFeedNote);
        }
    }

    @OnClick(R.id.ll_topic)
    public void onTopicClick() {
        // With no first topic, nothing happens: no navigation and no listener call.
        TopicBean bean = mFeedNote.getFirstTopic();
        if (bean != null) {
            ARouter.getInstance().build("/route/topic/detail")
                    .withParcelable("key_topic_bean", bean)
                    .withString("key_topic_id", bean.id)
                    .withString("nid", mFeedNote.mNid)
                    .navigation();

            if (mCardVideoClickListener != null) {
                mCardVideoClickListener.onTopicClick(mFeedNote);
            }
        }
    }

    /**
     * The card does not open comments itself; this only forwards the note to the listener.
     */
    @OnClick(R.id.fl_bar_comment)
    public void onCommentClick() {
        if (mCardVideoClickListener != null) {
            mCardVideoClickListener.onCommentClick(mFeedNote);
        }
    }

    @OnClick(R.id.iv_bar_share)
    public void onShareClick() {
        // Sharing is forwarded only when the note carries share data.
        if (mFeedNote != null && mFeedNote.mShareBean != null) {
            if (mCardVideoClickListener != null) {
                mCardVideoClickListener.onShareClick(mFeedNote);
            }
        }
    }

    @OnClick({R.id.iv_profile, R.id.tv_user_nick_name})
    public void onProfileClick(View view) {
        // The user-page switch event is posted on every click, even when no listener was given.
        // The id of the clicked view then decides whether the listener hears onProfileClick
        // (avatar) or onNameClick (nickname).
        EventBus.get().post(SwitchPageEvent.showUser());
        if (mCardVideoClickListener != null) {
            if (view.getId() == R.id.iv_profile) {
                mCardVideoClickListener.onProfileClick(mFeedNote);
            } else {
                mCardVideoClickListener.onNameClick(mFeedNote);
            }
        }
    }
}
