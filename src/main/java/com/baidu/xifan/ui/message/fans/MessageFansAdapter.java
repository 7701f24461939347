/*
 * Keeps its own list of message entries and draws each one as a row showing the related author's
 * avatar, nickname, formatted time and a follow button. addDataToTop replaces the list and
 * addDataToBottom appends to it; both ignore input that ArrayUtils.isEmpty reports as empty. Every
 * row uses view type 0 and one item layout. Taps on a row's avatar or root pass the author id and
 * message id to the listener set through setOnMessageFansItemListener, so that listener must be
 * set before any row can be tapped.
 */
package com.baidu.xifan.ui.message.fans;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.libutils.common.ArrayUtils;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;
import com.baidu.xifan.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFansAdapter extends BaseRecyclerViewAdapter {
    /**
     * getData returns this same list, so callers such as the activity's follow-state update change
     * rows in place.
     */
    private ArrayList<MessageCommonBean.DataBean.ListBean> fansArrayList = new ArrayList<>();
    /**
     * Holds only the most recently created holder.
     */
    private MessageFansListHolder holder;
    private MessageFansItemListener messageFansItemListener;
    private BaseActivity context;
    private NetworkService service;

    public MessageFansAdapter(BaseActivity context,
                              ArrayList<MessageCommonBean.DataBean.ListBean> data,
                              NetworkService service) {
        // Runs before context and service are assigned, which is fine because it only touches the
        // list.
        addDataToTop(data);
        this.context = context;
        this.service = service;
    }

    public void addDataToTop(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            // Replaces the contents: 10 rows followed by addDataToTop with 3 entries leaves 3
            // rows.
            fansArrayList.clear();
            fansArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addDataToBottom(List data) {
        if (!ArrayUtils.isEmpty(data)) {
            // Appends: 10 rows plus a page of 5 gives 15 rows.
            fansArrayList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getInnerItemCount() {
        return fansArrayList.size();
    }

    @Override
    protected int getInnerViewType(int position) {
        return 0;
    }

    public void setOnMessageFansItemListener(MessageFansItemListener messageFansItemListener) {
        this.messageFansItemListener = messageFansItemListener;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.message_fans_item, parent, false);
        holder = new MessageFansListHolder(context, view, service);
        return holder;
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, final int position) {
        // Positions outside the list, or a null holder, bind nothing.
        if (position < 0 || position >= fansArrayList.size() || holder == null) {
            return;
        }
        // A null entry is skipped and its views are left untouched.
        if (fansArrayList.get(position) == null) {
            return;
        }
        MessageFansListHolder fansListHolder = (MessageFansListHolder) holder;
        fansListHolder.head.loadHeaderImgAttr(false,
                fansArrayList.get(position).getRelatedAuthor().avatar,
                fansArrayList.get(position).getRelatedAuthor().vip,
                fansArrayList.get(position).getRelatedAuthor().vipUrl);
        fansListHolder.messageFansName.setText(fansArrayList.get(position).getRelatedAuthor().nickname);
        // mtime is turned into a String before it is formatted.
        fansListHolder.messageFansTime.setText(TimeUtils.formatCardTemplateTime(String.valueOf(fansArrayList.get(position).getMtime())));
        // Hands the related author and a source tag to the follow button.
        fansListHolder.messageFansAttention.bind(fansArrayList.get(position).getRelatedAuthor(), "xifan_fansremind");
        // The tap goes to the button's own onClick; the listener's clickAttentionButton is not
        // called from this adapter.
        fansListHolder.messageFansAttention.setOnClickListener((v) -> {
            ((MessageFansListHolder) holder).messageFansAttention.onClick();
        });

        fansListHolder.head.setOnClickListener((v) -> {
                    // The lambda keeps the position from bind time and reads the list only when
                    // tapped, so it uses whatever entry sits at that index at that moment.
                    messageFansItemListener.clickAvatarImage(fansArrayList.get(position)
                            .getRelatedAuthor().authId, fansArrayList.get(position).getMessageId());
                }
        );
        fansListHolder.messageFansRoot.setOnClickListener((v) -> {
            messageFansItemListener.clickViewRoot(fansArrayList.get(position)
                    .getRelatedAuthor().authId, fansArrayList.get(position).getMessageId());
        });
    }

    public ArrayList<MessageCommonBean.DataBean.ListBean> getData() {
        return fansArrayList;
    }

    /**
     * Looks up the row's five views and gives the follow button the network service and the
     * activity.
     */
    class MessageFansListHolder extends RecyclerViewHolder {
        public UserHeadLayout head;
        public TextView messageFansName;
        public TextView messageFansTime;
        public AttentionButton messageFansAttention;
        public RelativeLayout messageFansRoot;

        public MessageFansListHolder(BaseActivity context, View view, NetworkService service) {
            super(view);
            head = (UserHeadLayout) view.findViewById(R.id.iv_message_fans_avatar);
            messageFansName = (TextView) view.findViewById(R.id.tv_message_fans_name);
            messageFansTime = (TextView) view.findViewById(R.id.tv_message_fans_time);
            messageFansAttention = (AttentionButton) view.findViewById(R.id.tv_message_fans_attention);
            messageFansRoot = (RelativeLayout) view.findViewById(R.id.rl_message_fans_root);
            messageFansAttention.setDataSource(service, context);
        }
    }

    /**
     * Implemented by the activity. The adapter calls clickAvatarImage and clickViewRoot, but not
     * clickAttentionButton.
     */
    public interface MessageFansItemListener {
        void clickAvatarImage(String userId, String messageId);

        void clickAttentionButton();

        void clickViewRoot(String userId, String messageId);
    }
}
