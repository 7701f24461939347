/*
 * Binds one search-suggestion row, rendering the bean's highlightString as HTML so its markup
 * shows in the name TextView.
 */
package com.baidu.ugc.feature.music.holder;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.feature.music.bean.MusicSugBean;

/**
 * 点击搜索后出现的推荐搜索词Holder
 */
public class MusicSugHolder extends RecyclerView.ViewHolder {

    public TextView mSugName;

    public View mLayout;

    public MusicSugHolder(View itemView) {
        super(itemView);
        mLayout = itemView.findViewById(R.id.sug_item_layout);
        mSugName = (TextView) itemView.findViewById(R.id.music_sug_item_name);
    }

    public void bind(int position, MusicSugBean sug) {
        // When the bean is null or highlightString is empty, setText is skipped and the recycled
        // TextView keeps its previous text.
        if (sug != null) {
            if (!TextUtils.isEmpty(sug.highlightString)) {
                mSugName.setText(Html.fromHtml(sug.highlightString));
            }
        }
    }
}
