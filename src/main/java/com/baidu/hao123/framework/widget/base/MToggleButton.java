/*
 * A ToggleButton whose text, checked state, click and checked-change listeners, background and
 * visibility can be bound to a data object, with its text passed through a typeface loader. Each
 * constructor creates a ViewProxy that registers the view and stores binding names read from XML.
 * setDataContext hands the data to the proxy and then applies each declared binding in a fixed
 * order.
 */
package com.baidu.hao123.framework.widget.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.baidu.hao123.framework.R;
import com.baidu.hao123.framework.data.IDataContext;
import com.baidu.hao123.framework.fragment.IFragment;
import com.baidu.hao123.framework.manager.ThemeHelper;
import com.baidu.hao123.framework.widget.fontinator.TypefaceLoader;
import com.baidu.hao123.framework.widget.fontinator.Typefaceable;

/**
 * 继承自ToggleButton类,实现对IDataContext方法的实现
 */
public class MToggleButton extends ToggleButton implements IDataContext, IView, Typefaceable {
    protected ViewProxy mProxy;
    /**
     * Assigned in initializeAttr, or by the single-argument constructor when there are no
     * attributes. It is null while ToggleButton's constructor runs.
     */
    private TypefaceLoader typefaceLoader;

    /**
     * 构造函数
     * @param context 所在界面的context
     */
    public MToggleButton(Context context) {
        super(context);
        initializeView(context);
        typefaceLoader = TypefaceLoader.get(this, context, null);
    }

    /**
     * 构造函数
     * @param context 所在界面的context
     * @param attrs AttributeSet
     */
    public MToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeView(context);
        initializeAttr(context, attrs, 0);
    }

    /**
     * 构造函数
     * @param context 所在界面的context
     * @param attrs AttributeSet
     * @param defStyle 定制样式
     */
    public MToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context);
        initializeAttr(context, attrs, defStyle);
    }

    protected void initializeView(Context context) {
        mProxy = new ViewProxy(context, this);
        mProxy.registerView();
    }

    /**
     * Each binding except visibility clears its static value when the proxy accepts the name. For
     * example, a declared ischecked binding starts the button unchecked.
     */
    protected void initializeAttr(Context context, AttributeSet attrs, int defStyle) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.DataContext, defStyle, 0);
        String textString = arr.getString(R.styleable.DataContext_binding_text);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_text, textString)) {
            setText(null);
        }

        String isCheckedString = arr.getString(R.styleable.DataContext_binding_ischecked);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_ischecked, isCheckedString)) {
            setChecked(false);
        }

        String clickString = arr.getString(R.styleable.DataContext_binding_onclick);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onclick, clickString)) {
            setOnClickListener(null);
        }

        String checkedChangedString = arr.getString(R.styleable.DataContext_binding_onchanged);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_onchanged, checkedChangedString)) {
            setOnCheckedChangeListener(null);
        }

        String bkgString = arr.getString(R.styleable.DataContext_binding_background);
        if (mProxy.setBindingValue(R.styleable.DataContext_binding_background, bkgString)) {
            setBackgroundResource(0);
        }

        String visString = arr.getString(R.styleable.DataContext_binding_visibility);
        mProxy.setBindingValue(R.styleable.DataContext_binding_visibility, visString);

        arr.recycle();

        typefaceLoader = TypefaceLoader.get(this, context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // ToggleButton receives the text only in the form returned by the loader.
        final Pair<CharSequence, BufferType> data = TypefaceLoader.inject(typefaceLoader, text, type);
        super.setText(data.first, data.second);
    }

    /**
     * Works only after construction, once typefaceLoader has been assigned.
     */
    public void setFont(String font) {
        typefaceLoader.setFont(font);
    }

    public void setFont(@StringRes int fontRes) {
        typefaceLoader.setFont(getResources().getString(fontRes));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Undoes the registration made in the constructor.
        mProxy.unregisterView();
        super.onDetachedFromWindow();
    }

    @Override
    public void setBindingValue(int key, String singleName) {
        mProxy.setBindingValue(key, singleName);
    }

    /**
     * Data goes to the proxy before any binding is read, and undeclared bindings leave their
     * property untouched. An exception prints its trace and skips the rest.
     */
    @Override
    public void setDataContext(Object data) {
        mProxy.setDataContext(data);
        try {
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_text)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_text);
                if (val != null) {
                    // Any value, a CharSequence included, becomes a String through toString, so
                    // Boolean true shows as "true".
                    setText(val.toString());
                } else {
                    setText(null);
                }
            }
            // The checked state is applied before the change listener is replaced. A listener bound
            // through the change binding is detached first, so earlier data does not receive the change.
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_ischecked)) {
                if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                    setOnCheckedChangeListener(null);
                }
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_ischecked);
                // Only a Boolean sets the state; a string "true" or null leaves the button
                // unchecked.
                if (val != null && val instanceof Boolean) {
                    setChecked((Boolean) val);
                } else {
                    setChecked(false);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onclick)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_onclick);
                if (val != null && val instanceof View.OnClickListener) {
                    setOnClickListener((View.OnClickListener) val);
                } else {
                    setOnClickListener(null);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_onchanged)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_onchanged);
                // A value of any other type removes the listener rather than keeping the old one.
                if (val != null && val instanceof CompoundButton.OnCheckedChangeListener) {
                    setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) val);
                } else {
                    setOnCheckedChangeListener(null);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_background)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_background);
                // An Integer goes through ThemeHelper as a resource ID; any other value clears the
                // background.
                if (val != null && val instanceof Integer) {
                    ThemeHelper.setBackgroundResourceID(this, (Integer) val);
                } else {
                    setBackgroundResource(0);
                }
            }
            if (mProxy.hasBindingValue(R.styleable.DataContext_binding_visibility)) {
                Object val = mProxy.getBindingValue(R.styleable.DataContext_binding_visibility);
                // A non-Integer value makes the button visible.
                if (val != null && val instanceof Integer) {
                    setVisibility((Integer) val);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
