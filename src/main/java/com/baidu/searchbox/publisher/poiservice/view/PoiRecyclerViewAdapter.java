/*
 * Binds POI name and address rows into a RecyclerView through BaseQuickAdapter and marks one row
 * as selected with a choose indicator. setCurrentSelectedPoi stores the new position and has both
 * the old and new rows rebound. convert then compares each row's layout position with that stored
 * position to show or hide the indicator. In SEARCH mode, a keyword set through setKeyWord is
 * colored inside both texts the next time a row binds.
 */
package com.baidu.searchbox.publisher.poiservice.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.baidu.searchbox.publisher.poiservice.R;
import com.baidu.searchbox.publisher.poiservice.model.PoiModel;
import com.baidu.searchbox.publisher.poiservice.utils.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * poi列表数据适配器
 *
 */
public class PoiRecyclerViewAdapter extends BaseQuickAdapter<PoiModel, BaseViewHolder> {
    private static final String TAG = "PoiRecyclerViewAdapter";
    private AdapterType mType;
    private int mCurrentSelectedPosition = -1;
    private int mOldSelectedPosition = -1;
    private String mWord;

    public PoiRecyclerViewAdapter(int layoutResId, AdapterType type) {
        super(layoutResId);
        this.mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiModel item) {
        String name = item.poiName;
        String address = item.address;
        // Rows missing a name or an address are blanked and skip the tag and keyword coloring, and
        // the indicator stays hidden even if this row is the selected one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
            helper.setText(R.id.tv_poi_name, "");
            helper.setText(R.id.tv_poi_desc, "");
            helper.getView(R.id.poi_item_choose).setVisibility(View.GONE);
            return;
        }

        helper.itemView.setTag(mType);
        helper.setText(R.id.tv_poi_name, name);
        helper.setText(R.id.tv_poi_desc, address);

        boolean isSelected = helper.getLayoutPosition() == mCurrentSelectedPosition;
        helper.getView(R.id.poi_item_choose).setVisibility(isSelected ? View.VISIBLE : View.GONE);

        if (mType == AdapterType.SEARCH && !TextUtils.isEmpty(mWord)) {
            int color = Color.parseColor("#FF01D2A5");
            SpanUtils.changeTextColor(helper.getView(R.id.tv_poi_name), name, mWord, color);
            SpanUtils.changeTextColor(helper.getView(R.id.tv_poi_desc), address, mWord, color);
        }
    }

    public void setKeyWord(String word) {
        this.mWord = word;
    }


    public PoiModel getPoiDataByPosition(int position) {
        return position < 0 || position >= mData.size() ? null : mData.get(position);
    }

    public void setCurrentSelectedPoi(int position) {
        if (mCurrentSelectedPosition == position) {
            return;
        }

        // Both positions are rebound so that only the new row shows the indicator; on the first
        // call the old position is still -1.
        mOldSelectedPosition = mCurrentSelectedPosition;
        notifyItemChanged(mOldSelectedPosition);

        mCurrentSelectedPosition = position;
        notifyItemChanged(mCurrentSelectedPosition);
    }

    public enum AdapterType {
        SUG,
        SEARCH
    }

}
