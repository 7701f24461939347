/*
 * Lays out mixed search results (users, POIs and content notes) in one RecyclerView. mFrom, fixed
 * in the constructor, picks the mode: user and POI result pages build a SearchResultMoreUserTemp
 * for every row, while the all-results page maps each item to a view type in getInnerViewType and
 * builds a SearchResultUserTemp or FeedVerticalImgTemp from it. While binding, user and POI rows
 * are told their neighbours and whether more results exist, which setMoreInfo must supply
 * beforehand. SearchGridSpanSizeLookup reads the TYPE_ constants to size rows in a grid.
 */
package com.baidu.xifan.ui.adapter;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.template.BaseTemp;
import com.baidu.xifan.ui.template.FeedVerticalImgTemp;
import com.baidu.xifan.ui.template.SearchResultMoreUserTemp;
import com.baidu.xifan.ui.template.SearchResultUserTemp;

import java.util.ArrayList;

public class SearchResultAdapter<T> extends BaseRecyclerViewAdapter {
    /**
     * View type codes, also read by SearchGridSpanSizeLookup to choose span width.
     */
    public static final int TYPE_SEARCH_USER = 0;
    public static final int TYPE_SEARCH_POI  = 1;
    public static final int TYPE_SEARCH_CONTENT = 2;

    /**
     * Values for the constructor's type argument, stored in mFrom.
     */
    public static final int FROM_SEARCH_ALL = 1;
    public static final int FROM_SEARCH_USER = 2;
    public static final int FROM_SEARCH_POI = 3;
    /**
     * The network service and lifecycle owner are only passed on to the user templates built here.
     */
    NetworkService mService;
    LifecycleOwner mLifeO;
    private ArrayList<T> mResultList;
    /**
     * Whether more user or POI results exist; set through setMoreInfo and handed to setItemConfig
     * on user and POI rows.
     */
    private boolean mUserHasMore = false;
    private boolean mPoiHasMore = false;
    private int mFrom;
    private Context mContext;

    private SearchResultUserTemp.OnMoreClickListener mOnMoreClickListener;
    private NoteRecyclerAdapter.OnRecyclerItemClickListener mOnRecyclerItemClickListener;
    private long mLastTime = 0;

    public SearchResultAdapter(Context context, ArrayList<T> list, int type,
                               NetworkService service, LifecycleOwner lifeO) {
        mContext = context;
        mResultList = list;
        mFrom = type;
        mService = service;
        mLifeO = lifeO;
    }

    @Override
    public RecyclerViewHolder onCreateInnerViewHolder(ViewGroup viewGroup, int viewType) {
        // 创建页面
        FeedVerticalImgTemp temp;
        BaseTemp searchTemp;

        // On the user-only and POI-only pages the viewType is ignored and every row gets the same
        // template.
        if (mFrom == FROM_SEARCH_USER) {
            searchTemp = new SearchResultMoreUserTemp(mContext, mService, mLifeO);

        } else if (mFrom == FROM_SEARCH_POI) {
            searchTemp = new SearchResultMoreUserTemp(mContext, mService, mLifeO);

        } else {
            // On the all-results page the user and POI types share SearchResultUserTemp; any other
            // type gets a FeedVerticalImgTemp and returns early because it is not held in
            // searchTemp.
            if (viewType == TYPE_SEARCH_POI || viewType == TYPE_SEARCH_USER) {
                searchTemp = new SearchResultUserTemp(mContext, mService, mLifeO);
            } else {
                temp = new FeedVerticalImgTemp(mContext);
                return new BaseRecyclerViewAdapter.RecyclerViewHolder(temp);
            }
        }

        return new BaseRecyclerViewAdapter.RecyclerViewHolder(searchTemp);
    }

