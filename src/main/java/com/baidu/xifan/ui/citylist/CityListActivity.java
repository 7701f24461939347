/*
 * Shows a city picker: a header with the located city and an optional hot-city grid, above a full
 * city list that the presenter delivers through showCityList. The isUpdateUserCity flag, read from
 * the intent first, switches the toolbar, title, hot-city section, exit animation and what a tap
 * does. Every tap ends in onCityClick, which opens a sub-list, asks the presenter to save the
 * city, or posts a ChangeCityEvent and closes. City events on the bus also close the screen.
 */
package com.baidu.xifan.ui.citylist;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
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
import com.baidu.xifan.util.DimenUtils;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/city_list")
public class CityListActivity extends BaseDaggerActivity implements CityListView, CityClickListener {

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;
    @BindDimen(R.dimen.dimens_3dp)
    int dividerSpace;
    @BindDimen(R.dimen.dimens_15dp)
    int leftMarginSpace;

    @Inject
    CityListPresenter presenter;
    @Inject
    LocationManager locationManager;
    @Inject
    Bus bus;

    @Autowired(name = "update_user_city")
    boolean isUpdateUserCity;

    private CityListAdapter listAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: setSlideAble, setupView and request all read isUpdateUserCity, which
        // stays false until this fills it from the intent.
        ARouter.getInstance().inject(this);
        setSlideAble(isUpdateUserCity);
        Utils.setFullScreen(getWindow(), true);
        setContentView(R.layout.activity_city_list);
        // Views and dimensions must be bound before setupView and createHotCityView use them.
        ButterKnife.bind(this);
        bus.register(this);
        // Attached before request so the response finds the view attached; onSuccess drops results
        // otherwise.
        presenter.attachView(this);
        setupView();
        request();
    }

    private void setupView() {
        toolbar.setupToolbar(isUpdateUserCity ? 0 : 2,
                v -> finish());
        toolbar.setTitle(isUpdateUserCity ? "城市选择" : "切换城市");
        recyclerView.setHasFixedSize(true);
        listAdapter = new CityListAdapter(this);
        recyclerView.setAdapter(listAdapter);
    }

    private void request() {
        // Status 10 stays until showCityList sets 11 or 12 or showError sets 14; a retry comes
        // back through here.
        loadDataLayout.setStatus(10);
        presenter.request(isUpdateUserCity, null);
    }

    @Override
    public void showCityList(@NonNull List<CityListBean.CityData> cities,
                             @NonNull List<CityListBean.CityData> hotList) {
        // The header is added even when both lists are empty, so the located-city cell stays
        // tappable; the empty flag also hides the city-list title inside it.
        boolean empty = cities.isEmpty();
        listAdapter.addHeaderView(createHotCityView(hotList, empty));
        if (empty) {
            listAdapter.addCityList(new ArrayList<CityListBean.CityData>());
        } else {
            listAdapter.addCityList(cities);
        }
        // Status 12 only when both lists are empty; for example, no cities but two hot cities
        // still gives 11.
        loadDataLayout.setStatus(empty && hotList.isEmpty()
                ? 12 : 11);
    }

    private View createHotCityView(@NonNull List<CityListBean.CityData> hotList, boolean cityEmpty) {
        // Inflated without a parent, so the root gets no layout params from XML and they are set
        // on the next line.
        View headerView = getLayoutInflater().inflate(R.layout.header_city_list, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView locationTv = (TextView) headerView.findViewById(R.id.tv_location_city);
        // Screen width less both side margins and four divider gaps, split in three; e.g. 1080 px
        // wide with 45 px margins and 9 px dividers gives (1080 - 90 - 36) / 3 = 318 px.
        int itemWidth = (DimenUtils.getScreenWidth() - leftMarginSpace * 2 - dividerSpace * 4) / 3;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) locationTv.getLayoutParams();
        lp.width = itemWidth;
        locationTv.setLayoutParams(lp);
        locationTv.setText(Utils.getLocatedCityName(locationManager));
        // Passes null, which onCityClick treats as the located city: in update mode the presenter
        // falls back to its saved city id, otherwise a ChangeCityEvent with null data is posted.
        locationTv.setOnClickListener(v -> onCityClick(null));

        TextView hotTv = (TextView) headerView.findViewById(R.id.tv_hot_city);
        RecyclerView rv = (RecyclerView) headerView.findViewById(R.id.hots_recycler_view);
        // Hot cities appear only outside update mode and only when the response has some.
        if (!hotList.isEmpty() && !isUpdateUserCity) {
            hotTv.setVisibility(View.VISIBLE);
            rv.setVisibility(View.VISIBLE);
            rv.setAdapter(new HotCityAdapter(hotList, this));
            rv.setHasFixedSize(true);
            // Each hot item gets dividerSpace on all four sides, so two neighbours sit 2 ×
            // dividerSpace apart.
            rv.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent,
                                           @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    outRect.left = dividerSpace;
                    outRect.top = dividerSpace;
                    outRect.right = dividerSpace;
                    outRect.bottom = dividerSpace;
                }
            });
        } else {
            hotTv.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        }

        View cityTitleView = headerView.findViewById(R.id.tv_city_title);
        if (cityTitleView != null) {
            cityTitleView.setVisibility(cityEmpty ? View.GONE : View.VISIBLE);
        }
        return headerView;
    }

    @Override
    public void showError(@NonNull String errorMsg) {
        super.showError(errorMsg);
        // The retry button re-runs request, which puts the status back to 10.
        loadDataLayout.setStatus(14);
        loadDataLayout.setBtnClickListener(v -> request());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register and attachView calls in onCreate.
        bus.unregister(this);
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // The bottom slide animation applies outside update mode only; both bus handlers and the
        // tap path call finish, so they all get this same exit transition.
        if (!isUpdateUserCity) {
            overridePendingTransition(R.anim.bottom_enter_anim, R.anim.bottom_out_anim);
        }
    }

    @Subscribe
    public void onChangeCity(ChangeCityEvent event) {
        // Closes the picker when a city change is broadcast on the injected bus.
        finish();
    }

    @Subscribe
    public void onUpdateCity(UpdateCityEvent event) {
        // CityListPresenter.updateCity posts this event type after a successful save; receiving it
        // here closes the picker.
        finish();
    }

    @Override
    public void onCityClick(@Nullable CityListBean.CityData data) {
        // hasmore == 1 opens the sub-list screen for that region, forwarding its id, name and the
        // update flag; null data (the located city) never takes this branch.
        if (data != null && data.hasmore == 1) {
            ARouter.getInstance()
                    .build("/route/cities")
                    .withString("id", data.id)
                    .withString("name", data.name)
                    .withBoolean("update_user_city", isUpdateUserCity)
                    .navigation(this);
        } else {
            if (isUpdateUserCity) {
                // The tapped city's id; the located city (null) falls back to the current city id
                // from the last response.
                presenter.updateCity(data != null ? data.id : null);
            } else {
                // Outside update mode the choice is broadcast with the tapped city, or null for
                // the located city, and the screen closes without a server call.
                EventBus.get().post(new ChangeCityEvent(data));
                finish();
            }
        }
    }

    /**
     * Treats the item root itself as the text view, so item_hot_cities must have a TextView as its
     * root or the cast fails.
     */
    static class HotCityViewHolder extends RecyclerView.ViewHolder {
        private TextView hotCityTextView;

        HotCityViewHolder(@NonNull View itemView) {
            super(itemView);
            hotCityTextView = (TextView) itemView;
        }
    }

    public static class HotCityAdapter extends RecyclerView.Adapter<HotCityViewHolder> {
        /**
         * Holds its own copy of the list passed in, so later changes to the caller's list do not
         * alter the adapter's count.
         */
        private final List<CityListBean.CityData> hotCities = new ArrayList<>();
        private final CityClickListener listener;

        HotCityAdapter(List<CityListBean.CityData> hotCities, CityClickListener listener) {
            this.hotCities.addAll(hotCities);
            this.listener = listener;
        }

        @NonNull
        @Override
        public HotCityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_hot_cities, parent, false);
            return new HotCityViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull HotCityViewHolder holder, int position) {
            final CityListBean.CityData data = hotCities.get(position);
            holder.hotCityTextView.setText(data.name);
            // Captures the bound item; a null listener makes the tap a no-op.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCityClick(data);
                }
            });
        }

        @Override
        public int getItemCount() {
            return hotCities.size();
        }
    }
}
