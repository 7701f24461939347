/*
 * Adds the same proxy-based data binding to DatePicker, limited to a click listener, a background
 * resource and visibility; the date itself is not bound. The constructors create and register a
 * ViewProxy, and layout attributes name the binding keys. setDataContext stores the data in the
 * proxy and applies each bound value. When a value is missing or has the wrong type, it falls back
 * to no listener, no background or VISIBLE.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MDatePicker extends DatePicker implements IDataContext, IView {
    /**
     * Assigned after the DatePicker constructor returns; every method below forwards to it.
     */
    protected ViewProxy mProxy;

    /**
     * With no attributes, no binding keys exist until setBindingValue is called.
     */
    public MDatePicker(Context context) {
        super(context);
        initializeView(context);
    }

    public MDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MDatePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Keys are read from the DataContext styleable with defStyle as the default style
        // attribute, and the array is recycled after all three keys are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String bindName = a.getString(R.styleable.DataContext_binding_onclick);
        // A true return from the proxy clears the listener or background set in XML, so only the
        // bound value shows after setDataContext.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindName)) {
            setOnClickListener(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindName)) {
            setBackgroundResource(0);
        }
        bindName = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is recorded with no reset, so the XML visibility holds until data is applied.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindName);
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The picker is unregistered on every detach but registered only in the constructor, so a
        // reattached picker is not registered again.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    @Override
    public void setDataContext(Object data) {
        // The data is stored in the proxy before any bound value is read back.
        mProxy.setDataContext(data);

        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is not an OnClickListener, null included, removes the click
                // listener.
                if (obj != null && obj instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) obj);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (obj != null && obj instanceof Integer) {
                    // An Integer is treated as a background resource id and handed to ThemeHelper;
                    // anything else clears the background.
                    ThemeHelper.setBackgroundResourceID(this, ((Integer) obj).intValue());
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // For example, an Integer equal to View.GONE hides the picker, while a String
                // value forces VISIBLE.
                if (obj != null && obj instanceof Integer) {
                    setVisibility(((Integer) obj).intValue());
                } else {
                    setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // Any exception is printed and stops the remaining bindings.
            e.printStackTrace();
        }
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
}
