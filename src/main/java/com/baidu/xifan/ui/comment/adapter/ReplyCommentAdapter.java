/*
 * Shows a list of NoteComment replies as one text row each in a RecyclerView, built on
 * BaseRecyclerViewAdapter's inner item count, view type and bind hooks. The list is replaced
 * through addDataToTop and read back live through getData. Each bound row is the comment text
 * prefixed either by the commenter's name, or by commenter, reply word and target name, with those
 * names tinted and emotion codes parsed by EmotionLoader. Click and long-click listeners are
 * stored by their setters and attached to the row's text only at bind time, so they reach only
 * rows bound after they are set.
 */
package com.baidu.xifan.ui.comment.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.widget.BubbleWindow;
import com.baidu.xifan.ui.widget.EllipsizeTextView;

import java.util.ArrayList;
import java.util.List;

public class ReplyCommentAdapter extends BaseRecyclerViewAdapter {
    private static final int MAX_LINES = 3;
    private Context mContext;
    /**
     * Owned by the adapter; addDataToTop copies entries into it rather than keeping the caller's
     * list.
     */
    private List<NoteComment> commentList = new ArrayList<>();
    private CommentItemListener commentItemListener;
    CommentListAdapter.OnClickCommentListener listener;

    private int mNameColor, mContentColor;
    private NoteComment noteComment;
    private CommentItemListHolder holder;
    private View.OnClickListener onClickListener;
    private View.OnLongClickListener longClickListener;

    // 回复者与被回复者名字之间的"回复"文字
    private String replyText;

    public interface CommentItemListener {
        void clickViewItem(String str);
    }

    public ReplyCommentAdapter(Context context, List<NoteComment> list) {
        addDataToTop(list);
        mContext = context;
        // Read once at construction from the string resource; binding uses both its text and its
        // length to place the reply target's name.
        replyText = mContext.getResources().getString(R.string.reply);
    }

    /**
     * Replaces rather than prepends: when the list has entries, the current content is cleared,
     * refilled and the view refreshed. An empty list leaves the previous rows in place and sends
     * no refresh.
     */
    public void addDataToTop(List list) {
        if (!ArrayUtils.isEmpty(list)) {
            commentList.clear();
            commentList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getInnerItemCount() {
        return commentList.size();
    }

    public void setOnCardCommentItemListener(CommentItemListener listener) {
        commentItemListener = listener;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
        holder = new CommentItemListHolder(mContext, v);
        return holder;
    }

    @Override
    protected int getInnerViewType(int position) {
        // Every row uses the same layout, so a single view type is reported.
        return 0;
    }

    @Override
    protected void onBindInnerViewHolder(BaseRecyclerViewAdapter.RecyclerViewHolder holde, final int position) {

        // Returns without touching the row for stale positions, a null holder or a null list
        // entry.
        if (position < 0 || position >= commentList.size() || null == holde) {
            return;
        }

        if (commentList.get(position) == null) {
            return;
        }

        final NoteComment comment = commentList.get(position);
        if (comment != null) {
            setViewMode();

            final CommentItemListHolder holder = (CommentItemListHolder) holde;
            if (comment != null) {

                // 被回复人的名字为空时，或者字符串为空，表示顶级回复
                if (TextUtils.isEmpty(comment.replyToName)) {
                    // Top-level form: user "Amy" with text "hi" gives "Amy: hi", and the span
                    // below tints only the first three characters, the name.
                    String contentString = comment.userName + ": " + comment.text;

                    SpannableString span = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                            mContext, contentString, holder.mReplyConent);

                    // 为评论者名字添加颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_009c7a));//设置文本颜色
                    span.setSpan(colorSpan, 0, comment.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 为名字添加颜色

                    holder.mReplyConent.setText(span);
                } else {
                    // 非顶级回复：回复者 + "回复" + 被回复者
                    String replyName = comment.userName + replyText + comment.replyToName;
                    // With userName "Amy", replyToName "Bo" and, say, a two-character reply word,
                    // replyName is 7 characters long; the first span covers 0 to 3 and the second
                    // 5 to 7, leaving the reply word and ": " untinted.
                    String contentString = replyName + ": " + comment.text;

                    SpannableString span = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                            mContext, contentString, holder.mReplyConent);

                    // 为评论者名字添加颜色
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_009c7a));//设置文本颜色
                    span.setSpan(colorSpan, 0, comment.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 为名字添加颜色


                    // 为被回评论者名字添加颜色
                    ForegroundColorSpan colorSpan1 =
                            new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_009c7a));
                    // The start offset is the length of name plus reply word, so it must stay in
                    // step with the order used to build replyName.
                    span.setSpan(colorSpan1, (comment.userName + replyText).length(), replyName.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 为名字添加颜色
                    holder.mReplyConent.setText(span);
                }

                // Listeners are attached only when their fields are set; a null field means
                // BubbleWindow is not called for that row.
                if (onClickListener != null) {
                    BubbleWindow.setCustomClickListener(holder.mReplyConent, onClickListener);
                }

                if (longClickListener != null) {
                    BubbleWindow.setCustomLongListener(new View[]{holder.mReplyConent}, longClickListener);
                }
            }
        }
    }

    /**
     * Returns the live backing list, so changes made through it reach the adapter without any
     * refresh notification.
     */
    public List<NoteComment> getData() {
        return commentList;
    }

    public void setViewMode() {
        setImageDayMode();
    }


    private void setImageDayMode() {
        mNameColor = R.color.color_009c7a;
        mContentColor = R.color.color_000000;
    }


    /**
     * Holds the one EllipsizeTextView that carries the whole formatted reply line.
     */
    class CommentItemListHolder extends BaseRecyclerViewAdapter.RecyclerViewHolder {

        public EllipsizeTextView mReplyConent;

        public CommentItemListHolder(Context context, View view) {
            super(view);
            mReplyConent = (EllipsizeTextView) view.findViewById(R.id.reply_content);

        }
    }

    public void setComment(NoteComment mNoteComment) {
        noteComment = mNoteComment;
    }

    public void setOnCommentClickListener(CommentListAdapter.OnClickCommentListener mListener) {
        listener = mListener;
    }

    /**
     * Stored only; takes effect for rows bound after the call.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        this.onClickListener = clickListener;
    }

    public void setOnCommentLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }
}
