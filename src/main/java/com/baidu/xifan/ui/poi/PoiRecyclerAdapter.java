/*
 * Shows PoiModel rows for the place picker; onBindInnerViewHolder binds the name, the address, the
 * keyword colouring and the check mark. The caller keeps the list and supplies the one click
 * listener shared by all rows. State set through setKeyWord and setCurrentSelectPos is read at the
 * next bind: setCurrentSelectPos redraws at once, while setKeyWord waits for a notify.
 */
package com.baidu.xifan.ui.poi;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.searchbox.publisher.poiservice.model.PoiModel;
import com.baidu.searchbox.publisher.poiservice.utils.SpanUtils;
import com.baidu.xifan.R;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * POI rows of PoiChooseActivity: type 0 is the nearby list, whose selected row shows a check mark;
 * type 1 is the keyword search list, whose rows colour the keyword. The list is the caller's own,
 * so changes to it show after notifyDataChanged. Each row carries its inner position as its tag.
 */
public class PoiRecyclerAdapter extends BaseRecyclerViewAdapter {
    public static final int TYPE_SUG = 0;
    public static final int TYPE_SEARCH = 1;

    private final Activity mActivity;
    /**
     * May be null, and counts and lookups then treat the list as empty.
     */
    private final List<PoiModel> mItems;
    private final int mType;
    /**
     * -1 matches no position, so no row is checked until one is chosen.
     */
    private int mCurrentSelectPos = -1;
    private String mKeyWord;
    private View.OnClickListener mOnPoiClickListener;

    public PoiRecyclerAdapter(Activity activity, List<PoiModel> items, int type) {
        mActivity = activity;
        mItems = items;
        mType = type;
    }

    public void setOnPoiClickListener(View.OnClickListener listener) {
        mOnPoiClickListener = listener;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    /**
     * Moves the check mark to the row at this inner position; -1 clears it.
     */
    public void setCurrentSelectPos(int position) {
        mCurrentSelectPos = position;
        // Redraws every row, since both the old and the new checked rows must change.
        notifyDataSetChanged();
    }

    /**
     * Returns null for any position out of range.
     */
    public PoiModel getItemObject(int position) {
        return mItems != null && position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getInnerItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        // A plain holder, so views are looked up on each bind rather than cached.
        return new RecyclerViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_poi_choose, parent, false));
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        PoiModel poi = getItemObject(position);
        if (poi == null) {
            return;
        }
        TextView nameView = (TextView) holder.view.findViewById(R.id.tv_poi_name);
        TextView addressView = (TextView) holder.view.findViewById(R.id.tv_poi_address);
        nameView.setText(poi.poiName);
        addressView.setText(poi.address);
        // An empty address hides its line so the name stands alone.
        addressView.setVisibility(TextUtils.isEmpty(poi.address) ? View.GONE : View.VISIBLE);
        // Colouring applies only in the search list and only when a keyword is set; otherwise the
        // setText calls above leave plain text.
        if (mType == TYPE_SEARCH && !TextUtils.isEmpty(mKeyWord)) {
            int color = mActivity.getResources().getColor(R.color.poi_search_match_high_color);
            SpanUtils.changeTextColor(nameView, poi.poiName, mKeyWord, color);
            SpanUtils.changeTextColor(addressView, poi.address, mKeyWord, color);
        }
        holder.view.findViewById(R.id.iv_selected).setVisibility(
                mType == TYPE_SUG && position == mCurrentSelectPos ? View.VISIBLE : View.GONE);
        // The shared listener gets only the view, so the inner position travels in the tag; e.g.
        // the third row's tag is 2.
        holder.view.setTag(position);
        holder.view.setOnClickListener(mOnPoiClickListener);
    }
}
