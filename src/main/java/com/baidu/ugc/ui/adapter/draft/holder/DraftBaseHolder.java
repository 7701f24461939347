/*
 * Base view holder for a draft list. It records the bound draft and its adapter position, and its
 * two static factories inflate either a draft row or a describe text row and wrap it in the
 * matching subclass. Subclasses override bind and call super so that mEntity and mPosition stay
 * current.
 */
package com.baidu.ugc.ui.adapter.draft.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.drafs.model.VideoDraftBean;

public class DraftBaseHolder extends RecyclerView.ViewHolder {
    public VideoDraftBean mEntity;
    public int mPosition;

    public DraftBaseHolder(View itemView) {
        super(itemView);
    }

    public void onViewAttached() {

    }

    public void onViewDetached() {

    }

    public void bind(int position, VideoDraftBean draftBean) {
        mPosition = position;
        mEntity = draftBean;
    }

    public static DraftItemHolder createItemHolder(Context context, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.ugc_draft_item_layout, parent, false);
        return new DraftItemHolder(v);
    }

    public static DraftDescribeHolder createDescribeHolder(Context context, ViewGroup parent) {
        // The cast needs the describe layout's root view to be a TextView, or it throws
        // ClassCastException.
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.ugc_draft_describe_layout, parent, false);
        return new DraftDescribeHolder(v);
    }
}