    @Override
    public void onBindInnerViewHolder(final RecyclerViewHolder holder, final int position) {
        if (position < 0 || position >= mResultList.size() || holder == null) {
            return;
        }

        View view = holder.view;
        Object item = getItemObject(position);

        if (view instanceof BaseTemp) {
            ((BaseTemp) view).bindView(position, item);
        }

        if (item instanceof UserBean && view instanceof SearchResultUserTemp) {
            SearchResultUserTemp temp = (SearchResultUserTemp) view;
            // 配置上下关系
            temp.setItemConfig(getItemObject(position - 1), getItemObject(position + 1), mUserHasMore);
            temp.setOnMoreClickListener(mOnMoreClickListener);
        }

        // POI rows get the same neighbour setup as user rows, but take mPoiHasMore instead.
        if (item instanceof PoiBean && view instanceof SearchResultUserTemp) {
            SearchResultUserTemp temp = (SearchResultUserTemp) view;
            // 配置上下关系
            temp.setItemConfig(getItemObject(position - 1), getItemObject(position + 1), mPoiHasMore);
            temp.setOnMoreClickListener(mOnMoreClickListener);
        }

        // Marks the bound model as shown; only these three model types are flagged here.
        if (item instanceof FeedNote) {
            ((FeedNote) item).isStrategyShow = true;
        } else if (item instanceof UserBean) {
            ((UserBean) item).isStrategyShow = true;
        } else if (item instanceof PoiBean) {
            ((PoiBean) item).isStrategyShow = true;
        }

        // 添加点击事件
        if (mOnRecyclerItemClickListener != null && view != null) {

            // 点击
            view.setOnClickListener(view1 -> {
                // Same 500 ms debounce: a second tap 200 ms after an accepted one is ignored.
                if ((Math.abs(SystemClock.elapsedRealtime() - mLastTime) > 500L)) {
                    int itemPosition = holder.getLayoutPosition();
                    int innerPosition = getInnerPosition(itemPosition);
                    mOnRecyclerItemClickListener.onItemClick(holder.view, innerPosition);
                    mLastTime = SystemClock.elapsedRealtime();
                }
            });

            // 长按
            view.setOnLongClickListener(view12 -> {
                int itemPosition = holder.getLayoutPosition();
                int innerPosition = getInnerPosition(itemPosition);
                mOnRecyclerItemClickListener.onItemLongClick(holder.view, innerPosition);
                return false;
            });
        }
    }

    @Override
    public int getInnerItemCount() {
        return mResultList.size();
    }

    @Override
    public ArrayList getItemList() {
        return mResultList;
    }

    @Override
    public int getInnerViewType(int position) {
        // Pages other than all-results always report TYPE_SEARCH_USER, which
        // onCreateInnerViewHolder ignores on those pages.
        int type = TYPE_SEARCH_USER;
        // On the all-results page, items that are neither UserBean nor FeedNote keep the default
        // TYPE_SEARCH_USER.
        if (mFrom == FROM_SEARCH_ALL) {
            Object item = getItemObject(position);

            if (item instanceof UserBean) {
                type = TYPE_SEARCH_POI;
            } else if (item instanceof FeedNote) {
                type = TYPE_SEARCH_CONTENT;
            }
        }

        return type;
    }

    /**
     * Call before notifyDataChanged so the flags reach the rows when they are rebound.
     */
    public void setMoreInfo(boolean userHasMore, boolean poiHasMore) {
        mUserHasMore = userHasMore;
        mPoiHasMore = poiHasMore;
    }

    /**
     * 刷新数据
     */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Returns null outside the list, which the neighbour lookup in binding relies on at both ends.
     */
    public Object getItemObject(int position) {
        if (position < 0 || position >= mResultList.size()) {
            return null;
        }

        return mResultList.get(position);
    }

    /**
     * @param listener 设置长按和短按响应
     */
    public void setOnItemClickListener(NoteRecyclerAdapter.OnRecyclerItemClickListener listener) {
        mOnRecyclerItemClickListener = listener;
    }

    /**
     * 查看更多
     * @param listener
     */
    public void setOnMoreClickListener(SearchResultUserTemp.OnMoreClickListener listener) {
        mOnMoreClickListener = listener;
    }
}
