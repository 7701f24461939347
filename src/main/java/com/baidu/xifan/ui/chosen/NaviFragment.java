/*
 * Hosts the channel tabs. It reads a channel list from its arguments, builds a pager with one
 * ChannelFragment per channel, and attaches a sliding tab strip to that pager. Instances come from
 * create(), which stores the list under the same key that onViewCreated reads back. Tapping the
 * tab that is already selected posts an event on the shared EventBus, and tapping the search view
 * opens the search route.
 */
package com.baidu.xifan.ui.chosen;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.libutils.commonview.SlidingTabLayout;
import com.baidu.xifan.model.ChosenChannelBean;
import com.baidu.xifan.ui.event.ChannelTabReselectEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐 - 导航fragment（标签tab和频道Fragment）
 */
public class NaviFragment extends BaseDaggerFragment {

    @BindView(R.id.tl_chosen_channel)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.vp_chosen_channel)
    ViewPager mViewPager;

    /**
     * Filled in onViewCreated from the arguments. It stays null when no arguments were set.
     */
    ArrayList<ChosenChannelBean.ChosenChannel> mChosenChannels;

    public static NaviFragment create(ArrayList<ChosenChannelBean.ChosenChannel> channel) {
        NaviFragment fragment = new NaviFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onViewCreated, or the fragment shows no tabs.
        bundle.putParcelableArrayList("chosen_channel_list", channel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navi, container, false);
        // Binding must happen here, before onViewCreated touches mTabLayout and mViewPager.
        // Otherwise those fields are still null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChosenChannels = bundle.getParcelableArrayList("chosen_channel_list");
            // With a null or empty list nothing is set up: the pager gets no adapter and no tabs
            // appear.
            if (mChosenChannels != null && !mChosenChannels.isEmpty()) {
                // The child fragment manager makes the channel pages belong to this fragment
                // rather than to the activity.
                NaviPagerAdapter pagerAdapter = new NaviPagerAdapter(getChildFragmentManager(), mChosenChannels);
                mViewPager.setAdapter(pagerAdapter);
                mTabLayout.setViewPager(mViewPager);
                mTabLayout.updateTabSelection(0);
                mTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {

                    }

                    @Override
                    public void onTabReselect(int position) {
                        // The event carries no position, so listeners learn only that the current
                        // tab was tapped again.
                        EventBus.get().post(new ChannelTabReselectEvent());
                    }
                });
            }
        }
    }

    @OnClick(R.id.chosen_search_id)
    public void onSearchClick() {
        ARouter.getInstance().build("/router/search").navigation(getContext());
    }

    @OnLongClick(R.id.chosen_search_id)
    public boolean onSearchLongClick() {
        // Returning true consumes the long press, so Android does not also deliver onSearchClick
        // after it.
        return true;
    }

    static class NaviPagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Holds the fragment's own list by reference; it is not copied.
         */
        private List<ChosenChannelBean.ChosenChannel> mChannels;

        public NaviPagerAdapter(FragmentManager fm, List<ChosenChannelBean.ChosenChannel> channels) {
            super(fm);
            mChannels = channels;
        }

        @Override
        public Fragment getItem(int position) {
            // Every call builds a new ChannelFragment for the channel's cateId at that position.
            return ChannelFragment.create(mChannels.get(position).cateId);
        }

        @Override
        public int getCount() {
            return mChannels.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mChannels.get(position).cateName;
        }

        // 使 getItem 每次都重新创建新的实例
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
