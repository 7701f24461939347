/*
 * Lists cities, either the top level or the children of the city whose id arrived through the
 * route, and lets the user choose one. onCreate asks MyCityListPresenter for the list and shows it
 * in a RecyclerView under a current-location header; showData or showError then fill the screen.
 * Rows with more levels reopen this route with their own id. Other rows and the header call
 * updateCity, and a successful change posts an UpdateCityEvent that closes each open instance.
 */
package com.baidu.xifan.ui.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.MyCityListBean;
import com.baidu.xifan.ui.adapter.MyCityListAdapter;
import com.baidu.xifan.ui.event.UpdateCityEvent;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/my_city_list")
public class MyCityListActivity extends BaseDaggerActivity implements View.OnClickListener, MyCityListView {

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.my_attention_recyclerview)
    RecyclerView recyclerView;
    @Inject
    public MyCityListPresenter presenter;
    @Inject
    LocationManager locationManager;
    private MyCityListAdapter adapter;

    /**
     * Filled by ARouter from the "id" extra; an empty or null value means the top-level list with
     * the location header.
     */
    @Autowired(name = "id")
    public String id;
    /**
     * Backing list shared with the adapter, so it is refilled in place and never reassigned.
     */
    private List<MyCityListBean.MyCityListData.CityData> datas = new ArrayList<>();
    private TextView tvLocation;
    private String lat;
    private String lng;
    private View llLocation;
    private String currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must run before the id check below, since this call is what sets id.
        ARouter.getInstance().inject(this);

        // lat and lng stay null when id is given, so only the top-level request carries a
        // position.
        if (TextUtils.isEmpty(id)) {
            lat = "" + locationManager.getLatitude();
            lng = "" + locationManager.getLongitude();
        }

        requestData();

        setContentView(R.layout.activity_my_attention_list);
        ButterKnife.bind(this);

        EventBus.get().register(this);

        presenter.attachView(this);

        toolbar.setTitle(R.string.edit_city_list_title);
        toolbar.setupToolbar(v -> finish());
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        View headerView = View.inflate(this, R.layout.my_city_list_header, null);

        initHeadView(headerView);

        adapter = new MyCityListAdapter(this, datas);
        adapter.addHeaderView(headerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setItemClickListener((view,position)-> {
            if (position <0 ||position >= datas.size()) {
                return;
            }
            MyCityListBean.MyCityListData.CityData cityData = datas.get(position);
            // A hasmore of 1 opens the same route again with this city's id, so the next screen
            // lists that city's children; any other value picks the city.
            if (cityData.hasmore == 1) {
                ARouter.getInstance().build("/route/my_city_list").withString("id", cityData.id).navigation();
            } else {
                // 选择城市
                selectCity(cityData.id);
            }
        });

        mLoadDataLayout.setStatus(10);
    }

    private void initHeadView(View headerView) {
        llLocation = headerView.findViewById(R.id.ll_location);
        if (!TextUtils.isEmpty(id)) {
            llLocation.setVisibility(View.GONE);
        }
        tvLocation = headerView.findViewById(R.id.tv_location);
        tvLocation.setOnClickListener(this);
    }

    public void requestData() {
        presenter.requestData(id,lat,lng);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.get().unregister(this);
    }

    @Override
    public void showData(MyCityListBean data) {
        // A missing body or payload takes the error path with an empty message.
        if (data == null || data.data == null) {
            showError("");
            return;
        }

        // The header keeps the current city only on the top-level list and only when the server
        // names one; otherwise it is hidden.
        if (TextUtils.isEmpty(id)&&!TextUtils.isEmpty(data.data.currentCity)){
            tvLocation.setText(data.data.currentCity);
            currentId = data.data.currentId;
        }else{
            llLocation.setVisibility(View.GONE);
        }

        datas.clear();
        datas.addAll(data.data.list);
        adapter.notifyDataSetChanged();
        mLoadDataLayout.setStatus(11);
    }

    @Override
    public void showError(@NonNull String message) {
        // mLoadDataLayout is null before binding or after the binding's unbind, and an error
        // arriving then is ignored.
        if (mLoadDataLayout == null) {
            return;
        }
        mLoadDataLayout.setStatus(14);
        // The retry button resets the status and repeats the same request with the current id, lat
        // and lng.
        mLoadDataLayout.setBtnClickListener(v -> {
            mLoadDataLayout.setStatus(10);
            requestData();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_location:
                // currentId stays null until showData has filled the header.
                selectCity(currentId);
                break;
        }
    }

    private void selectCity(String id) {
        if (presenter != null) {
            presenter.updateCity(id);
        }
    }

    @Subscribe
    public void updateCityEvent(UpdateCityEvent event) {
        // Every registered instance receives the event. After picking a city on a second-level
        // screen, both that screen and the top-level screen beneath it close.
        if (event != null && !isFinishing()) {
            finish();
        }
    }
}
