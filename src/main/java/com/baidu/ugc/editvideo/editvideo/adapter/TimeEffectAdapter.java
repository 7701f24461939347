/*
 * Binds time-effect tiles and keeps a single selection driven by clicks. A click reads the effect
 * type from the tile's tag, hands a new effect of that type to the listener, records it as current
 * and rebinds every tile. Each bind resets the cover and then draws the current type's tile
 * enlarged with a coloured overlay, and every other tile shrunk with a hidden one. Selection
 * starts at NO.
 */
package com.baidu.ugc.editvideo.editvideo.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.baidu.ugc.editvideo.listener.OnTimeEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.MagicColorUtils;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import java.util.List;

/**
 * @Description: 时空特效
 */

public class TimeEffectAdapter extends RecyclerView.Adapter<TimeEffectAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Registers the adapter as the click listener of each created tile, so every click reaches
     * onClick.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvCover;
        TextView mTvName;
        ImageView mIvCoverSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_effect);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvCoverSelect = itemView.findViewById(R.id.iv_effect_select);
            itemView.setOnClickListener(TimeEffectAdapter.this);
        }
    }

    private RecyclerView mRecyclerView;
    private List<EffectData> mList;
    private Context mContext;

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
    }

    public TimeEffectAdapter(List<EffectData> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * The tile whose type equals this one is drawn as selected.
     */
    private EffectType mCurrentEffectType = EffectType.NO;

    @Override
    public TimeEffectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_video_effect, null);

        return new TimeEffectAdapter.ViewHolder(view);
    }

    /**
     * Only records the type; tiles show it once they are bound again.
     */
    public void setCurrentEffectType(EffectType effectType) {
        this.mCurrentEffectType = effectType;
    }

    @Override
    public void onBindViewHolder(TimeEffectAdapter.ViewHolder holder, int position) {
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

        holder.mIvCover.setImageResource(data.imgRes);

        // The faint cover background is reapplied on every bind, because holders are recycled
        // between rows.
        if (holder.mIvCover.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) holder.mIvCover.getBackground()).setColor(MyApplication.get().getResources().getColor(R.color.color_0FFFFFFF));
        }

        // The selected tile sits at full scale with its overlay in the effect colour at an alpha
        // of 77 out of 255, about 30%; all others sit at 0.95 with a transparent, hidden overlay.
        // The overlay's visibility changes only when its background is a GradientDrawable.
        if (mCurrentEffectType == data.effectType) {
            holder.mIvCover.setScaleX(1f);
            holder.mIvCover.setScaleY(1f);
            if (holder.mIvCoverSelect.getBackground() instanceof GradientDrawable) {
                int magicColor = MagicColorUtils.getMagicColor(data.effectType);
                ((GradientDrawable) holder.mIvCoverSelect.getBackground()).setColor(magicColor);
                ((GradientDrawable) holder.mIvCoverSelect.getBackground()).setAlpha(77);
                holder.mIvCoverSelect.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mIvCover.setScaleX(0.95f);
            holder.mIvCover.setScaleY(0.95f);
            if (holder.mIvCoverSelect.getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) holder.mIvCoverSelect.getBackground()).setColor(Color.TRANSPARENT);
                holder.mIvCoverSelect.setVisibility(View.INVISIBLE);
            }
        }

        holder.mTvName.setText(data.name);
        // Read back in onClick to know which effect was chosen.
        holder.itemView.setTag(R.id.iv_effect, data.effectType);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The effect carries only its type; no other fields are set here.
     */
    private BaseEffect getEffect(EffectType effectType) {
        BaseEffect effect = new BaseEffect();
        effect.effectType = effectType;
        return effect;
    }


    private OnTimeEffectListener mListener;

    public void setListener(OnTimeEffectListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag(R.id.iv_effect) instanceof EffectType) {
            EffectType effectType = (EffectType) v.getTag(R.id.iv_effect);
            if (mListener != null) {
                mListener.onChooseTimeEffect(getEffect(effectType));
            }
            // Set after the listener has run, then every tile is rebound so the old selection
            // clears and the new one shows.
            mCurrentEffectType = effectType;
            notifyDataSetChanged();
        }
    }
}
