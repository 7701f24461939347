/*
 * Looks up the views of one message row once, when the row is inflated. It tags the row with
 * itself, so a creator that is handed only the row view can reach them.
 */
package com.baidu.xifan.ui.message.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

/**
 * The views of one message row (layout my_message_item); the row view carries it as its tag.
 */
public class MyMessageAdapterViewHolder extends BaseRecyclerViewAdapter.RecyclerViewHolder {
    /**
     * A field stays null where the layout lacks its id; setIcon checks iconView for this.
     */
    public View rootView;
    public ImageView iconView;
    public ImageView letterImageView;
    public TextView nameView;
    public TextView descriptionView;
    public TextView timeView;
    public TextView newCountView;
    public View newTipView;
    public TextView stateView;
    public ImageView sendOrFailedView;

    public MyMessageAdapterViewHolder(View view) {
        super(view);
        rootView = view;
        iconView = view.findViewById(R.id.my_message_item_icon);
        letterImageView = view.findViewById(R.id.my_message_item_letter);
        nameView = view.findViewById(R.id.my_message_item_name);
        descriptionView = view.findViewById(R.id.my_message_item_description);
        timeView = view.findViewById(R.id.my_message_item_time);
        newCountView = view.findViewById(R.id.my_message_item_new_count);
        newTipView = view.findViewById(R.id.my_message_item_new_tip);
        stateView = view.findViewById(R.id.my_message_item_state);
        sendOrFailedView = view.findViewById(R.id.my_message_item_send_failed);
        // Creators get the row view, not the holder, and read this tag back to fill the fields.
        view.setTag(this);
    }
}
