/*
 * Shows the replies under one comment, one text row per NoteComment, from the adapter's own copy
 * of the list given at construction. getView builds each row as the author name, an optional reply
 * target and the body, colours the name parts apart from the rest, and wires tap and long-press to
 * the shared OnClickCommentListener. The listener is read when a click happens, so events are
 * dropped only while it is null.
 */
package com.baidu.xifan.ui.comment.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.ui.comment.bean.NoteComment;
import com.baidu.xifan.ui.widget.BubbleWindow;
import com.baidu.xifan.util.DimenUtils;
import com.baidu.xifan.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyListAdapter extends BaseAdapter {
    /**
     * Package-private, so it can be set directly as well as through setOnCommentClickListener;
     * every row's handlers read it at click time.
     */
    CommentListAdapter.OnClickCommentListener listener;
    private Context mContext;
    /**
     * Never null, so getCount and getItem work even when the constructor received null or an empty
     * list.
     */
    private List<NoteComment> mList = new ArrayList<>();
    /**
     * Holds R.color resource ids, not resolved colour values; setViewMode refills both on every
     * bind.
     */
    private int mNameColor;
    private int mContentColor;
    private int commentPosition;

    /**
     * Copies the entries instead of keeping the caller's list, so later changes to that list do
     * not reach the adapter; an empty input leaves the adapter empty.
     */
    public ReplyListAdapter(Context context, List<NoteComment> list) {
        mContext = context;
        if (!ArrayUtils.isEmpty(list)) {
            mList.clear();
            mList.addAll(list);
        }
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NoteComment getItem(int position) {
        // Returns null rather than throwing for a position at or past the end; getView then binds
        // nothing.
        return position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setCommentPosition(int commentPosition) {
        this.commentPosition = commentPosition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view that carries no tag is treated as unusable, so a fresh row and holder
        // are inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mReplyConent = (TextView) convertView.findViewById(R.id.reply_content);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A single reply gets no bottom padding; with several rows each one keeps 10dp below it as
        // spacing.
        if (getCount() == 1) {
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(),
                    DimenUtils.dpToPx(mContext, 0));
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingTop(), convertView.getPaddingRight(),
                    DimenUtils.dpToPx(mContext, 10));
        }

        NoteComment reply = getItem(position);
        if (reply != null) {
            setViewMode();
            // Example: if dpToPx scales by a density of 3, a 1080px window leaves 1080 − (165 + 72
            // + 45) = 798px for the text.
            int width = DimenUtils.getWindowWidth(mContext);
            // width left for the reply text after the horizontal insets
            int replyLeftWidth = width - DimenUtils.dpToPx(mContext, 55) - DimenUtils.dpToPx(mContext, 24)
                    - DimenUtils.dpToPx(mContext, 15);
            if (reply != null) {
                if (TextUtils.isEmpty(reply.replyToName)) {
                    String showName = reply.userName + ": ";

                    // The line limit of 5 and the width are passed to TextViewUtils; the colour
                    // split falls at userName.length(), so "Ann: hi" splits at index 3.
                    SpannableString text = TextViewUtils.setTextMaxLines(new SpannableString(showName + reply.text), viewHolder.mReplyConent, replyLeftWidth, 5);
                    viewHolder.mReplyConent.setText(text);
                    TextViewUtils.setTextTwoColor(viewHolder.mReplyConent, reply.userName.length(), mNameColor, mContentColor);
                } else {
                    String replyParrent = reply.userName;
                    String replyRealText = "回复";
                    String replyToParrentText = reply.replyToName;
                    String replyText = reply.text;

                    // Boundaries are cumulative lengths: name "Ann" (3), plus the two-character
                    // connector (5), plus target "Bob" (8); the four spans alternate name and
                    // content colours.
                    SpannableString text = TextViewUtils.setTextMaxLines(new SpannableString(replyParrent + replyRealText + replyToParrentText + ": " + replyText),
                            viewHolder.mReplyConent, replyLeftWidth, 5);
                    viewHolder.mReplyConent.setText(text);

                    TextViewUtils.setTextFourColor(viewHolder.mReplyConent, replyParrent.length(),
                            (replyParrent + replyRealText).length(), (replyParrent + replyRealText + replyToParrentText).length(), mNameColor,
                            mContentColor, mNameColor, mContentColor);
                }
                // A tap forwards the reply and the tapped view, the same call the bubble's reply
                // action makes.
                viewHolder.mReplyConent.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(reply, v);
                    }
                });
                final ViewHolder viewHolder1 = viewHolder;
                // Returning true consumes the long-press, so no tap fires after the bubble opens.
                viewHolder.mReplyConent.setOnLongClickListener(v -> {
                    BubbleWindow bubbleWindow = new BubbleWindow(mContext);
                    bubbleWindow.setOnClickBubbleListener(new BubbleWindow.OnClickBubbleListener() {

                        @Override
                        public void onBubbleClickDelete() {
                            if (listener != null) {
                                listener.onClickDelete(reply);
                            }
                        }

                        @Override
                        public void onBubbleClickCopy() {
                            if (listener != null) {
                                listener.onClickCopy(reply);
                            }
                        }

                        @Override
                        public void onBubbleClickReport() {
                            if (listener != null) {
                                listener.onClickReport(reply);
                            }
                        }

                        @Override
                        public void onBubbleClickReply() {
                            if (listener != null) {
                                // Passes the row's text view as the anchor, matching what a direct
                                // tap sends.
                                listener.onItemClick(reply, viewHolder1.mReplyConent);
                            }
                        }
                    });
                    // The two flags are passed to the bubble along with the anchor.
                    bubbleWindow.show(viewHolder1.mReplyConent, reply.isAuthor, reply.isNoteAuthor);
                    return true;
                });
            }
        }
        return convertView;
    }

    public void setOnCommentClickListener(CommentListAdapter.OnClickCommentListener listener) {
        this.listener = listener;
    }


    /**
     * Called on each bind before the colours are used, so both colour fields are set before
     * setTextTwoColor or setTextFourColor reads them.
     */
    public void setViewMode() {
        setImageDayMode();

    }

    private void setImageDayMode() {
        mNameColor = R.color.color_262626;
        mContentColor = R.color.color_2a2a2a;

    }


    public static class ViewHolder {
        TextView mReplyConent;
    }
}
