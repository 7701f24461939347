/*
 * Shows four press-and-hold effects in a horizontal list: the effect data is built once in the
 * constructor and handed to a FilterEffectAdapter. The adapter also receives the RecyclerView it
 * is attached to. The remaining methods only forward to the adapter: the effect listener, and
 * hiding the adapter's tip view.
 */
package com.baidu.ugc.editvideo.editvideo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.editvideo.adapter.FilterEffectAdapter;
import com.baidu.ugc.editvideo.editvideo.data.EffectData;
import com.baidu.ugc.editvideo.listener.OnMagicEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;

import java.util.ArrayList;
import java.util.List;

/** The magic effects to press and hold: soul out, black and white, zoom in, zoom out. */
public class SelectFilterEffectView extends FrameLayout {
    private final FilterEffectAdapter mAdapter;

    public SelectFilterEffectView(Context context) {
        this(context, null);
    }

    public SelectFilterEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of this list is the order the items appear from left to right; every item
        // shares the same icon and background drawables.
        List<EffectData> list = new ArrayList<>();
        list.add(new EffectData(EffectType.SOUL_OUT, context.getString(R.string.effect_soul_out), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        list.add(new EffectData(EffectType.WHITE_BLACK, context.getString(R.string.effect_white_black), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        list.add(new EffectData(EffectType.SCALE_BIG, context.getString(R.string.effect_scale_big), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        list.add(new EffectData(EffectType.SCALE_SMALL, context.getString(R.string.effect_scale_small), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        RecyclerView recyclerView = new RecyclerView(context);
        // Horizontal, not reversed: items scroll sideways, starting at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new FilterEffectAdapter(list, context);
        // Given to the adapter before setAdapter, so the adapter has the view from its first bind.
        mAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        // Full width, with the height taken from the items.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnMagicEffectListener listener) {
        // Press and release events reach the listener only through the adapter, so it can be set
        // any time after construction.
        mAdapter.setListener(listener);
    }

    public void hideTipView() {
        mAdapter.hideTipView();
    }
}
