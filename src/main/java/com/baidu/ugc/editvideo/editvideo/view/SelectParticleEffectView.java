/*
 * Shows the particle effects to draw with a finger in a horizontal list backed by a
 * ParticleEffectAdapter. The list is built once in the constructor; the only item is the heart
 * particle. Choosing an item is reported through the listener passed on to the adapter.
 */
package com.baidu.ugc.editvideo.editvideo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.editvideo.adapter.ParticleEffectAdapter;
import com.baidu.ugc.editvideo.editvideo.data.EffectData;
import com.baidu.ugc.editvideo.listener.OnChooseParticleEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;

import java.util.ArrayList;
import java.util.List;

/** The particle effects to draw with a finger. */
public class SelectParticleEffectView extends FrameLayout {
    private final ParticleEffectAdapter mAdapter;

    public SelectParticleEffectView(Context context) {
        this(context, null);
    }

    public SelectParticleEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<EffectData> list = new ArrayList<>();
        // One item only; more particle effects are added by appending here, in display order.
        list.add(new EffectData(EffectType.PARTICLE_HEART, context.getString(R.string.effect_particle_heart), R.drawable.ugc_effect_item_icon, R.drawable.ugc_effect_item_bg));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Unlike the filter and time adapters, this one is built without a Context.
        mAdapter = new ParticleEffectAdapter(list);
        mAdapter.setRecyclerView(recyclerView);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChooseParticleEffectListener(OnChooseParticleEffectListener listener) {
        // Forwards to the adapter, which reports the chosen particle effect.
        mAdapter.setChooseParticleEffectListener(listener);
    }
}
