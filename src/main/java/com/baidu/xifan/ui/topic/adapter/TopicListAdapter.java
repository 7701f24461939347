/*
 * Lists topics for picking, with a fixed first row that stands for choosing no topic, so inner
 * position 0 is that row and position n shows mTopics.get(n - 1). A row is highlighted when its
 * topic matches the selected id or the selected name, and a click hands the row's topic, or null
 * for the first row, to the listener. setTopics keeps the caller's list itself rather than a copy,
 * so addTopics and removeAllData later change that same list.
 */
package com.baidu.xifan.ui.topic.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public class TopicListAdapter extends BaseRecyclerViewAdapter {
    public static final int TYPE_NONE_TOPIC = 0;
    public static final int TYPE_TOPIC = 1;
    private List<TopicBean> mTopics;

    private String mSelectId;
    private String mSelectName = "";

    private TopicListAdapter.OnItemClickListener mOnItemClickListener;

    public TopicListAdapter() {
    }

    public void setTopics(List<TopicBean> topics) {
        this.mTopics = topics;
        notifyDataSetChanged();
    }

    /**
     * An empty or missing list is replaced by topics outright rather than appended to, so the
     * adapter then holds the topics list itself.
     */
    public void addTopics(List<TopicBean> topics) {
        if (mTopics == null || mTopics.isEmpty()) {
            setTopics(topics);
        } else {
            this.mTopics.addAll(topics);
            notifyDataSetChanged();
        }
    }

    public void removeAllData() {
        if (mTopics != null) {
            mTopics.clear();
            notifyDataSetChanged();
        }
    }

    public void setSelectId(String id) {
        mSelectId = id;
    }

    public void setSelectName(String name) {
        mSelectName = name;
    }

    /**
     * One more than the topic count, for the leading no-topic row; with no list set, only that row
     * is counted. Example: 5 topics give 6.
     */
    @Override
    public int getInnerItemCount() {
        return mTopics != null ? mTopics.size() + 1 : 1;
    }

    @Override
    protected RecyclerViewHolder onCreateInnerViewHolder(ViewGroup parent, int innerViewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_list_item, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindInnerViewHolder(RecyclerViewHolder holder, int innerPosition) {
        Holder vh = (Holder) holder;
        Resources res = vh.itemView.getResources();

        final TopicBean topic;
        // The no-topic row is never shown as selected and always gets the muted color and the
        // fixed label.
        if (getInnerViewType(innerPosition) == TYPE_NONE_TOPIC) {
            topic = null;
            vh.selectedImageView.setVisibility(View.GONE);
            vh.nameTextView.setTextColor(res.getColor(R.color.color_999));
            vh.nameTextView.setText(R.string.select_none_topic);
        } else {
            boolean isSelect = false;
            topic = mTopics.get(innerPosition - 1);
            // Either match is enough: an id hit selects the row even when the name differs, and an
            // empty id or name never matches.
            if ((!TextUtils.isEmpty(mSelectId) && mSelectId.equals(topic.id)) ||
                    (!TextUtils.isEmpty(mSelectName) && mSelectName.equals(topic.name))) {
                isSelect = true;
            }
            if (!isSelect) {
                vh.selectedImageView.setVisibility(View.GONE);
                vh.nameTextView.setTextColor(res.getColor(R.color.color_333333));
            } else {
                vh.selectedImageView.setVisibility(View.VISIBLE);
                vh.nameTextView.setTextColor(res.getColor(R.color.poi_search_match_high_color));
            }
            vh.nameTextView.setText(topic.getAppendName());
        }

        vh.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Picking a topic other than the one named by mSelectName drops that name, so from
                // then on only mSelectId can highlight a row. The no-topic row passes null and
                // keeps the name.
                if (topic != null && !topic.name.equals(mSelectName)) {
                    mSelectName = "";
                }
                mOnItemClickListener.onItemClick(topic);
            }
        });
    }

    @Override
    protected int getInnerViewType(int innerPosition) {
        // Only position 0 is TYPE_NONE_TOPIC; both types inflate the same layout.
        return innerPosition == 0 ? TYPE_NONE_TOPIC : TYPE_TOPIC;
    }

    public TopicListAdapter setOnItemClickListener(TopicListAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(TopicBean topic);
    }

    public class Holder extends RecyclerViewHolder {
        TextView nameTextView;
        ImageView selectedImageView;

        Holder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.item_topic_name);
            selectedImageView = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
