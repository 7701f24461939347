/*
 * Label selection screen reached through its route. It asks the presenter for labels matching
 * userflag, shows them in a three-column staggered grid, toggles a label on each tap, and enables
 * OK once at least four are selected. Both OK and skip open MainActivity, store that labels were
 * set, post CloseLabelPageEvent and finish. OK logs the chosen labels, while skip logs an empty
 * choice only when userflag is nonzero.
 */
package com.baidu.xifan.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.AppInitModel;
import com.baidu.xifan.ui.adapter.LabelListAdapter;
import com.baidu.xifan.ui.event.CloseLabelPageEvent;
import com.baidu.xifan.util.Utils;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/route/launcher/set_label_list")
public class LabelSetListActivity extends BaseDaggerActivity implements LabelListView {

    @Inject LabelListPresenter presenter;
    @Inject ThunderLog thunderLog;
    @BindView(R.id.loadlayout) LoadDataLayout mLoadLayout;
    @BindView(R.id.recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.tv_ok) TextView ok;
    @BindView(R.id.tv_skip) TextView skip;
    /**
     * These defaults are overwritten by ARouter's inject call; birthday and sex end up null when
     * the intent lacks those extras.
     */
    @Autowired (name = "userFlag") public int userflag = 0;
    @Autowired (name = "birthday") public String birthday = "";//非必填
    @Autowired (name = "sex") public String sex = "";// 非必填

    LabelListAdapter adapter;

    /**
     * This list is handed to the adapter, and showData refills it in place rather than replacing
     * it.
     */
    private ArrayList<AppInitModel.UserFlag> datas = new ArrayList<>();
    /**
     * Holds the same objects as datas, in tap order. Each object's isSelected flag and its
     * presence in this list are kept in step by the click listener.
     */
    private ArrayList<AppInitModel.UserFlag> selected = new ArrayList<>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_label_set_list);
        // Injection must come before requestData, so that userflag already holds the intent's
        // value.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // The view is attached before the request starts so that its result has somewhere to go.
        presenter.attachView(this);
        presenter.requestData(userflag);
        // loading status
        mLoadLayout.setStatus(10);


        adapter = new LabelListAdapter(this, datas);
        adapter.setListener((view, position) -> {
            // The bounds check ignores clicks whose positions no longer match the current list.
            if(position >= 0 && position < datas.size() && datas.get(position) != null){
                AppInitModel.UserFlag tmp = datas.get(position);

                // Each tap flips the label. For example, four distinct taps give a size of 4 and
                // enable OK; tapping one of them again drops the size to 3 and disables OK.
                if (tmp.isSelected){
                    tmp.isSelected = false;
                    selected.remove(tmp);
                }else {
                    tmp.isSelected = true;
                    selected.add(tmp);
                }
                adapter.notifyItemChanged(position);

                // at least four labels must be selected to continue
                if (selected.size() >= 4){
                    ok.setEnabled(true);
                    ok.setBackgroundResource(R.drawable.label_set_next_enable);
                }else {
                    ok.setEnabled(false);
                    ok.setBackgroundResource(R.drawable.label_set_next);
                }

            }
        });
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the items in place instead of moving them to fill gaps between
        // columns.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, notifyItemChanged redraws a toggled label without an animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @OnClick({R.id.tv_skip, R.id.tv_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip: {
                // endLabelCollect calls finish, but the rest of this case still runs, so the logs
                // below are still sent.
                endLabelCollect();
                // Skipping with userflag 0 sends no content log; a nonzero flag sends one with
                // both category arrays empty.
                if (userflag != 0){
                    selected.clear();
                    sendLog(null);
                }
                thunderLog.labelCollectIconClick("10549", "cool_start_secondskip");
                break;
            }
            case R.id.tv_ok: {
                endLabelCollect();
                sendLog(selected);
                break;
            }
        }
    }

    /**
     * Builds the content log with fixed flow, rid, pos and st values plus the gender and birthday
     * extras; a null sex or birthday leaves that key out. Selected labels are split by their ext:
     * primary_category names go to the primary_category array, secondary_category names go to the
     * secondary_category array, and any other ext is dropped. For example, A (primary) and B
     * (secondary) yield ["A"] and ["B"]. JSON errors are only printed.
     */
    private void sendLog(ArrayList<AppInitModel.UserFlag> selected) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("flow", 5);
            jsonObject.put("gender", sex);
            jsonObject.put("birthday", birthday);
            jsonObject.put("rid", "none");
            jsonObject.put("pos", 0);
            jsonObject.put("st", "other");
            jsonObject.put("extra", new JSONObject());

            JSONArray custom_category = new JSONArray();
            JSONArray coolstart_category = new JSONArray();
            if (selected != null && !selected.isEmpty()){
                for(AppInitModel.UserFlag item: selected ){
                    if ("primary_category".equals(item.ext)) {
                        custom_category.put(item.name);
                    }else if ("secondary_category".equals(item.ext)) {
                        coolstart_category.put(item.name);
                    }
                }
            }
            jsonObject.put("primary_category", custom_category);
            jsonObject.put("secondary_category", coolstart_category);
            thunderLog.labelCollectContent(jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void endLabelCollect() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Sets the flag that IndexActivity checks before sending the user to label setup again.
        KvStorge.getInstance(this).setBoolean("key_has_set_label", true);
        EventBus.get().post(new CloseLabelPageEvent());//将当前完善用户信息页关闭
        finish();
    }

    @Override
    public void showData(final AppInitModel model) {
        datas.clear();
        // Replaces the current contents with the presenter's list and then redraws the whole grid.
        datas.addAll(model.getUserFlag());
        // success status
        mLoadLayout.setStatus(11);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(@NonNull final String msg) {
        super.showError(msg);
    }
}
