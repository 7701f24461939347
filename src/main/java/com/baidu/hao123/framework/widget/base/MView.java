/*
 * A plain View that joins the framework's data binding by passing its IDataContext and IView calls
 * to a ViewProxy. Binding keys for the click listener, background and visibility are read from XML
 * at inflation. Each setDataContext call then applies the values the proxy resolves for them.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;

public class MView extends View implements IDataContext, IView {

    /**
     * Created and registered in initializeView, which every constructor runs first, and
     * unregistered when the view leaves the window.
     */
    protected ViewProxy mProxy;

    /**
     * With no AttributeSet no keys are read, so nothing is bound until setBindingValue is called.
     */
    public MView(Context context) {
        super(context);
        initializeView(context);
    }

    public MView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeView(context);
        initializeAttr(attrs, defStyleAttr);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * When the proxy returns true for a key, that property is cleared (no click listener, no
     * background) until setDataContext supplies the bound value. Visibility is registered without
     * being cleared.
     */
    protected void initializeAttr(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyleAttr, 0);
        final String bindedOnClickListener = a.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindedOnClickListener)) {
            setOnClickListener(null);
        }

        final String bindedBackground = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindedBackground)) {
            setBackgroundResource(0);
        }

        final String bindedVisibility = a.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindedVisibility);
        a.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int keyPropertyID, String key) {
        mProxy.setBindingValue(keyPropertyID, key);
    }

    @Override
    public void setDataContext(Object context) {
        // The context goes to the proxy first so the lookups below resolve against it. An
        // exception in any step is printed and skips the steps after it.
        mProxy.setDataContext(context);

        try {
            // onclick
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object listener = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (null != listener && listener instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) listener);
                } else {
                    setOnClickListener(null);
                }
            }

            // background
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object background = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (null != background && background instanceof Integer) {
                    // An Integer background is applied through ThemeHelper. Any other value, null
                    // included, removes the background with resource id 0.
                    ThemeHelper.setBackgroundResourceID(this, (Integer) background);
                } else {
                    setBackgroundResource(0);
                }
            }

            // visibility
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object visibility = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (null != visibility && visibility instanceof Integer) {
                    // An Integer is handed straight to setVisibility. A missing or other value
                    // makes the view VISIBLE rather than leaving it as it was.
                    setVisibility((Integer) visibility);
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
