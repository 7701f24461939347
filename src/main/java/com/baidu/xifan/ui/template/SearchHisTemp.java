/*
 * Renders one search-history row whose bound item must be a String, plus a delete icon that shows
 * only in delete mode and reports taps to a listener. The mode flag and the listener are plain
 * fields that are read later. setDelMode therefore has to be called before the view is set up to
 * take effect, while the listener can be swapped at any time.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;

/**
 * Description: 搜索历史
 */
public class SearchHisTemp extends BaseTemp {
    @BindView(R.id.search_his_text)
    TextView mHisTxt;

    @BindView(R.id.search_his_del)
    ImageView mDelImg;

    OnHisDelListener mOnDelListener;

    boolean mDelMode = false;

    public interface OnHisDelListener {
        void onDelListener(int position, View view);
    }

    public SearchHisTemp(final Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.view_search_his_item, this);
        ButterKnife.bind(this, this);
        // The listener and position are read at click time, so a tap with no listener set does
        // nothing and the reported position is the current one.
        mDelImg.setOnClickListener(view -> {
            if (mOnDelListener != null) {
                mOnDelListener.onDelListener(mPosition, view);
            }
        });
    }

    @Override
    protected void onSetUpView() {
        String hisTxt = (String) mObj;
        mHisTxt.setText(hisTxt);
        mDelImg.setVisibility(mDelMode ? VISIBLE : GONE);
    }

    @Override
    public TextView getTitleView() {
        return mHisTxt;
    }

    public void setDelMode(final boolean isDelMode) {
        this.mDelMode = isDelMode;
    }

    public void setOnDelListener(final OnHisDelListener listener) {
        this.mOnDelListener = listener;
    }
}
