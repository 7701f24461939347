/*
 * Supplies the city rows for the main list, each showing a city name and reporting taps to the
 * CityClickListener given at construction. addCityList swaps in a whole new list and redraws; the
 * inner count, view type and bind methods work on positions within that list, as
 * cities.get(position) shows.
 */
package com.baidu.xifan.ui.citylist;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseRecyclerViewAdapter {

    private final CityClickListener listener;

    private final List<CityListBean.CityData> cities = new ArrayList<>();

    public CityListAdapter(CityClickListener listener) {
        this.listener = listener;
    }

    public void addCityList(@NonNull List<CityListBean.CityData> cities) {
        // Clears before copying, so repeated calls replace rather than append, and the caller's
        // list is copied rather than kept.
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    @Override
    public int getInnerItemCount() {
        return cities.size();
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_city_list, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_name);
        final CityListBean.CityData data = cities.get(position);
        // A null row, or a layout lacking tv_name, is skipped and gets no click handler.
        if (textView != null && data != null) {
            textView.setText(data.name);
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCityClick(data);
                }
            });
        }
    }

    @Override
    protected int getInnerViewType(int position) {
        // One view type for every row.
        return 0;
    }
}
