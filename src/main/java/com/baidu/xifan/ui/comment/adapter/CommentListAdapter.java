/*
 * Binds a mixed list of comments and exception placeholders to a RecyclerView, and picks the row
 * layout from the runtime type of each element. A comment row shows the avatar, name, time and
 * text with classic emotions. It also has a body that can be collapsed or expanded, a like button
 * with an animation, and an optional nested reply list driven by its own ReplyCommentAdapter.
 * Avatar taps, likes and bubble menu actions are forwarded to one OnClickCommentListener set
 * through setMoreClickListener. Without that listener those taps do nothing beyond local UI
 * changes. The expanded flag, the like count and the reply count are written back onto the
 * NoteComment, so they survive when a row is recycled and bound again.
 */
package com.baidu.xifan.ui.comment.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.commonview.CommonEmptyView;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.comment.bean.ExceptionViewModel;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.BubbleWindow;
import com.baidu.xifan.ui.widget.EllipsizeTextView;
import com.baidu.xifan.ui.widget.RichTextFormatter;
import com.baidu.xifan.util.ImageAlphaUtil;
import com.baidu.xifan.util.TextViewDrawableUtils;
import com.baidu.xifan.util.TimeUtils;
import com.baidu.xifan.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends BaseRecyclerViewAdapter {
    /**
     * Collapsed comments are limited to this many lines, and the look-all toggle switches between
     * it and Integer.MAX_VALUE.
     */
    public static final int MAX_LINES = 5;
    /**
     * View types returned by getInnerViewType; anything that is not an ExceptionViewModel,
     * including out-of-range positions, renders as a comment row.
     */
    public static final int COMMENT_ITEM = 0;
    public static final int EMPTY_ITEM = 1;

    private Context mContext;
    private int mNameColor = R.color.color_009c7a;
    private int mContentColor = R.color.color_000000;//评论颜色
    /**
     * Replaced by every call to onCreateInnerViewHolder; binding works on the holder passed in,
     * not on this field.
     */
    private CommentListHolder holder;
    private CommentEmptyHolder commentEmptyHolder;
    /**
     * Holds NoteComment and ExceptionViewModel elements; getData hands out this same instance, so
     * changes made through it need a notify call from the caller.
     */
    private ArrayList mList = new ArrayList();
    private OnClickCommentListener mMoreClickListener;
    /**
     * When true, the first row shows its top view, and the flag is passed into the BubbleWindow
     * click listeners.
     */
    private boolean isCommentDetail = false;
    /**
     * Read once from resources; its length marks where the highlighted name starts inside reply
     * texts.
     */
    private String replyText;//回复
    private CommonEmptyView commonEmptyView;

    /**
     * addDataToTop runs before mContext is set, which works because it only touches mList and
     * notifies; an empty list leaves the adapter empty.
     */
    public CommentListAdapter(Context context, List commentList) {
        super();
        addDataToTop(commentList);
        this.mContext = context;
        replyText = mContext.getResources().getString(R.string.reply);
    }


    public void setCommentDetail(boolean commentDetail) {
        isCommentDetail = commentDetail;
    }

    @Override
    public int getInnerItemCount() {
        return mList.size();
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than COMMENT_ITEM gets the exception layout, whose FrameLayout is
        // filled in at bind time.
        if (viewType == COMMENT_ITEM) {
            // Inflated against the parent without attaching, so the layout's own params are kept.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_comment_item, parent, false);
            holder = new CommentListHolder(itemView);
            return holder;
        } else {
            View commentExceptionView = LayoutInflater.from(mContext).inflate(R.layout.comment_excption_layout, parent, false);
            commentEmptyHolder = new CommentEmptyHolder(commentExceptionView);
            return commentEmptyHolder;
        }


    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        // Widgets are set again on every bind because a recycled holder still carries the previous
        // comment's state.
        if (getInnerViewType(position) == COMMENT_ITEM) {
            final NoteComment data = (NoteComment) mList.get(position);
            final CommentListHolder finalHolder = (CommentListHolder) holder;

            if (data != null) {
                // Only the first row of a detail screen shows the top view; every other row hides
                // it so recycled rows don't keep it.
                if (position == 0 && isCommentDetail) {
                    finalHolder.mTopView.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.mTopView.setVisibility(View.GONE);
                }
                setViewMode(finalHolder, data);
                ImageAlphaUtil.setAlpha(finalHolder.mAvatar);
                // A fresh ReplyCommentAdapter and layout manager are attached on each bind, so the
                // nested list always reflects this comment's replyList.
                if (!ArrayUtils.isEmpty(data.replyList)) {
                    finalHolder.mReplyContainer.setVisibility(View.VISIBLE);
                    //回复评论adapter
                    ReplyCommentAdapter adapter = new ReplyCommentAdapter(mContext, data.replyList);
                    //设置点击监听
                    adapter.setOnCommentClickListener(mMoreClickListener);
                    // Long press and click inside the reply list are built from the parent comment
                    // and the parent row's views.
                    adapter.setOnCommentLongClickListener(getLongClickListener(finalHolder, data));
                    adapter.setOnClickListener(getOnClickListener(finalHolder, data));
                    //回复列表listview
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    adapter.setComment(data);
                    finalHolder.mReplyList.setLayoutManager(linearLayoutManager);
                    finalHolder.mReplyList.setAdapter(adapter);

                    // A missing reply count falls back to the number of replies already loaded.
                    if (TextUtils.isEmpty(data.replyCount)) {
                        data.replyCount = data.replyList.size() + "";
                    }

                    // A count below 2 is replaced by the loaded size; for example, a count of "1"
                    // with two replies in replyList becomes "2".
                    if (TextUtils.isDigitsOnly(data.replyCount) && Integer.parseInt(data.replyCount) < 2) {
                        data.replyCount = data.replyList.size() + "";
                    }

                    String str = "";
                    // The see-all link appears only for counts above 2: "5" with two loaded
                    // replies shows it, while "2" hides it.
                    if (!TextUtils.isEmpty(data.replyCount) && TextUtils.isDigitsOnly(data.replyCount) && Integer.parseInt(data.replyCount) > 2) {
                        str = mContext.getString(R.string.look_all_reply, data.replyCount);
                    }

                    finalHolder.mAllReply.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
                    finalHolder.mAllReply.setText(str);
                    // The see-all link uses the same click handling as the row body.
                    BubbleWindow.setCustomClickListener(finalHolder.mAllReply, getOnClickListener(finalHolder, data));
                } else {
                    finalHolder.mReplyContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(data.userName)) {
                    finalHolder.mName.setText(data.userName);
                }

                String text = data.text;
                String replyPrifix = "";
                // For a reply, the text becomes reply string + target name + ": " + body, and
                // replyPrifix keeps the part before the colon for the span below.
                if (isReplyComment(data)) {
                    replyPrifix = replyText + data.replyToName;
                    text = replyPrifix + ": " + data.text;
                }

                if (TextUtils.isEmpty(text)) {
                    text = "";
                }

                // Emotion codes are turned into image spans before the length check, so the line
                // count is measured on the rendered text.
                SpannableString spannableString = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE, mContext, text, finalHolder.mContent);
                if (isReplyComment(data)) {
                    // Only the target name is coloured: with a two-character reply string and the
                    // name "Ann", the span covers indices 2 to 5.
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_009c7a)),
                            replyText.length(),
                            replyPrifix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                finalHolder.mContent.setText(spannableString);

                finalHolder.mContent.setMaxLines(MAX_LINES);
                int lineCount[] = new int[1];
                // The look-all button's visibility is decided asynchronously by whether the text
                // exceeds MAX_LINES, and it is set independently of the expanded state below.
                RichTextFormatter.isExceedMaxLineAsyncIfNeeded(finalHolder.mContent, spannableString, MAX_LINES, lineCount, (isExceed, lines) -> {
                    if (isExceed) {
                        finalHolder.mLookAll.setVisibility(View.VISIBLE);
                    } else {
                        finalHolder.mLookAll.setVisibility(View.GONE);
                    }
                });
                // isLookAll lives on the NoteComment, so an expanded comment stays expanded after
                // scrolling away and back.
                if (data.isLookAll) {
                    finalHolder.mContent.setMaxLines(Integer.MAX_VALUE);
                    finalHolder.mContent.setText(spannableString);
                    finalHolder.mLookAll.setText(R.string.look_all_up);
                } else {
                    finalHolder.mContent.setMaxLines(MAX_LINES);
                    finalHolder.mLookAll.setText(R.string.look_all_down);
                }

                BubbleWindow.setCustomClickListener(finalHolder.mRoot, getOnClickListener(finalHolder, data));

                // Expanding sets the text again after lifting the line limit; collapsing only
                // restores MAX_LINES. Both branches flip isLookAll and swap the arrow drawable to
                // match.
                finalHolder.mLookAll.setOnClickListener(v -> {
                    if (data.isLookAll) {
                        finalHolder.mContent.setMaxLines(MAX_LINES);
                        data.isLookAll = false;
                        finalHolder.mLookAll.setText(R.string.look_all_down);
                        TextViewDrawableUtils.addTextDrawable(mContext, finalHolder.mLookAll, R.drawable.comment_look_more_down_ic, (int) mContext.getResources().getDimension(R.dimen.dimens_2dp), TextViewDrawableUtils.Direction.RIGHT);

                    } else {
                        finalHolder.mContent.setMaxLines(Integer.MAX_VALUE);
                        finalHolder.mContent.setText(spannableString);
                        data.isLookAll = true;
                        finalHolder.mLookAll.setText(R.string.look_all_up);
                        TextViewDrawableUtils.addTextDrawable(mContext, finalHolder.mLookAll, R.drawable.comment_look_more_up_ic, (int) mContext.getResources().getDimension(R.dimen.dimens_2dp), TextViewDrawableUtils.Direction.RIGHT);
                    }
                });

                // 设置被赞数
                if (TextUtils.isEmpty(data.supportCount) || data.supportCount.equals("0")) {
                    // An empty or "0" like count shows nothing rather than a zero.
                    finalHolder.mAppraiseCount.setText("");
                } else {
                    finalHolder.mAppraiseCount.setText(data.supportCount);
                }


                // The timestamp is converted to a string before formatting.
                finalHolder.mTime.setText(TimeUtils.formatCardTemplateTime(String.valueOf(data.ts)));

                finalHolder.mAvatar.setOnClickListener(v -> {
                    if (mMoreClickListener != null) {
                        mMoreClickListener.onClickAvatar(data.authorId);
                    }
                });


                // The icon's selected state follows data.voted.
                if (data.voted) {
                    finalHolder.mAppraiseImg.setSelected(true);
                } else {
                    finalHolder.mAppraiseImg.setSelected(false);
                }

                BubbleWindow.setCustomClickListener(finalHolder.mContent, getOnClickListener(finalHolder, data));
                // Handles a like tap, which first requires a login; when the login check fails the
                // tap does nothing.
                finalHolder.mHandContainer.setOnClickListener(v -> { // 赞

                    if (!LoginHelper.isLoginAndAutoLogin()) {
                        return;
                    }

                    // A comment already voted on only shows a toast, so the count is never raised
                    // twice from this row.
                    if (data.voted) {
                        Utils.showToast(XifanApplication.getContext().getResources().getString(R.string.already_star));
                        return;
                    }
                    finalHolder.mAppraiseCount.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
                    // The count goes up by one locally before any listener call: "12" becomes
                    // "13", while an empty or non-numeric count becomes "1".
                    if (!TextUtils.isEmpty(data.supportCount) && TextUtils.isDigitsOnly(data.supportCount)) {
                        data.supportCount = (Integer.parseInt(data.supportCount) + 1) + "";
                    } else {
                        data.supportCount = "1";
                    }
                    finalHolder.mAppraiseCount.setText(data.supportCount);

                    // The static icon is hidden while the Lottie animation plays, and when the
                    // animation ends the icon returns showing the liked drawable.
                    finalHolder.mAppraiseAnimation.setVisibility(View.VISIBLE);
                    finalHolder.mAppraiseImg.setVisibility(View.INVISIBLE);
                    finalHolder.mAppraiseAnimation.playAnimation();
                    finalHolder.mAppraiseAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            finalHolder.mAppraiseAnimation.setVisibility(View.GONE);
                            finalHolder.mAppraiseImg.setVisibility(View.VISIBLE);
                            finalHolder.mAppraiseImg.setImageResource(R.drawable.comment_apraised_ic);
                        }
                    });
                    // The listener gets the already-incremented count together with the views, so
                    // it can update or roll back the displayed state.
                    if (mMoreClickListener != null) {
                        mMoreClickListener.onClickAppraise(finalHolder.mAppraiseCount, finalHolder.mAppraiseImg, data, data.supportCount);
                    }
                });

                // Long press is attached last so it covers the avatar, row, see-all link, content
                // and like area.
                setOnLongClickListener(finalHolder, data);
            }
        } else if (getInnerViewType(position) == EMPTY_ITEM) {//空View
            CommentEmptyHolder viewHolder = (CommentEmptyHolder) holder;

            // A new empty view is built on each bind, and the container is cleared first so
            // repeated binds don't stack several views.
            commonEmptyView = new CommonEmptyView(mContext);

            commonEmptyView.setBtnVisible(false);
            commonEmptyView.setEmptyImage(R.drawable.comment_empty_ic);
            commonEmptyView.setEmptyTextSize(mContext.getResources().getDimension(R.dimen.dimens_14dp));
            commonEmptyView.setEmptyTextColor(R.color.color_666666);
            commonEmptyView.setEmptyText(mContext.getResources().getString(R.string.comment_publish_first));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            commonEmptyView.setLayoutParams(layoutParams);

            viewHolder.mContainer.removeAllViews();
            viewHolder.mContainer.addView(commonEmptyView);

        }

    }


    /**
     * All five views share one long-press listener for the same comment, so a long press anywhere
     * on the row opens the same bubble.
     */
    private void setOnLongClickListener(final CommentListHolder holder, final NoteComment data) {
        View.OnLongClickListener listener = getLongClickListener(holder, data);
        BubbleWindow.setCustomLongListener(new View[]{holder.mAvatar, holder.mRoot, holder.mAllReply, holder.mContent, holder.mHandContainer}, listener);

    }

    /**
     * The bubble is anchored using the row view and its top view.
     */
    private View.OnLongClickListener getLongClickListener(final CommentListHolder holder, final NoteComment data) {
        View.OnLongClickListener listener = BubbleWindow.getLongListener(mContext, data, getBubbleListener(data), holder.view, holder.mTopView);
        return listener;
    }

    /**
     * Building this listener marks the comment as third level. The bind path calls it for the row,
     * content, see-all link and reply list, so every bound comment is flagged.
     */
    private View.OnClickListener getOnClickListener(final CommentListHolder holder, final NoteComment data) {
        data.isThirdReply = true; //三级评论
        View.OnClickListener listener = BubbleWindow.getClickListener(mContext, data, isCommentDetail, mMoreClickListener, getBubbleListener(data), holder.view, holder.mTopView);
        return listener;
    }

    /**
     * Each bubble action is forwarded to mMoreClickListener when one is set and otherwise ignored;
     * reply also marks the comment as third level before forwarding.
     */
    public BubbleWindow.OnClickBubbleListener getBubbleListener(final NoteComment comment) {
        return new BubbleWindow.OnClickBubbleListener() {
            @Override
            public void onBubbleClickReply() {
                if (mMoreClickListener != null) {
                    comment.isThirdReply = true;
                    mMoreClickListener.onClickReply(comment);
                }
            }

            @Override
            public void onBubbleClickReport() {
                if (mMoreClickListener != null) {
                    mMoreClickListener.onClickReport(comment);
                }
            }

            @Override
            public void onBubbleClickCopy() {
                if (mMoreClickListener != null) {
                    mMoreClickListener.onClickCopy(comment);
                }
            }

            @Override
            public void onBubbleClickDelete() {
                if (mMoreClickListener != null) {
                    mMoreClickListener.onClickDelete(comment);
                }
            }
        };
    }

    @Override
    protected int getInnerViewType(final int position) {
        // Positions past the end and unknown element types fall through to COMMENT_ITEM.
        if (position < mList.size()) {
            if (mList.get(position) instanceof NoteComment) {

                return COMMENT_ITEM;
            } else if (mList.get(position) instanceof ExceptionViewModel) {
                return EMPTY_ITEM;
            }
        }

        return COMMENT_ITEM;
    }


    /**
     * A comment counts as a reply only when it names a target user.
     */
    private boolean isReplyComment(NoteComment data) {
        return !TextUtils.isEmpty(data.replyToName);
    }

    /**
     * Replaces the whole content instead of prepending to it; an empty list is ignored, so this
     * cannot clear the adapter.
     */
    public void addDataToTop(List list) {
        if (!ArrayUtils.isEmpty(list)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end and refreshes every row rather than only the inserted range.
     */
    public void addDataToBottom(List list) {
        if (!ArrayUtils.isEmpty(list)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ArrayList getData() {
        return mList;
    }

    /**
     * Views are looked up once per inflated row and reused on every bind.
     */
    class CommentListHolder extends RecyclerViewHolder {
        public XifanNetImgView mAvatar; // 头像
        public TextView mName; // 名字
        public TextView mAppraiseCount; // 赞的个数
        public TextView mTime; // 时间
        public TextView mAllReply; // 点击查看全部回复
        public RecyclerView mReplyList; // 回复列表
        public EllipsizeTextView mContent; // 评论内容
        public View mDivider;
        public TextView mLookAll; // 查看详情
        public LinearLayout mReplyContainer; // 回复父容器
        public LinearLayout mRoot;
        public LottieAnimationView mAppraiseAnimation; // 点赞动画
        public ImageView mAppraiseImg; // 点赞图标
        public View mTopView;  //列表的topview
        public RelativeLayout mHandContainer; // 点赞父容器

        public CommentListHolder(View itemView) {
            super(itemView);
            mAvatar = (XifanNetImgView) itemView.findViewById(R.id.comment_avatar);
            mName = (TextView) itemView.findViewById(R.id.comment_name);
            mAppraiseCount = itemView.findViewById(R.id.comment_appraise_count);
            mTime = (TextView) itemView.findViewById(R.id.comment_time);
            mAllReply = (TextView) itemView.findViewById(R.id.comment_all_reply);
            mReplyList = (RecyclerView) itemView.findViewById(R.id.comment_reply_listview);
            mContent = itemView.findViewById(R.id.comment_content);
            mLookAll = (TextView) itemView.findViewById(R.id.comment_look_all);
            mReplyContainer = itemView.findViewById(R.id.reply_container);
            mDivider = itemView.findViewById(R.id.comment_line);
            mRoot = itemView.findViewById(R.id.comment_root);
            mAppraiseImg = itemView.findViewById(R.id.appraise_img);
            mHandContainer = itemView.findViewById(R.id.id_ll_hand_container);
            mAppraiseAnimation = itemView.findViewById(R.id.comment_appraise_animation);
            mTopView = itemView.findViewById(R.id.top_view);
        }
    }

    public void setMoreClickListener(OnClickCommentListener moreClickListener) {
        mMoreClickListener = moreClickListener;
    }

    /**
     * Resets the row's colours, backgrounds and drawables that depend on the comment's state.
     */
    public void setViewMode(final CommentListHolder holder, final NoteComment data) {
        // An empty avatar URL is normalised to "", which gets the placeholder.
        if (TextUtils.isEmpty(data.userPic)) { // 空对象，占位图
            data.userPic = "";
        }
        // Authors load through the profile head-picture helper; everyone else gets a circular
        // image with the default head as placeholder.
        if (data.isAuthor) {
            MyUtils.loadHeadPic(XifanApplication.getContext(), data.userPic, holder.mAvatar);
        } else {
            NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(data.userPic, holder.mAvatar, R.drawable.my_head_default_ic);
        }
        holder.mRoot.setBackgroundResource(R.drawable.bg_item_comment_list_feed_day);
        holder.mName.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        // Both branches use the same count colour and differ only in the like icon.
        if (data.voted) {
            holder.mAppraiseCount.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            holder.mAppraiseImg.setImageResource(R.drawable.comment_apraised_ic);
        } else {
            holder.mAppraiseCount.setTextColor(mContext.getResources().getColor(R.color.color_bbbbbb));
            holder.mAppraiseImg.setImageResource(R.drawable.comment_unapraised_ic);
        }
        holder.mContent.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        holder.mTime.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        holder.mLookAll.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        // The arrow drawable follows isLookAll, so it matches the state restored in
        // onBindInnerViewHolder.
        TextViewDrawableUtils.addTextDrawable(mContext, holder.mLookAll, data.isLookAll ? R.drawable.comment_look_more_up_ic : R.drawable.comment_look_more_down_ic, (int) mContext.getResources().getDimension(R.dimen.dimens_2dp), TextViewDrawableUtils.Direction.RIGHT);
        holder.mReplyContainer.setBackground(mContext.getResources().getDrawable(R.drawable.bg_comment_reply_detail));
        holder.mAllReply.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        TextViewDrawableUtils.addTextDrawable(mContext, holder.mAllReply, R.drawable.comment_all_reply_ic, (int) mContext.getResources().getDimension(R.dimen.dimens_1dp), TextViewDrawableUtils.Direction.RIGHT);

    }

    /**
     * Callbacks the hosting screen implements to handle avatar taps, likes, item clicks and the
     * bubble menu actions.
     */
    public interface OnClickCommentListener {
        void onClickAvatar(String authorId);

        void onClickAppraise(TextView textView, ImageView imageView, NoteComment comment, String supportCount);

        void onItemClick(NoteComment comment, View view);

        void onClickReport(NoteComment comment);

        void onClickDelete(NoteComment comment);

        void onClickReply(NoteComment comment);

        void onClickCopy(NoteComment comment);
    }

    /**
     * Holds the FrameLayout that receives a new empty view on each bind.
     */
    class CommentEmptyHolder extends RecyclerViewHolder {

        public FrameLayout mContainer;


        public CommentEmptyHolder(View itemView) {
            super(itemView);
            mContainer = (FrameLayout) itemView.findViewById(R.id.root);

        }
    }
}
