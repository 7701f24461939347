/*
 * An abstract ViewGroup base that joins the framework's data binding by passing its IDataContext
 * and IView calls to a ViewProxy, while subclasses still lay out their children. Binding keys for
 * the click listener, background and visibility come from XML at inflation. setDataContext applies
 * the resolved values to the group itself, not to its children.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public abstract class MViewGroup extends ViewGroup implements IDataContext, IView {

    /**
     * Created and registered by initializeView before any attribute is read, and unregistered in
     * onDetachedFromWindow before the superclass runs.
     */
    protected ViewProxy mProxy;

    public MViewGroup(Context context) {
        super(context);
        initializeView(context);
    }

    public MViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * Keys the proxy accepts with true have their property reset first (listener null, background
     * 0) and stay so until setDataContext applies the bound value. The visibility key is only
     * registered.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);

        final String bindedOnClickListener = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindedOnClickListener)) {
            setOnClickListener(null);
        }

        final String bindedBackground = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindedBackground)) {
            setBackgroundResource(0);
        }

        final String bindedVisibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindedVisibility);
        a.recycle();
    }

    @Override
    public void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int keyPropertyID, String key) {
        mProxy.setBindingValue(keyPropertyID, key);
    }

    @Override
    public void setDataContext(Object context) {
        // Storing the context first lets getBindingValue resolve against it. Keys that were never
        // set leave their property untouched.
        mProxy.setDataContext(context);

        try {
            // onclick
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (null != listener && listener instanceof OnClickListener) {
                    // setOnClickListener also makes the group clickable, while a null listener
                    // leaves clickability as it was.
                    setOnClickListener((OnClickListener) listener);
                } else {
                    setOnClickListener(null);
                }
            }

            // background
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (null != background && background instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) background);
                } else {
                    setBackgroundResource(0);
                }
            }

            // visibility
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (null != visibility && visibility instanceof Integer) {
                    // The Integer goes to setVisibility unchecked, and any other value falls back
                    // to VISIBLE.
                    setVisibility((Integer) visibility);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A failure in one binding is printed and ends the method, so the later bindings keep
            // their previous values.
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
