/*
 * Fills a comment-notification row from a message bean. It shows the commenter's avatar and name,
 * the time, the comment text with classic emoticons on one line, and a label for a comment or a
 * reply. It also shows the first cover image of the commented note, with a type icon for video.
 * Clicks on the avatar, name and cover go to the shared MessageItemListener, and a cover click
 * with no note or note author shows an item-deleted toast instead.
 */
package com.baidu.xifan.ui.message.template;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.EllipsizeTextView;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.TimeUtils;

public class MessageCommentTemplate extends BaseMessageTemplate {

    @BindView(R.id.iv_message_comment_avatar)
    UserHeadLayout lyMsgCommentAvatar;
    @BindView(R.id.tv_message_comment_name)
    TextView tvMessageCommentName;
    @BindView(R.id.tv_message_comment_type)
    TextView tvMessageCommentType;
    @BindView(R.id.tv_message_comment_content)
    EllipsizeTextView tvMessageCommentContent;
    @BindView(R.id.tv_message_comment_time)
    TextView tvMessageCommentTime;
    @BindView(R.id.iv_message_comment_original)
    XifanNetImgView ivMessageCommentOriginal;
    @BindView(R.id.iv_message_comment_type)
    ImageView ivMessageCommentType;
    @BindView(R.id.rl_message_comment_root)
    RelativeLayout rlMessageCommentRoot;

    public MessageCommentTemplate(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        mInflater.inflate(R.layout.message_comment_item, this);
        // Binding needs the views inflated just above, since it looks each id up under this
        // layout.
        ButterKnife.bind(this, this);
    }

    @Override
    protected void initData() {
        // Captured as final so the click lambdas use this bind's author. When it is null, the
        // avatar and name keep whatever an earlier bind set.
        final UserBean mUserBean = messageCommonBean.getRelatedAuthor();
        //头像
        if (mUserBean != null) {
            lyMsgCommentAvatar.loadHeaderImgAttr(false, mUserBean.avatar, mUserBean.vip, mUserBean.vipUrl);
            tvMessageCommentName.setText(mUserBean.nickname);

        }
        //时间
        tvMessageCommentTime.setText(TimeUtils.formatCardTemplateTime(messageCommonBean.getMtime()));
        //内容
        if (!TextUtils.isEmpty(messageCommonBean.getContent())) {
            // Classic emoticon codes in the text become image spans. Empty content skips this, so
            // the text view keeps its previous text.
            SpannableString content = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE, mContext, messageCommonBean.getContent(), tvMessageCommentContent);
            tvMessageCommentContent.setText(content);
            // The comment is cut to a single line.
            tvMessageCommentContent.setMaxLines(1);
        }
        //消息类型
        if (!TextUtils.isEmpty(messageCommonBean.getAction())) {
            // Only "comment" and "comment_reply" set a label; any other action leaves the label
            // unchanged.
            if (messageCommonBean.getAction().equals("comment")) {
                tvMessageCommentType.setText(mContext.getResources().getString(R.string.message_comment_default));
            } else if (messageCommonBean.getAction().equals("comment_reply")) {
                tvMessageCommentType.setText(mContext.getResources().getString(R.string.message_comment_reply));
            }
        }
        //原文

        final FeedNote mFeedNote = messageCommonBean.getResources();
        // With no resources, the type icon and cover keep their earlier state.
        if (mFeedNote != null) {
            {
                // The video type shows the type icon and the image type hides it. A note of any
                // other type changes neither the icon nor the cover.
                if (mFeedNote.isImageResType()) {
                    ivMessageCommentType.setVisibility(View.GONE);
                } else if (mFeedNote.isVideoResType()) {
                    ivMessageCommentType.setVisibility(View.VISIBLE);
                }
                if (mFeedNote.isImageResType() || mFeedNote.isVideoResType()) {
                    // Only the first cover is loaded, and an empty list loads nothing.
                    if (mFeedNote.mCoverImgs.size() > 0) {
                        loadMessageOriginal(ivMessageCommentOriginal, mFeedNote.mCoverImgs.get(0).getImgUrl());
                    }
                }
            }
        }

        //进入用户个人主页
        lyMsgCommentAvatar.setOnClickListener(v -> {
            if (mUserBean != null) {
                // messageItemListener is used without a null check, so it must be set before the
                // row can be clicked.
                messageItemListener.clickAvatarImage(mUserBean.authId, messageCommonBean.getMessageId());
            }
        });

        //跳转原文
        ivMessageCommentOriginal.setOnClickListener(v -> {
            // A note without an author is treated the same as a missing note.
            if (mFeedNote != null && mFeedNote.mUserBean != null) {
                // The note itself goes along with its id, publish time, author id and type, so the
                // receiver can open it.
                messageItemListener.clickOriginal(messageCommonBean.getMessageId(), mFeedNote, mFeedNote.mNid, mFeedNote.mPublishTime, mFeedNote.mUserBean.authId, mFeedNote.mType);
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.current_item_has_deleted));

            }
        });

        //发布者昵称
        tvMessageCommentName.setOnClickListener(v -> {
            if (mUserBean != null) {
                messageItemListener.clickUserName(mUserBean.authId, messageCommonBean.getMessageId());
            }
        });
    }
}
