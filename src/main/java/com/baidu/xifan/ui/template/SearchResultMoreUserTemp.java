/*
 * Renders one search result in the expanded list as either a user with a follow button or a place
 * with a collect button, and picks the visible button from the bound item's class. The network
 * service and lifecycle owner given at construction are handed to both buttons once. Later binds
 * only supply the item and the source tag "xifan_searchresult".
 */
package com.baidu.xifan.ui.template;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.PoiCollectButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

/**
 * Description: 更多模式下的用户模板
 */
public class SearchResultMoreUserTemp extends BaseTemp {
    @BindView(R.id.search_result_user_portrait)
    UserHeadLayout mUserPortrait;

    @BindView(R.id.search_result_user_name)
    TextView mUserName;

    @BindView(R.id.search_result_user_collect)
    PoiCollectButton mUserCollect;

    @BindView(R.id.search_result_user_attention)
    AttentionButton mUserAttention;

    NetworkService mService;
    LifecycleOwner mLifeO;

    public SearchResultMoreUserTemp(final Context context, final NetworkService service, final LifecycleOwner owner) {
        super(context);
        this.mService = service;
        this.mLifeO = owner;
        // Expects the views to be bound by the time super(context) returns; otherwise these calls
        // would reach null fields.
        mUserCollect.setDataSource(mService, mLifeO);
        mUserAttention.setDataSource(mService, mLifeO);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.view_search_result_user, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onSetUpView() {
        String headerImgUrl;
        String nickName;
        // An item of any other class leaves every view exactly as the previous bind set it.
        if (mObj instanceof UserBean) {
            UserBean model = (UserBean) mObj;
            nickName = model.nickname;
            mUserCollect.setVisibility(GONE);
            mUserAttention.setVisibility(VISIBLE);
            mUserAttention.bind(model, "xifan_searchresult");
            // Each bind reinstalls a click handler that delegates to the button's own onClick.
            mUserAttention.setOnClickListener(v -> mUserAttention.onClick());
            mUserName.setText(nickName);
            mUserPortrait.loadHeaderImgAttr(false, model.avatar, model.vip, model.vipUrl);


        } else if (mObj instanceof PoiBean) {
            PoiBean model = (PoiBean) mObj;
            headerImgUrl = model.mPoiIcon;
            nickName = model.poiName;
            mUserCollect.setSelected(model.isCollect());
            mUserCollect.setVisibility(VISIBLE);
            mUserAttention.setVisibility(GONE);
            // The callback stores each new collect state in the bound place item's mState field.
            mUserCollect.bind(model, state -> model.mState = state);
            mUserCollect.setSource("xifan_searchresult");
            mUserName.setText(nickName);

            // Places hide the portrait's extra attributes and load their icon as a circle, falling
            // back to a default place image.
            mUserPortrait.setAttrVisiable(false);
            showCircleImage(mUserPortrait.getHeader(), headerImgUrl, R.drawable.search_poi_default_ic);
        }
    }

    @Override
    public TextView getTitleView() {
        return mUserName;
    }

}
