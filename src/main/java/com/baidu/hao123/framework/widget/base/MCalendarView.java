/*
 * Makes a CalendarView take part in the framework's data binding, keeping all binding state in a
 * ViewProxy created by each constructor. The constructors that take attributes read date,
 * background and visibility binding paths from the DataContext styleable and hand them to the
 * proxy. When the proxy reports true, the matching property is reset to a neutral value.
 * setDataContext later stores the object in the proxy, reads each registered binding back and
 * applies it, with a fallback when the value is missing or of the wrong type. The proxy is
 * registered on construction and unregistered when the view is detached.
 */
package com.baidu.hao123.framework.widget.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CalendarView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MCalendarView extends CalendarView implements IDataContext, IView {
    /**
     * Holds the binding paths, the data context and the fragment; every IDataContext and IView
     * method here forwards to it, so it must exist before any of them runs.
     */
    protected ViewProxy mProxy;

    public MCalendarView(Context context) {
        super(context);
        initializeView(context);
    }

    public MCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MCalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    /**
     * Runs in every constructor before initializeAttr, because initializeAttr stores its bindings
     * in the proxy created here.
     */
    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * defStyle is the default style attribute and 0 the default style resource, so values come
     * from the XML tag or the theme style only.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DataContext, defStyle, 0);

        String binding = a.getString(R.styleable.DataContext_binding_date);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_date,
                binding)) {
            // Shows the current day until a data context supplies a date.
            setDate(System.currentTimeMillis());
        }

        binding = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(
                R.styleable.DataContext_binding_background, binding)) {
            // Removes any XML background while the bound one has not yet arrived.
            setBackgroundResource(0);
        }

        binding = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                binding);

        // The TypedArray must be recycled once the last attribute has been read.
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int attr, String path) {
        mProxy.setBindingValue(attr, path);
    }

    @Override
    public void setDataContext(Object object) {
        // Stored first because the getBindingValue calls below read from this object.
        mProxy.setDataContext(object);

        // An exception stops the bindings after the failing one from being applied; it is printed
        // and never reaches the caller.
        try {
            Object value;
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_date)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_date);
                // Only numeric values are used; null or any other type falls back to the current
                // time.
                if(null != value && value instanceof Number){
                    // A Long 1500000000000L is used as is; a Double 1.5e12 becomes the same
                    // millisecond count through longValue.
                    setDate(((Number)value).longValue());
                } else {
                    setDate(System.currentTimeMillis());
                }
            }
            
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                value = mProxy.getBindingValue(
                        R.styleable.DataContext_binding_background);
                // Only an Integer resource id is applied; anything else clears the background.
                if (value != null && value instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer)value);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_visibility);
                // The Integer goes straight to setVisibility, so it should be VISIBLE, INVISIBLE
                // or GONE; a missing or non-Integer value shows the view.
                if (value != null && value instanceof Integer) {
                    setVisibility((Integer) value);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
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
