/*
 * Renders a search-result row for a user or a place inside a grouped results list, where the
 * neighbouring rows decide which decorations show. onSetUpView fills the name, the portrait and
 * the follow or collect button from the bound item. setItemConfig(pre, next, div) then compares
 * the neighbours' classes with the item's own class to pick a layout code. The integer overload
 * maps that code to the visibility of the group header, the "more" link, the bottom divider and
 * the content header. The more link passes the item and its position to a listener that is set
 * from outside.
 */
package com.baidu.xifan.ui.template;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.widget.AttentionButton;
import com.baidu.xifan.ui.widget.PoiCollectButton;
import com.baidu.xifan.ui.widget.UserHeadLayout;

/**
 * Description: 搜索结果下的用户模板
 */
public class SearchResultUserTemp extends BaseTemp {
    @BindView(R.id.search_result_header_view)
    TextView mHeadTxt;

    @BindView(R.id.search_result_user_portrait)
    UserHeadLayout mUserPortrait;

    @BindView(R.id.search_result_user_name)
    TextView mUserName;

    @BindView(R.id.search_result_user_collect)
    PoiCollectButton mUserCollect;

    @BindView(R.id.search_result_user_attention)
    AttentionButton mUserAttention;

    @BindView(R.id.search_result_user_more)
    TextView mUserMore;

    @BindView(R.id.search_result_user_div)
    View mUserDiv;

    @BindView(R.id.search_result_content_header_view)
    View mContentHeaderView;

    NetworkService mService;
    LifecycleOwner mLifeO;
    OnMoreClickListener mListener;

    /**
     * As in the expanded variant, both buttons receive the service and owner once, and the views
     * are expected to be bound when super returns.
     */
    public SearchResultUserTemp(final Context context, final NetworkService service, final LifecycleOwner owner) {
        super(context);
        this.mService = service;
        this.mLifeO = owner;
        mUserCollect.setDataSource(mService, mLifeO);
        mUserAttention.setDataSource(mService, mLifeO);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.view_search_result_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onSetUpView() {
        String headerImgUrl;
        String nickName;
        // The header label is set per class: "用户" for users and "地点" for places. Any other item
        // class leaves the header text unchanged.
        String headText = "用户";
        if (mObj instanceof UserBean) {
            headText = "用户";
            UserBean model = (UserBean) mObj;
            nickName = model.nickname;
            mHeadTxt.setText(headText);
            mUserCollect.setVisibility(GONE);
            mUserAttention.setVisibility(VISIBLE);
            mUserAttention.bind(model, "xifan_searchresult");
            mUserAttention.setOnClickListener(v -> mUserAttention.onClick());
            mUserName.setText(nickName);
            mUserPortrait.loadHeaderImgAttr(false, model.avatar, model.vip, model.vipUrl);

        } else if (mObj instanceof PoiBean) {
            PoiBean model = (PoiBean) mObj;
            headText = "地点";
            headerImgUrl = model.mPoiIcon;
            nickName = model.poiName;
            mHeadTxt.setText(headText);
            mUserCollect.setSelected(model.isCollect());
            mUserCollect.setVisibility(VISIBLE);
            mUserAttention.setVisibility(GONE);
            mUserCollect.bind(model, state -> model.mState = state);
            mUserCollect.setSource("xifan_searchresult");
            mUserName.setText(nickName);
            mUserPortrait.setAttrVisiable(false);
            showCircleImage(mUserPortrait.getHeader(), headerImgUrl, R.drawable.search_poi_default_ic);
        }
        // Installed on every bind whatever the item's class; it hands the current item and
        // position to the listener given to setOnMoreClickListener.
        mUserMore.setOnClickListener(v -> mListener.onMoreClick(mObj, mPosition, v));
    }

    @Override
    public TextView getTitleView() {
        return mUserName;
    }

    /**
     * 根据前后相邻条目的类型决定本条目的展示样式
     */
    public void setItemConfig(final Object preObj, final Object nextObj, boolean isShowDiv) {
        // mObj must already be bound, because its class is the reference for the comparison. A
        // neighbour of the same class means the row sits inside a group, and a following FeedNote
        // means content starts right after it. Example: for [User, User, FeedNote], the first row
        // gets code 1 (header only). The second row gets code 8: no header, divider and content
        // header shown, and the more link shown according to isShowDiv.
        if (preObj != null && preObj.getClass() == mObj.getClass()) {
            if (nextObj != null && nextObj.getClass() == mObj.getClass()) {
                setItemConfig(4, isShowDiv);
            } else if (nextObj instanceof FeedNote) {
                setItemConfig(8, isShowDiv);
            } else {
                setItemConfig(7, isShowDiv);
            }
        } else {
            if (nextObj != null && nextObj.getClass() == mObj.getClass()) {
                setItemConfig(1, isShowDiv);
            } else if (nextObj instanceof FeedNote) {
                setItemConfig(3, isShowDiv);
            } else {
                // A null next item, or one of a different class that is not a FeedNote, closes the
                // group without a content header. This gives code 7 for a row inside a group and
                // code 2 for a lone row.
                setItemConfig(2, isShowDiv);
            }
        }
    }

    /**
     * Only codes 1, 2, 3, 4, 7 and 8 are handled; any other code leaves all four views as they
     * were. isShowDiv controls only the more link, and only on the codes that close a group.
     */
    protected void setItemConfig(final int uqType, final boolean isShowDiv) {
        switch (uqType) {
            case 1:
                setHeadViewVis(VISIBLE);
                setMoreViewVis(GONE);
                setFootViewVis(GONE);
                setConHeadViewVis(GONE);
                break;
            case 2:
                setHeadViewVis(VISIBLE);
                setMoreViewVis(isShowDiv ? VISIBLE : GONE);
                setFootViewVis(VISIBLE);
                setConHeadViewVis(GONE);
                break;
            case 3:
                setHeadViewVis(VISIBLE);
                setMoreViewVis(isShowDiv ? VISIBLE : GONE);
                setFootViewVis(VISIBLE);
                setConHeadViewVis(VISIBLE);
                break;
            case 4:
                setHeadViewVis(GONE);
                setMoreViewVis(GONE);
                setFootViewVis(GONE);
                setConHeadViewVis(GONE);
                break;
            case 7:
                setHeadViewVis(GONE);
                setMoreViewVis(isShowDiv ? VISIBLE : GONE);
                setFootViewVis(VISIBLE);
                setConHeadViewVis(GONE);
                break;
            case 8:
                setHeadViewVis(GONE);
                setMoreViewVis(isShowDiv ? VISIBLE : GONE);
                setFootViewVis(VISIBLE);
                setConHeadViewVis(VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * These four helpers map the header, more link, divider and content header to their views.
     */
    private void setHeadViewVis(final int visiable) {
        mHeadTxt.setVisibility(visiable);
    }

    private void setMoreViewVis(final int visiable) {
        mUserMore.setVisibility(visiable);
    }

    private void setFootViewVis(final int visiable) {
        mUserDiv.setVisibility(visiable);
    }

    private void setConHeadViewVis(final int visiable) {
        mContentHeaderView.setVisibility(visiable);
    }

    public void setOnMoreClickListener(final OnMoreClickListener listener) {
        this.mListener = listener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(Object object, int position, View view);
    }
}
