/*
 * A TimePicker whose click listener, background and visibility can be bound to a data object. Each
 * constructor creates a ViewProxy that registers the view, and the proxy holds binding names read
 * from XML when attributes are given. setDataContext passes the data to the proxy and applies each
 * declared binding from its value.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * 继承自TimePicker类,实现对IDataContext方法的实现
 */
public class MTimePicker extends TimePicker implements IDataContext, IView {
    protected ViewProxy mProxy;

    /**
     * 构造函数
     * @param context 所在界面的context
     */
    public MTimePicker(Context context) {
        super(context);
        initializeView(context);
    }

    /**
     * 构造函数
     * @param context 所在界面的context
     * @param attrs AttributeSet
     */
    public MTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    /**
     * 构造函数
     * @param context 所在界面的context
     * @param attrs AttributeSet
     * @param defStyle 定制样式
     */
    public MTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * When the proxy accepts a click or background name, the static listener or background is
     * cleared until data arrives. A visibility name is only stored, and no text binding is read.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String clickString = arr.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, clickString)) {
            setOnClickListener(null);
        }

        String bkgString = arr.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bkgString)) {
            setBackgroundResource(0);
        }

        String visString = arr.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visString);

        arr.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in the constructor.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int key, String singleName) {
        mProxy.setBindingValue(key, singleName);
    }

    /**
     * Data is stored before the bindings are read back, and undeclared bindings leave their
     * property untouched. An exception prints its trace and skips the bindings after it.
     */
    @Override
    public void setDataContext(Object data) {
        mProxy.setDataContext(data);
        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                // Only a View.OnClickListener is installed; any other value removes the listener.
                if (val != null && val instanceof View.OnClickListener) {
                    setOnClickListener((View.OnClickListener) val);
                } else {
                    setOnClickListener(null);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer is used as a background resource through ThemeHelper; any other value
                // clears the background.
                if (val != null && val instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) val);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // A non-Integer value, null included, makes the picker visible.
                if (val != null && val instanceof Integer) {
                    setVisibility((Integer) val);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
