/*
 * Extends ListView with the same proxy-based binding of click handler, background and visibility,
 * without an image binding. It adds scroll helpers: jumps to the first or last item, checks of
 * whether the list rests fully at its top or bottom, and a switch that turns off fading edges and
 * overscroll. The binding path is the same: XML keys go to the proxy in initializeAttr, and
 * setDataContext applies the stored values.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.utils.OSUtils;

/**
 * 基类ListView
 * 
 */
public class MListView extends ListView implements IDataContext, IView {

    /**
     * Created in initializeView before initializeAttr, which calls it.
     */
    protected ViewProxy mProxy;

    public MListView(Context context) {
        super(context);
        initializeView(context);
    }

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Unset attributes come back as null from getString and are passed to the proxy unchanged.
        TypedArray a = this.getContext().obtainStyledAttributes(attrs,
                R.styleable.DataContext, defStyle, 0);

        String onClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
                onClick)) {
            // A bound click handler clears any listener, leaving it to setDataContext.
            setOnClickListener(null);
        }
        String background = a
                .getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background,
                background)) {
            setBackgroundResource(0);
        }
        String visibility = a
                .getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                visibility);

        // All attribute reads come before this recycle, since the array is invalid afterwards.
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in initializeView before the superclass detaches.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resID, String resKey) {
        mProxy.setBindingValue(resID, resKey);
    }

    @Override
    public void setDataContext(Object dataContext) {
        // Stored first because every lookup below resolves against the new context.
        mProxy.setDataContext(dataContext);
        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is null or not an OnClickListener removes any existing listener.
                if (value != null && value instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) value);
                } else {
                    setOnClickListener(null);
                }
            }
            if (mProxy
                    .hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_background);
                if (value != null && value instanceof Integer) {
                    // A non-Integer value falls to the else branch, which clears the background
                    // with resource id 0.
                    ThemeHelper.setBackgroundResourceID(this, (Integer) value);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy
                    .hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value != null && value instanceof Integer) {
                    // An Integer such as View.INVISIBLE is applied as is; anything else makes the
                    // list visible.
                    setVisibility((Integer) value);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining bindings and is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
    }

    public void scrollToTop() {
        // Switching stack-from-bottom on and then off lays the list out again from its first item,
        // jumping to the top without a smooth scroll.
        if (!isStackFromBottom()) {
            setStackFromBottom(true);
        }
        setStackFromBottom(false);
    }

    /**
     * 一次性滚动到底部
     */
    public void scrollToBottom() {
        // Selects the adapter's last position; with 20 items that is setSelection(19).
        if (getAdapter() != null) {
            setSelection(getAdapter().getCount() - 1);
        }
    }

    /**
     * 列表是否滚动至顶部
     */
    public boolean isScrollAtTop() {
        boolean result;
        int count = getCount();
        // An empty list counts as being at the top.
        if (count == 0) {
            result = true;
        } else if (getFirstVisiblePosition() == 0) {
            // A first child with top -12 is partly scrolled off, so the result is false; only top
            // >= 0 counts.
            final View top = getChildAt(0);
            if (top != null) {
                // child coordinates are relative to this list
                result = top.getTop() >= 0;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 列表是否滚动至底部
     */
    public boolean isScrollAtBottom() {
        boolean result;
        int count = getCount();
        int lastVisiblePosition = getLastVisiblePosition();
        if (count == 0) {
            result = true;
        } else if (lastVisiblePosition == count - 1) {
            // Child indexes are relative to the first visible position; with positions 10 to 19 of
            // 20 shown, the last item is child 9.
            final View bottom = getChildAt(lastVisiblePosition
                    - getFirstVisiblePosition());
            // child coordinates are relative to this list
            result = bottom != null && bottom.getBottom() <= getHeight();
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 滚动ListView时关闭系统边缘渐变效果
     *
     */
    public void hideFadingEdge() {
        // Setting the length to 0 removes the edge fade. setOverScrollMode is called only when
        // OSUtils.hasGingerbread() returns true.
        setFadingEdgeLength(0);
        if (OSUtils.hasGingerbread()) {
            this.setOverScrollMode(OVER_SCROLL_NEVER);
        }
    }

    @Override
    public void setFragment(IFragment f) {
        mProxy.setFragment(f);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }
}
