/*
 * An AbsoluteLayout whose data binding is delegated to a ViewProxy. Binding expressions for click,
 * background and visibility are read from XML attributes when the view is inflated. setDataContext
 * then evaluates them against the supplied object and applies the results. The proxy registers the
 * view at construction and on attach, and unregisters it on detach. Protected helpers show toasts
 * and start activities, but only when the context is an Activity.
 */
package com.baidu.hao123.framework.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Toast;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.MToast;

public class MAbsoluteLayout extends AbsoluteLayout implements IDataContext, IView {

    /**
     * Created in initializeView before initializeAttr uses it. It holds the binding expressions,
     * the data context and the fragment.
     */
    protected ViewProxy mProxy;

    /**
     * Has no attribute set, so no binding expressions are read.
     */
    public MAbsoluteLayout(Context context) {
        super(context);

        initializeView(context);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initializeView(context);
        initializeAttr(attrs, 0);
    }

    public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    /**
     * Registration happens here and again in onAttachedToWindow, and onDetachedFromWindow undoes
     * it.
     */
    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Reads the DataContext styleable, with defStyle as the default style attribute. The array
        // must be recycled once the three strings are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);

        // 初始化 ClickListener
        String binding_onclick = a.getString(R.styleable.DataContext_binding_onclick);
        // When the proxy accepts an onclick binding, the default listener is replaced with null
        // until setDataContext supplies the bound one.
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
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    /**************************************************************************************************
     * IBindingView
     **************************************************************************************************/
    @Override
    public void setBindingValue(int attr, String expression) {
        // Registers a binding at runtime. The proxy's boolean result is discarded, and unlike
        // initializeAttr no default listener or background is cleared.
        mProxy.setBindingValue(attr, expression);
    }

    /**************************************************************************************************
     * IDataContext Interface
     **************************************************************************************************/
    @Override
    public void setDataContext(Object dataContext) {
        // The data context is stored first, so each getBindingValue below evaluates against the
        // new object. Only attributes that have a binding are touched. A value of the wrong type
        // resets the attribute: a non-listener clears the click listener, a non-Integer background
        // clears the background resource, and a non-Integer visibility makes the view VISIBLE. For
        // example, a binding that yields View.GONE hides the layout, while one that yields a
        // String leaves it visible. An exception stops the remaining steps but keeps the ones
        // already applied.
        mProxy.setDataContext(dataContext);

        try {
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
                    // Background resource IDs go through ThemeHelper rather than
                    // setBackgroundResource.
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

    /**************************************************************************************************
     * MAbsoluteLayout Protected Methods
     **************************************************************************************************/

    protected void showToastMessage(String message) {
        // The overloads without a duration default to Toast.LENGTH_SHORT, and all of them end in
        // MToast.
        showToastMessage(message, Toast.LENGTH_SHORT);
    }

    protected void showToastMessage(String message, int duration) {
        MToast.showToastMessage(message, duration);
    }

    protected void showToastMessage(int resId) {
        showToastMessage(resId, Toast.LENGTH_SHORT);
    }

    protected void showToastMessage(int resId, int duration) {
        MToast.showToastMessage(resId, duration);
    }

    /**
     * Does nothing when the context is not an Activity, so a view inflated with another context
     * launches nothing.
     */
    protected void startActivity(Class<?> destCls) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(getContext(), destCls);
        ((Activity) getContext()).startActivity(intent);
    }

    protected void startActivity(String destAction) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(destAction);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Does nothing when intent is null. The caller's intent is modified: setClass replaces any
     * component it already had.
     */
    protected void startActivity(Class<?> destCls, Intent intent) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        if (intent == null) {
            return;
        }

        intent.setClass(getContext(), destCls);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * Does nothing when intent is null. setAction overwrites any action already on the caller's
     * intent.
     */
    protected void startActivity(String destAction, Intent intent) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        if (intent == null) {
            return;
        }

        intent.setAction(destAction);
        ((Activity) getContext()).startActivity(intent);
    }

    /**
     * The result is delivered to the host activity's onActivityResult, not to this view.
     */
    protected void startActivityForResult(Class<?> destCls, int requestCode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(getContext(), destCls);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(String destAction, int requestCode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        Intent intent = new Intent(destAction);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(Class<?> destCls, Intent intent, int requestCode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        if (intent == null) {
            return;
        }

        intent.setClass(getContext(), destCls);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }

    protected void startActivityForResult(String destAction, Intent intent, int requestCode) {
        if (!(getContext() instanceof Activity)) {
            return;
        }

        if (intent == null) {
            return;
        }

        intent.setAction(destAction);
        ((Activity) getContext()).startActivityForResult(intent, requestCode);
    }
}
