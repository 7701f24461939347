/*
 * Screen that lists cities to pick from, opened through the /route/cities route. onCreate injects
 * the route extras, binds views, registers on the bus and attaches the presenter, then requests
 * the list. The presenter answers through showCityList or showError. A tap depends on
 * update_user_city: either the presenter updates the user's city and the screen closes when an
 * UpdateCityEvent arrives, or the choice is posted as a ChangeCityEvent and the screen closes at
 * once.
 */
package com.baidu.xifan.ui.citylist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.ui.event.ChangeCityEvent;
import com.baidu.xifan.ui.event.UpdateCityEvent;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/cities")
public class CitiesActivity extends BaseDaggerActivity implements CityClickListener, CityListView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;

    @Autowired(name = "id")
    public String id;

    @Autowired(name = "name")
    public String name;

    @Autowired(name = "update_user_city")
    boolean isUpdateUserCity;

    @Inject
    CityListPresenter presenter;

    @Inject
    Bus bus;

    @Inject
    LocationManager locationManager;

    private CitiesAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(getWindow(), true);
        // Injection must come before setTitle(name) and request(), which read name, id and
        // isUpdateUserCity.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_city_list);
        ButterKnife.bind(this);
        // Registering before any request means an UpdateCityEvent posted after a tap cannot be
        // missed; onDestroy undoes it.
        bus.register(this);
        // Attaching before request() gives the presenter a view to answer into.
        presenter.attachView(this);

        commonToolbar.setupToolbar(view -> finish());
        commonToolbar.setTitle(name);

        recyclerView.setHasFixedSize(true);
        adapter = new CitiesAdapter(this);
        recyclerView.setAdapter(adapter);

        request();
    }

    private void request() {
        // loading
        loadDataLayout.setStatus(10);
        presenter.request(isUpdateUserCity, id);
    }

    @Override
    public void showCityList(@NonNull List<CityListBean.CityData> officialCityList, @NonNull List<CityListBean.CityData> randomCityList) {
        // Only officialCityList decides the state: when it is empty the layout shows the empty
        // status and the adapter gets a new empty list.
        if (officialCityList.isEmpty()) {
            // empty
            loadDataLayout.setStatus(12);
            List<CityListBean.CityData> cityDataList = new ArrayList<>();
            adapter.addCityList(cityDataList);
        } else {
            // success
            loadDataLayout.setStatus(11);
            adapter.addCityList(officialCityList);
        }
    }

    @Override
    public void showError(@NonNull String error) {
        super.showError(error);
        // error, retry on button click
        loadDataLayout.setStatus(14);
        // The retry button reruns request(), which first switches the layout back to the loading
        // status.
        loadDataLayout.setBtnClickListener(v -> request());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops late presenter results from reaching this destroyed activity.
        presenter.detachView();
        bus.unregister(this);
    }

    @Override
    public void onCityClick(@Nullable CityListBean.CityData data) {
        if (isUpdateUserCity) {
            // With a null row the presenter receives a null id. The screen stays open until
            // onUpdateCity receives an UpdateCityEvent.
            presenter.updateCity(data != null ? data.id : null);
        } else {
            // In this mode the choice goes out on EventBus.get() and the screen closes without
            // contacting the presenter.
            EventBus.get().post(new ChangeCityEvent(data));
            finish();
        }
    }

    @Subscribe
    public void onUpdateCity(UpdateCityEvent event) {
        finish();
    }
}
