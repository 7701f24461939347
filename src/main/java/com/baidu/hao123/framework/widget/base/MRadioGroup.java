/*
 * A RadioGroup whose click listener, checked-change listener, background and visibility follow a
 * bound data object through a ViewProxy. It has no binding for a checked child. Paths are read
 * from the DataContext XML attributes or set with setBindingValue, and setDataContext resolves
 * them and applies the results. The proxy is registered in both constructors and unregistered when
 * the group is detached from its window.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * MRadioGroup 支持绑定DataContext的RadioGroup
 * 
 */
public class MRadioGroup extends RadioGroup implements IDataContext, IView {
    /**
     * Receives the binding paths, data context and fragment. Both constructors create it before
     * reading attributes.
     */
    protected ViewProxy mProxy;

    /**
     * No attributes are read, so bindings come only from setBindingValue.
     */
    public MRadioGroup(Context context) {
        super(context);
        initializeView(context);
    }

    /**
     * RadioGroup has no constructor taking a default style, so initializeAttr has no defStyling
     * parameter.
     */
    public MRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * 扫描控件中绑定值设置到对应的属性
     */
    protected void initializeAttr(AttributeSet attrs) {
        // Uses no default style attribute or resource; the array is recycled at the end.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext);

        String fmOnClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, fmOnClick)) {
            setOnClickListener(null);
        }

        String fmOnCheckedChanged = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, fmOnCheckedChanged)) {
            // With the group listener cleared, checks made before setDataContext notify no
            // group-level listener.
            setOnCheckedChangeListener(null);
        }

        String fmBackGround = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, fmBackGround)) {
            setBackgroundResource(0);
        }

        String fmVisibility = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is not reset here, so the XML value holds until data arrives.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, fmVisibility);

        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int bindingId, String path) {
        mProxy.setBindingValue(bindingId, path);
    }

    @Override
    public void setDataContext(Object dataContext) {
        // The new context is given to the proxy before the bindings below are read back.
        mProxy.setDataContext(dataContext);

        try {

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object click = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (click != null && click instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) click);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object checkchanegd = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                // Here the name resolves to RadioGroup.OnCheckedChangeListener, so a bound
                // CompoundButton listener fails this check and the group listener is cleared.
                if (checkchanegd != null && checkchanegd instanceof OnCheckedChangeListener) {
                    setOnCheckedChangeListener((OnCheckedChangeListener) checkchanegd);
                } else {
                    setOnCheckedChangeListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object backGround = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (backGround != null && backGround instanceof Integer) {
                    // An Integer background goes through ThemeHelper; anything else clears it with
                    // resource 0.
                    ThemeHelper.setBackgroundResourceID(this, (Integer) backGround);
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (visibility != null && visibility instanceof Integer) {
                    setVisibility((Integer) visibility);
                } else {
                    // A null or non-Integer visibility, such as a String, makes the group VISIBLE.
                    setVisibility(VISIBLE);
                }
            }

        } catch (Exception e) {
            // An exception stops the remaining updates and is only printed.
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
