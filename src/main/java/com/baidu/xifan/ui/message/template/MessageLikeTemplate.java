/*
 * Fills a like-notification row from a message bean: the liker's avatar and name, the time, and a
 * label for a like on a note, on a comment or on a reply. When the note is present, it also shows
 * the note's first cover image and a video type icon. Avatar, name and cover clicks go to
 * MessageItemListener, and a cover click with no note or note author shows an item-deleted toast.
 * A text-view click opens the liked comment for comment and reply likes, passing the note id
 * along.
 */
package com.baidu.xifan.ui.message.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.TimeUtils;

public class MessageLikeTemplate extends BaseMessageTemplate {

    @BindView(R.id.iv_message_like_avatar)
    UserHeadLayout lyMsgLikeAvatar;
    @BindView(R.id.tv_message_like_name)
    TextView tvMessageLikeName;
    @BindView(R.id.tv_message_like_type)
    TextView tvMessageLikeType;
    @BindView(R.id.tv_message_like_time)
    TextView tvMessageLikeTime;
    @BindView(R.id.iv_message_like_original)
    XifanNetImgView ivMessageLikeOriginal;
    @BindView(R.id.tv_message_like_original)
    TextView tvMessageLikeOriginal;
    @BindView(R.id.iv_message_like_type)
    ImageView ivMessageLikeType;
    @BindView(R.id.rl_message_like_root)
    RelativeLayout rlMessageLikeRoot;

    public MessageLikeTemplate(Context context) {
        super(context);
    }

    @Override
    protected void initView() {

        mInflater.inflate(R.layout.message_like_item, this);
        // Binding must follow the inflate so the ids exist under this view.
        ButterKnife.bind(this, this);

    }

    @Override
    protected void initData() {
        // Final so the click lambdas capture it. When it is null, the avatar and name keep the
        // values from an earlier bind.
        final UserBean mUserBean = messageCommonBean.getRelatedAuthor();
        if (mUserBean != null) {
            //头像
            lyMsgLikeAvatar.loadHeaderImgAttr(false, mUserBean.avatar, mUserBean.vip, mUserBean.vipUrl);
            //用户名称
            tvMessageLikeName.setText(mUserBean.nickname);

        }
        //点赞时间
        tvMessageLikeTime.setText(TimeUtils.formatCardTemplateTime(String.valueOf(messageCommonBean.getMtime())));

        final FeedNote mFeedNote = messageCommonBean.getResources();
        //点赞类型
        String mAction = messageCommonBean.getAction();
        if (!TextUtils.isEmpty(mAction)) {
            // The label, cover and type icon are updated only when the action is non-empty and the
            // note is present; otherwise they keep their earlier state.
            if (mFeedNote != null) {
                // Only "zan", "zan_comment" and "zan_comment_reply" have labels. Any other action
                // keeps the previous label but still updates the cover and icon below.
                if (mAction.equals("zan")) {
                    tvMessageLikeType.setText(mContext.getResources().getString(R.string.message_fans_like));
                } else if (mAction.equals("zan_comment")) {
                    tvMessageLikeType.setText(mContext.getResources().getString(R.string.message_like_comment));
                } else if (mAction.equals("zan_comment_reply")) {
                    tvMessageLikeType.setText(mContext.getResources().getString(R.string.message_like_reply));
                }
                // Hidden every time this branch runs. A GONE view takes no clicks, so the listener
                // set further down fires only while the view is visible.
                tvMessageLikeOriginal.setVisibility(View.GONE);
                if (mFeedNote.isImageResType() || mFeedNote.isVideoResType()) {
                    // Only the first cover is loaded, and an empty list loads nothing.
                    if (mFeedNote.mCoverImgs.size() > 0) {
                        loadMessageOriginal(ivMessageLikeOriginal, mFeedNote.mCoverImgs.get(0).getImgUrl());
                    }
                }

                // Video shows the type icon and image hides it; any other note type leaves the
                // icon as it was.
                if (mFeedNote.isVideoResType()) {
                    ivMessageLikeType.setVisibility(View.VISIBLE);
                } else if (mFeedNote.isImageResType()) {
                    ivMessageLikeType.setVisibility(View.GONE);
                }
            }
        }

        //进入个人主页
        lyMsgLikeAvatar.setOnClickListener(v -> {
            if (mUserBean != null) {
                // The listener is used without a null check and must be set before clicks.
                messageItemListener.clickAvatarImage(mUserBean.authId, messageCommonBean.getMessageId());
            }
        });

        //跳转原文
        ivMessageLikeOriginal.setOnClickListener(v -> {
            // A note without an author counts as deleted and shows the toast.
            if (mFeedNote != null && mFeedNote.mUserBean != null) {
                messageItemListener.clickOriginal(messageCommonBean.getMessageId(), mFeedNote, mFeedNote.mNid, mFeedNote.mPublishTime, mFeedNote.mUserBean.authId, mFeedNote.mType);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.current_item_has_deleted));

            }
        });


        //跳转到具体的评论位置
        tvMessageLikeOriginal.setOnClickListener(v -> {
            // The first argument depends on the action. For example, with "zan_comment_reply" and
            // note id N, the call is clickViewRoot(tmpCommentId, N). A plain "zan" or any other
            // action does nothing.
            if ("zan_comment".equals(mAction)) {
                if (mFeedNote != null) {
                    messageItemListener.clickViewRoot(messageCommonBean.getTid(), mFeedNote.mNid);
                }
            } else if ("zan_comment_reply".equals(mAction)) {
                if (mFeedNote != null) {
                    messageItemListener.clickViewRoot(messageCommonBean.getTmpCommentId(), mFeedNote.mNid);
                }
            }

        });
        //发布者昵称
        tvMessageLikeName.setOnClickListener(v -> {
            // Same listener call as the avatar click, but through clickUserName.
            if (mUserBean != null) {
                messageItemListener.clickUserName(mUserBean.authId, messageCommonBean.getMessageId());
            }
        });
    }
}
