/*
 * Binds a CheckedTextView's text, checked state, click listener, background, text color and
 * visibility to a data context through a ViewProxy, and passes its text through a TypefaceLoader
 * so it can use custom fonts. The constructors that take attributes read binding paths from the
 * DataContext styleable and clear most bound properties while no data is present. setDataContext
 * stores the object in the proxy and writes each registered binding back into the view. There is
 * no checked-change binding, so setChecked from data involves no listener handling. The proxy is
 * registered at construction and unregistered on detach.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.CheckedTextView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

public class MCheckedTextView extends CheckedTextView implements IDataContext, IView, Typefaceable {
    /**
     * Created by initializeView in every constructor before initializeAttr, which stores its
     * bindings in it.
     */
    protected ViewProxy mProxy;

    public MCheckedTextView(Context context) {
        super(context);

        initializeView(context);
        // There are no attributes to read here, so bindings can only be added later through
        // setBindingValue.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    public MCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * When the proxy's setBindingValue returns true for text, checked, click or background, that
     * property is reset so XML values do not show before data arrives; text color and visibility
     * bindings are only recorded.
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

        binding = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(
                R.styleable.DataContext_binding_background, binding)) {
            setBackgroundResource(0);
        }

        binding = a.getString(R.styleable.DataContext_binding_forground);
        mProxy.setBindingValue(R.styleable.DataContext_binding_forground,
                binding);

        binding = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility,
                binding);

        // Recycled once the last binding attribute has been read.
        a.recycle();

        // Assigned after the superclass constructor and after the resets above, so setText calls
        // made in them pass a null loader to inject.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    /*
     * Setting Font Start
     */
    private TypefaceLoader typefaceLoader;
    @Override
    public void setText(CharSequence text, BufferType type) {
        // The loader may replace both the text and the buffer type; setText(CharSequence) reaches
        // this overload too.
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
        // Looks up the resource string, then does the same as setFont(String).
        typefaceLoader.setFont(getResources().getString(res));
    }
    /*
     * Setting Font End
     */

    /*
     * View Framework Method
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
        // Stored first because the getBindingValue calls below read from this object.
        mProxy.setDataContext(object);

        // Any exception ends the update at that point; bindings after the failing one keep their
        // old values.
        try {
            Object value;
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_text);
                if (value != null) {
                    // toString lets any bound type be displayed, so a Long 7 shows as "7"; null
                    // clears the text.
                    setText(value.toString());
                } else {
                    setText(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_ischecked);
                if (value != null && value instanceof Boolean) {
                    // Only a Boolean sets the state; null or any other type unchecks the view.
                    setChecked((Boolean) value);
                } else {
                    setChecked(false);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_onclick);
                if (value != null && value instanceof View.OnClickListener) {
                    setOnClickListener((View.OnClickListener) value);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_background);
                if (value != null && value instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) value);
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_forground)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_forground);
                // A null or non-Integer color leaves the current text color unchanged, since there
                // is no else branch.
                if (value != null && value instanceof Integer) {
                    ThemeHelper.setTextColor(this, (Integer) value);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                value = mProxy
                        .getBindingValue(R.styleable.DataContext_binding_visibility);
                if (value != null && value instanceof Integer) {
                    // Should be VISIBLE, INVISIBLE or GONE; any value that is not an Integer shows
                    // the view.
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
