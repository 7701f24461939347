/*
 * Shows filters copied in by setData, each with its picture loaded from bgurl and its name, and
 * marks the row whose position equals the selected index. That index comes from setSelectedIndex,
 * or from matching the remembered filter by id on each setData. So setItemLastSelected must come
 * before setData to have any effect. Each holder stores its index and item and is its view's tag,
 * so a click listener can reach the data from the view alone.
 */
package com.baidu.ugc.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of filters under the capture screen: picture and name, the chosen one marked. A tap
 * reaches the listener with the row's view, whose tag is its holder.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Position and item from the last bind, for code that reads the view's tag.
         */
        public int mIndex;
        public FilterItem mData;
        final ImageView mImage;
        final TextView mName;
        final View mLoading;

        FilterViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.ugc_filter_item_image);
            mName = (TextView) view.findViewById(R.id.ugc_filter_item_name);
            mLoading = view.findViewById(R.id.ugc_filter_item_loading);
            view.setTag(this);
        }

        /** Shows the row as downloading its filter. */
        public void startLoadingAnim() {
            // The spinner stays until the next bind of this holder hides it.
            mLoading.setVisibility(View.VISIBLE);
        }
    }

    private final Context mContext;
    private final List<FilterItem> mList = new ArrayList<>();
    private OnItemClickListener mListener;
    /**
     * -1 marks no row.
     */
    private int mSelectedIndex = -1;
    private FilterItem mItemLastSelected;

    public FilterAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** The filter chosen before; once data comes its row is marked. */
    public void setItemLastSelected(FilterItem item) {
        mItemLastSelected = item;
    }

    public void setData(List<FilterItem> list) {
        // The list is copied, so later edits to the caller's list do not show here; null gives an
        // empty row.
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // TextUtils.equals matches two null ids as well. With duplicate ids the last match wins,
        // and with no match the earlier index is kept.
        if (mItemLastSelected != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(mList.get(i).id, mItemLastSelected.id)) {
                    mSelectedIndex = i;
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        mSelectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ugc_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final FilterViewHolder holder, int position) {
        FilterItem item = mList.get(position);
        holder.mIndex = position;
        holder.mData = item;
        holder.mName.setText(item.name);
        // The mark is drawn through the view's selected state.
        holder.itemView.setSelected(position == mSelectedIndex);
        // Every bind clears the spinner, since holders are reused for other filters.
        holder.mLoading.setVisibility(View.GONE);
        GlideUtils.loadImage(mContext, item.bgurl, holder.mImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition gives the row's current place at tap time, which can be
                    // NO_POSITION (-1) while the layout is changing.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
