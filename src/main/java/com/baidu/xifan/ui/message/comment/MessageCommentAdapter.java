/*
 * Backs the comment message RecyclerView with a list it shares with the caller, using a single
 * view type built from MessageCommentTemplate. Data enters through addDataToTop, which replaces
 * the contents, and addDataToBottom, which appends; both ignore empty input and refresh the whole
 * list. On bind, a row whose view is a MessageCommentTemplate gets the item and the listener, and
 * a click on it is routed by the item's action to clickOriginal or clickViewRoot.
 */
package com.baidu.xifan.ui.message.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.message.template.MessageCommentTemplate;
import com.baidu.xifan.ui.message.template.MessageItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息评论 adapter
 */
public class MessageCommentAdapter extends BaseRecyclerViewAdapter {

    /**
     * Values compared with each item's getAction in the click handler; an item with any other
     * action does nothing on click.
     */
    public static final String MESSAGE_COMMENT = "comment";
    public static final String MESSAGE_COMMENT_REPLY = "comment_reply";

    private ArrayList<MessageCommonBean.DataBean.ListBean> commentArrayList = new ArrayList<>();
    /**
     * Holds only the most recently created holder, because each onCreateInnerViewHolder call
     * overwrites it.
     */
    private MessageCommentListHolder holder;
    private Context context;
    private MessageItemListener messageCommentItemListener;

    public MessageCommentAdapter(Context context, ArrayList<MessageCommonBean.DataBean.ListBean> commentArrayList) {
        // Keeps the caller's list itself, not a copy, so later changes here are visible to the
        // caller.
        this.commentArrayList = commentArrayList;
        // Refills the list from a copy of its own contents; the copy is needed because
        // addDataToTop clears the target list before addAll.
        addDataToTop(new ArrayList<>(commentArrayList));
        this.context = context;
    }

    @Override
    protected int getInnerViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }

    @Override
    public int getInnerItemCount() {
        return commentArrayList.size();
    }

    /**
     * Despite its name, this replaces all items instead of prepending to them.
     */
    public void addDataToTop(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            commentArrayList.clear();
            commentArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addDataToBottom(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            commentArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void setOnMessageCommentItemListener(MessageItemListener messageCommentItemListener) {
        this.messageCommentItemListener = messageCommentItemListener;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        MessageCommentTemplate template = new MessageCommentTemplate(context);
        holder = new MessageCommentListHolder(template);
        return holder;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {

        // An out-of-range position, a null holder or a null item leaves the row unbound.
        if (position < 0 || position >= commentArrayList.size() || holder == null) {
            return;
        }
        if (commentArrayList.get(position) == null) {
            return;
        }
        FeedNote resources = commentArrayList.get(position).getResources();
        View templateView = holder.view;
        MessageCommonBean.DataBean.ListBean listBean = commentArrayList.get(position);

        MessageCommentTemplate messageCommentTemplate = null;
        if (templateView instanceof MessageCommentTemplate) {
            messageCommentTemplate = (MessageCommentTemplate) templateView;
            messageCommentTemplate.bindView(position, listBean);
            messageCommentTemplate.setMessageItemListener(messageCommentItemListener);
        }

        if (messageCommentTemplate != null) {
            // The listener captures this bind's position and resources, but reads the item's
            // action from the list again at click time.
            messageCommentTemplate.setOnClickListener(view -> {
                // Missing resources or a missing author mean the original note is gone, so a toast
                // is shown instead of navigating; this check also guarantees clickOriginal a
                // non-null mUserBean.
                if (resources == null || resources.mUserBean == null) {
                    ToastUtils.showToast(context, context.getString(R.string.current_item_has_deleted));
                    return;
                }
                if (commentArrayList.get(position).getAction().equals(MESSAGE_COMMENT)) {
                    // 评论消息：打开原内容
                    messageCommentItemListener.clickOriginal(commentArrayList.get(position).getMessageId(), resources,
                            resources.mNid, resources.mPublishTime, resources.mUserBean.authId, resources.mType);
                } else if (commentArrayList.get(position).getAction().equals(MESSAGE_COMMENT_REPLY)) {
                    // 回复消息：打开评论详情
                    messageCommentItemListener.clickViewRoot(commentArrayList.get(position).getTmpCommentId(), resources.mNid);
                }
            });
        }
    }

    /**
     * Returns the live list, and the activity reads its size to decide whether to show the empty
     * state.
     */
    public List getData() {
        return commentArrayList;
    }

    class MessageCommentListHolder extends RecyclerViewHolder {
        public View view;

        public MessageCommentListHolder(View itemView) {
            super(itemView);

        }
    }
}
