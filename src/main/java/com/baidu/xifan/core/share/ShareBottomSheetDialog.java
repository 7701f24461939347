/*
 * A bottom sheet that shows a five-column grid of actions and is built through Builder with the
 * actions, the collected state and a click listener. onCreate inflates the layout, gives the grid
 * a GridLayoutManager and ActionAdapter, and hides the divider when there are no actions. Each
 * cell passes the dialog, its action's id and the collected state to the listener.
 */
package com.baidu.xifan.core.share;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xifan.R;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The share and more-actions sheet: one grid cell per action (its icon and name), and a cancel
 * button. A tap hands the action's id to the listener; the listener closes the sheet.
 */
public class ShareBottomSheetDialog extends BottomSheetDialog {

    /**
     * Five cells per row; seven actions fill one row of five and a second row of two.
     */
    private static final int SPAN_COUNT = 5;

    RecyclerView shareRecyclerView;

    View divider;

    private final List<ActionType> mActionTypes;
    /**
     * Fixed at build time, and each tap passes this value rather than a toggled one.
     */
    private final boolean mCollected;
    private final OnItemClickListener mListener;

    private ShareBottomSheetDialog(Builder builder) {
        super(builder.mContext);
        // Uses the builder's list object as it is, without copying it.
        mActionTypes = builder.mActionTypes;
        mCollected = builder.mCollected;
        mListener = builder.mListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.layout_share_bottom_sheet_dialog, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        super.onCreate(savedInstanceState);
        shareRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        shareRecyclerView.setAdapter(new ActionAdapter());
        // With no actions the grid is empty and the divider is hidden as well.
        divider.setVisibility(mActionTypes.isEmpty() ? View.GONE : View.VISIBLE);
    }

    void onCancelClick() {
        dismiss();
    }

    private class ActionAdapter extends RecyclerView.Adapter<ActionViewHolder> {

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ActionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share_bottom_sheet, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ActionViewHolder holder, int position) {
            ActionType type = mActionTypes.get(position);
            holder.icon.setImageResource(type.getDreableRes());
            // The collect icon shows the note's collected state.
            holder.icon.setSelected(type == ActionType.COLLECT && mCollected);
            holder.name.setText(type.getName());
            // Each click captures the action type bound at this position; with a null listener,
            // taps do nothing.
            holder.itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemClick(ShareBottomSheetDialog.this, type.getId(), mCollected);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mActionTypes.size();
        }
    }

    static class ActionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        ActionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.share_item_icon);
            name = itemView.findViewById(R.id.share_item_name);
        }
    }

    public static class Builder {
        private final Context mContext;
        private List<ActionType> mActionTypes = new ArrayList<>();
        private boolean mCollected;
        private OnItemClickListener mListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder actionType(List<ActionType> actionTypes) {
            // A null list becomes an empty one, so the dialog never reads a null list.
            mActionTypes = actionTypes != null ? actionTypes : new ArrayList<>();
            return this;
        }

        /**
         * Stays false when this is not called.
         */
        public Builder collected(boolean collected) {
            mCollected = collected;
            return this;
        }

        public Builder itemClickListener(OnItemClickListener listener) {
            mListener = listener;
            return this;
        }

        public ShareBottomSheetDialog build() {
            return new ShareBottomSheetDialog(this);
        }
    }
}
