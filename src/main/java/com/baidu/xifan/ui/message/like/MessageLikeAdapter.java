/*
 * RecyclerView adapter for the like-message list, with one view type built from
 * MessageLikeTemplate. Rows come from the list handed in by the activity, and new pages are
 * appended through addDataToBottom. Binding fills each template and attaches a click handler. The
 * handler routes by the item's action string to MessageItemListener: the liked note for "zan", and
 * comment detail for comment or reply likes.
 */
package com.baidu.xifan.ui.message.like;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.message.template.MessageItemListener;
import com.baidu.xifan.ui.message.template.MessageLikeTemplate;

import java.util.ArrayList;
import java.util.List;

public class MessageLikeAdapter extends BaseRecyclerViewAdapter {
    public static final String MESSAGE_LIKE = "zan";
    public static final String MESSAGE_COMMENT_LIKE = "zan_comment";
    public static final String MESSAGE_COMMENT_REPLY_LIKE = "zan_comment_reply";
    private Context context;
    private MessageItemListener messageLikeItemListener;
    /**
     * Replaced in the constructor by the caller's list, so this initial empty list is not the one
     * used afterwards.
     */
    private ArrayList<MessageCommonBean.DataBean.ListBean> likeArrayList = new ArrayList<>();
    private MessageLikeListHolder holder;

    @Override
    protected int getInnerViewType(int position) {
        // Every row uses the same inner view type.
        return 0;
    }

    public MessageLikeAdapter(Context context,
                              ArrayList<MessageCommonBean.DataBean.ListBean> likeArrayList) {
        // The caller's list becomes the backing list. addDataToTop then clears it and refills it
        // from a copy, so a non-empty list keeps the same contents; an empty one is left as is.
        this.likeArrayList = likeArrayList;
        addDataToTop(new ArrayList<>(likeArrayList));
        this.context = context;
    }

    @Override
    public int getInnerItemCount() {
        return likeArrayList.size();
    }

    /**
     * Replaces the whole contents rather than prepending; when ArrayUtils.isEmpty reports the
     * input empty, nothing changes.
     */
    public void addDataToTop(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            likeArrayList.clear();
            likeArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page. When ArrayUtils.isEmpty reports the input empty, the list stays unchanged
     * and no refresh is posted.
     */
    public void addDataToBottom(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            likeArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnMessageLikeItemListener(MessageItemListener context) {
        messageLikeItemListener = context;
    }

    class MessageLikeListHolder extends BaseRecyclerViewAdapter.RecyclerViewHolder {
        public View view;

        public MessageLikeListHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int viewType) {
        MessageLikeTemplate messageLikeTemplate = new MessageLikeTemplate(context);
        holder = new MessageLikeListHolder(messageLikeTemplate);
        return holder;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        // Out-of-range positions and null rows are skipped, leaving the view as recycled.
        if (position < 0 || position >= likeArrayList.size()) {
            return;
        }
        if (holder == null) {
            return;
        }
        if (likeArrayList.get(position) == null) {
            return;
        }
        FeedNote mResources = likeArrayList.get(position).getResources();
        String mAction = likeArrayList.get(position).getAction();
        View view = holder.view;
        MessageCommonBean.DataBean.ListBean likeBean = likeArrayList.get(position);

        MessageLikeTemplate messageLikeTemplate = null;
        // Binding and the click handler apply only when the holder's view is a
        // MessageLikeTemplate.
        if (view instanceof MessageLikeTemplate) {
            messageLikeTemplate = (MessageLikeTemplate) view;
            messageLikeTemplate.bindView(position, likeBean);
            messageLikeTemplate.setMessageItemListener(messageLikeItemListener);
        }

        if (messageLikeTemplate != null) {
            messageLikeTemplate.setOnClickListener(v -> {
                // A note without resources or without a user is treated as deleted, and the tap
                // only shows a toast.
                if (mResources == null || mResources.mUserBean == null) {
                    ToastUtils.showToast(context, context.getString(R.string.current_item_has_deleted));
                    return;
                }
                // "zan" opens the liked note. "zan_comment" passes the item's tid and
                // "zan_comment_reply" passes its tmpCommentId as the comment id. Any other action
                // does nothing.
                if (mAction.equals(MESSAGE_LIKE)) {
                    messageLikeItemListener.clickOriginal(
                            likeArrayList.get(position).getMessageId(),
                            mResources, mResources.mNid,
                            mResources.mPublishTime, mResources.mUserBean.authId,
                            mResources.mType);
                } else if (mAction.equals(MESSAGE_COMMENT_LIKE)) {
                    messageLikeItemListener.clickViewRoot(likeArrayList.get(position).getTid(), mResources.mNid);
                } else if (mAction.equals(MESSAGE_COMMENT_REPLY_LIKE)) {
                    messageLikeItemListener.clickViewRoot(likeArrayList.get(position).getTmpCommentId(), mResources.mNid);
                }
            });
        }
    }

    /**
     * Returns the live backing list, not a copy; the activity checks its size to decide the empty
     * state.
     */
    public List getData() {
        return likeArrayList;
    }
}
