/*
 * Shows the time effects (none, repeat, reverse) in a horizontal list backed by a
 * TimeEffectAdapter. The list is built once in the constructor, and the adapter is also given its
 * RecyclerView. setCurrentTimeEffect lets the caller mark an effect as current from outside, for
 * example to restore an earlier choice.
 */
package com.baidu.ugc.editvideo.editvideo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.editvideo.adapter.TimeEffectAdapter;
import com.baidu.ugc.editvideo.editvideo.data.EffectData;
import com.baidu.ugc.editvideo.listener.OnTimeEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;

import java.util.ArrayList;
import java.util.List;

/** The time effects: none, repeat, reverse. */
public class SelectTimeEffectView extends FrameLayout {
    private final TimeEffectAdapter mAdapter;

    public SelectTimeEffectView(Context context) {
        this(context, null);
    }

    public SelectTimeEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<EffectData> list = new ArrayList<>();
        // The "none" item comes first, so it is leftmost, ahead of repeat and reverse.
        list.add(new EffectData(EffectType.NO, context.getString(R.string.effect_none), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        list.add(new EffectData(EffectType.TIME_REPEAT, context.getString(R.string.effect_time_repeat), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        list.add(new EffectData(EffectType.TIME_REVERSE, context.getString(R.string.effect_time_reverse), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps the context along with the list.
        mAdapter = new TimeEffectAdapter(list, context);
        mAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Selection events come from the adapter; this view only passes the listener along.
     */
    public void setListener(OnTimeEffectListener listener) {
        mAdapter.setListener(listener);
    }

    public void setCurrentTimeEffect(EffectType type) {
        // The adapter only records the type; the following notifyDataSetChanged rebinds every item
        // so the marking shows.
        mAdapter.setCurrentEffectType(type);
        mAdapter.notifyDataSetChanged();
    }
}
