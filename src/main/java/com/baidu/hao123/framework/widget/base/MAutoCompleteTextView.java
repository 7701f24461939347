/*
 * An AutoCompleteTextView with the same ViewProxy binding as the other framework views, plus a
 * text binding. Every text assignment is routed through TypefaceLoader so that a custom font can
 * be applied. Bindings are read from XML attributes at construction, and setDataContext evaluates
 * them to set text, click listener, background and visibility. The proxy registers the view in
 * initializeView and unregisters it on detach.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

public class MAutoCompleteTextView extends AutoCompleteTextView implements IDataContext, IView, Typefaceable {

    protected ViewProxy mProxy;
    /**
     * Assigned in the one-argument constructor with null attrs, and at the end of initializeAttr
     * for the other constructors. Text set before that assignment reaches TypefaceLoader.inject
     * with a null loader.
     */
    private TypefaceLoader typefaceLoader;

    public MAutoCompleteTextView(Context context) {
        super(context);

        initializeView(context);
        // With no attribute set, the loader is created from the context alone.
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    public MAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    public MAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    protected void initializeView(Context context) {
        // Must run before initializeAttr, which calls mProxy.
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
        // Reads the DataContext styleable, with defStyle as the default style attribute. The same
        // attributes are later passed to TypefaceLoader.get.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);

        // 初始化 DataBinding
        String binding_text = a.getString(R.styleable.DataContext_binding_text);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, binding_text)) {
            // When a text binding is accepted, any text from XML is cleared until setDataContext
            // supplies the bound value.
            setText(null); // 清除默认 DataBinding
        }

        // 初始化 ClickListener
        String binding_onclick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, binding_onclick)) {
            setOnClickListener(null); // 清除默认 ClickListener，防止无法终端 ClickEvent
        }

        // 初始化 Background
        String binding_background = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, binding_background)) {
            setBackgroundResource(0); // 清除默认 Background
        }

        // 初始化 Visibility
        String binding_visibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, binding_visibility);

        a.recycle();
        // The array is recycled before the loader is created, and the loader reads the raw attrs
        // rather than the recycled array.
        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // Every setText overload, including the calls from setDataContext, lands here. inject
        // returns a pair of possibly replaced text and buffer type, which is then passed to the
        // superclass.
        final Pair<CharSequence, BufferType> result = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(result.first, result.second);
    }

    public void setFont(final String path) {
        typefaceLoader.setFont(path);
    }

    /**
     * Resolves the string resource to a path and passes it on as setFont(String) would.
     */
    public void setFont(@StringRes final int pathResourceID) {
        typefaceLoader.setFont(getResources().getString(pathResourceID));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from the proxy before the superclass detaches.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    /**************************************************************************************************
     * IBindingView
     **************************************************************************************************/
    @Override
    public void setBindingValue(int attr, String expression) {
        // Registers a binding at runtime. The proxy's boolean result is discarded, and no default
        // text, listener or background is cleared.
        mProxy.setBindingValue(attr, expression);
    }

    /**************************************************************************************************
     * IDataContext Interface
     **************************************************************************************************/
    @Override
    public void setDataContext(Object dataContext) {
        // The data context is stored first, so the bindings below evaluate against it. A bound
        // text value goes through toString, so an Integer 42 shows as "42". A null text value
        // clears the text. The click, background and visibility bindings follow the same
        // reset-on-wrong-type rules as the other framework views. An exception stops the later
        // steps but keeps the earlier ones.
        mProxy.setDataContext(dataContext);

        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                Object binding_text = mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                if (binding_text != null) {
                    setText(binding_text.toString());
                } else {
                    setText(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object binding_onclick = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (binding_onclick != null && binding_onclick instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) binding_onclick);
                } else {
                    setOnClickListener(null); // 清除默认 ClickListener
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object binding_background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (binding_background != null && binding_background instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) binding_background);
                } else {
                    setBackgroundResource(0); // 清除默认 Background
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object binding_visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (binding_visibility != null && binding_visibility instanceof Integer) {
                    setVisibility((Integer) binding_visibility);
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

    /**************************************************************************************************
     * IView Interface
     **************************************************************************************************/
    @Override
    public void setFragment(IFragment fragment) {
        mProxy.setFragment(fragment);
    }

    @Override
    public IFragment getFragment() {
        return mProxy.getFragment();
    }
}
