/*
 * Lists users for MyAttentionListActivity, where each row shows a nickname, an avatar and a follow
 * button that is reported under a follow or a fans function id, depending on the activity's
 * isAttention flag. Tapping a row opens that user's personal centre. The constructor registers the
 * adapter with EventBus, and release() unregisters it, so the owner must call release() when the
 * adapter is done. loginEvent asks the activity to reload its data after a login event.
 */
package com.baidu.xifan.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.login.LoginEvent;
import com.baidu.xifan.ui.my.MyAttentionListActivity;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

import java.util.List;

public class MyAttentionListAdapter extends BaseRecyclerViewAdapter {

    private MyAttentionListActivity context;
    private List<UserBean> datas;
    private NetworkService service;

    @Override
    public MyAttentionListHolder onCreateInnerViewHolder(ViewGroup parent, int type) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.my_attention_list_item, null);
        // The service is passed so that each new holder can wire its follow button once at
        // creation, rather than on every bind.
        MyAttentionListHolder holder = new MyAttentionListHolder(itemView, service);
        return holder;
    }

    @Override
    public void onBindInnerViewHolder(final RecyclerViewHolder holder, final int position) {

        // Out-of-range positions and a null holder are skipped without any binding.
        if (position < 0 || position >= datas.size()) {
            return;
        }
        if (holder == null) {
            return;
        }
        final UserBean data = datas.get(position);
        MyAttentionListHolder attentionListHolder = (MyAttentionListHolder) holder;
        attentionListHolder.name.setText(data.nickname);
        // The activity's isAttention flag selects which function id the follow button reports.
        String functionId = context.isAttention ? "xifan_follow" : "xifan_fans";
        attentionListHolder.attention.bind(data, functionId);
        attentionListHolder.head.loadHeaderImgAttr(false,data.avatar,data.vip,data.vipUrl);
        holder.view.setOnClickListener(v -> {
            MyUtils.startPersonalCenterActivity(data.authId);
        });
    }

    @Override
    public int getInnerItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * This is an inner class so its constructor can hand the outer activity to the follow button.
     */
    class MyAttentionListHolder extends RecyclerViewHolder {

        public TextView name;
        public UserHeadLayout head;
        public AttentionButton attention;

        public MyAttentionListHolder(View itemView, NetworkService service) {
            super(itemView);
            head = itemView.findViewById(R.id.iv_head);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            attention = itemView.findViewById(R.id.tv_attention);
            attention.setDataSource(service, context);
        }
    }


    public MyAttentionListAdapter(MyAttentionListActivity context, List<UserBean> datas, NetworkService service) {
        this.datas = datas;
        this.context = context;
        this.service = service;

        // Balanced by release(). Until release() runs, the bus keeps a reference to this adapter.
        EventBus.get().register(this);
    }

    public void release(){
        EventBus.get().unregister(this);
    }

    public void loginEvent(LoginEvent event) {
        // Only loginType 0 triggers a reload, and only when the activity is present.
        if (event.loginType == 0 && context != null) {
            //登录成功的时候去重新请求一下接口
            context.requestData();
        }
    }

    @Override
    public int getInnerViewType(int position) {
        return 0;
    }

}
