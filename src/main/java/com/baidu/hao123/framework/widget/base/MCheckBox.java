/*
 * Binds a CheckBox's text, checked state, click and checked-change listeners, background, text
 * color and visibility to a data context through a ViewProxy, and passes its text through a
 * TypefaceLoader so it can use custom fonts. Binding paths come from the DataContext styleable in
 * the constructors that take attributes, or from setBindingValue later. setDataContext then stores
 * the object in the proxy and applies each registered binding in turn. Every setText(CharSequence,
 * BufferType) call goes through TypefaceLoader.inject before it reaches the superclass. The proxy
 * is registered in the constructor and unregistered when the view leaves its window.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

public class MCheckBox extends CheckBox implements IDataContext, IView, Typefaceable {
    /**
     * Holds the bindings, the data context and the fragment; initializeView creates it before any
     * binding is stored.
     */
    protected ViewProxy mProxy;

    public MCheckBox(Context context) {
        super(context);

        initializeView(context);
        // No attributes are read on this path, so no bindings exist until setBindingValue is
        // called, and the loader receives null attributes.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    public MCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * When the proxy's setBindingValue returns true, the bound property is reset (null text,
     * unchecked, no listeners, no background), so XML values do not show before data arrives.
     */
    protected void initializeAttr(Context context, AttributeSet attrs,
                                  int defStyle) {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.DataContext, defStyle, 0);

        String binding = a.getString(R.styleable.DataContext_binding_text);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text,
                binding)) {
            setText(null);
        }

        binding = a.getString(R.styleable.DataContext_binding_ischecked);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked,
                binding)) {
            setChecked(false);
        }

        binding = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick,
                binding)) {
            setOnClickListener(null);
        }

        binding = a.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged,
                binding)) {
            setOnCheckedChangeListener(null);
        }

        binding = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(
                R.styleable.DataContext_binding_background, binding)) {
            setBackgroundResource(0);
        }

        // Text color and visibility bindings are only recorded, with no reset, so their XML values
        // stay until a data context replaces them.
        binding = a.getString(R.styleable.DataContext_binding_forground);
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground,
                binding);

        binding = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                binding);

        a.recycle();

        // Assigned last, so setText calls from the superclass constructor and the resets above see
        // a null loader; the single-argument constructor assigns it with no attributes.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }
    
    /**
     * Null until the constructor body assigns it; setFont dereferences it directly.
     */
    private TypefaceLoader typefaceLoader;

    /*
     * Setting Font Start
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // inject receives the loader with the caller's text and type and returns the pair that is
        // actually shown; setText(CharSequence) and the text binding below also reach this
        // overload.
        Pair<CharSequence, BufferType> pair = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(pair.first, pair.second);
    }

    /**
     * Set font by name.
     *
     * @param font name
     */
    public void setFont(String font) {
        typefaceLoader.setFont(font);
    }

    /**
     * Set font by the name held in a string resource.
     *
     * @param res string resource id
     */
    public void setFont(@StringRes int res) {
        // Resolves the resource to its string, then behaves the same as setFont(String).
        typefaceLoader.setFont(getResources().getString(res));
    }
    /*
     * Setting Font End
     */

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
        // Stored before the bindings are read, because each getBindingValue below resolves against
        // this object.
        mProxy.setDataContext(object);

        // An exception in any binding skips every binding after it; it is only printed.
        try {
            Object value;
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_text);
                if (value != null) {
                    // Values of other types are shown through toString, so an Integer 42 shows as
                    // "42"; null clears the text.
                    setText(value.toString());
                } else {
                    setText(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                // When a changed-listener binding exists, the current listener is removed before
                // setChecked, so loading a state from data does not fire the previous listener;
                // the onchanged block below installs the new one.
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                    setOnCheckedChangeListener(null);
                }
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_ischecked);
                // Only a Boolean is used; null or any other type unchecks the box.
                if (value != null && value instanceof Boolean) {
                    setChecked((Boolean) value);
                } else {
                    setChecked(false);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onclick);
                // A value that is not an OnClickListener removes the click listener.
                if (value != null && value instanceof View.OnClickListener) {
                    setOnClickListener((View.OnClickListener) value);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onchanged);
                // Installed after setChecked above, so the new listener hears only later changes,
                // not the state just loaded.
                if (value != null && value instanceof CompoundButton.OnCheckedChangeListener) {
                    setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) value);
                } else {
                    setOnCheckedChangeListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                value = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (value != null && value instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) value);
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_forground);
                // This binding has no else branch: a null or non-Integer value leaves the current
                // text color unchanged.
                if (value != null && value instanceof Integer) {
                    ThemeHelper.setTextColor(this, (Integer) value);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                value = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // The Integer goes straight to setVisibility; missing or non-Integer values fall
                // back to VISIBLE.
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
