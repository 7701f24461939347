/*
 * The fragment gets DevPresenter by injection and its two views by ButterKnife in onCreateView;
 * both must be in place before onViewCreated reads the current server and fills the list. The
 * adapter fixes the selected mark when it is built, while each tap re-reads the stored server. A
 * tap on any other server stores it and, after a delay, restarts the whole process.
 */
package com.baidu.xifan.ui.developer;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.jakewharton.processphoenix.ProcessPhoenix;

import java.util.List;

import javax.inject.Inject;

/**
 * Server environment: shows the server in use and lists the ones to switch to. A switch is
 * stored, then the process restarts after 1 s so that the network layer is built on the new one.
 */
public class DebugEnvironment extends BaseDaggerFragment {

    @Inject
    DevPresenter mPresenter;

    @BindView(R.id.developer_server_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.developer_server_cur)
    TextView mCurTxt;

    /**
     * Bound to the looper of the thread that constructs the fragment, so the delayed restart runs
     * on that thread.
     */
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_debug_environment, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String current = mPresenter.getCurrentServer(getContext());
        mCurTxt.setText("当前环境：" + current);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new ServerAdapter(mPresenter.getServers(getContext()), current));
    }

    private void switchServer(String url) {
        mPresenter.setServer(getContext(), url);
        mCurTxt.setText("当前环境：" + url);
        ToastUtils.showToast(getContext(), "切换环境：" + url);
        // Passing the application context makes the restart independent of whether this fragment
        // is still attached one second later.
        handler.postDelayed(() -> ProcessPhoenix.triggerRebirth(XifanApplication.getContext()), 1000L);
    }

    private class ServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> servers;
        private final String current;

        ServerAdapter(List<String> servers, String current) {
            this.servers = servers;
            this.current = current;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_debug_server, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract. The item
            // layout's root must be a TextView, since onBindViewHolder casts to it.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String url = servers.get(position);
            TextView view = (TextView) holder.itemView;
            view.setText(url);
            // Selected marks the server that was current when the adapter was made; the item
            // layout decides how that looks.
            view.setSelected(url.equals(current));
            view.setOnClickListener(v -> {
                // Compares against the freshly stored server rather than current, so tapping the
                // server already in use does nothing.
                if (!url.equals(mPresenter.getCurrentServer(getContext()))) {
                    switchServer(url);
                }
            });
        }

        @Override
        public int getItemCount() {
            return servers.size();
        }
    }
}
