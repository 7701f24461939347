/*
 * Binds particle-effect tiles with animated covers and keeps a single selection driven by clicks.
 * A click reads the effect type from the tile's tag, hands a new effect of that type to the
 * listener, records it as current and rebinds every tile. Each bind compares the tile's type with
 * the current one to show or hide the top overlay and colour the cover background. Selection
 * starts at PARTICLE_HEART.
 */
package com.baidu.ugc.editvideo.editvideo.adapter;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.MyApplication;
import com.baidu.ugc.R;
import com.baidu.ugc.editvideo.editvideo.data.EffectData;
import com.baidu.ugc.editvideo.listener.OnChooseParticleEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.MagicColorUtils;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import java.util.List;

public class ParticleEffectAdapter extends RecyclerView.Adapter<ParticleEffectAdapter.ViewHolder> implements View.OnClickListener {
    private RecyclerView mRecyclerView;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    /**
     * Registers the adapter as the click listener of each created tile, so every click reaches
     * onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        ImageView mIVCoverTop;
        TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_effect);
            mIVCoverTop = itemView.findViewById(R.id.iv_effect_select);
            mTvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(ParticleEffectAdapter.this);
        }
    }

    private List<EffectData> mList;

    public ParticleEffectAdapter(List<EffectData> list) {
        this.mList = list;
    }


    /**
     * The tile whose type equals this one is drawn as selected.
     */
    private EffectType mCurrentEffectType = EffectType.PARTICLE_HEART;

    @Override
    public ParticleEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_effect, null);

        return new ParticleEffectAdapter.ViewHolder(view);
    }

    /**
     * Only records the type; tiles show it once they are bound again.
     */
    public void setCurrentEffectType(EffectType effectType) {
        this.mCurrentEffectType = effectType;
    }

    @Override
    public void onBindViewHolder(ParticleEffectAdapter.ViewHolder holder, int position) {
        if (mList == null) {
            return;
        }
        // Positions outside 0..size-1 leave the tile as it was.
        if (position < 0 || position > mList.size() - 1) {
            return;
        }
        EffectData data = mList.get(position);
        if (data == null) {
            return;
        }

        // The selected tile shows the overlay and colours its cover background from
        // MagicColorUtils, except TIME_REPEAT, which uses the fixed colour rgb(255,106,76).
        if (mCurrentEffectType == data.effectType) {
            holder.mIVCoverTop.setVisibility(View.VISIBLE);
            if (holder.mIvCover.getBackground() instanceof GradientDrawable) {
                int color = data.effectType != EffectType.TIME_REPEAT ?
                        (MagicColorUtils.getMagicColor(data.effectType)) : (Color.rgb(255, 106, 76));
                ((GradientDrawable) holder.mIvCover.getBackground()).setColor(color);
            }
        } else {
            if (holder.mIvCover.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) holder.mIvCover.getBackground()).setColor(Color.TRANSPARENT);
            }
            holder.mIVCoverTop.setVisibility(View.INVISIBLE);
        }
        // Only a positive resource id replaces the cover background; 0 keeps the one the layout
        // gives it.
        if (data.imgBgRes > 0) {
            holder.mIvCover.setBackgroundDrawable(MyApplication.get().getResources().getDrawable(data.imgBgRes));
        }
        holder.mIvCover.setImageResource(data.imgRes);
        // The cast requires imgRes to be an animation drawable; the animation is restarted on
        // every bind.
        AnimationDrawable drawable = (AnimationDrawable) holder.mIvCover.getDrawable();
        drawable.start();
        holder.mTvName.setText(data.name);
        // Read back in onClick to know which effect was chosen.
        holder.itemView.setTag(R.id.iv_effect, data.effectType);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The effect carries only its type; no timing or percentage is set here.
     */
    private BaseEffect getEffect(EffectType effectType) {
        BaseEffect effect = new BaseEffect();
        effect.effectType = effectType;
        return effect;
    }

    private OnChooseParticleEffectListener mChooseParticleEffectListener;

    public void setChooseParticleEffectListener(OnChooseParticleEffectListener listener) {
        mChooseParticleEffectListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.iv_effect) instanceof EffectType) {
            EffectType effectType = (EffectType) v.getTag(R.id.iv_effect);
            if (mChooseParticleEffectListener != null) {
                mChooseParticleEffectListener.onChooseParticleEffect(getEffect(effectType));
            }
            // Set after the listener has run, then every tile is rebound so the old selection
            // clears and the new one shows.
            mCurrentEffectType = effectType;
            notifyDataSetChanged();
        }
    }
}
