/*
 * A WebView that stores a data context and fragment through a ViewProxy and tells a vertical view
 * pager whether its content can still scroll up or down. Unlike the other bound widgets it reads
 * no binding attributes and applies no bound values; setDataContext only hands the context to the
 * proxy.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.widget.viewpager.VerticalViewPager;

/**
 * Base class that enables the data context interface for a WebView and reports
 * vertical scrollability to a VerticalViewPager.
 * @see android.webkit.WebView
 * @see IDataContext
 * @see VerticalViewPager.IScrollListener
 */
public class MWebView extends WebView implements IDataContext, IView, VerticalViewPager.IScrollListener {

    protected ViewProxy mProxy;

    public MWebView(Context context) {
        super(context);
        initializeView(context);
    }

    /**
     * The AttributeSet goes only to WebView, and no binding keys are read from it.
     */
    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int keyPropertyID, String key) {
        mProxy.setBindingValue(keyPropertyID, key);
    }

    @Override
    public void setDataContext(Object context) {
        mProxy.setDataContext(context);
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    @Override
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }

    /**
     * @see VerticalViewPager.IScrollListener#canScrollVertical(int)
     */
    @Override
    public boolean canScrollVertical(int direction) {
        // Scrolling is possible while the offset lies strictly inside 0..range, where range is the
        // total height minus the visible height. With range 1000 - 400 = 600, offset 0 can only go
        // down, and offset 599 can only go up since 599 < 599 fails. A zero range means nothing to
        // scroll, and a direction of 0 counts as downward.
        int offset = computeVerticalScrollOffset();
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

}
