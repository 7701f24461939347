/*
 * Single-video detail screen built on a ViewPager: page 0 is a CardVideoFragment built from the
 * routed arguments, and page 1 is a MyFragment for the note's author. ARouter fills the @Autowired
 * fields, Dagger fills the @Inject ones, and the event bus lets other code switch pages with a
 * SwitchPageEvent. Selecting page 1 switches on a light status bar, and opening the slide-back
 * panel logs a return action.
 */
package com.baidu.xifan.ui.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.event.SwitchPageEvent;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.util.Utils;
import com.google.common.base.Strings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 单视频详情页
 */
@Route(path = "/route/card/video")
public class CardVideoActivity extends BaseDaggerActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @Autowired(name = "cardFeedNote")
    FeedNote mFeedNote;
    @Autowired(name = "cardTitle")
    String mTitle;
    @Autowired(name = "cardFrom")
    String mFrom;
    @Autowired(name = "nid")
    String mNid;
    @Autowired(name = "type")
    int mType = -1;
    @Autowired(name = "last_time")
    long mLastTime;
    @Autowired(name = "auth_id")
    String mAuthId;
    @Inject
    Bus mBus;
    @Inject
    StrategyLog strategyLog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_card_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so switchPage receives events only while
        // the activity is alive.
        mBus.register(this);
        // Must run before the fragments are built, because they read the injected route arguments.
        ARouter.getInstance().inject(this);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(CardVideoFragment.create(mFeedNote, mTitle, mFrom, mNid, mType, mLastTime, mAuthId));
        // mFeedNote must be non-null here. A missing author id becomes an empty string.
        fragments.add(MyFragment.create(Strings.nullToEmpty(mFeedNote.getAuthId())));
        CardVideoPagerAdapter cardVideoPagerAdapter = new CardVideoPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(cardVideoPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The light status bar is on only for page 1, and selecting page 0 turns it off.
                Utils.lightStatusBar(CardVideoActivity.this, position == 1);
            }
        });
    }

    @Subscribe
    public void switchPage(SwitchPageEvent event) {
        // The page index comes from the posted event, so an index of 1 brings up the author's
        // MyFragment page.
        mViewPager.setCurrentItem(event.getPageIndex());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
    }

    /**
     * Serves a fixed list of prebuilt fragments: getItem returns those same instances, and the
     * count is 2 for this activity.
     */
    static class CardVideoPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public CardVideoPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            mFragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public void onPanelOpened(View panel) {
        super.onPanelOpened(panel);
        // The injected field may be null, in which case logging is skipped. The action is recorded
        // as return_slide, with the source mapped from mFrom.
        if (strategyLog != null) {
            strategyLog.userActionContentDetailOp("", "return_slide", LogHelper.getLogFrom(mFrom), "sink");
        }
    }
}
