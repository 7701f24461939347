/*
 * Full-screen page reached through /route/immerse that pages between a note feed (ImmerseFragment)
 * and a profile page (MyFragment) built for the note's author id. ARouter fills the launch
 * arguments from the Intent extras, and those arguments configure the feed page. Sideways paging
 * starts off and is re-evaluated on each UpdateUserInfoEvent from the current note and the opening
 * source; SwitchPageEvent moves pages only while paging is on. Otto events reach the activity only
 * between onResume and onPause.
 */
package com.baidu.xifan.ui.immerse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.baseui.ViewPagerFixed;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.event.SwitchPageEvent;
import com.baidu.xifan.ui.event.UpdateUserInfoEvent;
import com.baidu.xifan.ui.event.ViewUserContentEvent;
import com.baidu.xifan.ui.my.MyFragment;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/immerse")
public class ImmerseActivity extends BaseDaggerActivity {

    @BindView(R.id.view_pager) ViewPagerFixed mViewPager;

    @Autowired(name = "cardFeedNote") FeedNote mFeedNote;
    @Autowired(name = "cardTitle") String mTitle;
    @Autowired(name = "cardFrom") String mFrom;

    @Autowired(name = "nid") String mNid;
    @Autowired(name = "type") int mType = -1;
    @Autowired(name = "last_time") long mLastTime;

    @Autowired(name = "auth_id") String mAuthId;

    private ImmerseFragment mImmerseFragment;
    @Inject StrategyLog strategyLog;
    @Inject Bus mBus;
    /**
     * Off until enablePage decides otherwise; it gates both swiping and switchPage.
     */
    private boolean slideShowUser = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setFullScreen(getWindow());
        setContentView(R.layout.activity_card_detail);
        // Bound after setContentView so that view_pager exists in the inflated layout.
        ButterKnife.bind(this);

        // Must run before the fragment is built, because it fills mFeedNote, mTitle and the other
        // arguments passed to ImmerseFragment.create.
        ARouter.getInstance().inject(this);


        List<Fragment> fragments = new ArrayList<>();
        mImmerseFragment = ImmerseFragment.create(mFeedNote, mTitle, mFrom, mNid, mType, mLastTime, mAuthId);
        fragments.add(mImmerseFragment);

        // Falls back to "personal_none" when there is no note or its author id is empty.
        fragments.add(MyFragment.create(mFeedNote != null && !TextUtils.isEmpty(mFeedNote.getAuthId()) ? mFeedNote.getAuthId() : "personal_none"));

        ImmersePagerAdapter immersePagerAdapter = new ImmersePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(immersePagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the profile page, which gets the light status bar style; page 0 does
                // not.
                Utils.lightStatusBar(ImmerseActivity.this, position == 1);
            }
        });
        mViewPager.setPagingEnable(slideShowUser);
        this.shouldInterceptBack();
        if (isPersonalPage(mFrom)) {
            // For openings from content or message, waits 500 ms after creation and then announces
            // the launch note's author as the user being viewed.
            mViewPager.postDelayed(() -> EventBus.get().post(new ViewUserContentEvent(mFeedNote.getAuthId())), 500);
        }
    }

    private boolean isPersonalPage(String from) {
        return "content".equals(from) || "message".equals(from);
    }

    @Subscribe
    public void switchPage(SwitchPageEvent event) {
        if (slideShowUser) {
            mViewPager.setCurrentItem(event.getPageIndex());
        }
    }

    @Subscribe
    public void enablePage(UpdateUserInfoEvent event) {
        FeedNote feedNote = mImmerseFragment.getCurrentFeedNote();
        // Example: an opening from like where mAuthId equals the note's author gives false, as do
        // a note by the current user and any opening from content.
        slideShowUser = feedNote != null && !MyUtils.authorMe(feedNote)
                && !TextUtils.equals(mFrom, "content")
                && !(TextUtils.equals(mFrom, "like") && TextUtils.equals(mAuthId, feedNote.getAuthId()));
        mViewPager.setPagingEnable(slideShowUser);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering on resume and unregistering on pause means bus events posted while the
        // activity is paused are not delivered to it.
        mBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBus.unregister(this);
    }

    @Override
    public void onPanelOpened(View panel) {
        super.onPanelOpened(panel);
        if (strategyLog != null) {
            strategyLog.userActionContentDetailOp("",
                    "return_slide", LogHelper.getLogFrom(mFrom), "sink");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Cleared on each event so an earlier disallow request from a child does not persist. The
        // feed fragment then gets the event first, and a true result from it consumes the event
        // without normal dispatch.
        mViewPager.requestDisallowInterceptTouchEvent(false);
        if (mImmerseFragment != null && mImmerseFragment.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Serves the prebuilt fragment list in order, so position 0 is the feed and position 1 is the
     * profile.
     */
    static class ImmersePagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;

        public ImmersePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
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

}
