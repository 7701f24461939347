/*
 * City list adapter that reuses CityListAdapter's behavior and click listener. It changes only the
 * row layout: every inner row is inflated from item_cities.
 */
package com.baidu.xifan.ui.citylist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

public class CitiesAdapter extends CityListAdapter {

    public CitiesAdapter(CityClickListener listener) {
        super(listener);
    }

    @Override
    protected BaseRecyclerViewAdapter.RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing the parent supplies correct layout params, and false leaves attaching the row to
        // RecyclerView, which adds rows itself.
        return new BaseRecyclerViewAdapter.RecyclerViewHolder(inflater.inflate(R.layout.item_cities, parent, false));
    }
}
