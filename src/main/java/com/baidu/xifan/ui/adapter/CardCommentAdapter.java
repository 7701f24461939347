/*
 * Shows a list of NoteComment entries, each as one line of "userName: text" where emotion codes
 * are parsed into images by EmotionLoader and the user name is drawn in bold. addDataToTop
 * replaces the whole list and addDataToBottom appends to it, and both refresh every row. Clicking
 * either the text or its surrounding row passes that comment's replyId to the listener given to
 * setOnCardCommentItemListener. That listener has to be set before any row can be clicked, because
 * the click handlers call it directly.
 */
package com.baidu.xifan.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.spswitch.emotion.EmotionLoader;
import com.baidu.spswitch.emotion.EmotionType;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.widget.EllipsizeTextView;

import java.util.ArrayList;
import java.util.List;

public class CardCommentAdapter extends BaseRecyclerViewAdapter {
    private ArrayList<NoteComment> commentList = new ArrayList<>();
    private Context mContext;
    private int mColor;
    private CardCommentItemListener cardCommentItemListener;
    private CardCommentItemListHolder holder;

    public CardCommentAdapter(Context context, List<NoteComment> commentList) {
        // addDataToTop only uses commentList, so it works before mContext is assigned, and an
        // empty list leaves the adapter empty.
        addDataToTop(commentList);
        mContext = context;
        mColor = R.color.color_333333;
    }


    /**
     * 更新刷新列表的数据，执行刷新操作
     */
    public void addDataToTop(List notes) {
        // An empty list is ignored, so this call can never clear the adapter, while a non-empty
        // one replaces all existing comments.
        if (!ArrayUtils.isEmpty(notes)) {
            commentList.clear();
            commentList.addAll(notes);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新加载更多数据的列表，执行加载更多操作
     *
     * @param notes 新增的列表数据
     */
    public void addDataToBottom(List notes) {
        // Appends after the existing comments but still refreshes every row rather than just the
        // new range.
        if (!ArrayUtils.isEmpty(notes)) {
            commentList.addAll(notes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getInnerItemCount() {

        return commentList.size();
    }

    @Override
    protected int getInnerViewType(int position) {
        return 0;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, final int position) {

        // Skips out-of-range positions, a missing holder and null entries so a stale bind does not
        // throw.
        if (position < 0 || position >= commentList.size() || holder == null) {
            return;
        }
        if (commentList.get(position) == null) {
            return;
        }

        // For userName "Ann" and text "hi" the line becomes "Ann: hi".
        String content = commentList.get(position).userName + ": " + commentList.get(position).text;
        SpannableString spannableString = EmotionLoader.getInstance().parseEmotion(EmotionType.EMOTION_CLASSIC_TYPE,
                XifanApplication.getContext(), content, ((CardCommentItemListHolder) holder).cardCommentContent);
        // The bold span runs from 0 to the name's length, which relies on the name being at the
        // start of content, so "Ann: hi" bolds only "Ann".
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, commentList.get(position).userName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((CardCommentItemListHolder) holder).cardCommentContent.setText(spannableString);
        ((CardCommentItemListHolder) holder).cardCommentContent.setOnClickListener(v -> {
            // position is captured at bind time, but the entry is read from commentList when the
            // click happens.
            cardCommentItemListener.clickViewItem(commentList.get(position).replyId);
        });
        ((CardCommentItemListHolder) holder).cardCommentLinearLayout.setOnClickListener(v -> {
            cardCommentItemListener.clickViewItem(commentList.get(position).replyId);
        });

    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.card_comment_item, parent, false);
        // Only the most recently created holder is kept in this field; earlier ones are still
        // owned by the RecyclerView.
        holder = new CardCommentItemListHolder(mContext, view);
        return holder;
    }

    /**
     * Returns the live backing list, so any change made through it needs a notify call to show up.
     */
    public ArrayList<NoteComment> getData() {
        return commentList;
    }

    class CardCommentItemListHolder extends RecyclerViewHolder {
        public EllipsizeTextView cardCommentContent;  // 显示内容
        public LinearLayout cardCommentLinearLayout;


        public CardCommentItemListHolder(Context context, View view) {
            super(view);
            cardCommentContent = view.findViewById(R.id.reply_content);
            cardCommentLinearLayout = view.findViewById(R.id.ll_reply);
        }
    }

    public interface CardCommentItemListener {

        public void clickViewItem(String id);

    }

    public void setOnCardCommentItemListener(CardCommentItemListener cardCommentItemListener) {
        this.cardCommentItemListener = cardCommentItemListener;
    }

}
