package com.baidu.xifan.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.model.MyCityListBean;

import java.util.List;

/**
 * Rows of the profile city list: one city or region a row. Taps report the inner position.
 */
public class MyCityListAdapter extends BaseRecyclerViewAdapter {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context mContext;
    private final List<MyCityListBean.MyCityListData.CityData> mDatas;
    private OnItemClickListener mItemClickListener;

    public MyCityListAdapter(Context context, List<MyCityListBean.MyCityListData.CityData> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_city_list, parent, false));
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        MyCityListBean.MyCityListData.CityData city = mDatas.get(position);
        TextView name = holder.view.findViewById(R.id.tv_city_name);
        name.setText(city.name);
        holder.view.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getInnerPosition(holder.getLayoutPosition()));
            }
        });
    }

    @Override
    public int getInnerItemCount() {
        return mDatas.size();
    }
}
