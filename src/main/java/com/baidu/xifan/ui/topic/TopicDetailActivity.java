/*
 * Screen opened through the route /route/topic/detail that holds a single TopicDetailFragment in
 * its content frame. onCreate injects the route's extras, closes the screen when neither a topic
 * bean nor a topic id came with it, and otherwise gives the fragment the intent extras plus the
 * note id as arguments. A slide-back gesture is logged when a StrategyLog was injected.
 */
package com.baidu.xifan.ui.topic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.TopicBean;

import javax.inject.Inject;

@Route(path = "/route/topic/detail")
public class TopicDetailActivity extends BaseDaggerActivity {

    private TopicDetailFragment fragment;
    @Autowired(name = KEY_TOPIC_ID)
    String topicId;
    @Autowired(name = KEY_TOPIC_BEAN)
    TopicBean topic;
    @Inject
    StrategyLog strategyLog;

    public static final String KEY_TOPIC_BEAN = "key_topic_bean";
    public static final String KEY_TOPIC_ID = "key_topic_id";
    @Autowired(name = "nid")
    String mNid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // Must run before the check below, because the check reads the injected fields.
        ARouter.getInstance().inject(this);
        // Either a bean or a non-empty id is enough to continue; only when both are missing does
        // the screen finish without adding a fragment.
        if (topic == null && TextUtils.isEmpty(topicId)) {
            finish();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragment = new TopicDetailFragment();

        Bundle arg;
        // The intent's extras bundle becomes the fragment's arguments, with the injected nid
        // written back under "nid".
        arg = getIntent().getExtras();
        arg.putString("nid", mNid);
        fragment.setArguments(arg);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        // Lets the commit go through even after state was saved, at the cost of the transaction
        // not being restored later.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPanelOpened(View panel) {
        super.onPanelOpened(panel);
        // Skips logging when no StrategyLog was injected.
        if (strategyLog != null) {
            strategyLog.userActionContentDetailOp("", "return_slide", "topic", "topic");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
