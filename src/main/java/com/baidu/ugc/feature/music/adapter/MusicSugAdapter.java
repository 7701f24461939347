/*
 * Adapts a list of MusicSugBean to rows inflated from the suggestion item layout. MusicSugHolder
 * binds each row, and a tap on the holder's layout reports its current adapter position to the
 * OnItemClickListener. setSugList swaps the list without notifying, so callers must notify the
 * adapter themselves.
 */
package com.baidu.ugc.feature.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.R;
import com.baidu.ugc.feature.music.OnItemClickListener;
import com.baidu.ugc.feature.music.bean.MusicSugBean;
import com.baidu.ugc.feature.music.holder.MusicSugHolder;

import java.util.ArrayList;
import java.util.List;

/** The list of search suggestions; a tap hands the row's position to the listener. */
public class MusicSugAdapter extends RecyclerView.Adapter<MusicSugHolder> {
    private final Context mContext;
    private List<MusicSugBean> mSugList = new ArrayList<>();
    private OnItemClickListener mListener;

    public MusicSugAdapter(Context context) {
        mContext = context;
    }

    public void setSugList(ArrayList<MusicSugBean> list) {
        // A null list becomes empty so getItemCount never fails. A non-null list is kept as given,
        // and later changes to it show in the adapter.
        mSugList = list == null ? new ArrayList<MusicSugBean>() : list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public MusicSugHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MusicSugHolder(LayoutInflater.from(mContext).inflate(R.layout.ugc_music_sug_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MusicSugHolder holder, int position) {
        holder.bind(position, mSugList.get(position));
        // The listener is set on every bind, so a recycled holder never reports an old row.
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getAdapterPosition, not the bound position, reports where the row is now. It
                    // can be -1 (NO_POSITION) during a layout change.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSugList.size();
    }
}
