/*
 * Shows one POI's detail page by hosting a PoiDetailFragment in a single content frame. onCreate
 * reads the routed extras and closes at once when neither a POI object nor an id was passed.
 * Otherwise it hands all intent extras to the fragment. Opening the slide-back panel is logged
 * through StrategyLog.
 */
package com.baidu.xifan.ui.poi;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.model.PoiBean;

import javax.inject.Inject;

@Route(path = "/route/poi/detail")
public class PoiDetailActivity extends BaseDaggerActivity {

    public static final String KEY_POI_ID = "key_poi_id";
    public static final String KEY_POI_BEAN = "key_poi_bean";

    private PoiDetailFragment fragment;

    @Autowired(name = KEY_POI_ID)
    String poiId;

    @Autowired(name = KEY_POI_BEAN)
    PoiBean poiBean;

    @Autowired(name = "nid")
    String mNid;

    @Inject
    StrategyLog strategyLog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        // Fills poiId, poiBean and mNid from the intent extras; the check below relies on this
        // running first.
        ARouter.getInstance().inject(this);

        if (poiBean == null && TextUtils.isEmpty(poiId)) {
            finish();
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new PoiDetailFragment();
        // Not null here, because the check above passes only if an id or a bean was read from
        // these extras.
        Bundle bundle = getIntent().getExtras();
        bundle.putString("nid", mNid);
        fragment.setArguments(bundle);
        ft.replace(R.id.content_frame, fragment);
        // Allows the commit even after the state was saved, at the cost that the change may be
        // lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onPanelOpened(View view) {
        super.onPanelOpened(view);
        if (strategyLog != null) {
            strategyLog.userActionContentDetailOp("", "return_slide", "location");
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
}
