/*
 * Adds data binding to an ImageButton: each constructor creates and registers a ViewProxy, then
 * passes the XML binding keys for image source, click handler, background and visibility to it.
 * setDataContext stores a new data object in the proxy and applies each bound value to the button.
 * The proxy also holds the fragment reference and is unregistered when the view is detached from
 * its window.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MImageButton extends ImageButton implements IDataContext,
        IView {

    /**
     * Holds the binding keys, data context and fragment; every other method dereferences it, so
     * initializeView must run first in each constructor.
     */
    protected ViewProxy mProxy;

    public MImageButton(Context context) {
        super(context);
        initializeView(context);
    }

    public MImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    /**
     * Registration here is paired with unregisterView in onDetachedFromWindow.
     */
    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * TypedArray.getString returns null for an attribute the layout omits, and that null is still
     * passed to the proxy.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs,
                R.styleable.DataContext, defStyle, 0);

        String imgsrc = a.getString(R.styleable.DataContext_binding_imgsrc);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_imgsrc,
                imgsrc)) {
            // When the proxy reports the image as bound, the layout's drawable is cleared, so only
            // setDataContext supplies it.
            setImageDrawable(null);
        }
        String onClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
                onClick)) {
            setOnClickListener(null);
        }
        String background = a
                .getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background,
                background)) {
            // Resource id 0 removes the background until a bound value arrives.
            setBackgroundResource(0);
        }
        String visibility = a
                .getString(R.styleable.DataContext_binding_visibility);
        // Visibility is not reset here; setDataContext falls back to VISIBLE when the value is
        // missing or not an Integer.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                visibility);

        // The TypedArray must not be read after recycle, so every attribute is read above.
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resID, String resKey) {
        mProxy.setBindingValue(resID, resKey);
    }

    @Override
    public void setDataContext(Object dataContext) {
        // The new context is stored before the lookups below, which read values through the proxy.
        mProxy.setDataContext(dataContext);
        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_imgsrc)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_imgsrc);
                if (value != null) {
                    // Only Bitmap, Drawable, Integer (resource id) and Uri are applied, so any
                    // other type leaves the current image. For example, an Integer resource id
                    // goes to setImageResource.
                    if (value instanceof Bitmap) {
                        setImageBitmap((Bitmap) value);
                    } else if (value instanceof Drawable) {
                        setImageDrawable((Drawable) value);
                    } else if (value instanceof Integer) {
                        setImageResource((Integer) value);
                    } else if (value instanceof Uri) {
                        setImageURI((Uri) value);
                    }
                } else {
                    setImageDrawable(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is null or not an OnClickListener removes the listener.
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
                    // An Integer goes through ThemeHelper as a resource id, and anything else
                    // clears the background.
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
                    // An Integer is used as a visibility constant, for example View.GONE; anything
                    // else shows the button.
                    setVisibility((Integer) value);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // An exception is printed and swallowed, so bindings after the failing one are not
            // applied.
            e.printStackTrace();
        }
    }

    @Override
    public Object getDataContext() {
        return mProxy.getDataContext();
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
