/*
 * Renders one search suggestion whose item must be a String. It first sets the plain text, then
 * passes the text, the keyword from setKeyword and a highlight colour to
 * SpanUtils.changeTextColor.
 */
package com.baidu.xifan.ui.template;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.util.SpanUtils;

/**
 * Description: 搜索联想
 */
public class SearchSugTemp extends BaseTemp {
    @BindView(R.id.search_sug_text)
    TextView mSugTxt;

    String mKeyWord;

    public SearchSugTemp(final Context context) {
        super(context);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.view_search_sug_item, this);
        ButterKnife.bind(this, this);
    }

    @Override
    protected void onSetUpView() {
        String sugTxt = (String) mObj;
        mSugTxt.setText(sugTxt);
        // The keyword is read at setup time, so setKeyword must come before the bind. The colour
        // is taken from the application context's resources.
        SpanUtils.changeTextColor(mSugTxt, sugTxt, mKeyWord,
                XifanApplication.getContext().getResources().getColor(R.color.search_match_high_color));
    }

    public void setKeyword(final String key) {
        this.mKeyWord = key;
    }

    @Override
    public TextView getTitleView() {
        return mSugTxt;
    }
}
