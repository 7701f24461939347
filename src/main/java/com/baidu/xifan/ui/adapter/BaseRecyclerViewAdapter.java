/*
 * Wraps a subclass's items in a RecyclerView adapter that places registered header views before
 * them and footer views after them. Adapter positions run headers first, then inner items, then
 * footers. getHeaderIndex, getFooterIndex and getInnerPosition translate between the two, and only
 * inner positions ever reach the subclass's bind methods. Each header and footer gets its own view
 * type, counted up from two very negative bases. That lets onCreateViewHolder tell them apart from
 * the subclass's types and hand back the registered view itself. The header and footer lists are
 * owned here and only ever grow.
 */
package com.baidu.xifan.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with header views before and footer views after the items its subclass supplies.
 * Subclasses work in inner positions (0 is their first item); this class adds the header offset.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseRecyclerViewAdapter.RecyclerViewHolder> {

    /**
     * A header's type is Integer.MIN_VALUE plus its index, and a footer's is MIN_VALUE/2 plus its
     * index; for example, the second header gets MIN_VALUE + 1. Inner view types must stay outside
     * both ranges, or onCreateViewHolder would route them to a header or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();

    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public RecyclerViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

    protected abstract RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindInnerViewHolder(RecyclerViewHolder holder, int position);

    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        onBindInnerViewHolder(holder, position);
    }

    public abstract int getInnerItemCount();

    protected int getInnerViewType(int position) {
        return 0;
    }

    /**
     * The items behind the inner positions, for the show logs; null when the subclass keeps none.
     */
    public ArrayList getItemList() {
        return null;
    }

    public void addHeaderView(View header) {
        // A view that is already in the list is ignored, so each header keeps one index. Every
        // real addition redraws everything, because all later positions shift.
        if (header != null && !mHeaderViews.contains(header)) {
            mHeaderViews.add(header);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footer != null && !mFooterViews.contains(footer)) {
            mFooterViews.add(footer);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return mHeaderViews.size();
    }

    /**
     * The header's index at this adapter position, or -1 when the position holds no header.
     */
    public int getHeaderIndex(int position) {
        return position >= 0 && position < mHeaderViews.size() ? position : -1;
    }

    /**
     * The footer's index at this adapter position, or -1 when the position holds no footer.
     */
    public int getFooterIndex(int position) {
        // Footers start after the headers and inner items. With 2 headers, 10 items and 1 footer,
        // position 12 gives index 0, and position 13 gives 1, which is out of range, so -1.
        int index = position - mHeaderViews.size() - getInnerItemCount();
        return index >= 0 && index < mFooterViews.size() ? index : -1;
    }

    public int getInnerPosition(int position) {
        // Has no range check. The result is valid only for a position that both getHeaderIndex and
        // getFooterIndex reject; for a header position it is negative.
        return position - mHeaderViews.size();
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + getInnerItemCount() + mFooterViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int header = getHeaderIndex(position);
        if (header != -1) {
            return TYPE_HEADER + header;
        }
        int footer = getFooterIndex(position);
        if (footer != -1) {
            return TYPE_FOOTER + footer;
        }
        return getInnerViewType(getInnerPosition(position));
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            // The registered view is first removed from any parent, because a view can have only
            // one parent. Without this, creating this holder again, for example after
            // notifyDataSetChanged, would fail when RecyclerView adds the view.
            return new RecyclerViewHolder(detach(mHeaderViews.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFooterViews.size()) {
            return new RecyclerViewHolder(detach(mFooterViews.get(viewType - TYPE_FOOTER)));
        }
        return onCreateInnerViewHolder(parent, viewType);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Header and footer holders already hold their finished view, so binding does nothing for
        // them.
        if (getHeaderIndex(position) == -1 && getFooterIndex(position) == -1) {
            onBindInnerViewHolder(holder, getInnerPosition(position));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (getHeaderIndex(position) == -1 && getFooterIndex(position) == -1) {
            onBindInnerViewHolder(holder, getInnerPosition(position), payloads);
        }
    }

    /**
     * In a staggered grid, headers and footers take the whole row.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        int position = holder.getLayoutPosition();
        // Only StaggeredGridLayoutManager params are touched. Under any other layout manager the
        // instanceof check skips this, and headers take a normal cell.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams
                && (getHeaderIndex(position) != -1 || getFooterIndex(position) != -1)) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
