/*
 * A routed screen that shows one card's detail by hosting CardDetailFragment. On create it sets
 * its layout and lets the router fill the annotated fields from the intent. It then hands every
 * one of those fields to the fragment in a single arguments bundle. It also logs a return slide
 * when the side panel opens.
 */
package com.baidu.xifan.ui.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.FeedNote;

import javax.inject.Inject;

@Route(path = "/route/card/detail")
public class CardDetailActivity extends BaseDaggerActivity{

    public static final String FROM_MY_LIKE = "like";
    public static final String FROM_MY_COLLECT = "collect";
    public static final String FROM_MY_CONTENT = "content";
    public static final String FROM_PUSH = "push";
    public static final String FROM_LOCAL = "local";
    public static final String FROM_TOPIC = "topic";
    public static final String FROM_SEARCH = "search";
    public static final String FROM_MESSAGE = "message";
    public static final String FROM_CHOSEN = "chosen";
    public static final String FROM_ATTENTION = "attention";
    public static final String FROM_SHARE = "share";
    public static final String FROM_POI = "poi";

    @Inject
    StrategyLog strategyLog;

    @Autowired(name = "cardFeedNote")
    FeedNote mFeedNote;

    @Autowired(name = "cardTitle")
    String mTitle;

    @Autowired(name = "cardFrom")
    String mFrom;

    @Autowired(name = "nid")
    String mNid;

    /**
     * Stays -1 when the launch intent has no type extra.
     */
    @Autowired(name = "type")
    int mType = -1;

    @Autowired(name = "last_time")
    long mLastTime;

    @Autowired(name = "auth_id")
    String mAuthId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Must run before the fragment is built, because create reads these fields; without it
        // each field keeps its default value.
        ARouter.getInstance().inject(this);
        Fragment fragment = CardDetailFragment.create(mFeedNote, mTitle, mFrom, mNid, mType, mLastTime, mAuthId);
        // The fragment is committed immediately with replace, so it exists in the container before
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onPanelOpened(View panel) {
        super.onPanelOpened(panel);
        if (strategyLog != null) {
            // Logs a return_slide action with an empty first argument, tagged with the source
            // LogHelper derives from mFrom.
            strategyLog.userActionContentDetailOp("", "return_slide", LogHelper.getLogFrom(mFrom));
        }
    }

}
