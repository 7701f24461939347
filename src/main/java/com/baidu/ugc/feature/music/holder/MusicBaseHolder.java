/*
 * Base view holder for the music grid. bind records the row's position and bean, and subclasses
 * override it to fill their views; onViewAttached and onViewDetached are empty hooks for the
 * adapter. The static factories inflate each row layout without attaching it and wrap it in the
 * matching holder. The pack and line rows bind nothing, so they use this plain base class.
 */
package com.baidu.ugc.feature.music.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.bean.MusicMenuBean;
import com.baidu.ugc.glide.GlideUtils;

/** A row of the music page; the factories inflate each row kind. */
public class MusicBaseHolder extends RecyclerView.ViewHolder {
    public MusicBaseBean mEntity;
    /**
     * This is the position at bind time and goes stale if rows move without a rebind, unlike
     * getAdapterPosition.
     */
    public int mPosition;

    public MusicBaseHolder(View itemView) {
        super(itemView);
    }

    public void bind(int position, MusicBaseBean item) {
        mPosition = position;
        mEntity = item;
    }

    public void onViewAttached() {
    }

    public void onViewDetached() {
    }

    private static View inflate(Context context, int layout, ViewGroup parent) {
        // RecyclerView adds the item view itself, so it is not attached here. Passing the parent
        // still lets the layout's params apply.
        return LayoutInflater.from(context).inflate(layout, parent, false);
    }

    /** A category of the menu grid (the "more" button when it has no name). */
    static class MenuHolder extends MusicBaseHolder {
        private final ImageView mIcon;
        private final TextView mName;

        MenuHolder(View view) {
            super(view);
            mIcon = (ImageView) view.findViewById(R.id.music_menu_item_icon);
            mName = (TextView) view.findViewById(R.id.music_menu_item_name);
        }

        @Override
        public void bind(int position, MusicBaseBean item) {
            super.bind(position, item);
            MusicMenuBean menu = (MusicMenuBean) item;
            // A null name marks the "more" button. Parsed categories get "" for a missing name, so
            // they always take the other branch.
            if (menu.getName() == null) {
                mName.setText(R.string.ugc_music_menu_more);
                mIcon.setImageResource(R.drawable.ugc_music_menu_more);
            } else {
                mName.setText(menu.getName());
                // A category's icon comes from its URL; the "more" button uses a bundled drawable.
                GlideUtils.loadImage(mIcon.getContext(), menu.icon, mIcon);
            }
        }
    }

    public static MusicBaseHolder createMenuHolder(Context context, ViewGroup parent) {
        return new MenuHolder(inflate(context, R.layout.ugc_music_menu_item, parent));
    }

    public static MusicCommonHolder createCommonHolder(Context context, ViewGroup parent) {
        return new MusicCommonHolder(inflate(context, R.layout.ugc_music_common_item, parent));
    }

    public static MusicMoreHolder createMoreHolder(Context context, ViewGroup parent) {
        return new MusicMoreHolder(inflate(context, R.layout.ugc_music_more_item, parent));
    }

    public static MusicBaseHolder createMenuPackolder(Context context, ViewGroup parent) {
        // The pack row binds no data, so the plain base holder is enough.
        return new MusicBaseHolder(inflate(context, R.layout.ugc_music_pack_item, parent));
    }

    public static MusicBaseHolder createMenuDividedLine(Context context, ViewGroup parent) {
        // The divider row binds no data, so the plain base holder is enough.
        return new MusicBaseHolder(inflate(context, R.layout.ugc_music_line_item, parent));
    }

    public static MenuSelectHolder createMenuSelect(Context context, ViewGroup parent) {
        return new MenuSelectHolder(inflate(context, R.layout.ugc_music_select_item, parent));
    }
}
