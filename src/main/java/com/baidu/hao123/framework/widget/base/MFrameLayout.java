/*
 * A FrameLayout with proxy-based data binding for a click listener, a background and visibility,
 * plus shortcuts that let subclasses show toasts and start activities. The constructors create and
 * register a ViewProxy, and layout attributes name the binding keys. setDataContext stores the
 * data in the proxy and applies each bound value, with neutral fallbacks. The proxy is registered
 * again on each attach and unregistered on each detach. The activity helpers act only when the
 * view's context is an Activity and do nothing otherwise.
 */
package com.baidu.hao123.framework.widget.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.MToast;

public class MFrameLayout extends FrameLayout implements IDataContext, IView {
    /**
     * Assigned after the FrameLayout constructor returns; the binding, lifecycle and fragment
     * methods forward to it.
     */
    protected ViewProxy mProxy;

    public MFrameLayout(Context context) {
        super(context);
        initializeView(context);
    }

    public MFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        // initializeAttr runs after initializeView because it stores the keys in the proxy.
        initializeAttr(attrs, 0);
    }

    public MFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    protected void initializeAttr(AttributeSet attrs, int defStyle) {
        // Keys come from the DataContext styleable with defStyle as the default style attribute,
        // and the array is recycled after the three keys are read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String bindName = a.getString(R.styleable.DataContext_binding_onclick);
        // A true return from the proxy clears the listener or background set in XML, so only the
        // bound value takes effect.
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, bindName)) {
            setOnClickListener(null);
        }
        bindName = a.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bindName)) {
            setBackgroundResource(0);
        }
        bindName = a.getString(R.styleable.DataContext_binding_visibility);
        // Visibility is recorded without a reset.
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, bindName);
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // registerView runs here as well as in the constructor, so it is called twice by the first
        // attach, and a layout attached again after a detach is registered again.
        mProxy.registerView();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each detach unregisters, which pairs with the registration on attach.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int resId, String key) {
        mProxy.setBindingValue(resId, key);
    }

    @Override
    public void setDataContext(Object data) {
        // The data is stored in the proxy before any bound value is read back.
        mProxy.setDataContext(data);

        try {

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);

                // A value that is not a listener, null included, removes the click listener.
                if (obj != null && obj instanceof OnClickListener) {
                    setOnClickListener((OnClickListener) obj);
                } else {
                    setOnClickListener(null);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                if (obj != null && obj instanceof Integer) {
                    // An Integer is handed to ThemeHelper as a background resource id; anything
                    // else clears the background.
                    ThemeHelper.setBackgroundResourceID(this, ((Integer) obj).intValue());
                } else {
                    setBackgroundResource(0);
                }
            }

            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object obj = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                if (obj != null && obj instanceof Integer) {
                    // An Integer is passed straight to setVisibility; any other value forces
                    // VISIBLE.
                    setVisibility(((Integer) obj).intValue());
                } else {
                    setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception e) {
            // An exception is printed, and the bindings after it are skipped.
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

    /** 默认短时Toast提示 */
    protected void showToastMessage(String msg) {
        // Uses Toast.LENGTH_SHORT; the toast itself is shown by MToast.
        showToastMessage(msg, Toast.LENGTH_SHORT);
    }

    /** Toast提示 */
    protected void showToastMessage(String msg, int duration) {
        MToast.showToastMessage(msg, duration);
    }

    /** 默认短时Toast提示 */
    protected void showToastMessage(int resid) {
        // Same as the String form, but takes a string resource id.
        showToastMessage(resid, Toast.LENGTH_SHORT);
    }

    /** Toast提示 */
    protected void showToastMessage(int resid, int duration) {
        MToast.showToastMessage(resid, duration);
    }

    /** 启动新界面 */
    protected void startActivity(Class<?> claz) {
        // With a non-Activity context, such as an application context, nothing is started and no
        // error is raised.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivity(new Intent(getContext(), claz));
        }
    }

    /** 启动新界面 */
    protected void startActivity(String action) {
        // The implicit intent carries only the action.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivity(new Intent(action));
        }
    }

    /** 启动新界面 */
    protected void startActivity(Class<?> claz, Intent intent) {
        // The caller's intent is changed in place, with its component set to claz; a null intent
        // is ignored.
        if (getContext() instanceof Activity) {
            if (intent == null) {
                return;
            }
            intent.setClass(getContext(), claz);
            ((Activity) getContext()).startActivity(intent);
        }
    }

    /** 启动新界面 */
    protected void startActivity(String action, Intent intent) {
        // The caller's intent has its action overwritten; a null intent is ignored.
        if (getContext() instanceof Activity) {
            if (intent == null) {
                return;
            }
            intent.setAction(action);
            ((Activity) getContext()).startActivity(intent);
        }
    }

    /** 启动新界面 */
    protected void startActivityForResult(Class<?> claz, int requestCode) {
        // The request goes through the Activity, so the result arrives in that Activity's
        // onActivityResult.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), claz), requestCode);
        }
    }

    /** 启动新界面 */
    protected void startActivityForResult(String action, int requestCode) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(new Intent(action), requestCode);
        }
    }

    /** 启动新界面 */
    protected void startActivityForResult(Class<?> claz, Intent intent, int requestCode) {
        // Sets the component on the given intent in place before starting it for a result; a null
        // intent returns without starting anything.
        if (getContext() instanceof Activity) {
            if (intent == null) {
                return;
            }
            intent.setClass(getContext(), claz);
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        }
    }

    /** 启动新界面 */
    protected void startActivityForResult(String action, Intent intent, int requestCode) {
        // Sets the action on the given intent in place; a null intent starts nothing.
        if (getContext() instanceof Activity) {
            if (intent == null) {
                return;
            }
            intent.setAction(action);
            ((Activity) getContext()).startActivityForResult(intent, requestCode);
        }
    }
}
