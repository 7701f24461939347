/*
 * Shows the chosen and local feeds as ViewPager pages under a sliding tab strip, building each
 * page as a ChannelFragment from its Page id. Selecting the local page starts location and posts
 * the result on the Otto bus. onLocationResult then retitles the local tab with that city, unless
 * the user has picked a city through ChangeCityEvent. Page titles live in enum constants that
 * every instance shares, which is why onDestroyView resets the local title. Tab switches are
 * logged with the previous page as their origin.
 */
package com.baidu.xifan.ui.chosen;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderLog;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.ui.event.ChangeCityEvent;
import com.baidu.xifan.ui.event.ChannelTabReselectEvent;
import com.baidu.xifan.ui.event.ChosenFragmentVisibleEvent;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChosenFragment extends BaseDaggerFragment {
    @Inject
    StrategyLog mLog;
    private ChannelPagerAdapter mAdapter;
    /**
     * The list order fixes tab positions: 0 is chosen and 1 is local. The adapter and the logging
     * both look pages up by position.
     */
    private ArrayList<Page> mPages;

    @Inject
    LocationManager mLocationManager;

    @Inject
    ThunderLog thunderLog;

    @Inject
    Bus mBus;

    // 当前选中的城市
    private CityListBean.CityData selectedCity;

    @BindView(R.id.fl_top_bar)
    View mTopbarLayout;

    @BindView(R.id.tl_chosen)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.vp_chosen)
    ViewPager mViewPager;

    @BindView(R.id.chosen_search_id)
    ImageView mSearchView;

    public static Fragment create() {
        return new ChosenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chosen,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView, so bus events arrive only while the view
        // exists.
        mBus.register(this);
        mPages = new ArrayList<>();
        mPages.add(Page.PAGE_CHOSEN);
        mPages.add(Page.PAGE_LOCAL);
        setupViews();
    }

    private void setupViews() {
        mAdapter = new ChannelPagerAdapter(getChildFragmentManager(), mPages);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        // The page-change listener is added only below, so the first page is marked and logged
        // here by hand.
        mTabLayout.updateTabSelection(0);
        channelTabClickLog(0);

        mTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting the current tab only posts ChannelTabReselectEvent; selecting a
                // different tab goes through the page listener below.
                EventBus.get().post(new ChannelTabReselectEvent());
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mPages.get(position) == Page.PAGE_LOCAL){
                    // 24*60*60*1000L is 86,400,000 ms, one day. The location callback is reposted
                    // on mBus, where onLocationResult receives it.
                    mLocationManager.startLocate(getActivity(), 24 * 60 * 60 * 1000L, locationResult -> mBus.post(locationResult));
                }
                channelTabClickLog(position);
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Activity activity = Utils.getActivity(getContext());
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                    // Both LAYOUT_STABLE and LAYOUT_FULLSCREEN must be set, because the masked
                    // value has to equal their union. Only then does content lay out under the
                    // status bar, and the top bar is padded by its height.
                    if ((systemUiVisibility & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                        Utils.setPaddingStatusBarHeight(mTopbarLayout);
                    }
                }
            }
        }
    }



    /**
     * Last logged page; it is null until the first log call, then used as the origin for tab logs
     * and as the source for search logs.
     */
    private Page previous;

    /**
     * Example: moving from chosen to local logs "local" with origin "feed" and also records a
     * location tab click.
     */
    private void channelTabClickLog(int position) {
        String from = previous != null ? previous.getLogName() : null;
        mLog.userActionChannelTabClick(mPages.get(position).getLogName(),from);

        if (mPages.get(position) == Page.PAGE_LOCAL) {
            thunderLog.locationTabClick();
        }

        previous = mPages.get(position);
    }

    @OnClick(R.id.chosen_search_id)
    public void onSearchClick() {
        // Navigation always happens; the search click is logged only once a page has been
        // recorded.
        ARouter.getInstance().build("/router/search").navigation(getContext());

        if (thunderLog != null) {
            if (previous != null) {
                thunderLog.searchClick(previous.getLogName());
            }
        }
    }

    @OnLongClick(R.id.chosen_search_id)
    public boolean onSearchLongClick() {
        // Returning true consumes the long press, so it is not followed by a click.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBus.unregister(this);

        // With the chosen city cleared, getPageTitle falls back to the located city name. That
        // name is written into the shared PAGE_LOCAL, so the next view starts from it.
        selectedCity = null;
        Page.PAGE_LOCAL.setTitle(getPageTitle());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        EventBus.get().post(new ChosenFragmentVisibleEvent(isVisibleToUser));
    }

    @Subscribe
    public void onLocationResult(LocationResult locationResult) {
        // A user-picked city takes priority: location results retitle the tab only while
        // selectedCity is null and the name is non-empty.
        if (locationResult != null && !TextUtils.isEmpty(locationResult.getCityName()) && selectedCity == null) {
            Page.PAGE_LOCAL.setTitle(locationResult.getCityName());
            mTabLayout.updateTabText();
        }
    }

    @Subscribe
    public void onChangeCity(ChangeCityEvent event) {
        // The event's city is stored even when null, and getPageTitle then falls back to the
        // located city.
        if (event != null) {
            selectedCity = event.city;
            Page.PAGE_LOCAL.setTitle(getPageTitle());
            mTabLayout.updateTabText();
        }
    }

    @NonNull
    private String getPageTitle() {
        return selectedCity != null && !TextUtils.isEmpty(selectedCity.name) ? selectedCity.name : Utils.getLocatedCityName(mLocationManager);
    }

    /**
     * Serves one ChannelFragment per Page, titled with the Page's current title.
     */
    static class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private List<Page> mChannels;

        public ChannelPagerAdapter(FragmentManager fragmentManager, List<Page> channelList) {
            super(fragmentManager);
            mChannels = channelList;
        }

        @Override
        public Fragment getItem(int position) {
            return ChannelFragment.create(mChannels.get(position).id());
        }

        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mChannels.get(position).title();
        }

        @Override
        public int getItemPosition(Object object) {
            // Always recreate pages so title changes are picked up
            return POSITION_NONE;
        }
    }

    /**
     * Each tab has a display title, an id passed to ChannelFragment and a name used in logs. As
     * enum constants these are process-wide, so setTitle changes the title for every user.
     */
    public enum Page{
        PAGE_CHOSEN("推荐", -1, "feed"),
        PAGE_LOCAL("北京", 3, "local");


        private String pageName;
        private int pageId;
        private String logName;

        Page(String pageName, int pageId, String logName){
            this.pageName = pageName;
            this.pageId = pageId;
            this.logName = logName;
        }

        public String title(){
            return pageName;
        }

        public int id(){
            return pageId;
        }

        /**
         * The only mutable field; nothing resets it, so a title persists until it is set again.
         */
        public void setTitle(String title) {
            pageName = title;
        }

        public String getLogName() {
            return logName;
        }
    }
}
