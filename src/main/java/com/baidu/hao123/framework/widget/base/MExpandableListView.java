/*
 * An ExpandableListView that carries a ViewProxy for the data context and fragment, but neither
 * reads binding attributes nor applies bound values itself. It adds helpers to jump to either end
 * of the list, to test whether it rests at either end, and to turn off edge effects. The proxy is
 * registered in each constructor and unregistered on detach.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.utils.OSUtils;

public class MExpandableListView extends ExpandableListView implements IDataContext, IView {

    protected ViewProxy mProxy;

    public MExpandableListView(Context context) {
        super(context);
        initializeView(context);
    }

    public MExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
    }

    public MExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The proxy is unregistered before super runs, so it happens even when super throws; an
        // IllegalArgumentException from super is printed and not rethrown.
        mProxy.unregisterView();
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    @Override
    public void setDataContext(Object data) {
        // Only stores the data; no bound value is applied to the list.
        mProxy.setDataContext(data);
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    /** 滚动到ListView 的顶部 */
    public void scrollToTop() {

        // Setting the flag true first makes the second call always flip it, which makes the list
        // lay out again from its first item; the method always ends with stackFromBottom false.
        if (!isStackFromBottom()) {
            setStackFromBottom(true);
        }
        setStackFromBottom(false);

    }

    /** 滚动到ListView 的底部 */
    public void scrollToBottom() {
        // The target is the last row of the flat adapter, so an empty adapter yields -1.
        if (getAdapter() != null) {
            setSelection(getAdapter().getCount() - 1);
        }
    }

    /** 是否滚动到第一条 */
    public boolean isScrollAtTop() {
        int itemCount = getCount();

        // An empty list counts as being at the top.
        if (itemCount == 0) {
            return true;
        }

        if (getFirstVisiblePosition() == 0) {
            View firstVisibleItem = getChildAt(0);
            if (firstVisibleItem != null) {
                // This is true only when the first row is fully shown; a top of -12 means the list
                // is scrolled 12 pixels past it.
                return firstVisibleItem.getTop() >= 0;
            }
        }

        return false;
    }

    /** 是否滚动到最后一条 */
    public boolean isScrollAtBottom() {
        int itemCount = getCount();
        int lastVisibleItemPos = getLastVisiblePosition();

        if (itemCount == 0) {
            return true;
        }

        if (lastVisibleItemPos == itemCount - 1) {
            // Children are indexed from the first visible row: with 20 rows and rows 14 to 19 on
            // screen, the last row is child 5.
            View lastVisibleItem = getChildAt(lastVisibleItemPos - getFirstVisiblePosition());

            if (lastVisibleItem != null) {
                // This is true when the row's bottom edge lies within the view's height.
                return lastVisibleItem.getBottom() <= getHeight();
            }
        }

        return false;
    }

    /** 去掉边缘渐隐和越界滚动效果 **/
    public void hideFadingEdge() {
        setFadingEdgeLength(0);
        // setOverScrollMode is called only when OSUtils reports Gingerbread or newer.
        if (OSUtils.hasGingerbread()) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }
}
