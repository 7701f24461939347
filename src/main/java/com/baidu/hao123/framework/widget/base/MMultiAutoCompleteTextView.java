/*
 * A MultiAutoCompleteTextView whose text, click listener, background and visibility can be driven
 * by a bound data object through a ViewProxy. Binding paths come from the DataContext XML
 * attributes when the view is inflated, or later through setBindingValue. setDataContext then
 * passes the data object to the proxy, reads each bound value back and applies it to the view.
 * Every constructor creates and registers the proxy before any attribute is read, and the view
 * unregisters it when it leaves its window.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

/**
 * MMultiAutoCompleteTextView 支持绑定DataContext的MultiAutoCompleteTextView
 */
public class MMultiAutoCompleteTextView extends MultiAutoCompleteTextView
        implements IDataContext,
        IView {

    /**
     * Receives the binding paths, data context and fragment for this view. It is created in
     * initializeView, so it is non-null once any constructor returns.
     */
    protected ViewProxy mProxy;

    /**
     * No attributes are read here, so no binding exists until setBindingValue is called.
     */
    public MMultiAutoCompleteTextView(Context context) {
        super(context);
        initializeView(context);
    }

    public MMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyling) {
        super(context, attrs, defStyling);
        initializeView(context);
        initializeAttr(attrs, defStyling);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * 扫描文本框中绑定值设置到对应的属性
     */
    protected void initializeAttr(AttributeSet attrs, int defStyling) {
        // defStyling is passed as the default style attribute with no default style resource. The
        // array must be recycled, which happens at the end of this method.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyling, 0);

        String text = a.getString(R.styleable.DataContext_binding_text);
        // When the proxy reports true for the text path, any text from XML is cleared, so the
        // field stays empty until setDataContext supplies a value.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, text)) {
            setText(null);
        }

        String onClick = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, onClick)) {
            setOnClickListener(null);
        }

        String backGround = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, backGround)) {
            setBackgroundResource(0);
        }

        String visibility = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is registered without a reset, so the XML visibility stays in effect until
        // data arrives.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visibility);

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
        mProxy.setDataContext(dataContext);

        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                Object text = mProxy.getBindingValue(R.styleable.DataContext_binding_text);

                // A non-String value is shown through toString, so a bound Integer 5 appears as
                // "5", while null empties the field.
                if (text != null) {
                    setText(text.toString());
                } else {
                    setText(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object click = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (click != null && click instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) click);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object backGround = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (backGround != null && backGround instanceof Integer) {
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
                    // A null or non-Integer value falls back to VISIBLE, so a bound String "gone"
                    // still shows the view.
                    setVisibility(VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception stops the remaining steps. Properties set before it keep their new
            // values, and the error is only printed.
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
