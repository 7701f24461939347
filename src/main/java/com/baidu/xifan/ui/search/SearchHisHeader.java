/*
 * Header row for the search history list. Each constructor calls init, which inflates the header
 * layout into this view and binds the text and clear-icon children. setOnClearListener then
 * attaches a click listener to the clear icon. Because all three constructors share init, mHisTxt
 * and mClearImg are set by the time any constructor returns.
 */
package com.baidu.xifan.ui.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.xifan.R;

public class SearchHisHeader extends RelativeLayout {

    @BindView(R.id.search_his_header_text)
    TextView mHisTxt;

    @BindView(R.id.search_his_header_clear)
    ImageView mClearImg;

    OnClickListener mClearListener ;

    public SearchHisHeader(Context context) {
        super(context);
        init();
    }

    public SearchHisHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHisHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private final void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.view_search_his_header, this, true);
        // With attachToRoot true, inflate returns this header itself, so v is this view and its
        // own fields are bound from its children.
        ButterKnife.bind(v);
    }
    /**
     * The listener is stored even if the icon is unbound; passing null removes the icon's click
     * handler.
     */
    public void setOnClearListener(OnClickListener listener){
        mClearListener = listener;
        if(mClearImg!=null){
            mClearImg.setOnClickListener(mClearListener);
        }
    }
}
