/*
 * Extends SeekBar so its max, progress, click and change listeners, background and visibility can
 * be driven by named bindings held in a ViewProxy. The constructors create and register the proxy,
 * then read binding strings from XML attributes into it. setDataContext hands a data object to the
 * proxy and pulls each bound value back to apply to the bar. Detaching from the window unregisters
 * the proxy, and the fragment and data-context accessors pass straight through to it.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * MSeekBar
 */
public class MSeekBar extends SeekBar implements IDataContext, IView {

    /**
     * Holds the bindings, data context and fragment for this view; every constructor creates it
     * before any attribute is read, so the other methods can assume it is non-null.
     */
    protected ViewProxy mProxy;

    /**
     * create MSeekBar instance
     * 
     * @param context
     *            view context
     */
    public MSeekBar(final Context context) {
        super(context);
        // Only the proxy is set up here; with no AttributeSet no bindings are stored, so
        // setDataContext changes nothing on the bar until setBindingValue is called.
        initializeView(context);
    }

    /**
     * create MSeekBar instance
     * 
     * @param context
     *            view context
     * @param attrs
     *            view attrs
     */
    public MSeekBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // Attributes are read after the proxy exists, because each one is stored through it.
        initializeAttr(attrs, 0);
    }

    /**
     * create MSeekBar instance
     * 
     * @param context
     *            view context
     * @param attrs
     *            view attrs
     * @param defStyle
     *            view style
     */
    public MSeekBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    /**
     * Called from every constructor; creates the proxy for this view and registers it at once,
     * before the view is attached to a window.
     */
    protected void initializeView(final Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(final AttributeSet attrs, int defStyle) {
        // defStyle is passed as the default style attribute, so binding strings can come from a
        // style as well as from the XML tag.
        final TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DataContext, defStyle, 0);

        final String value = a.getString(R.styleable.DataContext_binding_value);
        // When the proxy returns true for a binding, the matching property is reset to a neutral
        // value (progress 0 here), so the bar shows no stale value until a data context supplies
        // the real one.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_value, value)) {
            setProgress(0);
        }

        final String maxval = a.getString(R.styleable.DataContext_binding_maxval);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_maxval, maxval)) {
            setMax(0);
        }

        final String onClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onClick)) {
            setOnClickListener(null);
        }

        final String onChanged = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, onChanged)) {
            setOnSeekBarChangeListener(null);
        }

        final String background = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, background)) {
            setBackgroundResource(0);
        }

        final String visibility = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is stored but not reset, so the bar keeps its layout visibility until
        // setDataContext applies a bound value.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);

        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in initializeView, before the superclass detach runs.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(final int attrName, final String bindingValue) {
        mProxy.setBindingValue(attrName, bindingValue);
    }

    @Override
    public void setDataContext(Object dataContext) {
        // The proxy must hold the new context before the getBindingValue calls below, since each
        // bound value is read from it.
        mProxy.setDataContext(dataContext);

        try {

            // Max is applied before progress, so progress is clamped to the bound max.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_maxval)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_maxval);
                if (value == null || !(value instanceof Integer)) {
                    setMax(0);
                } else {
                    setMax(((Integer)value).intValue());
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_value)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_value);
                // Any value that is not an Integer falls back to zero: a bound String "5" gives
                // progress 0, not 5.
                if (value == null || !(value instanceof Integer)) {
                    setProgress(0);
                } else {
                    setProgress(((Integer)value).intValue());
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (value == null || !(value instanceof View.OnClickListener)) {
                    setOnClickListener(null);
                } else {
                    setOnClickListener((View.OnClickListener)value);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                if (value == null || !(value instanceof OnSeekBarChangeListener)) {
                    setOnSeekBarChangeListener(null);
                } else {
                    setOnSeekBarChangeListener((OnSeekBarChangeListener)value);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (value == null || !(value instanceof Integer)) {
                    setBackgroundResource(0);
                } else {
                    // Integer backgrounds go through ThemeHelper rather than
                    // setBackgroundResource; a missing or non-Integer value clears the background
                    // with resource 0.
                    ThemeHelper.setBackgroundResourceID(this, (Integer)value);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value == null || !(value instanceof Integer)) {
                    // Visibility falls back to VISIBLE, not to a hidden state, when the bound
                    // value is absent or not an Integer.
                    setVisibility(View.VISIBLE);
                } else {
                    setVisibility(((Integer)value).intValue());
                }
            }

        } catch (Exception e) {
            // One try block wraps every binding, so an exception from one setter skips all the
            // bindings after it in this call.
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
