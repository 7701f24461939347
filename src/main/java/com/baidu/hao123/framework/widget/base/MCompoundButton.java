/*
 * Extends CompoundButton with data binding driven through a ViewProxy. Layout attributes name
 * binding keys for the checked state, the click and checked-change listeners, the background and
 * the visibility. setDataContext later reads each bound value back from the proxy and applies it
 * to the button. The proxy is created and registered in every constructor and unregistered on
 * detach, and the fragment and data-context accessors forward to it. Each bound property falls
 * back to a neutral value (unchecked, no listener, no background, VISIBLE) when its value is
 * missing or of the wrong type.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MCompoundButton extends CompoundButton implements IDataContext, IView {
    /**
     * Assigned in initializeView, so it is null until the CompoundButton constructor has returned;
     * every method below forwards to it.
     */
    protected ViewProxy mProxy;

    /**
     * Without an AttributeSet no binding keys are read; they can still be supplied later through
     * setBindingValue.
     */
    public MCompoundButton(Context context) {
        super(context);
        initializeView(context);
    }

    public MCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MCompoundButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Binding key names come from the DataContext styleable, with defStyle as the default
        // style attribute and no default style resource; the TypedArray is recycled once every key
        // has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String bindName = a.getString(R.styleable.DataContext_binding_ischecked);
        // When the proxy accepts a key (returns true), the matching property is reset to a neutral
        // value, so the XML value does not show before setDataContext supplies the bound one.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, bindName)) {
            setChecked(false);
        }
        bindName = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindName)) {
            setOnClickListener(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, bindName)) {
            setOnCheckedChangeListener(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindName)) {
            setBackgroundResource(0);
        }
        // Visibility is only recorded, not reset, so the XML visibility stays until a data context
        // is applied.
        bindName = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindName);
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Registration happens only in the constructor, so a button that is detached and then
        // attached again is not registered with the proxy a second time.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    @Override
    public void setDataContext(Object data) {
        // The data is stored in the proxy before any bound value is read back from it below.
        mProxy.setDataContext(data);

        try {
            // The checked state is applied before the checked-change listener is reinstalled. When
            // onchanged is also bound, the old listener is removed first so setChecked cannot fire
            // it with the new data. When onchanged is not bound, any listener already set stays
            // and fires on a state change.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                    setOnCheckedChangeListener(null);
                }
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);
                // Anything other than a Boolean, null included, leaves the button unchecked.
                if (obj != null && obj instanceof Boolean) {
                    setChecked(((Boolean) obj).booleanValue());
                } else {
                    setChecked(false);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (obj != null && obj instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) obj);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                if (obj != null && obj instanceof OnCheckedChangeListener) {
                    setOnCheckedChangeListener((OnCheckedChangeListener) obj);
                } else {
                    setOnCheckedChangeListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (obj != null && obj instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, ((Integer) obj).intValue());
                } else {
                    // A missing or non-Integer value clears the background with resource 0.
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (obj != null && obj instanceof Integer) {
                    // An Integer goes to setVisibility unchanged; any other value forces VISIBLE.
                    setVisibility(((Integer) obj).intValue());
                } else {
                    setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // An exception in any step is printed and skips the bindings after it, while those
            // already applied stay in effect.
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
