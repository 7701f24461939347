/*
 * An ImageView whose click listener, background, visibility and image come from a bound data
 * object. Layout attributes name the bindings, and a ViewProxy keeps them together with the data
 * context and the page; setDataContext then reads each bound value and applies it. Properties with
 * a binding start cleared, so the layout's own values don't show before data arrives.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * A ImageView with click, background and visibility bindings and an image source binding, like the other
 * framework views.
 */
public class MImageView extends ImageView implements IDataContext, IView {
    /**
     * Holds the bindings, the data context and the page; it is created in initializeView before
     * initializeAttr uses it, so the constructors must keep that order.
     */
    protected ViewProxy mProxy;

    public MImageView(Context context) {
        // Without an AttributeSet no binding attributes are read; bindings can still be named
        // later through setBindingValue.
        super(context);
        initializeView(context);
    }

    public MImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Reads the DataContext attributes, each of which holds the name of a data property;
        // defStyle supplies default values from a style.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        // When the proxy's setBindingValue returns true, the matching property is cleared so
        // nothing from the layout shows until the data supplies it; here that removes the click
        // listener.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
                a.getString(R.styleable.DataContext_binding_onclick))) {
            setOnClickListener(null);
        }
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background,
                a.getString(R.styleable.DataContext_binding_background))) {
            setBackgroundResource(0);
        }
        // Visibility is not cleared and stays as the layout set it until data arrives.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                a.getString(R.styleable.DataContext_binding_visibility));
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_imgsrc,
                a.getString(R.styleable.DataContext_binding_imgsrc))) {
            setImageDrawable(null);
        }
        // The TypedArray must be recycled once it has been read.
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers with the proxy again on every attach, matching the unregister on detach.
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    /**
     * A null or wrongly typed value resets: no listener, no background, VISIBLE, no image.
     */
    @Override
    public void setDataContext(Object data) {
        // The data is stored first so that the getBindingValue calls below read from it.
        mProxy.setDataContext(data);
        try {
            // Only properties with a binding are touched; properties without one keep whatever was
            // set on the view directly.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                setOnClickListener(obj instanceof OnClickListener ? (OnClickListener) obj : null);
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (obj instanceof Integer) {
                    // ThemeHelper swaps in the current theme's variant of the background, e.g.
                    // card_bg_night under theme "night"; the image resource below is used as it
                    // is.
                    ThemeHelper.setBackgroundResourceID(this, (Integer) obj);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // An Integer is taken as a visibility constant, e.g. View.GONE; any other value
                // makes the view visible.
                setVisibility(obj instanceof Integer ? (Integer) obj : View.VISIBLE);
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_imgsrc)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_imgsrc);
                if (obj instanceof Integer) {
                    setImageResource((Integer) obj);
                } else {
                    setImageDrawable(null);
                }
            }
        } catch (Exception e) {
            // An exception from any binding is printed here, and the bindings after it are skipped
            // for this call.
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
